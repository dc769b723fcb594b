package com.mivivan.web.constants;

	public class ConstantCode$YesNo{
		public static final Integer YES = 2400;
		public static final Integer NO = 2401;
		public static boolean guard;
	}
