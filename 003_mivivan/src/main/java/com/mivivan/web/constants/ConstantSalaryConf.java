/*
 * Supplies the salary-configuration columns for a salary account. These are the fixed columns from
 * ConstantSalaryConf$SalaryConfColumnArray, plus one required column for each SalaryAccountDet
 * returned by a query on the current session. That query is bound to the account id and to
 * ConstantCode$SalaryAccountValueType.STATIC. The static block decodes the query texts and
 * parameter names into lookupStrings and then builds the fixed list. findForCode resolves derived
 * codes by querying the detail by id and all other codes by scanning the fixed list.
 */
package com.mivivan.web.constants;

import com.mivivan.StaticFieldCollector;
import com.mivivan.web.pojo.SalaryAccount;
import com.mivivan.web.pojo.SalaryAccountDet;

import commons.spring.ApplicationContextUtil;

import java.util.ArrayList;
import java.util.List;

public class ConstantSalaryConf {

    /**
     * Filled at the end of the static block; it is returned directly when an account has no
     * matching details.
     */
    private static List<ConstantSalaryConf$SalaryConfColumn> salaryConfColumns;

    private static final String[] lookupStrings;

    static {
        // query strings and parameter names are stored XOR-encoded with a repeating five-value key
        String[] encoded = new String[]{"", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for(int n = 0; n < encoded.length; n++){
            char[] value = encoded[n].toCharArray();
            for(int i = 0; i < value.length; i++){
                int key;
                switch(i % 5){
                    case 0: key = 83; break;
                    case 1: key = 2; break;
                    case 2: key = 82; break;
                    case 3: key = 95; break;
                    default: key = 28; break;
                }
                value[i] = (char) (value[i] ^ key);
            }
            decoded[n] = new String(value).intern();
        }
        lookupStrings = decoded;
        // Assigned here rather than at the declaration, so it is set after lookupStrings within
        // the same initialisation.
        salaryConfColumns = buildSalaryConfColumns();
    }

    /**
     * Returns the fixed list object itself when the query finds nothing. Otherwise it returns a
     * new list with the fixed columns first, followed by one required derived column per detail in
     * query order. Example: three fixed columns and two details give five columns, the last two
     * built by the SalaryAccountDet constructor. A current session is needed, and salaryAccount
     * must be non-null because its id is read.
     */
    public static List<ConstantSalaryConf$SalaryConfColumn> listSalaryConfColumn(SalaryAccount salaryAccount){
        //noinspection unchecked
        List<SalaryAccountDet> dets = ApplicationContextUtil.getCurrentSession().createQuery(lookupStrings[1])
                .setInteger(lookupStrings[0], salaryAccount.getId())
                .setInteger(lookupStrings[2], ConstantCode$SalaryAccountValueType.STATIC)
                .list();
        // A null result and an empty result both fall back to the shared fixed list.
        if(dets == null || dets.size() < 1)
            return salaryConfColumns;

        List<ConstantSalaryConf$SalaryConfColumn> result = new ArrayList<ConstantSalaryConf$SalaryConfColumn>();
        result.addAll(salaryConfColumns);
        for(SalaryAccountDet det : dets){
            result.add(new ConstantSalaryConf$SalaryConfColumn(det, true));
        }
        return result;
    }

    /**
     * Codes with the derived prefix never reach the fixed-list scan. For them, the detail id is
     * parsed from the code, at most one row is requested, and a new required column is built on
     * each call. Other codes return the first fixed column with an equal code, or null.
     */
    public static ConstantSalaryConf$SalaryConfColumn findForCode(String code){
        if(ConstantSalaryConf$SalaryConfColumn.isAccountDet(code)){
            SalaryAccountDet min = (SalaryAccountDet) ApplicationContextUtil.getCurrentSession().createQuery(lookupStrings[4])
                    .setInteger(lookupStrings[3], ConstantSalaryConf$SalaryConfColumn.codeToAccountDetId(code))
                    .setMaxResults(1)
                    .uniqueResult();
            return new ConstantSalaryConf$SalaryConfColumn(min, true);
        }

        for(ConstantSalaryConf$SalaryConfColumn column : salaryConfColumns){
            if(column.getCode().equals(code))
                return column;
        }
        return null;
    }

    /**
     * Same search as ConstantEmplInfo.checkRequiredExist, but over
     * listSalaryConfColumn(salaryAccount). Each call therefore runs the detail query, and every
     * derived column, being required, must appear in columns by code.
     */
    public static ConstantSalaryConf$SalaryConfColumn checkRequiredExist(SalaryAccount salaryAccount, ConstantSalaryConf$SalaryConfColumn[] columns){
        for(ConstantSalaryConf$SalaryConfColumn column : listSalaryConfColumn(salaryAccount)){
            if(!column.isRequired())
                continue;
            boolean exist = false;
            if(columns != null){
                for(ConstantSalaryConf$SalaryConfColumn tmp : columns){
                    if(tmp.getCode().equals(column.getCode())){
                        exist = true;
                        break;
                    }
                }
            }
            if(!exist)
                return column;
        }
        return null;
    }

    /**
     * Keeps only the static field values of the column array class that are SalaryConfColumn
     * instances.
     */
    private static List<ConstantSalaryConf$SalaryConfColumn> buildSalaryConfColumns(){
        List<ConstantSalaryConf$SalaryConfColumn> list = new ArrayList<ConstantSalaryConf$SalaryConfColumn>();
        for(Object obj : StaticFieldCollector.staticFieldValues(ConstantSalaryConf$SalaryConfColumnArray.class).values()){
            if(obj instanceof ConstantSalaryConf$SalaryConfColumn)
                list.add((ConstantSalaryConf$SalaryConfColumn) obj);
        }
        return list;
    }

}
