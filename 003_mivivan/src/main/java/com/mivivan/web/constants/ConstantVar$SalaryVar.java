package com.mivivan.web.constants;

import com.mivivan.web.dto.VarItemDTO;

public class ConstantVar$SalaryVar {
    // Variable codes and names, stored XOR-masked and unmasked on class load
    private static final String[] salaryStrings = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    public static final VarItemDTO SALA_LEVEL_NUM = new VarItemDTO(salaryStrings[16],salaryStrings[8]);
    public static final VarItemDTO SALA_LEVEL_FACTOR_1 = new VarItemDTO(salaryStrings[21],salaryStrings[18]);
    public static final VarItemDTO SALA_LEVEL_FACTOR_2 = new VarItemDTO(salaryStrings[7],salaryStrings[9]);
    public static final VarItemDTO SALA_LEVEL_FACTOR_3 = new VarItemDTO(salaryStrings[2],salaryStrings[3]);
    public static final VarItemDTO SALA_LEVEL_FACTOR_4 = new VarItemDTO(salaryStrings[1],salaryStrings[13]);
    public static final VarItemDTO SALA_LEVEL_FACTOR_5 = new VarItemDTO(salaryStrings[19],salaryStrings[4]);
    public static final VarItemDTO SALA_LEVEL_FACTOR_6 = new VarItemDTO(salaryStrings[6],salaryStrings[23]);
    public static final VarItemDTO SALA_LEVEL_FACTOR_7 = new VarItemDTO(salaryStrings[15],salaryStrings[10]);
    public static final VarItemDTO SALA_LEVEL_FACTOR_8 = new VarItemDTO(salaryStrings[12],salaryStrings[17]);
    public static final VarItemDTO SALA_LEVEL_MONEY = new VarItemDTO(salaryStrings[11],salaryStrings[20]);
    public static final VarItemDTO SALA_INSUR_ADD_COMP = new VarItemDTO(salaryStrings[14],salaryStrings[0]);
    public static final VarItemDTO SALA_INSUR_ADD_EMPL = new VarItemDTO(salaryStrings[5],salaryStrings[22]);

    // XORs each char with a rolling five-value key
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
