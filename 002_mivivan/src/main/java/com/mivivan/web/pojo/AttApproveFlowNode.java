/*
 * Maps one step of an approval flow to a row of att_approve_flow_node. Each step links lazily to
 * its flow, an approver type code, an approver employee and an organisation. The mapping
 * annotations sit on the getters, so Hibernate reads and writes state through these accessors
 * rather than the fields. The transient getApplicantConditStr turns the stored applicantCondit
 * number into one of three labels, which decode builds once when the class loads.
 */
package com.mivivan.web.pojo;

import com.mivivan.web.constants.Constants;

import java.math.BigDecimal;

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
 * AttApproveFlowNode entity.
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_approve_flow_node")
public class AttApproveFlowNode {
	private Integer id;
	private AttApproveFlow attApproveFlow;
	private String name;
	private Integer stepNo;
	private SysCodeItem approverType;
	private EmplInfo approver;
	private EmplOrg emplOrg;
	private BigDecimal enableCondition;
	/**
	 * Stored as a raw number in applicant_condit; only getApplicantConditStr interprets it, by
	 * comparing it with the two Constants values.
	 */
	private Integer applicantCondit;

	@Id
	@Column(name = "id")
	@GeneratedValue(generator = "auto-id")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * The lazy fetch means the flow is a proxy until first touched, so reading its fields needs an
	 * open Hibernate session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "flow_id")
	public AttApproveFlow getAttApproveFlow() {
		return attApproveFlow;
	}

	public void setAttApproveFlow(AttApproveFlow attApproveFlow) {
		this.attApproveFlow = attApproveFlow;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "step_no")
	public Integer getStepNo() {
		return stepNo;
	}

	public void setStepNo(Integer stepNo) {
		this.stepNo = stepNo;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approver_type")
	public SysCodeItem getApproverType() {
		return approverType;
	}

	public void setApproverType(SysCodeItem approverType) {
		this.approverType = approverType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approver_id")
	public EmplInfo getApprover() {
		return approver;
	}

	public void setApprover(EmplInfo approver) {
		this.approver = approver;
	}

	@Column(name = "enable_condition")
	public BigDecimal getEnableCondition() {
		return enableCondition;
	}

	public void setEnableCondition(BigDecimal enableCondition) {
		this.enableCondition = enableCondition;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "org_id")
	public EmplOrg getEmplOrg() {
		return emplOrg;
	}

	public void setEmplOrg(EmplOrg emplOrg) {
		this.emplOrg = emplOrg;
	}

	@Column(name = "applicant_condit")
	public Integer getApplicantCondit() {
		return applicantCondit;
	}

	public void setApplicantCondit(Integer applicantCondit) {
		this.applicantCondit = applicantCondit;
	}

	/**
	 * Transient keeps this derived text out of the table. A value equal to EMPL gives the first
	 * label and MANAGER the second, while any other value falls through to the third.
	 */
	@Transient
	public String getApplicantConditStr() {
		Integer val = getApplicantCondit();
		if (Constants.ApplicantConditEnum.EMPL.equals(val)) {
			return applicantConditTexts[0];
		} else if (Constants.ApplicantConditEnum.MANAGER.equals(val)) {
			return applicantConditTexts[1];
		}
		return applicantConditTexts[2];
	}

	/**
	 * Filled during class initialisation, so each label is decoded only once and shared by every
	 * instance; the order must match the indexes 0 to 2 read in getApplicantConditStr.
	 */
	private static final String[] applicantConditTexts = {
			decode("\u6672\u9011\u546f\u5d82"),
			decode("\u989a\u5bf7"),
			decode("\u5174\u90e3") };

	/** XORs each character with a repeating five-value key. */
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			// The key depends only on the position: index 7 gives 7 % 5 = 2, so key 55. Running
			// decode twice on a string restores it, because XOR with the same key undoes itself.
			switch (i % 5) {
				case 0:
					key = 28;
					break;
				case 1:
					key = 11;
					break;
				case 2:
					key = 55;
					break;
				case 3:
					key = 103;
					break;
				default:
					key = 56;
					break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		// intern returns the pooled instance, so equal decoded labels are one shared String
		// object.
		return new String(cs).intern();
	}
}
