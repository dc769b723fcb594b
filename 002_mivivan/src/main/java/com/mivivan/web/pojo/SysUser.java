/*
 * Maps a user account in sys_user: password, last login time and address, an employee, a status
 * code item, an organisation limit, and roles from sys_user_role sorted by name. The operation set
 * is not mapped and stays null until a caller fills it with setSysOperateSet.
 */
package com.mivivan.web.pojo;

import java.util.Date;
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

/**
 * 系统用户
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "sys_user")
public class SysUser {
    private Integer userId;
    private String passwd;
    private Date lastLoginTime;
    private String lastLoginIp;
    /**
     * Starts as an empty set, so roles can be added to a new user before it is saved;
     * setSysRoleSet replaces the whole instance.
     */
    private Set<SysRole> sysRoleSet = new HashSet<>();
    private EmplInfo emplInfo;
    private SysCodeItem status;
    private EmplOrg limitEmplOrg;

    private Set<SysOperate> sysOperateSet;

    /**
     * Lazy fetch: the organisation row is read on first access, and that access needs the owning
     * session to still be open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "limit_org_id")
    public EmplOrg getLimitEmplOrg() {
        return limitEmplOrg;
    }

    public void setLimitEmplOrg(EmplOrg limitEmplOrg) {
        this.limitEmplOrg = limitEmplOrg;
    }

    @Id
    @Column(name = "id")
    @GeneratedValue(generator = "auto-id")
    public Integer getId() {
        return userId;
    }

    public void setId(Integer id) {
        this.userId = id;
    }

    @Column(name = "passwd")
    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    @Column(name = "last_login_time")
    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    @Column(name = "last_login_ip")
    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    @ManyToMany
    @JoinTable(
        name = "sys_user_role",
        joinColumns = @JoinColumn(name = "user_id"),
        inverseJoinColumns = @JoinColumn(name = "role_id")
    )
    @OrderBy("name asc")
    public Set<SysRole> getSysRoleSet() {
        return sysRoleSet;
    }

    public void setSysRoleSet(Set<SysRole> sysRoleSet) {
        this.sysRoleSet = sysRoleSet;
    }

    /**
     * No fetch type is given, so JPA's eager default for many-to-one applies and the employee
     * loads together with the user.
     */
    @ManyToOne
    @JoinColumn(name = "empl_id")
    public EmplInfo getEmplInfo() {
        return emplInfo;
    }

    public void setEmplInfo(EmplInfo emplInfo) {
        this.emplInfo = emplInfo;
    }

    /**
     * Transient: Hibernate neither reads nor writes this set.
     */
    @Transient
    public Set<SysOperate> getSysOperateSet() {
        return sysOperateSet;
    }

    public void setSysOperateSet(Set<SysOperate> sysOperateSet) {
        this.sysOperateSet = sysOperateSet;
    }

    /**
     * The status column holds a key to a SysCodeItem, which is also loaded lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "status")
    public SysCodeItem getStatus() {
        return status;
    }

    public void setStatus(SysCodeItem status) {
        this.status = status;
    }

}
