/*
 * Maps a leave type onto att_leave_type. It holds a unique name, a record type and status, several
 * options stored as references to SysCodeItem codes, text settings for yearly quotas, and an owned
 * many-to-many set of matching employees. getIsSystem and isYearKind turn stored codes into
 * booleans by comparing them with constants. Both are marked transient so they are not mapped as
 * columns.
 */
package com.mivivan.web.pojo;

import com.mivivan.web.constants.ConstantCode.YesNo;
import com.mivivan.web.constants.EnumRecordType;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 请假类型.
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name="att_leave_type")
public class AttLeaveType extends PojoRecordStatus {
    private Integer id;

    @Id
    @Column(name="id")
    @GeneratedValue(generator = "auto-id")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    private Integer varNo;

    @Column(name="var_no")
    public Integer getVarNo() {
        return varNo;
    }

    public void setVarNo(Integer varNo) {
        this.varNo = varNo;
    }

    /**
     * 是否是年假类假期.枚举YesNo
     */
    private SysCodeItem isYearKind;

    /**
     * Lazy reference to a YesNo code item; isYearKind reads its id.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="is_year_kind")
    public SysCodeItem getIsYearKind() {
        return isYearKind;
    }

    public void setIsYearKind(SysCodeItem isYearKind) {
        this.isYearKind = isYearKind;
    }


    /**
     * 记录性质. 记录性质枚举EnumRecordType
     */
    private Integer recordType;

    /**
     * Holds the integer code of an EnumRecordType value, which getIsSystem compares against the
     * SYSTEM code.
     */
    @Column(name="record_type")
    public Integer getRecordType() {
        return recordType;
    }

    public void setRecordType(Integer recordType) {
        this.recordType = recordType;
    }

    private String name;

    /**
     * unique=true marks name as unique in the mapping, so schema generation from these mappings
     * adds a unique constraint on the column.
     */
    @Column(name="name", unique=true)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 年度类假期额度产生方式.
     */
    private String yearExpr;

    /**
     * 假期是否包含节假日.
     */
    private SysCodeItem containHoliday;

    @Column(name="year_expr")
    public String getYearExpr() {
        return yearExpr;
    }

    public void setYearExpr(String yearExpr) {
        this.yearExpr = yearExpr;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="contain_holiday")
    public SysCodeItem getContainHoliday() {
        return containHoliday;
    }

    public void setContainHoliday(SysCodeItem containHoliday) {
        this.containHoliday = containHoliday;
    }

    private String descr;

    @Column(name="descr")
    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }


    /**
     * Maps the record status inherited from PojoRecordStatus to the record_status column.
     */
    @Override
    @Column(name="record_status")
    public Integer getRecordStatus() {
        return recordStatus;
    }


    /**
     * 年度类假期计算方式.
     */
    private SysCodeItem yearType;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="year_type")
    public SysCodeItem getYearType() {
        return yearType;
    }

    public void setYearType(SysCodeItem yearType) {
        this.yearType = yearType;
    }


    /**
     * 年度结束日.
     */
    private String yearEndday;

    @Column(name="year_endday")
    public String getYearEndday() {
        return yearEndday;
    }

    public void setYearEndday(String yearEndday) {
        this.yearEndday = yearEndday;
    }

    /**
     * 年度假期类假期单位.
     */
    private SysCodeItem yearUnit;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="year_unit")
    public SysCodeItem getYearUnit() {
        return yearUnit;
    }

    public void setYearUnit(SysCodeItem yearUnit) {
        this.yearUnit = yearUnit;
    }

    /**
     * 该类型请假时间是否需要校验.
     */
    private SysCodeItem isNeedCheck;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="need_check")
    public SysCodeItem getIsNeedCheck() {
        return isNeedCheck;
    }

    public void setIsNeedCheck(SysCodeItem isNeedCheck) {
        this.isNeedCheck = isNeedCheck;
    }

    /**
     * Returns true only when recordType equals the SYSTEM code of EnumRecordType. The constant is
     * the receiver of equals, so a null recordType gives false instead of throwing.
     */
    @Transient
    public boolean getIsSystem(){
        return EnumRecordType.SYSTEM.getCodeInt().equals(this.getRecordType());
    }

    @Transient
    public boolean isYearKind(){
        return YesNo.YES.equals(this.getIsYearKind().getId());
    }

    private Integer yearAuto;

    @Column(name="year_auto")
    public Integer getYearAuto() {
        return yearAuto;
    }

    public void setYearAuto(Integer yearAuto) {
        this.yearAuto = yearAuto;
    }

    /**
     * 是否全部员工适用.
     */
    private Integer isAll;

    /**
     * isAll and matchEmplSet are stored independently; nothing in this class ties one to the
     * other.
     */
    @Column(name="is_all")
    public Integer getIsAll() {
        return isAll;
    }

    public void setIsAll(Integer isAll) {
        this.isAll = isAll;
    }

    /**
     * 匹配该类型的员工.
     */
    private Set<EmplInfo> matchEmplSet;

    /**
     * This side has no mappedBy, so it owns att_leave_type_empl. Adding or removing employees in
     * this set writes or deletes the rows that pair type_id with empl_id when the type is flushed.
     * Loaded employees come back ordered by emplNo.
     */
    @ManyToMany
    @JoinTable(
            name="att_leave_type_empl"
            ,joinColumns=@JoinColumn(name="type_id")
            ,inverseJoinColumns=@JoinColumn(name="empl_id")
    )
    @OrderBy("emplNo asc")
    public Set<EmplInfo> getMatchEmplSet() {
        return matchEmplSet;
    }

    public void setMatchEmplSet(Set<EmplInfo> matchEmplSet) {
        this.matchEmplSet = matchEmplSet;
    }

}
