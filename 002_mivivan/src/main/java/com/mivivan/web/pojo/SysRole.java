/*
 * Maps a role in sys_role with its name, its description and the operations it grants, read from
 * the sys_role_operate join table in name order. Identity is by id: two instances with the same
 * non-null id are equal and hash alike, while a role without an id equals only itself.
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
 * 系统角色
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "sys_role")
public class SysRole {
    private Integer roleId;
    private String name;
    private String descr;
    private Set<SysOperate> sysOperateSet;

    /**
     * 默认构造方法
     */
    public SysRole() {
    }

    /**
     * 使用ID构造实例
     * @param roleId 角色ID
     */
    public SysRole(Integer roleId) {
        // Builds a role holding only its id, which is enough for it to match the loaded role with
        // that id in equals and hashCode.
        this.roleId = roleId;
    }
    @Id
    @Column(name = "id")
    @GeneratedValue(generator = "auto-id")
    public Integer getId() {
        return roleId;
    }

    public void setId(Integer id) {
        this.roleId = id;
    }

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @ManyToMany
    @JoinTable(
        name = "sys_role_operate",
        joinColumns = @JoinColumn(name = "role_id"),
        inverseJoinColumns = @JoinColumn(name = "oper_id")
    )
    @OrderBy("name asc")
    public Set<SysOperate> getSysOperateSet() {
        return sysOperateSet;
    }

    public void setSysOperateSet(Set<SysOperate> sysOperateSet) {
        this.sysOperateSet = sysOperateSet;
    }

    @Column(name = "descr")
    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Without an id the identity hash is used; for example, new SysRole(5) and a loaded role
        // with id 5 hash the same.
        return  (roleId == null)
            ? super.hashCode() : roleId.hashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if ((obj instanceof SysRole)) {
            SysRole other = (SysRole) obj;
            return (roleId == null)
                ? false : roleId.equals(other.getId());
        }
        return false;
    }
}
