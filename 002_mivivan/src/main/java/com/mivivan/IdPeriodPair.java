/*
 * Holds an id together with a time period, both fixed at construction and exposed through fields
 * and getters.
 */
package com.mivivan;

import com.mivivan.web.dto.TimePeriod;

public class IdPeriodPair {
	public final Integer id;
	public final TimePeriod period;
	public IdPeriodPair(Integer id, TimePeriod period) {
		this.id = id;
		this.period = period;
	}
	public Integer getId() {
		return id;
	}
	public TimePeriod getPeriod() {
		return period;
	}
}
