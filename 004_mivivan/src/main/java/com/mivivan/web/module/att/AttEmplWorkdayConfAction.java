/*
 * Serves the monthly employee shift schedule screens. list fills the schedule table rows, the
 * work-time configurations and the week rows for a month, and mine loads the signed-in user's
 * schedule for that month. editOne saves one schedule entry. list and mine both default the month
 * to the current month in the table's pattern when none is given. The view reads the results back
 * through the getters.
 */
package com.mivivan.web.module.att;

import com.mivivan.PeriodUtil;
import com.mivivan.web.pojo.AttEmplWorkdayConf;
import com.mivivan.web.pojo.AttWorktimeConf;

import commons.struts2.BaseAction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * 员工排班管理
 *
 */
public class AttEmplWorkdayConfAction extends BaseAction {
	
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 3644070038242804309L;

	/**
	 * Index 0 is the normal result name, index 1 the year-month date pattern, and index 2 the
	 * result name returned by editOne.
	 */
	private static final String[] STRINGS;

	static {
		String[] encoded = { "", "", "" };
		// The table is set directly from literals rather than through decode.
		STRINGS = new String[] { "success", "yyyy-MM", "plaintext" };
	}

	// 字符串按位异或解码
	private static String decode(String s) {
		// Applies the same five-position cycling XOR as its sibling classes and interns the
		// result.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 31;
					break;
				case 1:
					key = 5;
					break;
				case 2:
					key = 36;
					break;
				case 3:
					key = 71;
					break;
				default:
					key = 16;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * 华丽丽的分割线，下面是字段属性和get、set函数
	 */
	
	// 员工排班
	private AttEmplWorkdayConf conf;
	
	// 月份星期的列表
	private List<Integer[]> weekList;
	
	// 用来拼装表格的数据
	private List<Object[]> dataList;
	
	// 工作时间配置
	private List<AttWorktimeConf> worktimeConfList;
	
	/**
	 * 当前登录人的排班
	 */

	private AttEmplWorkdayConf myWorkdayConf;
	
   //获取当前登录人考勤班次数据
    public String mine(){
		// conf is null when the request binds no conf parameters, so a fresh one is created and
		// its month can be defaulted.
		if(conf == null){
			conf = new AttEmplWorkdayConf();
		}
		if (StringUtils.isBlank(conf.getAttMonth())) {
			// The month is formatted from the current date with the year-month pattern, so all
			// later lookups use that string.
			conf.setAttMonth(new SimpleDateFormat(STRINGS[1]).format(new Date()));
		}

		 AttEmplWorkdayConfService service = (AttEmplWorkdayConfService) getService();

		 myWorkdayConf = service.getMyAttEmplWorkdayConf(conf);	 
	     // Week rows are built from the same month string as the schedule, so columns line up with
	     // the data.
	     weekList = PeriodUtil.listWeeks(conf.getAttMonth());
		return STRINGS[0];
	}
	    
	/**
	 * 获得所有的员工排班星期配置数据
	 * @return
	 */
	public String list() {

		if(conf == null){
			conf = new AttEmplWorkdayConf();
		}

		// 如果月份没有值，则按当前日期赋值
		if (StringUtils.isBlank(conf.getAttMonth())) {
			conf.setAttMonth(new SimpleDateFormat(STRINGS[1]).format(new Date()));
		}

		// 获得排班星期服务
		AttEmplWorkdayConfService service = (AttEmplWorkdayConfService) getService();
		
		// The schedule rows, work-time list and week rows are loaded independently; each depends
		// only on conf's month, which has already been defaulted.
		dataList = service.list(conf);
		
		worktimeConfList = service.listAttWorktimeConf();
		
		weekList = PeriodUtil.listWeeks(conf.getAttMonth());

		return STRINGS[0];
	}
	
	/**
	 * 编辑排班星期配置数据
	 * @return
	 */
	public String editOne() {
		
		// 数据处理
		try {
			// 获得排班星期服务
			AttEmplWorkdayConfService service = (AttEmplWorkdayConfService) getService();
			// 数据处理
			service.editOne(conf);
		} catch (Exception e) {
			// 输出错误信息
			log.error("", e);
		}

		// The same result name is returned whether or not the service threw; failures are only
		// logged, so the result alone does not show whether the save succeeded.
		return STRINGS[2];
	}
	
	public AttEmplWorkdayConf getConf() {
		return conf;
	}

	public void setConf(AttEmplWorkdayConf conf) {
		this.conf = conf;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<Integer[]> getWeekList() {
		return weekList;
	}

	public List<Object[]> getDataList() {
		return dataList;
	}

	public List<AttWorktimeConf> getWorktimeConfList() {
		return worktimeConfList;
	}

	public AttEmplWorkdayConf getMyWorkdayConf() {
		return myWorkdayConf;
	}

	public void setMyWorkdayConf(AttEmplWorkdayConf myWorkdayConf) {
		this.myWorkdayConf = myWorkdayConf;
	}
	
}
