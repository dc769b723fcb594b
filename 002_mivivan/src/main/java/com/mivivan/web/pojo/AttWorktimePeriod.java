/*
 * Entity for one working time slot of a work time configuration. It stores the begin and end times
 * and derives the slot length in hours, counting an end earlier than the begin as running past
 * midnight.
 */
package com.mivivan.web.pojo;

import com.mivivan.DecimalUtil;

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
import javax.persistence.Transient;

/**
 * 工时设置的上班时间段
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_worktime_period")
public class AttWorktimePeriod {
	private Integer id;
	private AttWorktimeConf conf;
	private Date beginTime;
	private Date endTime;

	/**
	 * 时间段的小时数; 结束时间早于开始时间时为跨天
	 */
	@Transient
	public BigDecimal getWorktimeHours() {
		// If hoursBetween gives -16 for a 22:00 to 06:00 slot, adding 24 yields 8 hours. Equal
		// times give 0, not 24, because only a negative sign triggers the correction.
		BigDecimal hours = DecimalUtil.hoursBetween(this.getBeginTime(), this.getEndTime());
		if (hours.signum() < 0) {
			hours = hours.add(new BigDecimal(24));
		}
		return hours;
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
	 * The owning configuration is a lazy many-to-one joined on conf_id.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "conf_id")
	public AttWorktimeConf getConf() {
		return conf;
	}

	public void setConf(AttWorktimeConf conf) {
		this.conf = conf;
	}

	@Column(name = "begin_time")
	public Date getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}

	@Column(name = "end_time")
	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

}
