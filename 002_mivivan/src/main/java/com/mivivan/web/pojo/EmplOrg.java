/*
 * Represents one organization unit in empl_org. Units form a tree through the self-referencing
 * parent link. Each unit may name a manager, who is an EmplInfo, while EmplInfo in turn points to
 * its unit, so the two entities refer to each other through lazy links. As in EmplInfo, equality
 * rests on the database id.
 */
package com.mivivan.web.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 组织机构
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "empl_org")
public class EmplOrg {
    private Integer id;
    private String code;
    private String name;
    private String fullName;
    private String descr;
    /**
     * Integer sort key among units; the mapping allows null.
     */
    private Integer orderBy;
    private EmplOrg parent;
    private EmplInfo manager;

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
     * 层级编号，由上级组织的编号生成
     */
    @Column(name = "code")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "full_name")
    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    @Column(name = "descr")
    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    @Column(name = "order_by")
    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * A null parent_id means the unit has no parent within this table.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "parent_id")
    public EmplOrg getParent() {
        return parent;
    }

    public void setParent(EmplOrg parent) {
        this.parent = parent;
    }

    /**
     * manager_id holds an employee id; no cascade is declared, so the manager must already be
     * saved.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "manager_id")
    public EmplInfo getManager() {
        return manager;
    }

    public void setManager(EmplInfo manager) {
        this.manager = manager;
    }

    /**
     * Same rule as EmplInfo: the id's hash when the id is set, the identity hash otherwise.
     */
    @Override
    public int hashCode() {
        return (id == null)
            ? super.hashCode() : id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // instanceof admits Hibernate proxies of EmplOrg, so a lazily loaded parent compares equal
        // to a fully loaded copy of the same row.
        if ((obj instanceof EmplOrg)) {
            EmplOrg other = (EmplOrg) obj;
            return (id == null)
                ? false : id.equals(other.getId());
        }
        return false;
    }

}
