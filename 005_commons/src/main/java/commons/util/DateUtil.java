/*
 * Formats, parses and compares java.util.Date values through SimpleDateFormat patterns and
 * Calendar arithmetic. Truncation to a day, minute or month works by formatting with a coarse
 * pattern and parsing the text back, which zeroes the finer fields. The month, day and splitting
 * helpers are built on that round trip. A null date gives an empty string from format and
 * parseFormat and null from parse and formatParse, while a ParseException is rethrown as a
 * RuntimeException.
 */
package commons.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {
	/**
	 * @param pattern
	 *            yyyyMMdd
	 * */
	public static String current(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static String format(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		if (pattern == null) {
			return date.toString();
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String parseFormat(String dateStr, String parsePattern,String formatPattern){
		if(dateStr==null){
			return "";
		}

		return format(parse(dateStr, parsePattern), formatPattern);
	}
	
	public static Date formatParse(Date date, String formatPattern,String parsePattern) {
		if (date == null) {
			return null;
		}

		// The text round trip drops every field the pattern omits; with yyyyMMdd, day 15 at 13:45
		// comes back as day 15 at 00:00.
		return parse(format(date, formatPattern), parsePattern);
	}

	public static Date parse(String date, String pattern) {
		if (date == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 格式为yyyyMMdd
	 * */
	public static Date toDate(Date date){
		return formatParse(date, "yyyyMMdd", "yyyyMMdd");
	}
	
	/**
	 *格式为yyyyMMddHHmmss
	 * */
	public static Date toMaxTime(Date date){
		// Appending 235959 to the day text gives the last whole second of that day, with
		// milliseconds at zero.
		return parse(format(date, "yyyyMMdd")+"235959", "yyyyMMddHHmmss");
	}
	
	/**
	 * 比较两个月份，格式为yyyyMM
	 * @param begin 起始月份
	 * @param end 终止月份
	 * @return 返回两个月份之间相差的月数
	 * */
	public static int compareMonths(Date begin,Date end){
		if(begin==null||end==null){
			throw new IllegalArgumentException("argument is null, begin="+format(begin, "yyyyMMdd")+", end="+format(end, "yyyyMMdd"));
		}
		// Both ends are cut to the first day of their month at midnight, so only year and month
		// affect the comparison below.
		begin=formatParse(begin, "yyyyMM", "yyyyMM");
		end=formatParse(end, "yyyyMM", "yyyyMM");
		if(begin.after(end)){
			throw new IllegalArgumentException("argument begin="+format(begin, "yyyyMM")+" is after end="+format(end, "yyyyMM"));
		}
		
		Calendar cal=Calendar.getInstance();
		cal.setTime(end);
		int endYear=cal.get(Calendar.YEAR);
		int endMonth=cal.get(Calendar.MONTH);
		
		cal.setTime(begin);
		int n=0;
		int yy=cal.get(Calendar.YEAR);
		int mm=cal.get(Calendar.MONTH);
		// Steps begin forward one month at a time until its year and month match end. For example,
		// November to the next February counts 3, and the same month counts 0.
		while(yy!=endYear||mm!=endMonth){
			n++;
			cal.add(Calendar.MONTH, 1);
			
			yy=cal.get(Calendar.YEAR);
			mm=cal.get(Calendar.MONTH);
		}
		
		return n;
	}

	/**格式为yyyyMMdd*/
	public static int compareDays(Date begin, Date end) {
		// Divides the millisecond gap between the two midnights by 86,400,000 and truncates toward
		// zero, so an end before begin gives a negative count.
		return (int) ((toDate(end).getTime() - toDate(begin).getTime()) / (86400 * 1000));
	}
	
	/**
	 * 格式为yyyyMMddHHmm
	 * @return 返回两个时间点之间相差的分钟数
	 * */
	public static long compareMinutes(Date begin,Date end){
		return (formatParse(end, "yyyyMMddHHmm", "yyyyMMddHHmm").getTime() - formatParse(begin, "yyyyMMddHHmm", "yyyyMMddHHmm")
				.getTime()) / (60 * 1000);
	}

	public static Date addDays(Date date, int days) {
		if (days == 0){
			// With zero days, the same Date object is returned rather than a new one.
			return date;
		}
		Calendar ca = Calendar.getInstance();
		ca.setTime(date);
		ca.add(Calendar.DAY_OF_MONTH, days);
		return ca.getTime();
	}
	
	/**
	 * 格式为yyyyMMdd
	 * @return 将时间起始至结束的所有天分段并返回
	 * */
	public static List<Date> splitDays(Date begin,Date end){
		int n=compareDays(begin, end);
		// An end day before the begin day yields null, not an empty list.
		if(n<0){
			return null;
		}
		List<Date> days=new ArrayList<Date>();
		Date p=toDate(begin);
		days.add(p);
		
		// The list holds n+1 midnights, from begin's day through end's day inclusive; days 3 to 5
		// give 3, 4 and 5.
		for(int i=0;i<n;i++){
			p=addDays(p, 1);
			days.add(p);
		}
		
		return days;
	}
	
	/**格式为yyyyMM*/
	public static int getMonthDays(Date date){
		Date lastDay=getMonthLastDay(date);
		Calendar cal=Calendar.getInstance();
		cal.setTime(lastDay);
		return cal.get(Calendar.DAY_OF_MONTH);
	}
	
	/**格式为yyyyMM*/
	public static Date getMonthFirstDay(Date d){
		return DateUtil.parse(format(d, "yyyyMM")+"01", "yyyyMMdd");
	}
	
	/**格式为yyyyMM*/
	public static Date getMonthLastDay(Date d){
		Calendar cal=Calendar.getInstance();
		cal.setTime(getMonthFirstDay(d));
		cal.add(Calendar.MONTH, 1);
		// The first day of the next month minus one day is the last day, so February yields 28 or
		// 29.
		cal.add(Calendar.DAY_OF_MONTH, -1);
		return cal.getTime();
	}
	
	/**
	 * 将时间分段为若干个月
	 * @param begin 格式为yyyyMM
	 * @param end 格式为yyyyMM, 将日期按月分段，返回的月集合包含end所在月
	 * */
	public static List<Date> splitMonths(Date begin, Date end) {
		begin=getMonthFirstDay(begin);
		end=getMonthFirstDay(end);
		if(begin.after(end)){
			return null;
		}

		Calendar c1=Calendar.getInstance();
		c1.setTime(end);
		int endYear=c1.get(Calendar.YEAR);
		int endMonth=c1.get(Calendar.MONTH);
		
		List<Date> months=new ArrayList<Date>();
		c1.setTime(begin);
		int y=c1.get(Calendar.YEAR);
		int m=c1.get(Calendar.MONTH);
		// Collects each month start before end's month, then adds end after the loop, so both ends
		// are included; equal months give a one-element list.
		while(y!=endYear||m!=endMonth){
			months.add(c1.getTime());
			
			c1.add(Calendar.MONTH, 1);
			y=c1.get(Calendar.YEAR);
			m=c1.get(Calendar.MONTH);
		}
		
		months.add(end);
		
		return months;
	}
	
	public static int getYear(Date d){
		Calendar cal=Calendar.getInstance();
		cal.setTime(d);
		return cal.get(Calendar.YEAR);
	}

	public static void main(String[] args) {
		Date d=parse("201106", "yyyyMM");
		Date d2=parse("201205", "yyyyMM");
		List<Date> dds=splitMonths(d, d2);
		for(Date ds:dds){
			System.out.println(format(ds, "yyyy-MM-dd HH:mm:ss"));
		}
		
		System.out.println(getYear(d));
	}

}
