/*
 * Holds one employee's attendance totals for one month in att_month_total: hours worked and
 * absent, late and early counts, overtime split by type, leave and travel, plus per-leave-type
 * details. The details live in AttMonthLeaveDetail rows reached through leaveMap, which cascades
 * every operation to them. Two transient getters derive figures from the stored columns and need
 * those columns to be non-null.
 */
package com.mivivan.web.pojo;

import java.math.BigDecimal;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 *员工月度考勤汇总
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_month_total")
public class AttMonthTotal {
	private Integer id;
	private EmplInfo emplInfo;
	private String attMonth;
	private BigDecimal attTimes;
	private BigDecimal absentTimes;
	private Integer lateNum;
	private Integer earlyNum;
	private BigDecimal kuangTimes;
	private BigDecimal normalOvertimes;
	private BigDecimal weekendOvertimes;
	private BigDecimal holidayOvertimes;
	private BigDecimal leaveTimes;
	private BigDecimal travelDays;
	/**
	 * Keyed by each detail's attLeaveTypeId, so there is one entry per leave type; the detail side
	 * owns the link, so a detail must point back to this total for att_month_id to be saved.
	 */
	private Map<Integer, AttMonthLeaveDetail> leaveMap;
	
	/**
	 * 考勤时长减去缺勤时长
	 */
	@Transient
	public BigDecimal getAttendTimes() {
		// Example: attTimes 176 and absentTimes 8 give 168; a null in either value makes the call
		// throw NullPointerException.
		return this.getAttTimes().subtract(this.getAbsentTimes());
	}
	
	/**
	 * 总加班：平时、周末与节假日加班之和
	 */
	@Transient
	public BigDecimal getOverTimes() {
		// Adds the three overtime columns left to right, e.g. 10 + 8 + 0 = 18; any null among them
		// throws NullPointerException.
		return this.getNormalOvertimes().add(this.getWeekendOvertimes()).add(this.getHolidayOvertimes());
	}
	
	@Column(name = "leave_times")
	public BigDecimal getLeaveTimes() {
		return leaveTimes;
	}

	public void setLeaveTimes(BigDecimal leaveTimes) {
		this.leaveTimes = leaveTimes;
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

	/**
	 * Lazy link to the employee through empl_id; reading fields of it needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "empl_id")
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}

	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}

	@Column(name = "att_month")
	public String getAttMonth() {
		return attMonth;
	}

	public void setAttMonth(String attMonth) {
		this.attMonth = attMonth;
	}

	@Column(name = "att_times")
	public BigDecimal getAttTimes() {
		return attTimes;
	}

	public void setAttTimes(BigDecimal attTimes) {
		this.attTimes = attTimes;
	}

	@Column(name = "absent_times")
	public BigDecimal getAbsentTimes() {
		return absentTimes;
	}

	public void setAbsentTimes(BigDecimal absentTimes) {
		this.absentTimes = absentTimes;
	}

	@Column(name = "late_num")
	public Integer getLateNum() {
		return lateNum;
	}

	public void setLateNum(Integer lateNum) {
		this.lateNum = lateNum;
	}

	@Column(name = "early_num")
	public Integer getEarlyNum() {
		return earlyNum;
	}

	public void setEarlyNum(Integer earlyNum) {
		this.earlyNum = earlyNum;
	}

	@Column(name = "kuang_times")
	public BigDecimal getKuangTimes() {
		return kuangTimes;
	}

	public void setKuangTimes(BigDecimal kuangTimes) {
		this.kuangTimes = kuangTimes;
	}

	@Column(name = "normal_overtimes")
	public BigDecimal getNormalOvertimes() {
		return normalOvertimes;
	}

	public void setNormalOvertimes(BigDecimal normalOvertimes) {
		this.normalOvertimes = normalOvertimes;
	}

	@Column(name = "weekend_overtimes")
	public BigDecimal getWeekendOvertimes() {
		return weekendOvertimes;
	}

	public void setWeekendOvertimes(BigDecimal weekendOvertimes) {
		this.weekendOvertimes = weekendOvertimes;
	}

	@Column(name = "holiday_overtimes")
	public BigDecimal getHolidayOvertimes() {
		return holidayOvertimes;
	}

	public void setHolidayOvertimes(BigDecimal holidayOvertimes) {
		this.holidayOvertimes = holidayOvertimes;
	}

	/**
	 * CascadeType.ALL means persisting, merging or deleting this total does the same to each
	 * detail in the map; the map key is read from the detail's attLeaveTypeId property rather than
	 * from a separate column.
	 */
	@OneToMany(mappedBy = "attMonthTotal", cascade = CascadeType.ALL)
	@MapKey(name="attLeaveTypeId")
	public Map<Integer, AttMonthLeaveDetail> getLeaveMap() {
		return leaveMap;
	}

	public void setLeaveMap(Map<Integer, AttMonthLeaveDetail> leaveMap) {
		this.leaveMap = leaveMap;
	}

	@Column(name = "travel_days")
	public BigDecimal getTravelDays() {
		return travelDays;
	}

	public void setTravelDays(BigDecimal travelDays) {
		this.travelDays = travelDays;
	}

}
