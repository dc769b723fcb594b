/*
 * Service facade for travel applications: every method forwards to the matching
 * AttTravelApplyDbOps static method, passing this service so the helper can use its database
 * access. The write operations (add, edit, submit, delete, record, terminate, destory and approve)
 * are annotated @Transactional, so each runs as one Spring transaction when called through a
 * Spring proxy. The three list queries and editCheck carry no annotation. The action reaches this
 * class through getService and turns any ConfigException into a message.
 */
package com.mivivan.web.module.att;

import com.mivivan.AttTravelApplyDbOps;
import com.mivivan.web.pojo.AttApproveLog;
import com.mivivan.web.pojo.AttTravelApply;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class AttTravelApplyService extends DBService {

    /**
     * 审批列表
     */
    public List<AttTravelApply> listApprove(OrderByBean action, AttTravelApply searchCondition) {
    	return AttTravelApplyDbOps.listApprove(action, searchCondition, this);
    }
    
    /**
     * 我的申请列表
     */
    public List<AttTravelApply> listMine(OrderByBean action, AttTravelApply searchCondition){
    	return AttTravelApplyDbOps.listMine(action, searchCondition, this);
    }
    
    /**
     * HR列表
     */
    public List<AttTravelApply> listHr(OrderByBean action, AttTravelApply searchCondition){
    	return AttTravelApplyDbOps.listHr(action, searchCondition, this);
    }
    
    @Transactional
    public Message add(AttTravelApply apply){
    	return AttTravelApplyDbOps.add(apply, this);
    }
    
    /**
     * Static and given no service, so the helper receives only the application object and no
     * database handle. The action calls it right after loading the record by id.
     */
    public static void editCheck(AttTravelApply apply) {
    	AttTravelApplyDbOps.editCheck(apply);
    }

    @Transactional
    public Message edit(AttTravelApply apply){
    	return AttTravelApplyDbOps.edit(apply, this);
    }
    
    @Transactional
    public Message submit(AttTravelApply apply){
    	return AttTravelApplyDbOps.submit(apply, this);
    }
    
    @Transactional
    public Message delete(AttTravelApply apply){
    	return AttTravelApplyDbOps.delete(apply, this);
    }
    
    @Transactional
    public Message record(AttTravelApply apply){
    	return AttTravelApplyDbOps.record(apply, this);
    }
    
    @Transactional
    public Message terminate(AttTravelApply apply){
    	return AttTravelApplyDbOps.terminate(apply, this);
    }
    
    @Transactional
    public Message destory(AttTravelApply apply){
    	return AttTravelApplyDbOps.destory(apply, this);
    }
    
    @Transactional
    public Message approve(AttApproveLog approveLog){
    	return AttTravelApplyDbOps.approve(approveLog, this);
    }
	
}
