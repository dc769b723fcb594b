/*
 * Maps a work-time setting in att_worktime_conf: identifying text, a color, a status code, four
 * script strings stored as given, and a set of AttWorktimePeriod rows. The periods are owned by
 * their conf reference and cascade from this entity, and getWorktimeHours totals their hours at
 * read time instead of storing a sum.
 */
package com.mivivan.web.pojo;

import java.math.BigDecimal;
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
 * 考勤管理工时设置
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_worktime_conf")
public class AttWorktimeConf {
	private Integer id;
    private String name;
    private String code;
    private String descr;
    private String color;
    private SysCodeItem status;
    private Set<AttWorktimePeriod> periodSet;
    /**
     * Script columns are kept as text; no code here parses or runs them.
     */
    private String lateScript;
    private String earlyScript;
    private String kuangScript;
    private String absentScript;
    
    /**
     * 工时小时数
     */
    @Transient
    public BigDecimal getWorktimeHours() {
    	// Starts from zero, so a null or empty period set yields 0; each period's own
    	// getWorktimeHours is then added in, e.g. periods of 4 and 4.5 hours give 8.5, and a
    	// period returning null would make add throw NullPointerException.
    	BigDecimal result = new BigDecimal("0");
    	if (this.periodSet != null) {
    		for (AttWorktimePeriod period : this.periodSet) {
    			result = result.add(period.getWorktimeHours());
    		}
    	}
    	return result;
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

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "descr")
	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	@Column(name = "color")
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "status")
	public SysCodeItem getStatus() {
		return status;
	}

	public void setStatus(SysCodeItem status) {
		this.status = status;
	}

	/**
	 * Periods are sorted by beginTime ascending when loaded; this side is not the owner, so each
	 * period must reference this setting for its link to be saved, and every operation on this
	 * setting cascades to its periods.
	 */
	@OneToMany(mappedBy = "conf", cascade = CascadeType.ALL)
	@OrderBy("beginTime asc")
	public Set<AttWorktimePeriod> getPeriodSet() {
		return periodSet;
	}

	public void setPeriodSet(Set<AttWorktimePeriod> periodSet) {
		this.periodSet = periodSet;
	}

	@Column(name = "late_script")
	public String getLateScript() {
		return lateScript;
	}

	public void setLateScript(String lateScript) {
		this.lateScript = lateScript;
	}

	@Column(name = "early_script")
	public String getEarlyScript() {
		return earlyScript;
	}

	public void setEarlyScript(String earlyScript) {
		this.earlyScript = earlyScript;
	}

	@Column(name = "kuang_script")
	public String getKuangScript() {
		return kuangScript;
	}

	public void setKuangScript(String kuangScript) {
		this.kuangScript = kuangScript;
	}

	@Column(name = "absent_script")
	public String getAbsentScript() {
		return absentScript;
	}

	public void setAbsentScript(String absentScript) {
		this.absentScript = absentScript;
	}
}
