/*
 * Holds a system's token, company name, system id, user and employee counts, validity period
 * string and enabled module ids. getModules turns the module ids into operation groups through
 * SysOperateCache, and getIsForever compares the validity string with a fixed marker.
 */
package com.mivivan.web.dto;

import com.mivivan.web.cache.SysOperateCache;
import com.mivivan.web.pojo.SysOperateGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SystemInfoDTO {
	private static final String foreverMarker;
	static{
		// The marker is derived when the class loads by XORing each character of a literal with a
		// key picked by its index modulo 5.
		char[] ca="".toCharArray();
		for(int i=0;i<ca.length;i++){
			switch(i%5){
			case 0:
				ca[i]^=86;
				break;
			case 1:
				ca[i]^=24;
				break;
			case 2:
				ca[i]^=126;
				break;
			case 3:
				ca[i]^=4;
				break;
			default:
				ca[i]^=63;
				break;
			}
		}
		foreverMarker=new String(ca).intern();
	}
	/* token */
	private String token;
	/* 公司名 */
	private String companyName;
	/* 系统代码 */
	private String sysId;
	/* 用户数 */
	private int userCount=0;
	/* 员工数 */
	private int emplCount=0;
	/* 有效期间 */
	private String availableDate;
	/* 模块 */
	private Set<Integer> moduleIds;
	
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

	public List<SysOperateGroup> getModules() {
		// A null or empty id set gives null, not an empty list.
		if(moduleIds==null||moduleIds.size()<1){
			return null;
		}
		List<SysOperateGroup> groups=new ArrayList<SysOperateGroup>();
		// Groups follow the set's iteration order, and for each id the list gets whatever the
		// cache returns for it.
		for(Integer moduleId:moduleIds){
			groups.add(SysOperateCache.getSysOperateGroup(moduleId));
		}
		return groups;
	}
	
	public boolean getIsForever(){
		// A null availableDate gives false, because equals is called on the marker.
		return foreverMarker.equals(availableDate);
	}
}
