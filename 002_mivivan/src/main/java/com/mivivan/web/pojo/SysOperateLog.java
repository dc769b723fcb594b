/*
 * Maps one row of the sys_operate_log table: who acted (an employee id), when, on which target
 * type and id, with a title and a description. Hibernate reads and writes the columns through the
 * annotated getters. getOperEmplInfo turns the stored employee id into an EmplInfo, using a fixed
 * admin object for the admin id and an HQL lookup in the current session for any other id.
 */
package com.mivivan.web.pojo;

import com.mivivan.web.constants.AdminConstant;

import commons.hibernate.DBLog;
import commons.spring.ApplicationContextUtil;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 系统操作日志
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "sys_operate_log")
public class SysOperateLog implements DBLog {
    private Integer logId;
    private String targetType;
    private String targetId;
    private Date operTime;
    private Integer operEmplInfoId;
    private String operTitle;
    private String operDescr;
    /**
     * Holds the HQL text and the named parameter used by getOperEmplInfo, at indexes 0 and 1.
     */
    private static final String[] STRINGS;

    static {
        STRINGS = new String[] { "from EmplInfo where id = :id", "id" };
    }

    // XOR-decodes an encoded string literal
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // Each character is XORed with one of five keys chosen by its position modulo 5, so
            // passing the result through again restores the input; the returned string is
            // interned.
            switch (index % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * 获取 操作人信息
     *
     * @return 操作人信息
     */
    @Transient
    public EmplInfo getOperEmplInfo() {
        Integer operEmplId = this.getOperEmplInfoId();
        // The admin id is answered from AdminConstant without touching the database;
        // operEmplInfoId must be set, since equals is called on it.
        if (operEmplId.equals(AdminConstant.ADMIN_EMPL_ID)) {
            return AdminConstant.ADMIN_EMPLINFO;
        }
        // Any other id runs the lookup in the session returned by ApplicationContextUtil, so the
        // caller needs such a session; setMaxResults(1) limits uniqueResult to at most one row,
        // and it returns null when no employee has that id.
        return (EmplInfo) ApplicationContextUtil.getCurrentSession()
                                                .createQuery(STRINGS[0])
                                                .setInteger(STRINGS[1], this.getOperEmplInfoId())
                                                .setMaxResults(1)
                                                .uniqueResult();
    }
    /**
     * Ids come from the "auto-id" generator declared for this package.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(generator = "auto-id")
    public Integer getId() {
        return logId;
    }

    public void setId(Integer id) {
        this.logId = id;
    }

    @Column(name = "target_type")
    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    @Column(name = "target_id")
    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Column(name = "oper_time")
    public Date getOperTime() {
        return operTime;
    }

    public void setOperTime(Date operTime) {
        this.operTime = operTime;
    }

    @Column(name = "oper_title")
    public String getOperTitle() {
        return operTitle;
    }

    public void setOperTitle(String title) {
        this.operTitle = title;
    }

    @Column(name = "oper_empl")
    public Integer getOperEmplInfoId() {
        return operEmplInfoId;
    }

    public void setOperEmplInfoId(Integer operEmplInfoId) {
        this.operEmplInfoId = operEmplInfoId;
    }

    @Column(name = "oper_descr")
    public String getOperDescr() {
        return operDescr;
    }

    public void setOperDescr(String operDescr) {
        this.operDescr = operDescr;
    }

}
