package com.mivivan.web.constants;

public class ConstantCode$AttBrushCardType{
		public static final Integer IMPORT = 3100;
		public static final Integer SUPPLY = 3101;
		public static final Integer SYNCH = 3102;
		public static final Integer ONLINE = 3103;
	}
