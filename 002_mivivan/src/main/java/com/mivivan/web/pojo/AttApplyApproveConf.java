/*
 * JPA entity for the att_apply_approve_conf table. It ties an approval flow and an apply type to a
 * set of target orgs or employees and a set of leave types, each held in its own join table.
 * Transient comma-separated id and name strings sit between form input and those sets. The
 * convertTo methods parse an id string into id-only stub entities. The get...Ids and get...Names
 * methods return the stored string when it is not blank, and otherwise join values from the set.
 * targetType decides which target set survives conversion, so set it and the id strings before
 * calling the convertTo methods.
 */
package com.mivivan.web.pojo;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;

/**
 * 申请审批配置
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_apply_approve_conf")
public class AttApplyApproveConf {
	/**
	 * The two targetType values that convertToEmplOrgSet and convertToEmplInfoSet compare against.
	 */
	public static String TARGET_TYPE_ORG = "org";
	public static String TARGET_TYPE_EMPL = "empl";
	private Integer id;
	private AttApproveFlow attApproveFlow;
	private SysCodeItem applyType;
	
	private Set<EmplOrg> emplOrgSet;
	private Set<EmplInfo> emplInfoSet;

	private Set<AttLeaveType> leaveTypeSet;
	
	private String targetType;
	
	@Transient
	private String emplOrgIds;
	@Transient
	private String emplOrgNames;
	@Transient
	private String leaveTypeIds;
	@Transient
	private String leaveTypeNames;
	@Transient
	private String emplInfoIds;
	@Transient
	private String emplInfoNames;

	/**
	 * 解码字符串常量
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 104;
				break;
			case 1:
				key = 75;
				break;
			case 2:
				key = 31;
				break;
			case 3:
				key = 96;
				break;
			default:
				key = 5;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public void setEmplOrgIds(String emplOrgIds) {
		this.emplOrgIds = emplOrgIds;
	}

	public void setEmplOrgNames(String emplOrgNames) {
		this.emplOrgNames = emplOrgNames;
	}
	/**
	 * Runs only when targetType equals "org". In that case a non-blank id string replaces the set,
	 * and a blank one leaves the existing set untouched. Any other targetType nulls the set. For
	 * example, "3, ,7" yields two stub orgs with ids 3 and 7, and the blank entry is skipped. A
	 * non-numeric entry makes Integer.valueOf throw NumberFormatException.
	 */
	public void convertToEmplOrgSet() {
		if (TARGET_TYPE_ORG.equals(this.targetType)){
			if (StringUtils.isNotBlank(this.emplOrgIds)){
				this.emplOrgSet = new HashSet<EmplOrg>();
				for (String id : this.emplOrgIds.split(",")) {
					
					if (StringUtils.isNotBlank(id)) {
						EmplOrg org = new EmplOrg();
						// The trim lets entries such as " 7" parse. Each stub carries only its id,
						// enough for the join row but not for getEmplOrgNames.
						org.setId(Integer.valueOf(id.trim()));
						this.emplOrgSet.add(org);
						
					}
				}
			}
		}else{
			this.emplOrgSet = null;
		}
	}
	
	@Transient
	public String getEmplOrgIds() {
		// Prefers the submitted string. Otherwise, a set holding ids 3 and 7 builds ",3,7", and
		// substring(1) gives "3,7" in the set's iteration order. A null or empty set gives "".
		if(StringUtils.isNotBlank(this.emplOrgIds)){
			return this.emplOrgIds;
		}
		if (this.getEmplOrgSet() != null && this.getEmplOrgSet().size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (EmplOrg org : this.getEmplOrgSet()) {
				builder.append(",").append(org.getId());
			}
			return builder.toString().substring(1);
		}else {
			return "";
		}
	}

	@Transient
	public String getEmplOrgNames() {
		if(StringUtils.isNotBlank(this.emplOrgNames)){
			return this.emplOrgNames;
		}
		if (this.getEmplOrgSet() != null && this.getEmplOrgSet().size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (EmplOrg org : this.getEmplOrgSet()) {
				builder.append(",").append(org.getName());
			}
			return builder.toString().substring(1);
		}else {
			return "";
		}
	}
	

	public void setLeaveTypeIds(String leaveTypeIds) {
		this.leaveTypeIds = leaveTypeIds;
	}

	public void setLeaveTypeNames(String leaveTypeNames) {
		this.leaveTypeNames = leaveTypeNames;
	}
	/**
	 * Unlike the org and employee conversions, this ignores targetType. A blank id string leaves
	 * the current set as it is.
	 */
	public void convertToLeaveTypeSet() {
		if (StringUtils.isNotBlank(this.leaveTypeIds)){
			this.leaveTypeSet = new HashSet<AttLeaveType>();
			for (String id : this.leaveTypeIds.split(",")) {
				
				if (StringUtils.isNotBlank(id)) {
					AttLeaveType leaveType = new AttLeaveType();
					leaveType.setId(Integer.valueOf(id.trim()));
					this.leaveTypeSet.add(leaveType);
					
				}
			}
		}
		
	}
	
	@Transient
	public String getLeaveTypeIds() {
		if(StringUtils.isNotBlank(this.leaveTypeIds)){
			return this.leaveTypeIds;
		}
			
		
		if (this.getLeaveTypeSet() != null && this.getLeaveTypeSet().size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (AttLeaveType leaveType : this.getLeaveTypeSet()) {
				builder.append(",").append(leaveType.getId());
			}
			return builder.toString().substring(1);
		}else {
			return "";
		}
	}

	@Transient
	public String getLeaveTypeNames() {
		if(StringUtils.isNotBlank(this.leaveTypeNames)){
			return this.leaveTypeNames;
		}
		if (this.getLeaveTypeSet() != null && this.getLeaveTypeSet().size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (AttLeaveType leaveType : this.getLeaveTypeSet()) {
				builder.append(",").append(leaveType.getName());
			}
			return builder.toString().substring(1);
		}else {
			return "";
		}
		
	}
	
	

	public void setEmplInfoIds(String emplInfoIds) {
		this.emplInfoIds = emplInfoIds;
	}

	public void setEmplInfoNames(String emplInfoNames) {
		this.emplInfoNames = emplInfoNames;
	}
	public void convertToEmplInfoSet() {
		// Any targetType other than "empl" clears the employee set and returns early, so an
		// org-targeted configuration stores no employee links.
		if (!TARGET_TYPE_EMPL.equals(this.targetType)){
			this.emplInfoSet = null;
			return;
		}
		
		if (StringUtils.isNotBlank(this.emplInfoIds)){
			this.emplInfoSet = new HashSet<EmplInfo>();
			for (String id : this.emplInfoIds.split(",")) {
				
				if (StringUtils.isNotBlank(id)) {
					EmplInfo emplInfo = new EmplInfo();
					emplInfo.setId(Integer.valueOf(id.trim()));
					this.emplInfoSet.add(emplInfo);
					
				}
			}
		}
		
	}
	
	@Transient
	public String getEmplInfoIds() {
		if(StringUtils.isNotBlank(this.emplInfoIds)){
			return this.emplInfoIds;
		}
			
		
		if (this.getEmplInfoSet() != null && this.getEmplInfoSet().size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (EmplInfo emplInfo : this.getEmplInfoSet()) {
				builder.append(",").append(emplInfo.getId());
			}
			return builder.toString().substring(1);
		}else {
			return "";
		}
	}

	@Transient
	public String getEmplInfoNames() {
		if(StringUtils.isNotBlank(this.emplInfoNames)){
			return this.emplInfoNames;
		}
		if (this.getEmplInfoSet() != null && this.getEmplInfoSet().size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (EmplInfo emplInfo : this.getEmplInfoSet()) {
				builder.append(",").append(emplInfo.getName());
			}
			return builder.toString().substring(1);
		}else {
			return "";
		}
		
	}
	/**
	 * Ids come from the generator named "auto-id".
	 */
	@GeneratedValue(generator="auto-id")
	@Id
	@Column(name = "id")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Loaded lazily, so the flow is fetched only on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "flow_id")
	public AttApproveFlow getAttApproveFlow() {
		return attApproveFlow;
	}

	public void setAttApproveFlow(AttApproveFlow attApproveFlow) {
		this.attApproveFlow = attApproveFlow;
	}
	

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "apply_type")
	public SysCodeItem getApplyType() {
		return applyType;
	}

	public void setApplyType(SysCodeItem applyType) {
		this.applyType = applyType;
	}
	
	/**
	 * Rows of att_apply_approve_conf_leave link conf_id to leave_type. The loaded set is ordered
	 * by AttLeaveType's varNo property, ascending.
	 */
	@ManyToMany
	@JoinTable(name="att_apply_approve_conf_leave", joinColumns = @JoinColumn(name="conf_id"), inverseJoinColumns = @JoinColumn(name="leave_type") )
	@OrderBy(value="varNo asc")
	public Set<AttLeaveType> getLeaveTypeSet() {
		return leaveTypeSet;
	}

	public void setLeaveTypeSet(Set<AttLeaveType> leaveTypeSet) {
		this.leaveTypeSet = leaveTypeSet;
	}


	
	/**
	 * Rows of att_apply_approve_conf_org link conf_id to org_id, loaded in ascending order of
	 * code.
	 */
	@ManyToMany
	@JoinTable(name="att_apply_approve_conf_org", joinColumns = @JoinColumn(name="conf_id"), inverseJoinColumns = @JoinColumn(name="org_id") )
	@OrderBy(value="code asc")
	public Set<EmplOrg> getEmplOrgSet() {
		return emplOrgSet;
	}

	public void setEmplOrgSet(Set<EmplOrg> emplOrgSet) {
		this.emplOrgSet = emplOrgSet;
	}
	
	/**
	 * Rows of att_apply_approve_conf_empl link conf_id to empl_id, loaded in ascending order of
	 * emplNo.
	 */
	@ManyToMany
	@JoinTable(name="att_apply_approve_conf_empl", joinColumns = @JoinColumn(name="conf_id"), inverseJoinColumns = @JoinColumn(name="empl_id") )
	@OrderBy(value="emplNo asc")
	public Set<EmplInfo> getEmplInfoSet() {
		return emplInfoSet;
	}

	public void setEmplInfoSet(Set<EmplInfo> emplInfoSet) {
		this.emplInfoSet = emplInfoSet;
	}

	/**
	 * The convertTo methods expect TARGET_TYPE_ORG or TARGET_TYPE_EMPL here. Any other value
	 * clears both target sets on conversion.
	 */
	@Column(name="target_type")
	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}
	
}
