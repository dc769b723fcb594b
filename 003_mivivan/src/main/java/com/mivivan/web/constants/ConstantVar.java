/*
 * Defines formula variables as VarItemDTO constants grouped in nested classes, plus helpers that
 * build variable names for leave types and salary items from a number. getVarItemDTOs uses
 * ReflectUtil to collect every static field value of a given class that is a VarItemDTO. A
 * constant added to a group therefore shows up in that list with no further code.
 */
package com.mivivan.web.constants;

import com.mivivan.ReflectUtil;
import com.mivivan.web.dto.VarItemDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 公式变量定义
 */
public class ConstantVar {

    /**
     * 列出变量类中定义的全部变量（返回的列表可修改）
     *
     * @param clazz 变量定义类，如 ConstantVar.SalaryVar.class
     */
    public static List<VarItemDTO> getVarItemDTOs(Class<?> clazz) {
        List<VarItemDTO> list = new ArrayList<VarItemDTO>();
        // Values of other types are skipped by the instanceof check; order follows the map
        // ReflectUtil returns. An empty group such as EmplVarMonth yields an empty list.
        for (Object obj : ReflectUtil.getStaticFieldValues(clazz).values()) {
            if (obj instanceof VarItemDTO) {
                list.add((VarItemDTO) obj);
            }
        }
        return list;
    }

    /** 花名册年累计字段变量 */
    public static class EmplVarYear {
        /** 截至年度开始日的司龄（整年） */
        public static final VarItemDTO EMPL_COMP_YEARS = new VarItemDTO("EMPL_COMP_YEARS", "司龄（年）");
    }

    /** 花名册月累计字段变量（变量随员工模块补充） */
    public static class EmplVarMonth {
    }

    /** 考勤变量（变量随考勤模块补充） */
    public static class AttVar {
    }

    /** 假期变量：按假期类型的变量编号生成天数、小时数变量名 */
    public static class AttLeaveVarKey {
        private static final String DAY_PREFIX = "ATT_LEAVE_DAY_";
        private static final String HOUR_PREFIX = "ATT_LEAVE_HOUR_";

        /**
         * Example: varNo 3 gives ATT_LEAVE_DAY_3; a null number gives a name ending in "null".
         */
        public static String getDayVar(Integer varNo) {
            return DAY_PREFIX + varNo;
        }

        /**
         * Example: varNo 3 gives ATT_LEAVE_HOUR_3, so the day and hour variables of one leave type
         * share the number and differ only in prefix.
         */
        public static String getHourVar(Integer varNo) {
            return HOUR_PREFIX + varNo;
        }
    }

    /** 薪资制度细分项目变量：按细分项目的变量序号生成变量名 */
    public static class SalaryItemVarKey {
        private static final String PREFIX = "SALA_ITEM_";

        /**
         * Example: varNo 12 gives SALA_ITEM_12.
         */
        public static String getVar(Integer varNo) {
            return PREFIX + varNo;
        }
    }

    /**
     * Salary level and social insurance back-payment variables. Each constant takes its code and
     * its display name from two positions in salaryStrings, so the array order must not change
     * without updating the indexes. getVarItemDTOs skips salaryStrings itself because it is a
     * String array.
     */
    public static class SalaryVar {
        // Variable codes and names, stored XOR-masked and unmasked on class load
        private static final String[] salaryStrings = {
                "社保补缴（公司）", "SALA_LEVEL_FACTOR_4", "SALA_LEVEL_FACTOR_3", "等级系数3", "等级系数5", "SALA_INSUR_ADD_EMPL",
                "SALA_LEVEL_FACTOR_6", "SALA_LEVEL_FACTOR_2", "薪资等级", "等级系数2", "等级系数7", "SALA_LEVEL_MONEY",
                "SALA_LEVEL_FACTOR_8", "等级系数4", "SALA_INSUR_ADD_COMP", "SALA_LEVEL_FACTOR_7", "SALA_LEVEL_NUM", "等级系数8",
                "等级系数1", "SALA_LEVEL_FACTOR_5", "等级金额", "SALA_LEVEL_FACTOR_1", "社保补缴（个人）", "等级系数6"
        };

        /**
         * The array is built first because it is declared above these fields; placed below them it
         * would still be null here. Index 16 is the code SALA_LEVEL_NUM and index 8 the name 薪资等级.
         */
        public static final VarItemDTO SALA_LEVEL_NUM = new VarItemDTO(salaryStrings[16],salaryStrings[8]);
        /**
         * Each factor n pairs the string SALA_LEVEL_FACTOR_n with 等级系数n; factor 1, for example,
         * uses index 21 for the code and 18 for the name.
         */
        public static final VarItemDTO SALA_LEVEL_FACTOR_1 = new VarItemDTO(salaryStrings[21],salaryStrings[18]);
        public static final VarItemDTO SALA_LEVEL_FACTOR_2 = new VarItemDTO(salaryStrings[7],salaryStrings[9]);
        public static final VarItemDTO SALA_LEVEL_FACTOR_3 = new VarItemDTO(salaryStrings[2],salaryStrings[3]);
        public static final VarItemDTO SALA_LEVEL_FACTOR_4 = new VarItemDTO(salaryStrings[1],salaryStrings[13]);
        public static final VarItemDTO SALA_LEVEL_FACTOR_5 = new VarItemDTO(salaryStrings[19],salaryStrings[4]);
        public static final VarItemDTO SALA_LEVEL_FACTOR_6 = new VarItemDTO(salaryStrings[6],salaryStrings[23]);
        public static final VarItemDTO SALA_LEVEL_FACTOR_7 = new VarItemDTO(salaryStrings[15],salaryStrings[10]);
        public static final VarItemDTO SALA_LEVEL_FACTOR_8 = new VarItemDTO(salaryStrings[12],salaryStrings[17]);
        /**
         * Index 11 gives the code SALA_LEVEL_MONEY and index 20 the name 等级金额.
         */
        public static final VarItemDTO SALA_LEVEL_MONEY = new VarItemDTO(salaryStrings[11],salaryStrings[20]);
        /**
         * The company back payment uses indexes 14 and 0; the employee one on the next line uses 5
         * and 22.
         */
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
}
