package com.mivivan.web.constants;

public class ConstantSalaryConf$SalaryConfColumnArray {
		final static private String[] strings = { "", "", "", "", "", "", "", "" };
		public static ConstantSalaryConf$SalaryConfColumn EMPL_NO = new ConstantSalaryConf$SalaryConfColumn(strings[6], strings[7], ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType.EmplInfoNo, false);
		public static ConstantSalaryConf$SalaryConfColumn EMPL_NAME = new ConstantSalaryConf$SalaryConfColumn(strings[5], strings[0], ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType.EmplInfoName, false);
		public static ConstantSalaryConf$SalaryConfColumn SALARY_LEVEL = new ConstantSalaryConf$SalaryConfColumn(strings[3], strings[4], ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType.SalaryLevel, true);		
		
		public static ConstantSalaryConf$SalaryConfColumn BEGIN_MONTH = new ConstantSalaryConf$SalaryConfColumn(strings[2], strings[1], ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType.Month, false);
   }
