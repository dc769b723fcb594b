/*
 * Holds one month of a calendar grid: the month number and a list of Integer arrays, each read as
 * one week.
 */
package com.mivivan.web.dto;

import java.util.ArrayList;
import java.util.List;

public class AttCalMonthDTO {
    private int month;
    /**
     * Starts as an empty list, so it is not null unless setWeeks passes null.
     */
    private List<Integer[]> weeks = new ArrayList<Integer[]>();

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<Integer[]> getWeeks() {
        return weeks;
    }

    public void setWeeks(List<Integer[]> weeks) {
        this.weeks = weeks;
    }

}
