/*
 * Groups application-wide constants: an API password key set when the class loads, and nested
 * classes of Integer codes for the applicant's role and for yes/no flags.
 */
package com.mivivan.web.constants;

public class Constants {
    /**
     * API的密码key值
     */
    public static final String API_PWD_KEY;
    static {{String __s="";char[] __c=__s.toCharArray();for(int __i=0,__l=__c.length;__i<__l;__i++){switch(__i%5){case 0:__c[__i]^=0x76;break;case 1:__c[__i]^=0x4c;break;case 2:__c[__i]^=0x2c;break;case 3:__c[__i]^=0x05;break;default:__c[__i]^=0x59;}}API_PWD_KEY=new String(__c).intern();}
    }
    /**
     * Applicant codes are 0 for an employee and 1 for a superior; they are boxed Integer values,
     * so compare them with equals.
     */
    public static class ApplicantConditEnum {
        // 员工
        public static final Integer EMPL = 0;
        // 上级
        public static final Integer MANAGER = 1;
    }

    /**
     * YES is 1 and NO is 0, the same numbers as MANAGER and EMPL, so the field being read decides
     * which meaning applies.
     */
    public static class YesNoEnum {
        public static final Integer YES = 1;
        public static final Integer NO = 0;
    }
}
