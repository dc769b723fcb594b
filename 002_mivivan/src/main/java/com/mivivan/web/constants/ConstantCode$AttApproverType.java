package com.mivivan.web.constants;

	public class ConstantCode$AttApproverType{
		/**
		 * 自定义审批人
		 */
		public static final Integer CUSTOM_APPROVER = 2200;
		public static final Integer DEPT_1_MANAGER = 2201;
		public static final Integer DEPT_10_MANAGER = 2210;
		public static final Integer CUSTOM_DEPT_MANAGER = 2250;
		
		public static boolean isManagerApprove(Integer attApproverType){
			return attApproverType != null && attApproverType >= DEPT_1_MANAGER && attApproverType <= DEPT_10_MANAGER;
		}
		
		public static int getManagerLevel(Integer attApproverType){
			return attApproverType - DEPT_1_MANAGER + 1;
		}
		
	}
