package com.mivivan.web.constants;

public class ConstantCode$AttDayTotalAttExceptType{
		public static final Integer LATE = 5001;
		public static final Integer EARLY = 5002;
		public static final Integer ABSENT = 5003;
		public static final Integer LEAVE = 5004;
		public static final Integer OVERTIME = 5005;
		public static final Integer EXCEPT_SIGN = 5006;
		public static final Integer KUANG = 5007;
	}
