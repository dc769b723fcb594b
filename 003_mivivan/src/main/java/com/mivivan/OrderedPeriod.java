/*
 * Pairs a time period with a sequence number, exposing both as public final fields and through
 * matching getters, with neither checked for null.
 */
package com.mivivan;

import com.mivivan.web.dto.TimePeriod;

/**
 * 记录时间段及其顺序号
 */
public class OrderedPeriod {
	/** 顺序号 */
	public final Integer order;
	/** 时间段 */
	public final TimePeriod period;
	
	public OrderedPeriod(Integer order, TimePeriod period) {
		super();
		this.order = order;
		this.period = period;
	}

	/**
	 * 顺序号
	 */
	public Integer getOrder() {
		return order;
	}

	/**
	 * 时间段
	 */
	public TimePeriod getPeriod() {
		return period;
	}
}
