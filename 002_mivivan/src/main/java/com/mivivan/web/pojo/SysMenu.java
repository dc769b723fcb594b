/*
 * Maps one entry of sys_menu. Entries form a chain of parents through the self-reference in
 * parent_id, and order_by gives a value for sorting. An optional SysOperate links the entry to the
 * permission required to use it.
 */
package com.mivivan.web.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 系统菜单
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "sys_menu")
public class SysMenu {
    private Integer id;
    private String name;
    private String url;
    private SysMenu parent;
    private Integer orderBy;
    private SysOperate sysOperate;

    @Id
    @Column(name = "id")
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

    @Column(name = "url")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "parent_id")
    public SysMenu getParent() {
        return parent;
    }

    public void setParent(SysMenu parent) {
        this.parent = parent;
    }

    @Column(name = "order_by")
    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * 使用该菜单需要的权限, 为空时所有登录用户可见
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "oper_id")
    public SysOperate getSysOperate() {
        // Fetched lazily like the parent, so checking the needed permission reads this row on
        // first access.
        return sysOperate;
    }

    public void setSysOperate(SysOperate sysOperate) {
        this.sysOperate = sysOperate;
    }

}
