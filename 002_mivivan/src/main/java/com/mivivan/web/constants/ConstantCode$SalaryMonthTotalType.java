package com.mivivan.web.constants;

	public class ConstantCode$SalaryMonthTotalType{
		public static final Integer TOP_DEPT = 5300;
		public static final Integer ALL_DEPT = 5301;
		public static final Integer MONTH = 5302;
		public static final Integer EMPL = 5303;
	}
