/*
 * Represents a span between a begin date and an end date. Minutes, hours and the text form are
 * delegated to DecimalUtil with both dates, and periods sort by begin date alone.
 */
package com.mivivan.web.dto;

import com.mivivan.DecimalUtil;

import java.math.BigDecimal;
import java.util.Date;

public class TimePeriod implements Comparable<TimePeriod> {
    private Date begin;
    private Date end;

    public TimePeriod(Date begin, Date end) {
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

    public long getMinutes() {
        return DecimalUtil.minutesBetween(begin, end);
    }

    public BigDecimal getHours() {
        return DecimalUtil.hoursBetween(begin, end);
    }

    @Override
    public String toString() {
        return DecimalUtil.describe(begin, end);
    }

    @Override
    public int compareTo(TimePeriod timePeriod) {
        // Rejects a null argument or one with a null begin by throwing IllegalArgumentException.
        // End is never compared, so two periods with the same begin compare equal; a null begin on
        // this object throws NullPointerException.
        if (timePeriod == null) {
            throw new IllegalArgumentException("");
        }
        if (timePeriod.getBegin() == null) {
            throw new IllegalArgumentException("");
        }
        return begin.compareTo(timePeriod.getBegin());
    }
}
