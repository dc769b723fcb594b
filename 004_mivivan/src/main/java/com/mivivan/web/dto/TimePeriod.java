/*
 * Models a span between two Dates. AttTimeUtil works out the minutes, hours and text form from
 * begin and end each time they are asked for. compareTo orders periods by their begin only, so a
 * list of periods can be sorted by start time.
 */
package com.mivivan.web.dto;

import com.mivivan.AttTimeUtil;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 业务说明：　表示某个时间段
 *
 */
public class TimePeriod implements Comparable<TimePeriod>{

    private Date begin;
    private Date end;

    /** 比较参数无效时的异常信息 */
    private static final String ILLEGAL_ARGUMENT_MESSAGE = decode("");

    public TimePeriod(Date begin, Date end){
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

    public long getMinutes(){
        // This is recomputed on every call, so changes made through setBegin or setEnd show at
        // once.
        return AttTimeUtil.minutesBetween(this.begin, this.end);
    }

    public BigDecimal getHours(){
        return AttTimeUtil.hoursBetween(this.begin, this.end);
    }

    public String toString(){
        return AttTimeUtil.format(this.begin, this.end);
    }

    /**
     * 业务说明：通过时间段的开始时间来比较两个时间段的顺序
     */
    @Override
    public int compareTo(TimePeriod o) {
        // 空指针判断
        if(o == null || o.getBegin() == null){
            // Only the argument is checked here, so a null begin on this period makes the
            // comparison below throw NullPointerException. End times are ignored, so two periods
            // starting at the same instant compare as 0, and a TreeSet or TreeMap would keep only
            // one of them.
            throw new IllegalArgumentException(ILLEGAL_ARGUMENT_MESSAGE);
        }
        // 根据开始排序
        return begin.compareTo(o.getBegin());
    }

    /**
     * 解码常量字符串
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 108;
                    break;
                case 1:
                    mask = 58;
                    break;
                case 2:
                    mask = 81;
                    break;
                case 3:
                    mask = 67;
                    break;
                default:
                    mask = 41;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
