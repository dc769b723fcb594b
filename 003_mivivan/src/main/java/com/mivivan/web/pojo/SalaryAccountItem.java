/*
 * Defines one salary item in salary_account_item with a name, a description and code-item
 * references for kind, tail processing, isShow and isSystem. The transient getters turn those
 * references into booleans by comparing ids with ConstantCode values. @Transient keeps them out of
 * the mapping, which property access would otherwise include.
 */
package com.mivivan.web.pojo;

import com.mivivan.web.constants.ConstantCode;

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
 * 薪酬制度中细分变量
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="salary_account_item")
public class SalaryAccountItem {

	private Integer id;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 分类
	 */
	private SysCodeItem kind;
	/**
	 * 尾数处理
	 */
	private SysCodeItem tailProcess;
	/**
	 * 是否参与
	 */
	private SysCodeItem isShow;
	/**
	 * 是否系统内部
	 */
	private SysCodeItem isSystem;
	private String descr;
	
	
	@Transient
	public boolean getSystem() {
		if(getIsSystem() == null) {
			return false;
		}
		// True only when isSystem is set and its id equals the YES code, so a missing reference
		// counts as no.
		if(ConstantCode.YesNo.YES.equals(getIsSystem().getId())) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * This follows the same pattern on kind: true only when kind is present and its id is the
	 * INSUR_BASE constant.
	 */
	@Transient
	public boolean getIsInsurBase() {
		if(getKind()==null) {
			return false;
		}
		if(ConstantCode.SalaryItemKind.INSUR_BASE.equals(getKind().getId())) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * 判断是否是税后项目
	 */
	@Transient
	public boolean getIsTaxAfter() {
		// Unlike the other checks, this compares the item's own id rather than a code item, so
		// only the item whose id equals the TAX_AFTER constant qualifies.
		if(ConstantCode.SalaryItemKindBase.TAX_AFTER.equals(getId())) {
			return true;
		}
		return false;
	}
	
	
	
	
	/**
	 * No-argument constructor that Hibernate needs to instantiate loaded rows.
	 */
	public SalaryAccountItem(){};
	
	
	/**
	 * Sets only the id, and all other fields stay null.
	 */
	public SalaryAccountItem(Integer id){
		this.id=id;
	};
	
	
	@Id
	@Column(name="id")
	@GeneratedValue(generator="auto-id")
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	@Column(name="name")
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="kind_id")
	public SysCodeItem getKind() {
		return kind;
	}
	public void setKind(SysCodeItem kind) {
		this.kind = kind;
	}
	
	
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="tail_process")
	public SysCodeItem getTailProcess() {
		return tailProcess;
	}
	public void setTailProcess(SysCodeItem tailProcess) {
		this.tailProcess = tailProcess;
	}
	
	
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="is_show")
	public SysCodeItem getIsShow() {
		return isShow;
	}
	public void setIsShow(SysCodeItem isShow) {
		this.isShow = isShow;
	}
	
	
	
	@Column(name="descr")
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="is_system")
	public SysCodeItem getIsSystem() {
		return isSystem;
	}
	public void setIsSystem(SysCodeItem isSystem) {
		this.isSystem = isSystem;
	}
}
