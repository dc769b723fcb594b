/*
 * JPA entity for the sys_role table that holds a role's id, name and description and its
 * operations, which are linked through the sys_role_operate join table. Hibernate's dynamicUpdate
 * makes updates write only changed columns. Equality and hashing follow the id once one is
 * assigned.
 */
package com.mivivan.web.pojo;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * 角色
 * 
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name = "sys_role")
public class SysRole{

	private Integer	id;
	private String	name;
	private String	descr;
	private Set<SysOperate>	sysOperateSet;


	/**
	 * Default constructor
	 */
	public SysRole(){
	}

	public SysRole(Integer id){
		this.id = id;
	}

	/**
	 * The mapping annotations sit on the getters, so Hibernate reads and writes the fields through
	 * these accessors. The id comes from the generator named auto-id.
	 */
	@Id
	@Column(name = "id")
	@GeneratedValue(generator="auto-id")
	public Integer getId() {
		return id;
	}

	public void setId(Integer value) {
		this.id = value;
	}



	/**
	 * get: 名称
	 * 
	 * @return 名称
	 */
	@Column(name = "name")
	public String getName(){
		return name;
	}

	public void setName(String value){
		this.name = value;
	}
	/**
	 * 权限设置
	 * 
	 * @return the sysOperateSet
	 */
	@ManyToMany
	@JoinTable(name = "sys_role_operate", joinColumns = { 
			@JoinColumn(name = "role_id") }, inverseJoinColumns = {
			@JoinColumn(name = "oper_id") })
	@OrderBy("name asc")
	public Set<SysOperate> getSysOperateSet(){
		return sysOperateSet;
	}

	public void setSysOperateSet(Set<SysOperate> sysOperateSet){
		this.sysOperateSet = sysOperateSet;
	}
	/**
	 * 说明
	 * 
	 * @return the descr
	 */
	@Column(name = "descr")
	public String getDescr(){
		return descr;
	}

	/**
	 * 说明
	 * 
	 * @param descr
	 */
	public void setDescr(String descr){
		this.descr = descr;
	}

	/**
	 * @return hashCode
	 */
	@Override
	public int hashCode(){
		// An unsaved role falls back to identity hashing, so its hash changes once an id is set; a
		// role stored in a hash set before saving can then no longer be found there.
		if (this.id == null) {
			return super.hashCode();
		}
		return this.id.hashCode();
	}

	/**
	 * @param other
	 * @return true if both roles have the same non-null id
	 */
	@Override
	public boolean equals(Object other){
		if (other == null) {
			return false;
		}
		if (other == this) {
			return true;
		}
		if (!(other instanceof SysRole)) {
			return false;
		}
		SysRole role = (SysRole) other;
		// A role without an id equals only itself: two new roles with null ids compare false. A
		// role with id 5 equals any other SysRole whose getId() returns 5.
		return (this.id== null) ? false : this.id.equals(role.getId());
	}

}
