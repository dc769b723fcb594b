/*
 * Holds the numeric ids of system configuration items, grouped by area into nested holder classes,
 * with SysConfType mapping each area to a range of ids. Employee ids lie in 1 to 99, attendance
 * ids in 100 to 199 and system ids in 200 to 299, and the ids declared in each holder fall inside
 * the range of its type. AttConfig and EmplConfig declare boxed Integer ids, while SysConfigEnum
 * and AttConfigEnum use int.
 */
package com.mivivan.web.constants;

/**
 * 系统配置常量
 */
public class ConstantSysConfig
{
	/**
	 * Ids 100 to 119, all inside the ATT range; the threshold items run late 1 to 3 and then early
	 * 1 to 3, each as a min and max pair on consecutive ids.
	 */
	public static class AttConfig
	{
		/**
		 * 考勤执行的月份：是否为当月（0或1，为1表示取执行月份所在月份的1日至月底，为0为上月/本月）
		 */
		public static final Integer ATT_DATE_MONTH_IS_CURR = 100;
		/**
		 * 考勤执行的月份开始下单防呆（天）
		 */
		public static final Integer ATT_DATE_MONTH_BEGIN_DAY = 101;
		
		/* 迟到早退等阈值 */
		/**
		 * 迟到一阈值（小）（NULL为无效）
		 */
		public static final Integer ATT_LATE_1_MIN = 102;
		/**
		 * 迟到一阈值（大）（NULL为无效）
		 */
		public static final Integer ATT_LATE_1_MAX = 103;
		/**
		 * 迟到二阈值（小）（NULL为无效）
		 */
		public static final Integer ATT_LATE_2_MIN = 104;
		/**
		 * 迟到二阈值（大）（NULL为无效）
		 */
		public static final Integer ATT_LATE_2_MAX = 105;
		/**
		 * 迟到三阈值（小）（NULL为无效，必须大于迟到二阈值（大）相等）
		 */
		public static final Integer ATT_LATE_3_MIN = 106;
		/**
		 * 迟到三阈值（大）（NULL为无效）
		 */
		public static final Integer ATT_LATE_3_MAX = 107;
		/**
		 * 早退一阈值（小）（NULL为无效）
		 */
		public static final Integer ATT_EARLY_1_MIN = 108;
		/**
		 * 早退一阈值（大）（NULL为无效）
		 */
		public static final Integer ATT_EARLY_1_MAX = 109;
		/**
		 * 早退二阈值（小）（NULL为无效）
		 */
		public static final Integer ATT_EARLY_2_MIN = 110;
		/**
		 * 早退二阈值（大）（NULL为无效）
		 */
		public static final Integer ATT_EARLY_2_MAX = 111;
		/**
		 * 早退三阈值（小）（NULL为无效，必须大于早退二阈值（大）相等）
		 */
		public static final Integer ATT_EARLY_3_MIN = 112;
		/**
		 * 早退三阈值（大）（NULL为无效）
		 */
		public static final Integer ATT_EARLY_3_MAX = 113;
		/**
		 * 早退或迟到超过一定的分钟数算旷工（NULL或≤0为无效）
		 */
		public static final Integer ATT_ABSENT_MINUTES = 114;
		/**
		 * 上下班签卡提前的有效分钟数
		 */
		public static final Integer ATT_ONJOB_SIGN_BEFORE_MINUTES = 115;
		/**
		 * 上下班签卡迟后的有效分钟数
		 */
		public static final Integer ATT_ONJOB_SIGN_AFTER_MINUTES = 116;
		/**
		 * 考勤按小时计算时，几小时换算一个工作日（元数据4或8，通常为8）
		 */
		public static final Integer ATT_HOUR_CONVERT_DAY = 117;
		/**
		 * 出差全天开始时间
		 */
		public static final Integer ATT_TRAVEL_FULL_DAY_BEGIN_TIME = 118;
		/**
		 * 出差全天结束时间
		 */
		public static final Integer ATT_TRAVEL_FULL_DAY_END_TIME = 119;
	}
	
	/**
	 * Ids 1 to 4, inside the EMPL range; the three warn items hold comma-separated day lists such
	 * as 1,5,15, so code that reads them has to split the value.
	 */
	public static class EmplConfig
	{
		/**
		 * 合同到期提醒天数（元数据可多笔逗号分隔, 如1,5,15）
		 */
		public static final Integer EMPL_CONTRACT_END_WARN = 1;
		/**
		 * 试用到期提醒天数（元数据可多笔逗号分隔）
		 */
		public static final Integer EMPL_TRY_END_WARN = 2;
		/**
		 * 生日提醒天数（元数据可多笔逗号分隔）
		 */
		public static final Integer EMPL_BIRTHDAY_WARN = 3;
		/**
		 * 工龄计算月分割日(元数据为1至28，如15，表示每月15日前按本月算，之后按下个月算）
		 */
		public static final Integer EMPL_WORKAGE_MONTH_SPLIT_DAY = 4;
	}
	
	/**
	 * Ids 200 to 208, inside the SYS range; being int compile-time constants, they can serve as
	 * switch case labels, which the Integer ids in AttConfig cannot.
	 */
	public static class SysConfigEnum
	{
		/**
		 * 邮件SMTP服务器
		 */
		public static final int EMAIL_SMTP_HOST = 200;
		/**
		 * 邮件SMTP是否使用SSL
		 */
		public static final int EMAIL_SMTP_SSL = 201;
		/**
		 * 邮件SMTP端口
		 */
		public static final int EMAIL_SMTP_PORT = 202;
		/**
		 * 邮件用户名
		 */
		public static final int EMAIL_USER = 203;
		/**
		 * 邮件密码
		 */
		public static final int EMAIL_PASSWD = 204;
		/**
		 * 发件人邮箱
		 */
		public static final int EMAIL_FROM_MAIL = 205;
		/**
		 * 发件人名称
		 */
		public static final int EMAIL_FROM_NAME = 206;
		/**
		 * 系统访问地址
		 */
		public static final int SYSTEM_ADDRESS = 207;
		/**
		 * 在浏览器中直接打开的文件类型
		 */
		public static final int FILE_OPENTYPE = 208;
	}
	
	/**
	 * Further attendance ids 120 to 129, continuing after AttConfig; 117 is repeated here as an
	 * int, so both holders name the same config item.
	 */
	public static class AttConfigEnum
	{
		/**
		 * 考勤按小时计算时，几小时换算一个工作日（同AttConfig.ATT_HOUR_CONVERT_DAY）
		 */
		public static final int ATT_HOUR_CONVERT_DAY = 117;
		/**
		 * 迟到次数计算脚本
		 */
		public static final int ATT_LATE_SCRIPT = 120;
		/**
		 * 早退次数计算脚本
		 */
		public static final int ATT_EARLY_SCRIPT = 121;
		/**
		 * 系统旷工计算脚本
		 */
		public static final int ATT_KUANG_SCRIPT = 122;
		/**
		 * 旷工计算脚本
		 */
		public static final int ATT_ABSENT_SCRIPT = 123;
		/**
		 * 打卡数据导入：工号所在列
		 */
		public static final int ATT_BRUSH_CARD_EMPLNO = 124;
		/**
		 * 打卡数据导入：打卡时间所在列
		 */
		public static final int ATT_BRUSH_CARD_TIME = 125;
		/**
		 * 打卡数据导入：机器号所在列
		 */
		public static final int ATT_BRUSH_CARD_MACHINE = 126;
		/**
		 * 打卡数据导入：备注所在列
		 */
		public static final int ATT_BRUSH_CARD_DESCR = 127;
		/**
		 * 打卡数据导入：时间格式
		 */
		public static final int ATT_BRUSH_CARD_TIME_FORMAT = 128;
		/**
		 * 审批流程是否发送邮件
		 */
		public static final int ATT_APPROVE_FLOW_EMAIL = 129;
	}
	
	/**
	 * 配置项类型：按编号区间划分
	 */
	public static enum SysConfType
	{
		/**
		 * Each type covers a block of 100 ids, except that EMPL starts at 1 rather than 0; a
		 * config id is classified by finding the type whose begin and end bracket it, such as 117,
		 * which falls under ATT.
		 */
		EMPL(1, 99), ATT(100, 199), SYS(200, 299);
		
		/**
		 * The bounds are fixed per constant and can be read only through the getters.
		 */
		private final int begin;
		private final int end;
		
		private SysConfType(int begin, int end)
		{
			this.begin = begin;
			this.end = end;
		}
		
		public int getBegin()
		{
			return begin;
		}
		
		public int getEnd()
		{
			return end;
		}
	}
}
