/*
 * Entity for one employee's leave allowance per year and leave type in att_year_holiday. It holds
 * the granted amount, the used amount, a validity range and a confirmation flag stored as a code
 * item. It is a plain mapping: it computes no remaining balance and enforces no link between the
 * amounts and the dates.
 */
package com.mivivan.web.pojo;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 员工年度假期额度
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name="att_year_holiday")
public class AttYearHoliday {
	/**表ID*/
	private Integer id;
	/**年度*/
	private Integer attYear;
	/**员工*/
	private EmplInfo emplInfo;
	/**假期类型*/
	private AttLeaveType leaveType;
	/**年度额度(假期类型的单位)*/
	private BigDecimal yearTimes;
	/**已使用*/
	private BigDecimal usedTimes;
	/**有效期开始*/
	private Date beginDate;
	/**有效期结束*/
	private Date endDate;
	/**是否已确认. 枚举YesNo*/
	private SysCodeItem isConfirm;

	/**
	 * The id comes from the generator named "auto-id".
	 */
	@Id
	@Column(name="id")
	@GeneratedValue(generator="auto-id")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name="att_year")
	public Integer getAttYear() {
		return attYear;
	}

	public void setAttYear(Integer attYear) {
		this.attYear = attYear;
	}

	/**
	 * The employee is a lazy many-to-one on empl_id, so reading it needs an open session.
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
	 * The leave type, which also sets the unit of the amounts, is joined lazily on the leave_type
	 * column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="leave_type")
	public AttLeaveType getLeaveType() {
		return leaveType;
	}

	public void setLeaveType(AttLeaveType leaveType) {
		this.leaveType = leaveType;
	}

	@Column(name="year_times")
	public BigDecimal getYearTimes() {
		return yearTimes;
	}

	public void setYearTimes(BigDecimal yearTimes) {
		this.yearTimes = yearTimes;
	}

	/**
	 * The used amount is only stored here; this class neither changes it nor compares it with
	 * yearTimes.
	 */
	@Column(name="used_times")
	public BigDecimal getUsedTimes() {
		return usedTimes;
	}

	public void setUsedTimes(BigDecimal usedTimes) {
		this.usedTimes = usedTimes;
	}

	@Column(name="begin_date")
	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	@Column(name="end_date")
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * The confirmation flag is a reference to a SysCodeItem row through is_confirm, not a boolean
	 * column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="is_confirm")
	public SysCodeItem getIsConfirm() {
		return isConfirm;
	}

	public void setIsConfirm(SysCodeItem isConfirm) {
		this.isConfirm = isConfirm;
	}

}
