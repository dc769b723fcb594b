/*
 * Holds one employee's master record in the empl_info table, mapped by JPA through its getters.
 * Besides plain text and date columns, most attributes are lazy many-to-one links. The
 * organization links to EmplOrg and the photo to SysFileItemMini. Each coded attribute, such as
 * status, sex or job, links to a SysCodeItem row whose id sits in a column named after the field.
 * Other employee entities point back here through their empl_id columns, and equals and hashCode
 * rest on the database id alone, so two loaded copies of one row compare equal.
 */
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
    /**
     * Null until the entity is persisted; equals and hashCode both branch on whether it is set.
     */
    private Integer id;
    private Integer emplNo;
    private String name;
    private String email;
    private EmplOrg emplOrg;
    /**
     * Each SysCodeItem field below is a reference to a shared code row, not a copy, so many
     * employees can point to the same row and see any change made to it.
     */
    private SysCodeItem status;
    private Date incompDate;
    private SysCodeItem sex;
    private SysCodeItem nation;
    private SysCodeItem nativePlace;
    private SysCodeItem marry;
    private SysCodeItem polityType;
    private SysCodeItem eduLevel;
    private SysCodeItem major;
    private SysCodeItem bloodType;
    private SysCodeItem credType;
    private SysCodeItem workArea;
    private SysCodeItem employType;
    private SysCodeItem job;
    private SysCodeItem station;
    private SysCodeItem imType;
    /**
     * The date fields are independent columns; nothing here checks their order, for example that
     * terminateDate comes after incompDate.
     */
    private Date birthday;
    private Date firstWorkDate;
    private Date regularDate;
    private Date terminateDate;
    /**
     * Free text read together with credType; this class does not check it against the chosen type.
     */
    private String credNo;
    private String imNo;
    private String officePhone;
    private String mobile;
    private String address;
    private String descr;
    /**
     * The photo is kept as a reference to a file record, not as bytes in this table.
     */
    private SysFileItemMini photo;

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
     * unique=true adds a unique constraint when Hibernate generates the schema, so saving a second
     * employee with the same number fails at flush.
     */
    @Column(name = "empl_no", unique = true)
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

    /**
     * Lazy link through org_id; the value may be a Hibernate proxy that fetches the organization
     * on first use inside an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "org_id")
    public EmplOrg getEmplOrg() {
        return emplOrg;
    }

    /**
     * No cascade is declared, so the organization passed in must already be persistent; Hibernate
     * does not save it along with the employee.
     */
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
     * 性别
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sex")
    public SysCodeItem getSex() {
        return sex;
    }

    public void setSex(SysCodeItem sex) {
        this.sex = sex;
    }

    /**
     * 民族
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "nation")
    public SysCodeItem getNation() {
        return nation;
    }

    public void setNation(SysCodeItem nation) {
        this.nation = nation;
    }

    /**
     * 籍贯
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "native_place")
    public SysCodeItem getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(SysCodeItem nativePlace) {
        this.nativePlace = nativePlace;
    }

    /**
     * 婚姻状况
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "marry")
    public SysCodeItem getMarry() {
        return marry;
    }

    public void setMarry(SysCodeItem marry) {
        this.marry = marry;
    }

    /**
     * 政治面貌
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "polity_type")
    public SysCodeItem getPolityType() {
        return polityType;
    }

    public void setPolityType(SysCodeItem polityType) {
        this.polityType = polityType;
    }

    /**
     * 学历
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "edu_level")
    public SysCodeItem getEduLevel() {
        return eduLevel;
    }

    public void setEduLevel(SysCodeItem eduLevel) {
        this.eduLevel = eduLevel;
    }

    /**
     * 专业
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "major")
    public SysCodeItem getMajor() {
        return major;
    }

    public void setMajor(SysCodeItem major) {
        this.major = major;
    }

    /**
     * 血型
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "blood_type")
    public SysCodeItem getBloodType() {
        return bloodType;
    }

    public void setBloodType(SysCodeItem bloodType) {
        this.bloodType = bloodType;
    }

    /**
     * 证件类型
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "cred_type")
    public SysCodeItem getCredType() {
        return credType;
    }

    public void setCredType(SysCodeItem credType) {
        this.credType = credType;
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

    /**
     * 用工类型
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "employ_type")
    public SysCodeItem getEmployType() {
        return employType;
    }

    public void setEmployType(SysCodeItem employType) {
        this.employType = employType;
    }

    /**
     * 职务
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "job")
    public SysCodeItem getJob() {
        return job;
    }

    public void setJob(SysCodeItem job) {
        this.job = job;
    }

    /**
     * 岗位
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "station")
    public SysCodeItem getStation() {
        return station;
    }

    public void setStation(SysCodeItem station) {
        this.station = station;
    }

    /**
     * 即时通讯类型
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "im_type")
    public SysCodeItem getImType() {
        return imType;
    }

    public void setImType(SysCodeItem imType) {
        this.imType = imType;
    }

    /**
     * 出生日期
     */
    @Column(name = "birthday")
    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    /**
     * 参加工作日期
     */
    @Column(name = "first_work_date")
    public Date getFirstWorkDate() {
        return firstWorkDate;
    }

    public void setFirstWorkDate(Date firstWorkDate) {
        this.firstWorkDate = firstWorkDate;
    }

    /**
     * 转正日期
     */
    @Column(name = "regular_date")
    public Date getRegularDate() {
        return regularDate;
    }

    public void setRegularDate(Date regularDate) {
        this.regularDate = regularDate;
    }

    /**
     * 离职日期
     */
    @Column(name = "terminate_date")
    public Date getTerminateDate() {
        return terminateDate;
    }

    public void setTerminateDate(Date terminateDate) {
        this.terminateDate = terminateDate;
    }

    /**
     * 证件号码
     */
    @Column(name = "cred_no")
    public String getCredNo() {
        return credNo;
    }

    public void setCredNo(String credNo) {
        this.credNo = credNo;
    }

    /**
     * 即时通讯号码
     */
    @Column(name = "im_no")
    public String getImNo() {
        return imNo;
    }

    public void setImNo(String imNo) {
        this.imNo = imNo;
    }

    /**
     * 办公电话
     */
    @Column(name = "office_phone")
    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    /**
     * 手机
     */
    @Column(name = "mobile")
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * 联系地址
     */
    @Column(name = "address")
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 备注
     */
    @Column(name = "descr")
    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    /**
     * 照片
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "photo")
    public SysFileItemMini getPhoto() {
        return photo;
    }

    public void setPhoto(SysFileItemMini photo) {
        this.photo = photo;
    }

    /**
     * Uses the id's hash once an id exists and the identity hash before that, so the value differs
     * before and after saving; for example, id 42 hashes to 42, since Integer.hashCode returns the
     * value.
     */
    @Override
    public int hashCode() {
        return (id == null)
            ? super.hashCode() : id.hashCode();
    }

    /**
     * True only when this instance has a non-null id equal to the other's id, so an unsaved
     * instance equals nothing but itself. For example, ids 7 and 7 give true, while null and null
     * give false unless both are the same object.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // instanceof rather than a class comparison lets a Hibernate proxy subclass match. Reading
        // the id through getId() still works on a proxy whose own fields are not filled.
        if ((obj instanceof EmplInfo)) {
            EmplInfo other = (EmplInfo) obj;
            return (id == null)
                ? false : id.equals(other.getId());
        }
        return false;
    }

}
