/*
 * Maps the single row of the sys_backup table that holds the automatic database backup settings:
 * target directory, an on/off flag, the interval in days, the time of day and how many backup
 * files to keep. Hibernate reads the mapping from the annotated getters. dynamicUpdate makes an
 * update write only the columns whose values changed.
 */
package com.mivivan.web.pojo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 数据库自动备份设置(单行)
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name = "sys_backup")
public class SysBackup {
    private Integer id;
    private String backupDir;
    private Integer autoFlag;
    private Integer cycleDays;
    private String backupTime;
    private Integer keepCount;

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
     * 备份目录
     */
    @Column(name = "backup_dir")
    public String getBackupDir() {
        return backupDir;
    }

    public void setBackupDir(String backupDir) {
        this.backupDir = backupDir;
    }

    /**
     * 是否自动备份. Constants.YesNoEnum
     */
    @Column(name = "auto_flag")
    public Integer getAutoFlag() {
        // Holds an integer code rather than a boolean; Constants.YesNoEnum decides which values
        // mean yes and no.
        return autoFlag;
    }

    public void setAutoFlag(Integer autoFlag) {
        this.autoFlag = autoFlag;
    }

    /**
     * 备份周期(天)
     */
    @Column(name = "cycle_days")
    public Integer getCycleDays() {
        return cycleDays;
    }

    public void setCycleDays(Integer cycleDays) {
        this.cycleDays = cycleDays;
    }

    /**
     * 备份时刻, HH:mm
     */
    @Column(name = "backup_time")
    public String getBackupTime() {
        // Held as plain text, so nothing in this class checks that the value matches HH:mm.
        return backupTime;
    }

    public void setBackupTime(String backupTime) {
        this.backupTime = backupTime;
    }

    /**
     * 保留的备份文件个数
     */
    @Column(name = "keep_count")
    public Integer getKeepCount() {
        return keepCount;
    }

    public void setKeepCount(Integer keepCount) {
        this.keepCount = keepCount;
    }

}
