/*
 * Pairs a TimePeriod with an Integer position, exposed both as public final fields and through
 * getters.
 */
package com.mivivan;

import com.mivivan.web.dto.TimePeriod;

public class IndexedPeriod {

	public final Integer index;
	
	public final TimePeriod period;
	
	public IndexedPeriod(Integer index, TimePeriod period) {
		this.index = index;
		this.period = period;
	}

	public Integer getIndex() {
		return index;
	}

	public TimePeriod getPeriod() {
		return period;
	}
	
}
