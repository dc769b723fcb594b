/*
 * Maps one row of sys_code_item, a named code value that belongs to a SysCodeKind through the
 * kind_id column. The recordStatus field is inherited from PojoRecordStatus, and this class
 * attaches the record_status column to it by overriding the getter.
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
 * 系统代码项
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "sys_code_item")
public class SysCodeItem extends PojoRecordStatus {
    private Integer id;
    private String codeName;
    private SysCodeKind sysCodeKind;

    /**
     * 默认构造方法
     */
    public SysCodeItem() {
    }

    /**
     * 使用ID构造实例
     * @param id 代码项ID
     */
    public SysCodeItem(Integer id) {
        this.id = id;
    }

    @Id
    @Column(name = "id")
    @GeneratedValue(generator = "auto-id")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "code_name")
    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    /**
     * Lazy fetch loads the kind when one of its fields is first read, which needs an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "kind_id")
    public SysCodeKind getSysCodeKind() {
        return sysCodeKind;
    }

    public void setSysCodeKind(SysCodeKind sysCodeKind) {
        this.sysCodeKind = sysCodeKind;
    }

    @Override
    @Column(name = "record_status")
    public Integer getRecordStatus() {
        return recordStatus;
    }

}
