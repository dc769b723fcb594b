package com.mivivan.web.constants;

public class ConstantWEB {

    // 回到URL的页面传递参数名
    public static final String TO_URL_NAME;
    // 回到URL的页面传递参数值
    public static final String TO_URL_VAL;

    // 回到URL的保存在session中的键值
    public static final String TO_URL_SESSION_KEY;
    // 系统登录用户保存在session中的键值
    public static final String SYS_USER_SESSION_KEY;
    // 登录后需要返回的view
    public static final String RESULT_LOGIN;
    // 信息页面的显示内容
    public static final String RESULT_MESSAGE;

    static {
        {String __s="";char[] __c=__s.toCharArray();for(int __i=0,__l=__c.length;__i<__l;__i++){switch(__i%5){case 0:__c[__i]^=0x37;break;case 1:__c[__i]^=0x1d;break;case 2:__c[__i]^=0x6c;break;case 3:__c[__i]^=0x5c;break;default:__c[__i]^=0x36;}}RESULT_MESSAGE=new String(__c).intern();}
        {String __s="";char[] __c=__s.toCharArray();for(int __i=0,__l=__c.length;__i<__l;__i++){switch(__i%5){case 0:__c[__i]^=0x37;break;case 1:__c[__i]^=0x1d;break;case 2:__c[__i]^=0x6c;break;case 3:__c[__i]^=0x5c;break;default:__c[__i]^=0x36;}}TO_URL_VAL=new String(__c).intern();}
        {String __s="";char[] __c=__s.toCharArray();for(int __i=0,__l=__c.length;__i<__l;__i++){switch(__i%5){case 0:__c[__i]^=0x37;break;case 1:__c[__i]^=0x1d;break;case 2:__c[__i]^=0x6c;break;case 3:__c[__i]^=0x5c;break;default:__c[__i]^=0x36;}}RESULT_LOGIN=new String(__c).intern();}
        {String __s="";char[] __c=__s.toCharArray();for(int __i=0,__l=__c.length;__i<__l;__i++){switch(__i%5){case 0:__c[__i]^=0x37;break;case 1:__c[__i]^=0x1d;break;case 2:__c[__i]^=0x6c;break;case 3:__c[__i]^=0x5c;break;default:__c[__i]^=0x36;}}SYS_USER_SESSION_KEY=new String(__c).intern();}
        {String __s="";char[] __c=__s.toCharArray();for(int __i=0,__l=__c.length;__i<__l;__i++){switch(__i%5){case 0:__c[__i]^=0x37;break;case 1:__c[__i]^=0x1d;break;case 2:__c[__i]^=0x6c;break;case 3:__c[__i]^=0x5c;break;default:__c[__i]^=0x36;}}TO_URL_SESSION_KEY=new String(__c).intern();}
        {String __s="";char[] __c=__s.toCharArray();for(int __i=0,__l=__c.length;__i<__l;__i++){switch(__i%5){case 0:__c[__i]^=0x37;break;case 1:__c[__i]^=0x1d;break;case 2:__c[__i]^=0x6c;break;case 3:__c[__i]^=0x5c;break;default:__c[__i]^=0x36;}}TO_URL_NAME=new String(__c).intern();}
    }
}
