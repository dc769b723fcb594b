/*
 * Decodes a fixed table of column codes and descriptions at class load and exposes four predefined
 * salary-configuration columns built from it. The static block comes before the field
 * initialisers, so columnTexts is filled by the time they read it. ConstantSalaryConf reads these
 * columns through StaticFieldCollector.staticFieldValues on this class.
 */
package com.mivivan.web.constants;

public class ConstantSalaryConf$SalaryConfColumnArray {

    private static final String[] columnTexts;

    static {
        // column codes and descriptions are stored XOR-encoded with a repeating five-value key
        String[] encoded = new String[]{"", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        // Each entry is decoded on its own, and the key cycle restarts at index 0 for every
        // string.
        for(int n = 0; n < encoded.length; n++){
            char[] value = encoded[n].toCharArray();
            for(int i = 0; i < value.length; i++){
                int key;
                switch(i % 5){
                    case 0: key = 105; break;
                    case 1: key = 73; break;
                    case 2: key = 10; break;
                    case 3: key = 67; break;
                    default: key = 100; break;
                }
                value[i] = (char) (value[i] ^ key);
            }
            decoded[n] = new String(value).intern();
        }
        columnTexts = decoded;
    }

    /**
     * The indices pick a code and a description from columnTexts, and only SALARY_LEVEL is marked
     * required. These fields are public and not final.
     */
    public static ConstantSalaryConf$SalaryConfColumn EMPL_NO = new ConstantSalaryConf$SalaryConfColumn(columnTexts[0], columnTexts[6], ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType.EmplInfoNo, false);
    public static ConstantSalaryConf$SalaryConfColumn EMPL_NAME = new ConstantSalaryConf$SalaryConfColumn(columnTexts[2], columnTexts[7], ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType.EmplInfoName, false);
    public static ConstantSalaryConf$SalaryConfColumn SALARY_LEVEL = new ConstantSalaryConf$SalaryConfColumn(columnTexts[5], columnTexts[4], ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType.SalaryLevel, true);
    public static ConstantSalaryConf$SalaryConfColumn BEGIN_MONTH = new ConstantSalaryConf$SalaryConfColumn(columnTexts[1], columnTexts[3], ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType.Month, false);

}
