/*
 * Maps one salary_conf row, tying an employee to a salary account and a salary level over a begin
 * and end month, with per-item values kept in SalaryConfDet rows that point back here. Mapping
 * annotations sit on getters, so Hibernate uses property access and the helpers marked Transient
 * stay out of the mapping. Every association loads lazily, so the helpers and association getters
 * need an open session. With dynamicUpdate, an UPDATE writes only the columns that changed.
 */
package com.mivivan.web.pojo;

import com.mivivan.web.constants.ConstantCode;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 
 *薪资配置
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="salary_conf")
public class SalaryConf {
	
	private Integer id;
	private EmplInfo emplInfo;
	private SalaryAccount salaryAccount;
	private SalaryLevel salaryLevel;
	private String beginMonth;
	private String endMonth;
	private SalaryConf origSalaryConf;
	private SysCodeItem currRecord;
	private Set<SalaryConfDet> detSet;
	private SysCodeItem isAdjust;
	private SysCodeItem adjustStatus;
	
	 @Transient
	    public SalaryConfDet getDetByAccountItem(final Integer accountItemId){

	        if(getDetSet()==null)
	            return null;


	        for (SalaryConfDet det : getDetSet()) {
	            if(det.getAccountItem().getId().equals(accountItemId)){
	                return det;
	            }

	        }
	        return null;
	    }
	   @Transient
	    public boolean getAdjust(){
	        return ConstantCode.YesNo.YES.equals(getIsAdjust().getId());
	    }
	 
	    public void setId(Integer id) {
			this.id = id;
		}

		 @Id 
		 @Column(name="id")   
		 @GeneratedValue(generator="auto-id")
		public Integer getId() {
			return id;
		}



		public void setEmplInfo(EmplInfo emplInfo) {
			this.emplInfo = emplInfo;
		}
		  @ManyToOne(fetch=FetchType.LAZY)
		    @JoinColumn(name="empl_id")
		   public EmplInfo getEmplInfo() {
			return emplInfo;
		}

		public void setSalaryAccount(SalaryAccount salaryAccount) {
			this.salaryAccount = salaryAccount;
		}
		@ManyToOne(fetch=FetchType.LAZY)
		@JoinColumn(name="salary_acc_id")
		public SalaryAccount getSalaryAccount() {
			return salaryAccount;
		}

		public void setSalaryLevel(SalaryLevel salaryLevel) {
			this.salaryLevel = salaryLevel;
		}
		 @ManyToOne(fetch=FetchType.LAZY)
     @JoinColumn(name="salary_level_id")
    public SalaryLevel getSalaryLevel() {
			return salaryLevel;
		}

      public void setBeginMonth(String beginMonth) {
		this.beginMonth = beginMonth;
	}
      @Column(name="begin_month")
      public String getBeginMonth() {
		return beginMonth;
	}

      public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}
      @Column(name="end_month")
      public String getEndMonth() {
		return endMonth;
	}

      public void setOrigSalaryConf(SalaryConf origSalaryConf) {
		this.origSalaryConf = origSalaryConf;
	}
      @ManyToOne(fetch=FetchType.LAZY)
      @JoinColumn(name="orig_conf_id")
    public SalaryConf getOrigSalaryConf() {
		return origSalaryConf;
	}

	/**
	 * Hibernate takes the property name isCurrRecord from these accessor names, though the field
	 * is currRecord.
	 */
	public void setIsCurrRecord(SysCodeItem currRecord) {
		this.currRecord = currRecord;
	}
	 @ManyToOne(fetch=FetchType.LAZY)
	    @JoinColumn(name="curr_record")
	public SysCodeItem getIsCurrRecord() {
		return currRecord;
	}

	public void setDetSet(Set<SalaryConfDet> detSet) {
		this.detSet = detSet;
	}
	  /**
	   * mappedBy leaves the conf_id key to SalaryConfDet.salaryConf, so a detail joins this set
	   * only once that field is set. Deletes cascade to the details, and loading sorts them by id.
	   */
	  @OneToMany(mappedBy="salaryConf",cascade={CascadeType.REMOVE} ,fetch=FetchType.LAZY)
	    @OrderBy(value="id asc")
	    public Set<SalaryConfDet> getDetSet() {
		return detSet;
	}

	public void setIsAdjust(SysCodeItem isAdjust) {
		this.isAdjust = isAdjust;
	}
	 @ManyToOne(fetch=FetchType.LAZY)
     @JoinColumn(name="is_adjust")
    public SysCodeItem getIsAdjust() {
		return isAdjust;
	}

	public void setAdjustStatus(SysCodeItem adjustStatus) {
		this.adjustStatus = adjustStatus;
	}
	  @ManyToOne(fetch=FetchType.LAZY)
	    @JoinColumn(name="adjust_status")
	public SysCodeItem getAdjustStatus() {
		return adjustStatus;
	}




}
