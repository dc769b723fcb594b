/*
 * Holds one employee's monthly shift schedule as a persisted row with thirty-one lazily loaded
 * AttWorktimeConf references, one per day-of-month column day_1 to day_31, plus the employee and a
 * month string. The per-day accessors can also be reached by number: getDay(Integer) and setDay
 * join a prefix from STRINGS to the day number and call the resulting accessor by reflection.
 * getDay(Date), getAllWorktimeConf and isEmpty all go through getDay(Integer). Day numbers outside
 * 1 to 31 match no accessor, so those calls fail with a RuntimeException.
 */
package com.mivivan.web.pojo;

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
 * 员工个人排班表
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name="att_empl_workday_conf")
public class AttEmplWorkdayConf {
    /**
     * Method-name prefixes for the reflective day accessors: index 0 is the getter prefix used by
     * getDay(Integer), and index 1 is the setter prefix used by setDay. Each prefix plus a day
     * number must match a dayN accessor name exactly, or every by-number lookup fails.
     */
    private static final String[] STRINGS;

    // XOR-decoded once at class load
    static {
        String[] encoded = {"", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 49;
                        break;
                    case 1:
                        key = 82;
                        break;
                    case 2:
                        key = 53;
                        break;
                    case 3:
                        key = 77;
                        break;
                    default:
                        key = 113;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            decoded[n] = new String(chars).intern();
        }
        STRINGS = new String[] { "getDay", "setDay" };
    }

    private Integer id;

    /**
     * Mapping annotations sit on getters, so the persistence provider reads and writes mapped
     * values through these accessor pairs, and each mapped getter needs its matching setter.
     */
    @Id
    @Column(name="id")
    @GeneratedValue(generator = "auto-id")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    private EmplInfo emplInfo;

    /**
     * Owning employee, joined on empl_id; the lazy fetch lets loading of the EmplInfo be deferred
     * until it is first used.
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
     * Month this schedule covers, stored as plain text; nothing in this class checks it against
     * the day columns or against dates passed to getDay(Date).
     */
    private String attMonth;

    @Column(name="att_month")
    public String getAttMonth() {
        return attMonth;
    }

    public void setAttMonth(String attMonth) {
        this.attMonth = attMonth;
    }

    /**
     * The day fields are declared from 31 down to 1, and each holds the shift setting for that day
     * of the month through column day_N. A null value means that day has no setting, and isEmpty
     * and getAllWorktimeConf treat it as absent. Declaration order does not matter, because
     * lookups go by the accessor name built from the day number.
     */
    private AttWorktimeConf day31;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_31")
    public AttWorktimeConf getDay31() {
        return day31;
    }

    public void setDay31(AttWorktimeConf day31) {
        this.day31 = day31;
    }

    private AttWorktimeConf day30;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_30")
    public AttWorktimeConf getDay30() {
        return day30;
    }

    public void setDay30(AttWorktimeConf day30) {
        this.day30 = day30;
    }

    private AttWorktimeConf day29;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_29")
    public AttWorktimeConf getDay29() {
        return day29;
    }

    public void setDay29(AttWorktimeConf day29) {
        this.day29 = day29;
    }

    private AttWorktimeConf day28;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_28")
    public AttWorktimeConf getDay28() {
        return day28;
    }

    public void setDay28(AttWorktimeConf day28) {
        this.day28 = day28;
    }

    private AttWorktimeConf day27;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_27")
    public AttWorktimeConf getDay27() {
        return day27;
    }

    public void setDay27(AttWorktimeConf day27) {
        this.day27 = day27;
    }

    private AttWorktimeConf day26;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_26")
    public AttWorktimeConf getDay26() {
        return day26;
    }

    public void setDay26(AttWorktimeConf day26) {
        this.day26 = day26;
    }

    private AttWorktimeConf day25;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_25")
    public AttWorktimeConf getDay25() {
        return day25;
    }

    public void setDay25(AttWorktimeConf day25) {
        this.day25 = day25;
    }

    private AttWorktimeConf day24;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_24")
    public AttWorktimeConf getDay24() {
        return day24;
    }

    public void setDay24(AttWorktimeConf day24) {
        this.day24 = day24;
    }

    private AttWorktimeConf day23;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_23")
    public AttWorktimeConf getDay23() {
        return day23;
    }

    public void setDay23(AttWorktimeConf day23) {
        this.day23 = day23;
    }

    private AttWorktimeConf day22;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_22")
    public AttWorktimeConf getDay22() {
        return day22;
    }

    public void setDay22(AttWorktimeConf day22) {
        this.day22 = day22;
    }

    private AttWorktimeConf day21;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_21")
    public AttWorktimeConf getDay21() {
        return day21;
    }

    public void setDay21(AttWorktimeConf day21) {
        this.day21 = day21;
    }

    private AttWorktimeConf day20;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_20")
    public AttWorktimeConf getDay20() {
        return day20;
    }

    public void setDay20(AttWorktimeConf day20) {
        this.day20 = day20;
    }

    private AttWorktimeConf day19;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_19")
    public AttWorktimeConf getDay19() {
        return day19;
    }

    public void setDay19(AttWorktimeConf day19) {
        this.day19 = day19;
    }

    private AttWorktimeConf day18;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_18")
    public AttWorktimeConf getDay18() {
        return day18;
    }

    public void setDay18(AttWorktimeConf day18) {
        this.day18 = day18;
    }

    private AttWorktimeConf day17;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_17")
    public AttWorktimeConf getDay17() {
        return day17;
    }

    public void setDay17(AttWorktimeConf day17) {
        this.day17 = day17;
    }

    private AttWorktimeConf day16;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_16")
    public AttWorktimeConf getDay16() {
        return day16;
    }

    public void setDay16(AttWorktimeConf day16) {
        this.day16 = day16;
    }

    private AttWorktimeConf day15;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_15")
    public AttWorktimeConf getDay15() {
        return day15;
    }

    public void setDay15(AttWorktimeConf day15) {
        this.day15 = day15;
    }

    private AttWorktimeConf day14;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_14")
    public AttWorktimeConf getDay14() {
        return day14;
    }

    public void setDay14(AttWorktimeConf day14) {
        this.day14 = day14;
    }

    private AttWorktimeConf day13;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_13")
    public AttWorktimeConf getDay13() {
        return day13;
    }

    public void setDay13(AttWorktimeConf day13) {
        this.day13 = day13;
    }

    private AttWorktimeConf day12;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_12")
    public AttWorktimeConf getDay12() {
        return day12;
    }

    public void setDay12(AttWorktimeConf day12) {
        this.day12 = day12;
    }

    private AttWorktimeConf day11;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_11")
    public AttWorktimeConf getDay11() {
        return day11;
    }

    public void setDay11(AttWorktimeConf day11) {
        this.day11 = day11;
    }

    private AttWorktimeConf day10;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_10")
    public AttWorktimeConf getDay10() {
        return day10;
    }

    public void setDay10(AttWorktimeConf day10) {
        this.day10 = day10;
    }

    private AttWorktimeConf day9;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_9")
    public AttWorktimeConf getDay9() {
        return day9;
    }

    public void setDay9(AttWorktimeConf day9) {
        this.day9 = day9;
    }

    private AttWorktimeConf day8;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_8")
    public AttWorktimeConf getDay8() {
        return day8;
    }

    public void setDay8(AttWorktimeConf day8) {
        this.day8 = day8;
    }

    private AttWorktimeConf day7;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_7")
    public AttWorktimeConf getDay7() {
        return day7;
    }

    public void setDay7(AttWorktimeConf day7) {
        this.day7 = day7;
    }

    private AttWorktimeConf day6;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_6")
    public AttWorktimeConf getDay6() {
        return day6;
    }

    public void setDay6(AttWorktimeConf day6) {
        this.day6 = day6;
    }

    private AttWorktimeConf day5;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_5")
    public AttWorktimeConf getDay5() {
        return day5;
    }

    public void setDay5(AttWorktimeConf day5) {
        this.day5 = day5;
    }

    private AttWorktimeConf day4;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_4")
    public AttWorktimeConf getDay4() {
        return day4;
    }

    public void setDay4(AttWorktimeConf day4) {
        this.day4 = day4;
    }

    private AttWorktimeConf day3;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_3")
    public AttWorktimeConf getDay3() {
        return day3;
    }

    public void setDay3(AttWorktimeConf day3) {
        this.day3 = day3;
    }

    private AttWorktimeConf day2;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_2")
    public AttWorktimeConf getDay2() {
        return day2;
    }

    public void setDay2(AttWorktimeConf day2) {
        this.day2 = day2;
    }

    private AttWorktimeConf day1;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="day_1")
    public AttWorktimeConf getDay1() {
        return day1;
    }

    public void setDay1(AttWorktimeConf day1) {
        this.day1 = day1;
    }

    /**
     * Collects the distinct shift settings used in the month. It walks days 1 to 31 in order,
     * skips null days, and keys each setting by its id in a LinkedHashMap, so repeats collapse
     * while first-use order is kept. For example, day1=A, day2=B, day3=A gives [A, B]. Settings
     * with equal ids count as one, and so do all settings whose id is null. A later object with a
     * repeated id replaces the stored value but keeps the original position.
     */
    @Transient
    public List<AttWorktimeConf> getAllWorktimeConf(){
        Map<Integer,AttWorktimeConf> worktimeConfMap = new LinkedHashMap<Integer,AttWorktimeConf>();
        // The bound i<32 covers exactly 1 to 31, the same range isEmpty uses; a larger bound would
        // make getDay throw.
        for (int i=1;i<32;i++) {
            AttWorktimeConf worktimeConf = getDay(i);
            if(worktimeConf!=null){
                worktimeConfMap.put(worktimeConf.getId(),worktimeConf);
            }
        }
        // The values are copied into a fresh ArrayList, so the caller gets its own list in
        // first-use order rather than a view backed by the map.
        List<AttWorktimeConf> lis = new ArrayList<AttWorktimeConf>();
        lis.addAll(worktimeConfMap.values());
        return lis;
    }

    /**
     * Returns the setting for one day by building the getter name from the prefix and the number
     * and invoking it on this object; for example, day 5 calls getDay5(). A number outside 1 to
     * 31, or null (which concatenates as the text null), names no method. The resulting
     * NoSuchMethodException, like any other reflection failure, is rethrown wrapped in a
     * RuntimeException.
     */
    @Transient
    public AttWorktimeConf getDay(Integer day){
        try {
            // getMethod on the runtime class also finds public methods it inherits, so the lookup
            // still resolves when the instance is a subclass.
            return (AttWorktimeConf)this.getClass().getMethod(STRINGS[0]+day).invoke(this);
        }catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 取得某日的AttWorktimeConf
     */
    @Transient
    public AttWorktimeConf getDay(Date day) {
        // Pattern d gives the day of month without padding in the JVM default time zone; for
        // example, a date on the 7th formats as 7 and selects day7. The month and year of the date
        // are ignored. A new formatter is created on each call, so no SimpleDateFormat instance is
        // shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("d");
        String dayStr = sdf.format(day);
        Integer dayFit = Integer.parseInt(dayStr);
        // dayFit is an Integer, so this call resolves to getDay(Integer) and does not recurse into
        // this overload.
        return getDay(dayFit);
    }


    /**
     * give null mean clear.
     */
    public void setDay(Integer day,AttWorktimeConf workTimeConf){
        // Builds the setter name the same way; for example, day 12 calls
        // setDay12(AttWorktimeConf), and the parameter type has to be given for getMethod to find
        // it. An invalid day number fails with a wrapped NoSuchMethodException. An exception
        // thrown by the setter itself arrives as an InvocationTargetException inside the
        // RuntimeException.
        try{
            Method m = this.getClass().getMethod(STRINGS[1]+day, new Class[]{AttWorktimeConf.class});
            m.invoke(this,workTimeConf);
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    /**
     * 判断该排班表是否无任何每日排班设定项.
     */
    @Transient
    public boolean isEmpty() {
        // Stops at the first day that has a setting, so a schedule with day1 set returns false
        // after one reflective call; only a schedule with all 31 days null returns true.
        for (int i=1;i<=31;i++) {
            if (this.getDay(i)!=null) {
                return false;
            }
        }
        return true;
    }
}
