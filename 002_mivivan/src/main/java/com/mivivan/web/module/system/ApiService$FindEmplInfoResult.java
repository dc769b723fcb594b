package com.mivivan.web.module.system;

/**
 * 查询员工基本信息结果
 */
public class ApiService$FindEmplInfoResult {
	private Integer emplInfoId;
	private String errorMessage;
	final ApiService outer;

	public ApiService$FindEmplInfoResult(ApiService service, Integer emplInfoId) {
		super();
		this.outer = service;
		this.emplInfoId = emplInfoId;
		this.errorMessage = null;
	}

	public ApiService$FindEmplInfoResult(ApiService service, String errorMessage) {
		super();
		this.outer = service;
		this.emplInfoId = null;
		this.errorMessage = errorMessage;
	}

	
	/**
	 * <p>员工基本信息编号</p>
	 */
	public Integer getEmplInfoId() {
		return emplInfoId;
	}
	
	public void setEmplInfoId(Integer emplInfoId) {
		this.emplInfoId = emplInfoId;
	}

	/**
	 * <p>错误消息</p>
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
