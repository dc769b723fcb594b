package com.mivivan.web.constants;

import com.mivivan.web.pojo.SalaryAccountDet;

public class ConstantSalaryConf$SalaryConfColumn {
		private final String code;
		private final String descr;
		private final ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType type;
		private final boolean required;
		private final SalaryAccountDet accountDet;
		private static final String prefix = "";
		public ConstantSalaryConf$SalaryConfColumn(String code, String descr,
                ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType type, boolean required) {
			this.code = code;
			this.descr = descr;
			this.type = type;
			this.required = required;
			this.accountDet = null;
		}

		public ConstantSalaryConf$SalaryConfColumn(SalaryAccountDet accountDet, boolean required) {
			this.code = accountDetIdToCode(accountDet.getId());
			this.descr = accountDet.getAccountItem().getName();
			this.type = ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType.SalaryAccountDet;
			this.required = required;
			this.accountDet = accountDet;
		}
		
		public SalaryAccountDet getAccountDet() {
			return accountDet;
		}

		public String getCode() {
			return code;
		}

		public String getDescr() {
			return descr;
		}

		public ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType getType() {
			return type;
		}

		public boolean isRequired() {
			return required;
		}
		
		public static Integer codeToAccountDetId(String code) {		
			return new Integer(code.substring(4));
		}
		
		public static String accountDetIdToCode(Integer id) {		
			return prefix + id;
		}

		public static boolean isAccountDet(String code) {
			return (code != null && code.startsWith(prefix));
		}
		
	}
