package com.mivivan.web.constants;

import com.mivivan.web.pojo.AttApply;
import com.mivivan.web.pojo.AttLeaveApply;
import com.mivivan.web.pojo.AttOvertimeApply;
import com.mivivan.web.pojo.AttTravelApply;

public class ConstantCode$AttApplyType{
		public static final Integer OVERTIME = 2700;
		public static final Integer LEAVE = 2701;
		public static final Integer TRAVEL = 2702;
		
		public static Class<? extends AttApply> toClass(Integer attApplyType){
			
			if(OVERTIME.equals(attApplyType)) {
				return AttOvertimeApply.class;
			}else if(LEAVE.equals(attApplyType)) {
				return AttLeaveApply.class;
			}else if(TRAVEL.equals(attApplyType)) {
				return AttTravelApply.class;
			}
			return null;
		}
	}
