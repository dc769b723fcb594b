package com.mivivan.web.constants;

public class ConstantBase {
	 
	public static final String ITEM_SPLIT_CHAR= ""; 

}
