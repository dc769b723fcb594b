/*
 * Holds one training record per row of empl_train: the employee, a date range, course,
 * institution, address, certificate, content text and an optional attached file. The mapping sits
 * on the getters, so the persistent property names come from the accessor names, not the fields.
 * dynamicUpdate limits each UPDATE to the changed columns.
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
 * 培训中心
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="empl_train")
public class EmplTrain {

	/**
	 * Assigned by the auto-id generator on save.
	 */
	private Integer id;
	private EmplInfo emplInfo;
	/**
	 * 开始时间
	 */
	private Date beginDate;
	/**
	 * 结束时间
	 */
	private Date endDate;
	/**
	 * 课程名称
	 */
	private String title;
	/**
	 * 培训机构名称
	 */
	private String organ;
	/**
	 * Free text in column address, with no length or format enforced here.
	 */
	private String address;
	/**
	 * 所获证书
	 */
	private String cert;
	/**
	 * 培训课程内容
	 */
	private String descr;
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
	
	@Column(name="title")
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	@Column(name="organ")
	public String getOrgan() {
		return organ;
	}
	public void setOrgan(String organ) {
		this.organ = organ;
	}
	
	@Column(name="address")
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	/**
	 * Because access goes through the getter, this property is named getCert in queries and
	 * criteria, while the backing field is cert and the column is get_cert.
	 */
	@Column(name="get_cert")
	public String getGetCert() {
		return cert;
	}
	public void setGetCert(String cert) {
		this.cert = cert;
	}

	@Column(name="descr")
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	
	/**
	 * The attached file record is lazy and optional, and a null value leaves the attach column
	 * empty.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="attach")
	public SysFileItemMini getAttach() {
		return attach;
	}
	public void setAttach(SysFileItemMini attach) {
		this.attach = attach;
	}
}
