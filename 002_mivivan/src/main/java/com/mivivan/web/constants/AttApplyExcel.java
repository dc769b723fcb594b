/*
 * Holds one attendance-apply row as a serializable bean with plain getters and setters and no
 * checks. It carries the employee ID and number, the leave type ID and name, two dates and a
 * description. The outer class only serves as a namespace for AttApplyItem.
 */
package com.mivivan.web.constants;

import java.io.Serializable;
import java.util.Date;

public class AttApplyExcel {
	
	public static class AttApplyItem implements Serializable{
		
		/**
		 * A fixed ID keeps serialized items readable after compatible edits to the class.
		 */
		private static final long serialVersionUID = -3855217048191884202L;
		
		private Integer emplId;
		private Integer emplNo;
		private Integer attLeaveTypeId;
		private String attLeaveTypeName;
		private Date time1;
		private Date time2;
		private String desc;
		public Integer getEmplId() {
			return emplId;
		}
		public void setEmplId(Integer emplId) {
			this.emplId = emplId;
		}
		public Integer getEmplNo() {
			return emplNo;
		}
		public void setEmplNo(Integer emplNo) {
			this.emplNo = emplNo;
		}
		public Integer getAttLeaveTypeId() {
			return attLeaveTypeId;
		}
		public void setAttLeaveTypeId(Integer attLeaveTypeId) {
			this.attLeaveTypeId = attLeaveTypeId;
		}
		public String getAttLeaveTypeName() {
			return attLeaveTypeName;
		}
		public void setAttLeaveTypeName(String attLeaveTypeName) {
			this.attLeaveTypeName = attLeaveTypeName;
		}
		public Date getTime1() {
			return time1;
		}
		public void setTime1(Date time1) {
			this.time1 = time1;
		}
		public Date getTime2() {
			return time2;
		}
		public void setTime2(Date time2) {
			this.time2 = time2;
		}
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
	}
}
