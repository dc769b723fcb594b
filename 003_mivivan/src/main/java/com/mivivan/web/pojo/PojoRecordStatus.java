/*
 * Abstract base for entities with an integer record status: subclasses supply the mapped getter,
 * and this class turns the stored code into an EnumRecordStatus and its text.
 */
package com.mivivan.web.pojo;

import com.mivivan.web.constants.EnumRecordStatus;

import commons.enums.CodeEnumUtil;

import javax.persistence.Transient;

/**
 * 所有pojo类，有记录状态字段的父类
 *
 */
public abstract class PojoRecordStatus {
	
	/**
	 * 记录状态
	 */
	protected Integer recordStatus;
	
			
	
	public abstract Integer getRecordStatus();
	public void setRecordStatus(Integer recordStatus) {
		this.recordStatus = recordStatus;
	}
	
	
	@Transient
	public String getRecordStatusDesc() {
		EnumRecordStatus obj = getEnumRecordStatus();
		if(obj == null) {
			return null;
		}
		
		return obj.getDesc();
	}
	
	
	
	@Transient
	public EnumRecordStatus getEnumRecordStatus() {
		 if(getRecordStatus() == null) {
			 return null;
		 }
		 // The integer is turned into a string for the lookup, so status 1 is searched as "1".
		 return (EnumRecordStatus) CodeEnumUtil.find(EnumRecordStatus.class, getRecordStatus()+"");
	 }
	 
	 
	 /**
	  * A null argument leaves recordStatus unchanged rather than clearing it.
	  */
	 public void setEnumRecordStatus(EnumRecordStatus obj) {
		 if(obj == null) {
			 return;
		 }
		 recordStatus = obj.getCodeInt();
	 }
}
