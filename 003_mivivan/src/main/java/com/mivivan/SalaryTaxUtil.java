package com.mivivan;

import com.mivivan.web.pojo.SalaryConf;
import com.mivivan.web.pojo.SalaryTaxRate;
import com.mivivan.web.pojo.SalaryTaxRateDet;

import commons.js.JSMathFunction.VarValue;
import commons.js.SalaryTaxVar;

import java.util.Iterator;
import java.util.Map;

import org.hibernate.Session;

public class SalaryTaxUtil {

	public static SalaryConf findSalaryConf(Integer ym, String conf, Session session) {
      return (SalaryConf) session.createQuery(strings[1])
			.setString(strings[0], conf)
			.setInteger(strings[2], ym)
			.setMaxResults(1).uniqueResult();
	}

	public static Map<String, VarValue> buildTaxVars(String taxCode,
			Session session) {
		boolean flag = SysConstants.flag;
      SalaryTaxRate tr = (SalaryTaxRate) session.createQuery(strings[4])
				.setString(strings[0], taxCode).setMaxResults(1).uniqueResult();
		if (null == tr) {
			throw new MessageException(strings[3] + taxCode + strings[5]);
		}
		SalaryTaxVar tx = new SalaryTaxVar();
		tx.setStartAmt(tr.getStartAmt());
		Iterator<SalaryTaxRateDet> it = tr.getDetSet().iterator();
		SalaryTaxVar result = tx;
		while (it.hasNext()) {
			SalaryTaxRateDet trd = (SalaryTaxRateDet) it.next();
			SalaryTaxVar added = tx.addRate(trd.getTaxAmt(), trd.getTaxRate(),
					trd.getTaxSub());
			if (flag) {
				result = added;
				break;
			}
		}
		Map<String, VarValue> vars = result.toVar();
		if (MessageException.count != 0)
			SysConstants.flag = !flag;
		return vars;
	}
   private static final String[] strings;
   static
   {
      String[] encoded = { "", "", "", "", "", "" };
      String[] decrypted = new String[encoded.length];
      // each entry is XOR-decoded with a repeating five-value key
      for (int n = 0; n < encoded.length; n++)
        {
          char[] enc2 = encoded[n].toCharArray();
          for (int a = 0; a < enc2.length; a++)
            {
               switch (a%5)
                 {
               case 0:
                 enc2[a] = (char)(enc2[a]^123);
                 break;
               case 1:
                 enc2[a] = (char)(enc2[a]^118);
                 break;
               case 2:
                 enc2[a] = (char)(enc2[a]^67);
                 break;
               case 3:
                 enc2[a] = (char)(enc2[a]^122);
                 break;
               default:
                 enc2[a] = (char)(enc2[a]^127);
                 break;
                  }
            }
          decrypted[n] = new String(enc2).intern();
        }
      strings = decrypted;
   }
}
