package com.mivivan.web.pojo;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 员工信息
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "empl_info")
public class EmplInfo {
    private Integer id;
    private Integer emplNo;
    private String name;
    private String email;
    private EmplOrg emplOrg;
    private SysCodeItem status;
    private Date incompDate;
    private SysCodeItem workArea;

    @Id
    @Column(name = "id")
    @GeneratedValue(generator = "auto-id")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "empl_no")
    public Integer getEmplNo() {
        return emplNo;
    }

    public void setEmplNo(Integer emplNo) {
        this.emplNo = emplNo;
    }

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "email")
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "org_id")
    public EmplOrg getEmplOrg() {
        return emplOrg;
    }

    public void setEmplOrg(EmplOrg emplOrg) {
        this.emplOrg = emplOrg;
    }

    /**
     * 在职状态
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "status")
    public SysCodeItem getStatus() {
        return status;
    }

    public void setStatus(SysCodeItem status) {
        this.status = status;
    }

    /**
     * 入职日期
     */
    @Column(name = "incomp_date")
    public Date getIncompDate() {
        return incompDate;
    }

    public void setIncompDate(Date incompDate) {
        this.incompDate = incompDate;
    }

    /**
     * 工作地区
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "work_area")
    public SysCodeItem getWorkArea() {
        return workArea;
    }

    public void setWorkArea(SysCodeItem workArea) {
        this.workArea = workArea;
    }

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
        if ((obj instanceof EmplInfo)) {
            EmplInfo other = (EmplInfo) obj;
            return (id == null)
                ? false : id.equals(other.getId());
        }
        return false;
    }

}
