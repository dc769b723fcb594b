/*
 * Maintains special calendar dates by year: listing, adding, editing and deleting AttSpecCalendar
 * records through AttSpecCalendarService. Each action leaves its outcome in the inherited message
 * and returns a result name from TEXTS. List, add and edit re-render the same view, while delete
 * returns its own result.
 */
package com.mivivan.web.module.att;

import com.mivivan.MessageException;
import com.mivivan.web.pojo.AttSpecCalendar;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * AttSpecCalendarAction
 * <br/>特殊日期维护
 */
public class AttSpecCalendarAction extends BaseAction {
	
	/*
	 * @see java.io.Serializable
	 */
	private static final long serialVersionUID = 7083100283566934637L;

	/**
	 * 字符串还原用的异或密钥
	 */
	private static final int[] TEXT_KEY = {102, 17, 125, 65, 40};

	private static final String[] TEXTS = {
		decode(""),
		decode(""),
		decode("")
	};

	private List<AttSpecCalendar> calList;
	
	private AttSpecCalendar cal;
	
	private String year;
	
	/**
	 * 特殊日期列表
	 * @see com.mivivan.web.pojo.AttSpecCalendar
	 */
	public String list(){
		AttSpecCalendarService service = (AttSpecCalendarService)this.getService();
		try {
			if (StringUtils.isBlank(year)) {
				// A blank year defaults to the current date formatted with the pattern in
				// TEXTS[1]; the bound cal is then passed along as the list filter.
				year = new SimpleDateFormat(TEXTS[1]).format(new Date());
			}
		} catch (MessageException me) {
			throw me;
		}
		calList = service.list(year, cal);
		return TEXTS[0];
	}
	
	/**
	 * 添加特殊日期
	 * 	<li> 不能为空
	 * @see com.mivivan.web.pojo.AttSpecCalendar
	 */
	public String add(){
		AttSpecCalendarService service = (AttSpecCalendarService)this.getService();
		// A missing cal, or one without attDate, means the form is being opened rather than
		// submitted, so nothing is saved.
		boolean isReload = (cal == null || cal.getAttDate() == null);
		try {
			if (isReload) {
				return TEXTS[0];
			}
		} catch (MessageException me) {
			throw me;
		}
		Message message = service.add(this.cal);
		setMessage(message);
		if(message.isSuccess()){
			// Clearing cal after a successful add empties the form; on failure the entered values
			// stay for correction.
			this.cal = null;
		}
		return TEXTS[0];
	}
	
	/**
	 * 编辑特殊日期
	 * <li> 不能为空
	 * @see com.mivivan.web.pojo.AttSpecCalendar
	 */
	public String edit(){
		AttSpecCalendarService service = (AttSpecCalendarService)this.getService();
		// cal must be bound. With no attDate the request only loads the record by id for editing;
		// otherwise the bound values are saved.
		if(this.cal.getAttDate() == null){
			this.cal = (AttSpecCalendar)service.getObject(AttSpecCalendar.class,
					cal.getId());
		}else{
			setMessage(service.edit(this.cal));
		}
		return TEXTS[0];
	}
	
	/**
	 * 删除特殊日期
	 * @see com.mivivan.web.pojo.AttSpecCalendar
	 */
	public String delete(){
		AttSpecCalendarService service = (AttSpecCalendarService)this.getService();
		setMessage(service.delete(cal));
		return TEXTS[2];
	}
	
	public List<AttSpecCalendar> getCalList() {
		return calList;
	}

	public AttSpecCalendar getCal() {
		return cal;
	}

	public void setCal(AttSpecCalendar cal) {
		this.cal = cal;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * 还原加密的字符串常量：逐字符与密钥循环异或
	 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		int index = 0;
		do {
			// Same cyclic XOR with this class's key, so index 3 uses TEXT_KEY[3], which is 65.
			chars[index] = (char) (chars[index] ^ TEXT_KEY[index % 5]);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

}
