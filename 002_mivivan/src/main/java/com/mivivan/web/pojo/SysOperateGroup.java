/*
 * Maps a permission group in sys_operate_group together with the SysOperate records that reference
 * it. Identity rests on id: two instances with the same non-null id are equal, while an instance
 * without an id equals only itself.
 */
package com.mivivan.web.pojo;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * 权限分组(模块)
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "sys_operate_group")
public class SysOperateGroup {
    private Integer id;
    private String name;
    private Set<SysOperate> sysOperateSet;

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

    /**
     * This is the inverse side; the sysOperateGroup property on SysOperate owns the link, so
     * adding to this set alone does not change the database. The loaded set is ordered by id
     * ascending.
     */
    @OneToMany(mappedBy = "sysOperateGroup")
    @OrderBy("id asc")
    public Set<SysOperate> getSysOperateSet() {
        return sysOperateSet;
    }

    public void setSysOperateSet(Set<SysOperate> sysOperateSet) {
        this.sysOperateSet = sysOperateSet;
    }

    @Override
    public int hashCode() {
        // Without an id it falls back to the identity hash, matching equals. The hash therefore
        // changes once an id is assigned.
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
        if ((obj instanceof SysOperateGroup)) {
            SysOperateGroup other = (SysOperateGroup) obj;
            // Reads the other id through its getter, which also works when the other object is a
            // Hibernate proxy.
            return (id == null)
                ? false : id.equals(other.getId());
        }
        return false;
    }

}
