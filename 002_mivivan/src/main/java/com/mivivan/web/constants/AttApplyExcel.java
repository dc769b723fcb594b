package com.mivivan.web.constants;

public class AttApplyExcel {
	
}
