/*
 * Entity for an employee's labor contract in empl_contract. It holds a number, a type and a status
 * as code items, a date range, a description and an optional attached file. Every reference is a
 * lazy many-to-one join, so reading one needs an open session.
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
 * 劳动合同
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="empl_contract")
public class EmplContract {

	/**
	 * Generated through the "auto-id" generator on the getter mapping.
	 */
	private Integer id;
	/**
	 * The owning employee, joined on empl_id.
	 */
	private EmplInfo emplInfo;
	/**
	 * 合同编号
	 */
	private String contractNo;
	/**
	 * 合同类型
	 */
	private SysCodeItem contractType;
	/**
	 * 合同状态
	 */
	private SysCodeItem status;
	/**
	 * 开始日期
	 */
	private Date beginDate;
	/**
	 * 结束日期
	 */
	private Date endDate;
	/**
	 * 合同描述
	 */
	private String descr;
	/**
	 * The optional attached file, joined through the attach column to a SysFileItemMini row.
	 */
	private SysFileItemMini attach;

	@Id
	@Column(name="id")
	@GeneratedValue(generator="auto-id")
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="empl_id")
	public EmplInfo getEmplInfo() {
		return emplInfo;
	}
	public void setEmplInfo(EmplInfo emplInfo) {
		this.emplInfo = emplInfo;
	}
	
	@Column(name="contract_no")
	public String getContractNo() {
		return contractNo;
	}
	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}
	
	/**
	 * The contract type is a reference to a code item row, not free text.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="contract_type")
	public SysCodeItem getContractType() {
		return contractType;
	}
	public void setContractType(SysCodeItem contractType) {
		this.contractType = contractType;
	}
	
	/**
	 * The status is also a code item reference, stored in a column named status.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="status")
	public SysCodeItem getStatus() {
		return status;
	}
	public void setStatus(SysCodeItem status) {
		this.status = status;
	}
	
	@Column(name="begin_date")
	public Date getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	
	/**
	 * The begin and end dates are stored as given; this class checks neither their order nor
	 * whether either one is null.
	 */
	@Column(name="end_date")
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	@Column(name="descr")
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="attach")
	public SysFileItemMini getAttach() {
		return attach;
	}
	public void setAttach(SysFileItemMini attach) {
		this.attach = attach;
	}
}
