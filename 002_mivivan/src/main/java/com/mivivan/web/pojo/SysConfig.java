/*
 * Maps one row of sys_config: a system parameter held as a name, a text value and a description.
 * The id is not generated. The caller sets it, and its getter comment ties it to a constant in
 * ConstantSysConfig.
 */
package com.mivivan.web.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 系统参数设置
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "sys_config")
public class SysConfig {
    private Integer id;
    private String name;
    private String value;
    private String descr;

    /**
     * 参数ID, 即ConstantSysConfig中的常量
     */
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

    @Column(name = "value")
    public String getValue() {
        // The value is a String whatever the parameter's kind, so numeric or yes/no settings are
        // text here and any conversion happens outside this class.
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Column(name = "descr")
    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

}
