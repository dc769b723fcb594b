/*
 * Carries a company's system details: token, name, system id, user and employee counts, enabled
 * module ids and expiry date. getModules turns the module ids into module group objects by looking
 * each one up in SysOperateCache. getIsForever compares the expiry date with a fixed constant to
 * tell whether the system never expires. Both values are worked out from the fields on each call,
 * so they reflect any later setter calls.
 */
package com.mivivan.web.dto;

import com.mivivan.web.cache.SysOperateCache;
import com.mivivan.web.pojo.SysOperateGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 业务说明：系统信息
 */
public class SystemInfoDTO {

    /**
     * token
     */
    private String token;
    /** 企业名称 */
    private String companyName;
    /** 企业系统id  */
    private String sysId;
    /** 企业用户数 */
    private int userCount = 0;
    /** 企业员工数 */
    private int emplCount = 0;
    /** 系统模块id */
    private Set<Integer> moduleIds;
    /** 系统过期时间 */
    private String availableDate;

    /** 表示永久有效的过期时间 */
    private static final String FOREVER_DATE = decode("");

    public Set<Integer> getModuleIds() {
        return moduleIds;
    }

    public void setModuleIds(Set<Integer> moduleIds) {
        this.moduleIds = moduleIds;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getEmplCount() {
        return emplCount;
    }

    public void setEmplCount(int emplCount) {
        this.emplCount = emplCount;
    }

    public String getAvailableDate() {
        return availableDate;
    }

    public void setAvailableDate(String availableDate) {
        this.availableDate = availableDate;
    }

    public List<SysOperateGroup> getModules(){
        // A null or empty id set gives null rather than an empty list, so callers must check for
        // null before iterating.
        if(this.moduleIds == null || this.moduleIds.size() < 1){
            return null;
        }
        List<SysOperateGroup> modules = new ArrayList();
        // The result follows the iteration order of the Set passed to setModuleIds, with one cache
        // lookup per id.
        for(Integer i:this.moduleIds) {
            modules.add(SysOperateCache.getSysOperateGroup(i));
        }
        return modules;
    }
    
    public boolean getIsForever() {
        // Calling equals on the constant means a null availableDate does not throw and simply
        // gives false.
        return FOREVER_DATE.equals(this.availableDate);
    }

    /**
     * 解码常量字符串
     */
    private static String decode(String text) {
        // Each character is XORed with one of five masks chosen by its index modulo 5, so the
        // pattern repeats every five characters, and the result is interned.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 3;
                    break;
                case 1:
                    mask = 27;
                    break;
                case 2:
                    mask = 4;
                    break;
                case 3:
                    mask = 97;
                    break;
                default:
                    mask = 9;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
