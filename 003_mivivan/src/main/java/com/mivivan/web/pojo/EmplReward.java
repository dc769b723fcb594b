/*
 * Records one reward or punishment entry for an employee in empl_reward: a date, two code-item
 * references and free text. The mappings are on the getters, so Hibernate uses property access,
 * and dynamicUpdate keeps each UPDATE to the changed columns.
 */
package com.mivivan.web.pojo;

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
 * 员工奖惩
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="empl_reward")
public class EmplReward {

	/**
	 * Filled by the generator named auto-id when the entity is saved, and null on a new instance
	 * until then.
	 */
	private Integer id;
	
	private EmplInfo emplInfo;
	/**
	 * 日期
	 */
	private Date exeDate;
	
	/**
	 * 类型：奖励或惩罚
	 */
	private SysCodeItem rewardPunish;
	/**
	 * This code item is stored through the exe_type foreign key and, like rewardPunish, is lazy
	 * and loaded on first access.
	 */
	private SysCodeItem exeType;
	private String descr;

	
	@Id
	@Column(name="id")
	@GeneratedValue(generator="auto-id")
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	
	/**
	 * All three many-to-one links here are lazy, so they must be read while the session is open or
	 * loaded beforehand.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="empl_id")
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}
	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}
	
	
	@Column(name="exe_date")
	public Date getExeDate() {
		return exeDate;
	}
	public void setExeDate(Date exeDate) {
		this.exeDate = exeDate;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="reward_punish")
	public SysCodeItem getRewardPunish() {
		return rewardPunish;
	}
	public void setRewardPunish(SysCodeItem rewardPunish) {
		this.rewardPunish = rewardPunish;
	}
	
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="exe_type")
	public SysCodeItem getExeType() {
		return exeType;
	}
	public void setExeType(SysCodeItem exeType) {
		this.exeType = exeType;
	}
	
	
	@Column(name="descr")
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
}
