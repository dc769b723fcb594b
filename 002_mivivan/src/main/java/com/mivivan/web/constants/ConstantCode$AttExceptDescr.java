package com.mivivan.web.constants;

	public class ConstantCode$AttExceptDescr{
		public static final String LATE = "";
		public static final String EARLY = "";
		public static final String KUANG = "";
		public static final String ONE_BRUSH = "";
		public static final String NOT_BRUSH = "";
		public static final String HAS_BRUSH__NOT_WORKTIME = "";
	}
