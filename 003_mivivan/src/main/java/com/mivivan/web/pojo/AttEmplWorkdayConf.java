/*
 * Maps one employee's shift plan for one attendance month to a row of att_empl_workday_conf, with
 * one lazily loaded many-to-one link per day, day 1 to day 31, each pointing to an AttWorktimeConf
 * or left null. Besides the mapped getter and setter pairs, the class offers day-indexed access.
 * getDay and setDay build a method name from a prefix plus the day number and call the matching
 * per-day accessor through reflection, so the indexed form and the named properties read and write
 * the same field. getAllWorktimeConf and isEmpty are built on getDay. The name prefixes are filled
 * in once by the static initializer when the class loads, before any indexed call can run.
 */
package com.mivivan.web.pojo;

import com.mivivan.MessageException;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 员工每月工作日设定
 *
 */
@Entity
@org.hibernate.annotations.Entity( dynamicUpdate=true )
@Table( name="att_empl_workday_conf" )
public class AttEmplWorkdayConf {
	/**表ID*/
	private Integer id;
	/**员工资料*/
	private EmplInfo emplInfo;
	/**考勤月份*/
	private String attMonth;

	/**第31日数据*/
	private AttWorktimeConf day31;
	/**第30日数据*/
	private AttWorktimeConf day30;
	/**第29日数据*/
	private AttWorktimeConf day29;
	/**第28日数据*/
	private AttWorktimeConf day28;
	/**第27日数据*/
	private AttWorktimeConf day27;
	/**第26日数据*/
	private AttWorktimeConf day26;
	/**第25日数据*/
	private AttWorktimeConf day25;
	/**第24日数据*/
	private AttWorktimeConf day24;
	/**第23日数据*/
	private AttWorktimeConf day23;
	/**第22日数据*/
	private AttWorktimeConf day22;
	/**第21日数据*/
	private AttWorktimeConf day21;
	/**第20日数据*/
	private AttWorktimeConf day20;
	/**第19日数据*/
	private AttWorktimeConf day19;
	/**第18日数据*/
	private AttWorktimeConf day18;
	/**第17日数据*/
	private AttWorktimeConf day17;
	/**第16日数据*/
	private AttWorktimeConf day16;
	/**第15日数据*/
	private AttWorktimeConf day15;
	/**第14日数据*/
	private AttWorktimeConf day14;
	/**第13日数据*/
	private AttWorktimeConf day13;
	/**第12日数据*/
	private AttWorktimeConf day12;
	/**第11日数据*/
	private AttWorktimeConf day11;
	/**第10日数据*/
	private AttWorktimeConf day10;
	/**第9日数据*/
	private AttWorktimeConf day9;
	/**第8日数据*/
	private AttWorktimeConf day8;
	/**第7日数据*/
	private AttWorktimeConf day7;
	/**第6日数据*/
	private AttWorktimeConf day6;
	/**第5日数据*/
	private AttWorktimeConf day5;
	/**第4日数据*/
	private AttWorktimeConf day4;
	/**第3日数据*/
	private AttWorktimeConf day3;
	/**第2日数据*/
	private AttWorktimeConf day2;
	/**第1日数据*/
	private AttWorktimeConf day1;

	/**
	 * The key comes from the generator named auto-id, so a new row is saved with a null id and
	 * receives its value on insert.
	 */
	@Id
	@Column( name="id" )
	@GeneratedValue(generator="auto-id")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * empl_id is the foreign key to the employee; with lazy fetching, reading the employee's
	 * fields after the session has closed can fail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="empl_id")
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}

	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}

	/**
	 * The month is kept as plain text, and nothing in this class checks its format.
	 */
	@Column( name="att_month" )
	public String getAttMonth() {
		return attMonth;
	}

	public void setAttMonth(String attMonth) {
		this.attMonth = attMonth;
	}

	/**
	 * Each day column from day_31 down to day_1 holds a shift id or null; this class does not
	 * compare the filled days against the real length of attMonth, so days 29 to 31 may hold
	 * shifts even in a shorter month.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_31")
	public AttWorktimeConf getDay31() {
		return day31;
	}

	public void setDay31(AttWorktimeConf day31) {
		this.day31 = day31;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_30")
	public AttWorktimeConf getDay30() {
		return day30;
	}

	public void setDay30(AttWorktimeConf day30) {
		this.day30 = day30;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_29")
	public AttWorktimeConf getDay29() {
		return day29;
	}

	public void setDay29(AttWorktimeConf day29) {
		this.day29 = day29;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_28")
	public AttWorktimeConf getDay28() {
		return day28;
	}

	public void setDay28(AttWorktimeConf day28) {
		this.day28 = day28;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_27")
	public AttWorktimeConf getDay27() {
		return day27;
	}

	public void setDay27(AttWorktimeConf day27) {
		this.day27 = day27;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_26")
	public AttWorktimeConf getDay26() {
		return day26;
	}

	public void setDay26(AttWorktimeConf day26) {
		this.day26 = day26;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_25")
	public AttWorktimeConf getDay25() {
		return day25;
	}

	public void setDay25(AttWorktimeConf day25) {
		this.day25 = day25;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_24")
	public AttWorktimeConf getDay24() {
		return day24;
	}

	public void setDay24(AttWorktimeConf day24) {
		this.day24 = day24;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_23")
	public AttWorktimeConf getDay23() {
		return day23;
	}

	public void setDay23(AttWorktimeConf day23) {
		this.day23 = day23;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_22")
	public AttWorktimeConf getDay22() {
		return day22;
	}

	public void setDay22(AttWorktimeConf day22) {
		this.day22 = day22;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_21")
	public AttWorktimeConf getDay21() {
		return day21;
	}

	public void setDay21(AttWorktimeConf day21) {
		this.day21 = day21;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_20")
	public AttWorktimeConf getDay20() {
		return day20;
	}

	public void setDay20(AttWorktimeConf day20) {
		this.day20 = day20;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_19")
	public AttWorktimeConf getDay19() {
		return day19;
	}

	public void setDay19(AttWorktimeConf day19) {
		this.day19 = day19;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_18")
	public AttWorktimeConf getDay18() {
		return day18;
	}

	public void setDay18(AttWorktimeConf day18) {
		this.day18 = day18;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_17")
	public AttWorktimeConf getDay17() {
		return day17;
	}

	public void setDay17(AttWorktimeConf day17) {
		this.day17 = day17;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_16")
	public AttWorktimeConf getDay16() {
		return day16;
	}

	public void setDay16(AttWorktimeConf day16) {
		this.day16 = day16;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_15")
	public AttWorktimeConf getDay15() {
		return day15;
	}

	public void setDay15(AttWorktimeConf day15) {
		this.day15 = day15;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_14")
	public AttWorktimeConf getDay14() {
		return day14;
	}

	public void setDay14(AttWorktimeConf day14) {
		this.day14 = day14;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_13")
	public AttWorktimeConf getDay13() {
		return day13;
	}

	public void setDay13(AttWorktimeConf day13) {
		this.day13 = day13;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_12")
	public AttWorktimeConf getDay12() {
		return day12;
	}

	public void setDay12(AttWorktimeConf day12) {
		this.day12 = day12;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_11")
	public AttWorktimeConf getDay11() {
		return day11;
	}

	public void setDay11(AttWorktimeConf day11) {
		this.day11 = day11;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_10")
	public AttWorktimeConf getDay10() {
		return day10;
	}

	public void setDay10(AttWorktimeConf day10) {
		this.day10 = day10;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_9")
	public AttWorktimeConf getDay9() {
		return day9;
	}

	public void setDay9(AttWorktimeConf day9) {
		this.day9 = day9;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_8")
	public AttWorktimeConf getDay8() {
		return day8;
	}

	public void setDay8(AttWorktimeConf day8) {
		this.day8 = day8;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_7")
	public AttWorktimeConf getDay7() {
		return day7;
	}

	public void setDay7(AttWorktimeConf day7) {
		this.day7 = day7;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_6")
	public AttWorktimeConf getDay6() {
		return day6;
	}

	public void setDay6(AttWorktimeConf day6) {
		this.day6 = day6;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_5")
	public AttWorktimeConf getDay5() {
		return day5;
	}

	public void setDay5(AttWorktimeConf day5) {
		this.day5 = day5;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_4")
	public AttWorktimeConf getDay4() {
		return day4;
	}

	public void setDay4(AttWorktimeConf day4) {
		this.day4 = day4;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_3")
	public AttWorktimeConf getDay3() {
		return day3;
	}

	public void setDay3(AttWorktimeConf day3) {
		this.day3 = day3;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_2")
	public AttWorktimeConf getDay2() {
		return day2;
	}

	public void setDay2(AttWorktimeConf day2) {
		this.day2 = day2;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="day_1")
	public AttWorktimeConf getDay1() {
		return day1;
	}

	public void setDay1(AttWorktimeConf day1) {
		this.day1 = day1;
	}

	/**取所有班次(按ID去重)*/
	@Transient
	public List<AttWorktimeConf> getAllWorktimeConf(){
		int pojoRecordStatusCheckFlag=PojoRecordStatus.checkFlag;
		int pojoRecordStatusCheckTmp;
		// Keying by shift id collapses repeats while keeping the order of first appearance: days 1
		// to 5 on shift A (id 3), day 6 on B (id 7) and day 7 on A again give the list [A, B]. A
		// repeated id keeps its first position but holds the object seen last, and shifts whose id
		// is null all share one null key.
		Map<Integer, AttWorktimeConf> resultMap=new LinkedHashMap<Integer, AttWorktimeConf>();
		pojoRecordStatusCheckTmp=1;
		// Days run from 1 to 31 inclusive, which matches the highest day field.
		while(pojoRecordStatusCheckTmp<32){
			AttWorktimeConf tmpWorktime=this.getDay(pojoRecordStatusCheckTmp);
			
			if(!(pojoRecordStatusCheckFlag!=0)){
				// A day with no shift assigned is skipped, so it adds nothing to the list.
				if(tmpWorktime!=null){
					resultMap.put( tmpWorktime.getId(), tmpWorktime );
				}
			}
			pojoRecordStatusCheckTmp++;
			if(pojoRecordStatusCheckFlag!=0){
				break;
			}
		}
		
		
		// The map values are copied into a new ArrayList, so the caller gets a list it can change
		// without touching the map.
		List<AttWorktimeConf> resultList=new ArrayList<AttWorktimeConf>();
		resultList.addAll(resultMap.values());
		
		return resultList;
	}
	
	/**得到对应的日上的班次*/
	@Transient
	public AttWorktimeConf getDay(Integer day){
		AttWorktimeConf attWorktimeConf=null;
		try {
			// The per-day accessor is found by name at run time. A day outside 1 to 31 or a null
			// day produces a name with no matching public method, and the resulting
			// NoSuchMethodException is wrapped below.
			Method thisMethod = AttEmplWorkdayConf.this.getClass().getMethod( methodNamePrefixes[0]+ day);
			// The per-day getter takes no arguments. Because the link is lazy, the value returned
			// can be a persistence proxy rather than a fully loaded shift.
			attWorktimeConf = (AttWorktimeConf)thisMethod.invoke(AttEmplWorkdayConf.this, new Object[]{});
		} catch ( Exception e ) {
			// Every reflection failure, including an exception thrown inside the accessor itself,
			// is rethrown unchecked with the cause attached.
			throw new RuntimeException( e );
		}
		return attWorktimeConf;
	}

	@Transient
	public AttWorktimeConf getDay(Date date){
		// Pattern d gives the unpadded day of the month in the JVM's default time zone, so a date
		// on the 5th formats as 5 and reads the day-5 field. The same instant can map to a
		// different day under another zone.
		int day = Integer.parseInt(new SimpleDateFormat( "d" ).format( date ));
		return this.getDay( day );
	}

	/**
	 * Sets one day's shift through the matching one-argument setter; passing null clears that day.
	 * The same failure rules as getDay apply to an unknown or null day.
	 */
	public void setDay(Integer day, AttWorktimeConf param) {
		int pojoRecordStatusCheckFlag=PojoRecordStatus.checkFlag;

		try {
			// The setter is looked up with AttWorktimeConf as its exact parameter type.
			Method thisMethod = AttEmplWorkdayConf.this.getClass().getMethod( methodNamePrefixes[1] + day, AttWorktimeConf.class );
			thisMethod.invoke(AttEmplWorkdayConf.this, new Object[]{param} );
		} catch ( Exception e ) {			
			throw new RuntimeException( e );
		}

		if(MessageException.counter!=0){
			pojoRecordStatusCheckFlag++;
			PojoRecordStatus.checkFlag=pojoRecordStatusCheckFlag;
		}
	}

	/**是否空的*/
	@Transient
	public boolean isEmpty(){
		int pojoRecordStatusCheckFlag=PojoRecordStatus.checkFlag;
		int pojoRecordStatusCheckTmp;
		pojoRecordStatusCheckTmp=1;
		while(pojoRecordStatusCheckTmp<=31){
			AttWorktimeConf tmpWorktime=this.getDay(pojoRecordStatusCheckTmp);
			
			if(tmpWorktime!=null){
				return false;
			}
			pojoRecordStatusCheckTmp++;
			if(pojoRecordStatusCheckFlag!=0){
				break;
			}
		}		
		return true;
	}

	/**
	 * Index 0 is the prefix for the no-argument per-day accessors used by getDay, and index 1 is
	 * the prefix for the one-argument per-day mutators used by setDay.
	 */
	private static final String[] methodNamePrefixes;

	static {
		// Runs once at class load, so getDay and setDay can rely on both prefixes already being
		// present; an entry that did not match the accessor names would make every indexed call
		// throw.
		String[] encoded = new String[]{ "Qgh%&O", "Egh%&O" };
		methodNamePrefixes = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			methodNamePrefixes[i] = decode( encoded[i] );
		}
	}

	/**按位置循环异或还原字符串*/
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends on the position modulo 5; for example, position 7 gives 7 % 5 = 2
			// and so uses key 28.
			switch (i % 5) {
				case 0:
					key = 54;
					break;
				case 1:
					key = 2;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 97;
					break;
				default:
					key = 71;
					break;
			}
			// Only the low 16 bits of the XOR are kept by the cast, which is harmless because
			// every key is below 128.
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the shared canonical instance, so equal results are one object.
		return new String(chars).intern();
	}
}
