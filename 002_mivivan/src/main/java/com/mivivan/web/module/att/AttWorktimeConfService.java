/*
 * Service facade for work-time configurations that forwards each call to AttWorktimeConfDbOps with
 * this service as the database handle. Add and edit receive the configuration together with its
 * period list, so both go through a single @Transactional call; list is not annotated.
 */
package com.mivivan.web.module.att;

import com.mivivan.AttWorktimeConfDbOps;
import com.mivivan.web.pojo.AttWorktimeConf;
import com.mivivan.web.pojo.AttWorktimePeriod;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class AttWorktimeConfService extends DBService {

    public List<AttWorktimeConf> list(OrderByBean action, AttWorktimeConf searchCondition){
    	return AttWorktimeConfDbOps.list(action, searchCondition, this);
    }
    
    @Transactional
    public Message add(AttWorktimeConf conf, List<AttWorktimePeriod> periodList){
    	return AttWorktimeConfDbOps.add(conf, periodList, this);
    }
    
    @Transactional
    public Message edit(AttWorktimeConf conf, List<AttWorktimePeriod> periodList){
    	return AttWorktimeConfDbOps.edit(conf, periodList, this);
    }
    
    @Transactional
    public Message delete(AttWorktimeConf attWorktimeConf){
    	return AttWorktimeConfDbOps.delete(attWorktimeConf, this);
    }

}
