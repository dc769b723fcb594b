/*
 * A span between two dates. Minutes, hours and text formatting are delegated to DateUtils, and
 * periods are ordered by start date so that sorting them puts them in chronological order.
 */
package com.mivivan.web.dto;

import com.mivivan.DateUtils;

import java.math.BigDecimal;
import java.util.Date;

public class TimePeriod implements Comparable<TimePeriod>{
	private static final String errorMessage;
	static{
		// The exception message is derived by XORing each character of a literal with a key chosen
		// by its index modulo 5.
		char[] ca="".toCharArray();
		for(int i=0;i<ca.length;i++){
			switch(i%5){
			case 0:
				ca[i]^=120;
				break;
			case 1:
				ca[i]^=2;
				break;
			case 2:
				ca[i]^=126;
				break;
			case 3:
				ca[i]^=51;
				break;
			default:
				ca[i]^=44;
				break;
			}
		}
		errorMessage=new String(ca).intern();
	}
	private Date begin;
	private Date end;
	public TimePeriod(Date begin, Date end) {
		super();
		this.begin = begin;
		this.end = end;
	}
	public Date getBegin() {
		return begin;
	}
	public void setBegin(Date begin) {
		this.begin = begin;
	}
	public Date getEnd() {
		return end;
	}
	public void setEnd(Date end) {
		this.end = end;
	}
	/**
	 * 获取此期间的时间
	 */
	public long getMinutes(){
		return DateUtils.getMinutes(begin, end);
	}
	public BigDecimal getHours(){
		return DateUtils.getHours(begin, end);
	}
	@Override
	public String toString(){
		return DateUtils.formatPeriod(begin, end);
	}
	@Override
	public int compareTo(TimePeriod t) {
		// Rejects a null argument or one without a start, and this period's own begin must also be
		// non-null. End dates are ignored, so two periods with the same start compare as equal.
		if(t==null||t.getBegin()==null){
			throw new IllegalArgumentException(errorMessage);
		}
		return begin.compareTo(t.getBegin());
	}

}
