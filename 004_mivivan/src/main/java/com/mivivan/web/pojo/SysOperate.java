/*
 * Hibernate entity for a sys_operate row: a named operation in a SysOperateGroup whose urls string
 * getUrlArray splits through UrlTool. The id has no generator, so it must be assigned before
 * saving.
 */
package com.mivivan.web.pojo;

import com.mivivan.web.module.security.UrlTool;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name="sys_operate")
public class SysOperate {
    private Integer id;
    private String name;
    private String urls;
    private SysOperateGroup sysOperateGroup;
    private String[] urlArray;

    public SysOperate() {
    	
    }

    public SysOperate(Integer id) {
        this.id = id;
    }

    @Id
    @Column(name="id")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name="name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name="urls")
    public String getUrls() {
		return urls;
	}

	public void setUrls(String urls) {
		this.urls = urls;
	}

	@ManyToOne
    @JoinColumn(name="group_id")
    public SysOperateGroup getSysOperateGroup() {
        return sysOperateGroup;
    }

    public void setSysOperateGroup(SysOperateGroup sysGroup) {
        this.sysOperateGroup = sysGroup;
    }

    @Override
    public int hashCode() {
        if (id == null)
            return super.hashCode();
        else
            return id.hashCode();
    }

    @Override
	public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (!(obj instanceof SysOperate))
            return false;
        SysOperate po = (SysOperate)obj;
        return id == null ? false : id.equals(po.getId());
    }

    @Override
    public String toString() {
        // Joins id and name with an underscore, so id 5 and name Edit give 5_Edit.
        return new StringBuilder().append(id).append("_").append(name)
        		.toString();
    }
    
    // parsed lazily from urls and cached
    @Transient
    public String[] getUrlArray(){
        // The array reflects urls at the first call, and a later setUrls does not refresh it. A
        // null result is parsed again on the next call.
        if(urlArray == null){
            urlArray = UrlTool.parseUrls(urls);
        }
        return urlArray;
    }
}
