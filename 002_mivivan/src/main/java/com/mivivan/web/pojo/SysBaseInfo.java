/*
 * Maps a single-row table holding the system authorisation token in a large text column;
 * dynamicUpdate writes only the changed columns on update.
 */
package com.mivivan.web.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * 系统基本信息(单行)
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "sys_base_info")
public class SysBaseInfo {
    private Integer id;
    private String sysToken;

    /**
     * The id comes from the generator named auto-id.
     */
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
     * 授权令牌
     */
    @Lob
    @Column(name = "sys_token")
    public String getSysToken() {
        return sysToken;
    }

    public void setSysToken(String sysToken) {
        this.sysToken = sysToken;
    }

}
