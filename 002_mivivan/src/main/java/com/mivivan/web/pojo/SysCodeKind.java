/*
 * Maps one row of sys_code_kind: a category that code items point to through their kind_id column,
 * with a name and an integer type code.
 */
package com.mivivan.web.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 系统代码分类
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "sys_code_kind")
public class SysCodeKind {
    private Integer id;
    private String name;
    private Integer type;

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
     * 分类性质. 枚举ConstantBase.SysCodeKindType
     */
    @Column(name = "type")
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
