/*
 * Maps a named approval flow in att_approve_flow together with its steps. The node set is the
 * inverse side of AttApproveFlowNode.attApproveFlow, so flow_id is written from each node. Adding
 * a node to this set alone stores no link.
 */
package com.mivivan.web.pojo;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * 考勤 审批流程
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "att_approve_flow")
public class AttApproveFlow {

	private Integer id;
	private String name;
	private String descr;
	private Set<AttApproveFlowNode> nodeSet;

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

	@Column(name = "descr")
	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * The node set is loaded lazily and sorted by stepNo ascending when fetched. Deleting a flow
	 * cascades the delete to its nodes. Saving a flow does not save its nodes, because only REMOVE
	 * is listed.
	 */
	@OneToMany(mappedBy = "attApproveFlow", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
	@OrderBy("stepNo asc")
	public Set<AttApproveFlowNode> getNodeSet() {
		return nodeSet;
	}

	public void setNodeSet(Set<AttApproveFlowNode> nodeSet) {
		this.nodeSet = nodeSet;
	}

}
