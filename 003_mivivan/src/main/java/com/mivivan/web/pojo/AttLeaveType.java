/*
 * Maps one row of att_leave_type to a persistent object through annotated getters, so Hibernate
 * reads and writes columns by property access rather than by field. Four attributes are lazy
 * many-to-one links to SysCodeItem rows, the others are plain columns, and record status comes
 * from PojoRecordStatus. With dynamicUpdate set, an UPDATE lists only the columns that changed.
 * The one derived value, getIsSystem, reads recordType and is kept out of the table by @Transient.
 */
package com.mivivan.web.pojo;

import com.mivivan.web.constants.EnumRecordType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_leave_type")
public class AttLeaveType extends PojoRecordStatus {
	private Integer id;
	private Integer varNo;
    private String name;
    private SysCodeItem isYearKind;
    private SysCodeItem containHoliday;
    private String yearExpr;
    private SysCodeItem yearType;
    private String yearEndday;
    private SysCodeItem yearUnit;
    private String descr;
    private Integer recordType;
    
    /**
     * 是否是系统假类型
     */
    @Transient
    public boolean getIsSystem() {
    	// True only when recordType equals the SYSTEM code; since equals is called on the SYSTEM
    	// code, a null recordType gives false rather than an exception.
    	return EnumRecordType.SYSTEM.getCodeInt().equals(getRecordType());
    }
    
	@Id
	@Column(name = "id")
	@GeneratedValue(generator = "auto-id")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "var_no")
	public Integer getVarNo() {
		return varNo;
	}

	public void setVarNo(Integer varNo) {
		this.varNo = varNo;
	}

	/**
	 * The join column holds the SysCodeItem key; the item itself is loaded lazily on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "is_year_kind")
	public SysCodeItem getIsYearKind() {
		return isYearKind;
	}

	public void setIsYearKind(SysCodeItem isYearKind) {
		this.isYearKind = isYearKind;
	}

	@Column(name = "record_type")
	public Integer getRecordType() {
		return recordType;
	}

	public void setRecordType(Integer recordType) {
		this.recordType = recordType;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "year_expr")
	public String getYearExpr() {
		return yearExpr;
	}

	public void setYearExpr(String yearExpr) {
		this.yearExpr = yearExpr;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "contain_holiday")
	public SysCodeItem getContainHoliday() {
		return containHoliday;
	}

	public void setContainHoliday(SysCodeItem containHoliday) {
		this.containHoliday = containHoliday;
	}

	@Column(name = "descr")
	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * Overridden so the record_status column mapping sits on a getter of this entity, because with
	 * property access the mapping must be on a getter.
	 */
	@Override
	@Column(name="record_status")
	public Integer getRecordStatus() {
		return recordStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "year_type")
	public SysCodeItem getYearType() {
		return yearType;
	}

	public void setYearType(SysCodeItem yearType) {
		this.yearType = yearType;
	}

	@Column(name = "year_endday")
	public String getYearEndday() {
		return yearEndday;
	}

	public void setYearEndday(String yearEndday) {
		this.yearEndday = yearEndday;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "year_unit")
	public SysCodeItem getYearUnit() {
		return yearUnit;
	}

	public void setYearUnit(SysCodeItem yearUnit) {
		this.yearUnit = yearUnit;
	}

}
