/*
 * Stores one freeze flag per month in att_month_total_flag, keyed by the month string, and exposes
 * it as a boolean.
 */
package com.mivivan.web.pojo;

import com.mivivan.web.constants.ConstantCode;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 月度考勤汇总冻结标记
 */
@Entity
@Table(name = "att_month_total_flag")
public class AttMonthTotalFlag {
	private String attMonth;
	private SysCodeItem freezeFlag;

	@Id
	@Column(name = "att_month")
	public String getAttMonth() {
		return attMonth;
	}

	public void setAttMonth(String attMonth) {
		this.attMonth = attMonth;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "freeze_flag")
	public SysCodeItem getFreezeFlag() {
		return freezeFlag;
	}

	public void setFreezeFlag(SysCodeItem freezeFlag) {
		this.freezeFlag = freezeFlag;
	}

	@Transient
	public boolean getIsFreeze() {
		// A missing flag counts as not frozen; otherwise the flag's id must equal YesNo.YES, so a
		// flag with any other id, or with a null id, also gives false.
		if (this.getFreezeFlag() == null) {
			return false;
		} else {
			return ConstantCode.YesNo.YES.equals(this.getFreezeFlag().getId()) ? true
					: false;
		}
	}

}
