/*
 * Entity for a business trip application in att_travel_apply. It extends AttApply and reads that
 * class's fields directly. Each getter is overridden only to attach this table's column and join
 * mappings, which are placed on getters, so Hibernate uses property access. getApplyHours is
 * transient and is computed from the begin and end times.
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
 * 出差申请
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name="att_travel_apply")
public class AttTravelApply extends AttApply {

	/**
	 * 出差时长(小时)
	 * 
	 * @return 开始或结束时间为空时返回null
	 */
	@Override
	@Transient
	public BigDecimal getApplyHours() {
		// The null check reads the fields directly. If either time is missing, the method returns
		// null instead of calling hoursBetween.
		if (this.beginTime == null || this.endTime == null) {
			return null;
		}
		return DecimalUtil.hoursBetween(this.getBeginTime(), this.getEndTime());
	}

	@Override
	@Id
	@Column(name="id")
	@GeneratedValue(generator = "auto-id")
	public Integer getId() {
		return id;
	}

	@Override
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="apply_empl")
	public EmplInfo getApplyEmplInfo() {
		return applyEmplInfo;
	}

	@Override
	@Column(name="begin_time")
	public Date getBeginTime() {
		return beginTime;
	}

	@Override
	@Column(name="end_time")
	public Date getEndTime() {
		return endTime;
	}

	@Override
	@Column(name="cause")
	public String getCause() {
		return cause;
	}

	@Override
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="status")
	public SysCodeItem getStatus() {
		return status;
	}

	@Override
	@Column(name="update_time")
	public Date getUpdateTime() {
		return updateTime;
	}

	@Override
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="create_empl")
	public EmplInfo getCreateEmplInfo() {
		return createEmplInfo;
	}

	@Override
	@Column(name="create_time")
	public Date getCreateTime() {
		return createTime;
	}

	@Override
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="log_id")
	public AttApproveLog getAttApproveLog() {
		return attApproveLog;
	}

	@Override
	@Column(name="ver_no")
	public Integer getVerNo() {
		return verNo;
	}

}
