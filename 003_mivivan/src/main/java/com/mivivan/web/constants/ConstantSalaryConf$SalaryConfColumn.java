/*
 * Describes one salary-configuration column, which is either a fixed column with its own code and
 * type or a column derived from a SalaryAccountDet. A derived column's code is codePrefix followed
 * by the detail id, and its description is the account item's name. The static helpers convert
 * between detail ids and such codes, and they tell derived codes from fixed ones by the prefix.
 * The prefix is decoded once in the static block, before any instance or helper can use it.
 */
package com.mivivan.web.constants;

import com.mivivan.web.pojo.SalaryAccountDet;

@SuppressWarnings("UnusedDeclaration")
public class ConstantSalaryConf$SalaryConfColumn {

    private static final String codePrefix;

    static {
        // the prefix is stored XOR-encoded with a repeating five-value key
        char[] value = "".toCharArray();
        // The key is chosen by i mod 5; for example, index 7 gives 7 % 5 = 2 and key 11. Applying
        // the same XOR again restores the stored character.
        for(int i = 0; i < value.length; i++){
            int key;
            switch(i % 5){
                case 0: key = 33; break;
                case 1: key = 62; break;
                case 2: key = 11; break;
                case 3: key = 65; break;
                default: key = 43; break;
            }
            value[i] = (char) (value[i] ^ key);
        }
        codePrefix = new String(value).intern();
    }

    private final String code;
    private final String descr;
    private final ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType type;
    private final boolean required;
    private final SalaryAccountDet accountDet;          //当type是SalaryAccountDet时不为空

    public ConstantSalaryConf$SalaryConfColumn(String code, String descr, ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType type, boolean required){
        this.code = code;
        this.descr = descr;
        this.type = type;
        this.required = required;
        this.accountDet = null;
    }

    /**
     * In a derived column, the code and description come from the detail and the type is always
     * SalaryAccountDet. accountDet must be non-null, because its id and account item are read
     * here.
     */
    public ConstantSalaryConf$SalaryConfColumn(SalaryAccountDet accountDet, boolean required){
        this.code = accountDetIdToCode(accountDet.getId());
        this.descr = accountDet.getAccountItem().getName();
        this.type = ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType.SalaryAccountDet;
        this.required = required;
        this.accountDet = accountDet;
    }

    public SalaryAccountDet getAccountDet() {
        return accountDet;
    }

    @SuppressWarnings("NullableProblems")
    public String getCode() {
        return code;
    }

    public String getDescr() {
        return descr;
    }

    @SuppressWarnings("NullableProblems")
    public ConstantSalaryConf$SalaryConfColumn$SalaryConfColumnType getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Drops the first four characters and parses the rest as a decimal Integer; a non-numeric
     * remainder throws NumberFormatException. Example: if the characters from the fifth one onward
     * are 42, the result is 42.
     */
    public static Integer codeToAccountDetId(String code){
        return new Integer(code.substring(4));
    }

    /**
     * Appends the id's decimal text to codePrefix; a null id appends the text null.
     */
    public static String accountDetIdToCode(Integer id){
        return codePrefix + id;
    }

    /**
     * A null code is never treated as a derived code.
     */
    public static boolean isAccountDet(String code){
        return code != null && code.startsWith(codePrefix);
    }
}
