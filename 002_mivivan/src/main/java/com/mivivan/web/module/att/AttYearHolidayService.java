/*
 * Service facade for annual-holiday records and leave types, forwarding to AttYearHolidayDbOps and
 * HolidayCalculator. Most queries pass the service itself, while autoCal, listLeaveType4init, init
 * and calLeaveEmpl pass the session from getSession. All write methods are @Transactional. Init
 * derives a work-start date from the record's year before delegating, and calLeaveEmpl chooses
 * between recalculating one leave type or all of them.
 */
package com.mivivan.web.module.att;

import com.mivivan.AttYearHolidayDbOps;
import com.mivivan.HolidayCalculator;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.AttYearHoliday;

import commons.hibernate.DBService;
import commons.js.JSMathFunction.VarValue;
import commons.util.DateUtil;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class AttYearHolidayService extends DBService {
	
    /**
     * Returns a LinkedHashMap, so the variables keep the insertion order chosen by the helper.
     */
    public LinkedHashMap<String, VarValue> getVar(AttYearHoliday attYearHoliday){
    	return AttYearHolidayDbOps.getVar(attYearHoliday, this);
    }
    
    public List<AttLeaveType> listLeaveType() {
    	return AttYearHolidayDbOps.listLeaveType(this);
    }
    public List<AttLeaveType> listLeaveType4init() {
        return AttYearHolidayDbOps.listLeaveType4init(getSession());
    }
    public List<AttLeaveType> listLeaveTypeAll() {
    	return AttYearHolidayDbOps.listLeaveTypeAll(this);
    }
    
    @Transactional
    public void autoCal(){
        HolidayCalculator.autoCal(getSession(), null);
    }
        
    @Transactional
    public int deleteHoliday(String ids){
    	return AttYearHolidayDbOps.deleteHoliday(ids, this);
    }

    public List<AttYearHoliday> list(AttYearHolidayAction action){
    	return AttYearHolidayDbOps.list(action, this);
    }
   
    @Transactional
    public void edit(AttYearHoliday attYearHoliday){
        AttYearHolidayDbOps.edit(attYearHoliday, this);
    }
    
    @Transactional
    public int confirm(String ids, boolean confirm){
        return AttYearHolidayDbOps.confirm(ids, confirm, this);
    }
    
    @Transactional
    public void init(AttYearHoliday attYearHoliday, String emplIds){
    	// Appends messages[0] to the year and parses the result with the pattern in messages[1].
    	// For example, year Y becomes the text Y-01-01, which parses to the first day of that
    	// year.
    	Date workStart = DateUtil.parse(attYearHoliday.getAttYear() + messages[0], messages[1]);
    	AttYearHolidayDbOps.init(attYearHoliday.getAttYear(), attYearHoliday.getLeaveType().getId(), emplIds, workStart, this.getSession());
    }
    
    @Transactional
    public void calLeaveEmpl(AttYearHoliday attYearHoliday, String emplIds){
    	// A leave type with a non-null id greater than zero limits recalculation to that type. A
    	// null type, a null id, or an id of zero or less recalculates all types for the given
    	// employee ids.
    	if(attYearHoliday.getLeaveType() != null && attYearHoliday.getLeaveType().getId() != null
            && attYearHoliday.getLeaveType().getId() > 0){
    		AttYearHolidayDbOps.calLeaveEmpl(emplIds, attYearHoliday.getLeaveType().getId(), this.getSession());
    	} else {
    		AttYearHolidayDbOps.calLeaveEmplAll(emplIds, this.getSession());
    	}	
    }
    
    //编码存放的字符串，类加载时解码
    private static final String[] messages = { "-01-01", "yyyy-MM-dd" };
    
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 19;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
