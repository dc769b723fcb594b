/*
 * Maps the sys_file_item table without the file content, as a lighter view of an attachment: its
 * owner reference, uploader, upload time, file name, content type and size. The id is a String
 * with no generator, so it must be assigned before saving.
 */
package com.mivivan.web.pojo;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 附件(不含内容), 与SysFileItem同表
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "sys_file_item")
public class SysFileItemMini {
    private String id;
    private String refTarget;
    private EmplInfo emplInfo;
    private Date createTime;
    private String name;
    private String contentType;
    private Long size;

    /**
     * UniqueIdGenerator生成的ID
     */
    @Id
    @Column(name = "id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 所属对象: 类名+ID
     */
    @Column(name = "ref_target")
    public String getRefTarget() {
        // Packs the owning object's class name and its id into one string, so finding one record's
        // attachments means matching this whole value.
        return refTarget;
    }

    public void setRefTarget(String refTarget) {
        this.refTarget = refTarget;
    }

    /**
     * 上传人
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "empl_id")
    public EmplInfo getEmplInfo() {
        return emplInfo;
    }

    public void setEmplInfo(EmplInfo emplInfo) {
        this.emplInfo = emplInfo;
    }

    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "content_type")
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Column(name = "size")
    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

}
