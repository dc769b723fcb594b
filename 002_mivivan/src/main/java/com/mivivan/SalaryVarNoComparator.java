/*
 * Orders salary account details by ascending varNo using the difference of the two numbers, so 3
 * against 5 gives -2; a null on either side gives -1.
 */
package com.mivivan;

import com.mivivan.web.pojo.SalaryAccountDet;

import java.util.Comparator;

final class SalaryVarNoComparator implements Comparator<SalaryAccountDet> {
		@Override
		public int compare(SalaryAccountDet o1, SalaryAccountDet o2) {
			if (o1 == null) {
				return -1;
			}
			if (o2 == null) {
				return -1;
			}
			return o1.getVarNo() - o2.getVarNo();
		}
	}
