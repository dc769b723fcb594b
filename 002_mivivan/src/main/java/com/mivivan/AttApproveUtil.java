/*
 * Runs the approval of attendance applications: list queries for three views, a check that an
 * application's times do not overlap, the choice of an approval flow on submit, and stepping an
 * approval through the flow's nodes. submit calls findFlow and then nextLog, which walks the
 * flow's nodes and uses findApprover to create and save the next AttApproveLog. approve records a
 * decision on the current log, then either advances through nextLog or sets the final status. An
 * application points at its pending log through attApproveLog, and approve accepts a log only if
 * it is that pointer while the application is in the in-approval status.
 */
package com.mivivan;

import com.mivivan.web.cache.SysCodeCache;
import com.mivivan.web.constants.ConstantCode.ApproveFlag;
import com.mivivan.web.constants.ConstantCode.AttApplyType;
import com.mivivan.web.constants.ConstantCode.AttApproverType;
import com.mivivan.web.constants.Constants.ApplicantConditEnum;
import com.mivivan.web.pojo.AttApply;
import com.mivivan.web.pojo.AttApplyApproveConf;
import com.mivivan.web.pojo.AttApproveFlow;
import com.mivivan.web.pojo.AttApproveFlowNode;
import com.mivivan.web.pojo.AttApproveLog;
import com.mivivan.web.pojo.AttLeaveType;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.SysCodeItem;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.spring.ApplicationContextUtil;
import commons.struts2.Message;
import commons.struts2.OrderByBean;
import commons.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;

public class AttApproveUtil {
	/**
	 * Messages and HQL text used by the helpers by index, filled once by the static initializer
	 * when the class loads.
	 */
	private static final String[] strings;
	/**
	 * Reassigns the approver of one log through a bulk HQL update and returns the updated row
	 * count; as with any HQL executeUpdate, entities already loaded in the session are not
	 * refreshed.
	 */
	public static int updateRecords(Integer approverId, Integer logId, Session session) {
			    return session.createQuery(strings[9]).setInteger(strings[8], approverId).
    			      setInteger(strings[7], logId).executeUpdate();
    	}
	    /**
	     * Counts the applications among the parsed ids that have status id 2901 and whose current
	     * log awaits the current user, and returns that count parsed to an int; when the parser
	     * yields null no query runs and 0 is returned.
	     */
	    public static int queryIdByIds(String ids, Session session){
	    	Set<Integer> idSet = StringUtil.strToIds(ids);
	    	Object obj = null;
	    	if (idSet!=null) {
	    	    obj = session.createQuery(strings[6])
				.setParameterList(strings[4], idSet)
				.setInteger(strings[5],
						CurrentUser.getEmplInfo().getId()).
	    	      setMaxResults(1).
	    	      uniqueResult();
			}
			if (obj!=null) {
				return Integer.parseInt(obj.toString());
			}
			return 0;
	    }
	    /**
	     * Returns null when the log exists and belongs to the current user, and an error message
	     * otherwise; approve treats null as leave to go on.
	     */
	    public static Message checkApprover(AttApproveLog log) {
			if (log==null) {
				return new Message(strings[3], false);
			}
			if (!log.getApprover().getId().equals(
	    	    CurrentUser.getEmplInfo().getId())) {
	    	  return new Message(strings[2], false);
			}
			return null;
	    }
	    /**
	     * The next-approver prefix is used when another approver follows and the result prefix
	     * otherwise, with str appended after it.
	     */
	    public static String prefixText(boolean hasNextApprover,String str) {
	    	StringBuilder sb = new StringBuilder();
	    	String prefix;
	    	if(hasNextApprover) {
	    		prefix = strings[0];
	    	}else {
	    		prefix = strings[1];
	    	}
	    	return sb.append(prefix).append(str).toString();
	    }
	    /**
	     * 申请的三种列表：待我审批(approve)、我的申请(mine)、全部(hr)；可按状态和申请人姓名查询
	     */
	    public static List<?> list(Class<? extends AttApply> cls, String which, OrderByBean obb, AttApply cond, DBService service) {
	    	PageQuery pageQuery = service.createPageQuery();
	    	// Taking the entity name from the class lets one query serve every AttApply subclass;
	    	// 1 = 1 lets each optional filter start with and.
	    	StringBuffer hql = new StringBuffer("from " + cls.getSimpleName() + " a where 1 = 1");
	    	// Any value of which other than hr and approve falls back to the applicant filter, so
	    	// unknown values list the current user's own applications.
	    	if (!"hr".equals(which)) {
	    		hql.append("approve".equals(which) ? " and a.attApproveLog.approver.id = :me" : " and a.applyEmplInfo.id = :me");
	    		pageQuery.setInteger("me", CurrentUser.getEmplInfo().getId());
	    	}
	    	// Filters are added only for a set status id or a non-blank name; the name matches as
	    	// a substring through the surrounding % wildcards.
	    	if (cond != null && cond.getStatus() != null && cond.getStatus().getId() != null) {
	    		hql.append(" and a.status.id = :status");
	    		pageQuery.setInteger("status", cond.getStatus().getId());
	    	}
	    	if (cond != null && cond.getApplyEmplInfo() != null && StringUtils.isNotBlank(cond.getApplyEmplInfo().getName())) {
	    		hql.append(" and a.applyEmplInfo.name like :name");
	    		pageQuery.setString("name", "%" + cond.getApplyEmplInfo().getName() + "%");
	    	}
	    	// obb must not be null; getOrderBy is passed a.id desc, which orders newest ids first.
	    	pageQuery.setHQL(hql.toString() + " order by " + obb.getOrderBy("a.id desc"));
	    	return pageQuery.list();
	    }
	    /**
	     * 申请时间与同一员工的其他申请重叠时不允许保存
	     */
	    public static void checkTime(AttApply apply, Integer... ignoredStatus) {
	    	// A missing time, or an end that is equal to or before the begin, is rejected before
	    	// any query runs.
	    	if (apply.getBeginTime() == null || apply.getEndTime() == null || !apply.getBeginTime().before(apply.getEndTime())) {
	    		throw new ConfigException("结束时间必须晚于开始时间");
	    	}
	    	// Counts the same employee's other applications of the same entity class whose ranges
	    	// overlap; an unsaved apply uses id 0, so nothing is excluded. Touching ranges pass:
	    	// an existing 9:00-12:00 and a new 12:00-14:00 give 12:00 > 12:00, which is false.
	    	// Applications whose status is in ignoredStatus never count.
	    	Number count = (Number) ApplicationContextUtil.getCurrentSession().createQuery("select count(*) from "
	    			+ apply.getClass().getSimpleName() + " a where a.applyEmplInfo.id = :empl and a.id <> :id"
	    			+ " and a.beginTime < :end and a.endTime > :begin and a.status.id not in (:ignored)")
	    			.setInteger("empl", apply.getApplyEmplInfo().getId()).setInteger("id", apply.getId() == null ? 0 : apply.getId())
	    			.setTimestamp("begin", apply.getBeginTime()).setTimestamp("end", apply.getEndTime())
	    			.setParameterList("ignored", ignoredStatus).uniqueResult();
	    	if (count.intValue() > 0) {
	    		throw new ConfigException("申请时间与已有的申请重叠");
	    	}
	    }
	    /**
	     * 提交：按审批设置找出申请适用的流程，生成第一个审批记录；流程中没有适用的审批人时返回null(直接通过)
	     */
	    public static AttApproveLog submit(AttApply apply, Integer applyType, AttLeaveType leaveType, Session session) {
	    	// If no approval setting matches at all, an exception is thrown rather than the
	    	// application passing directly.
	    	AttApproveFlow flow = findFlow(apply.getApplyEmplInfo(), applyType, leaveType, session);
	    	if (flow == null) {
	    		throw new ConfigException("没有适用于此申请的审批流程，请先设置审批流程");
	    	}
	    	// Step 0 makes every node whose step number is above 0 a candidate.
	    	return nextLog(apply, applyType, flow, 0, session);
	    }
	    /**
	     * 审批：记录审批结果，通过时转到流程的下一个审批人；返回审批的申请，流程结束时其审批记录为null
	     *
	     * @param status 申请类型的审批中、审批通过、审批不通过状态
	     */
	    public static AttApply approve(AttApproveLog form, Integer[] status, Session session) {
	    	// The log is reloaded instead of taken from the form; a log that already carries a
	    	// flag was decided before and is rejected.
	    	AttApproveLog log = (AttApproveLog) session.get(AttApproveLog.class, form.getId());
	    	if (log == null || log.getApprFlag() != null) {
	    		throw new ConfigException(strings[3]);
	    	}
	    	Message msg = checkApprover(log);
	    	if (msg != null) {
	    		throw new ConfigException(msg);
	    	}
	    	Integer applyType = log.getApplyType().getId();
	    	// The entity class is resolved from the log's apply type, so one method serves every
	    	// kind of application.
	    	AttApply apply = (AttApply) session.get(AttApplyType.toClass(applyType), log.getApplyId());
	    	// The application must still be in status[0] and point at this very log; a log that is
	    	// no longer current fails here even when it has no flag.
	    	if (!status[0].equals(apply.getStatus().getId()) || apply.getAttApproveLog() == null
	    			|| !log.getId().equals(apply.getAttApproveLog().getId())) {
	    		throw new ConfigException(strings[3]);
	    	}
	    	// Any flag other than PASS is stored as BACK; form.getApprFlag() must not be null.
	    	boolean pass = ApproveFlag.PASS.equals(form.getApprFlag().getId());
	    	log.setApprFlag(new SysCodeItem(pass ? ApproveFlag.PASS : ApproveFlag.BACK));
	    	log.setApprTime(new Date());
	    	log.setDescr(form.getDescr());
	    	// A pass moves past this node's step in the same flow; a rejection ends the flow at
	    	// once.
	    	AttApproveLog next = pass ? nextLog(apply, applyType, log.getAttApproveFlow(), log.getAttApproveFlowNode().getStepNo(), session) : null;
	    	apply.setAttApproveLog(next);
	    	// Status changes only when the flow ends: status[1] after a pass with no further
	    	// applicable node, status[2] after a rejection; otherwise it stays status[0]. Both
	    	// entities came from session.get, so their changes need no explicit save.
	    	if (next == null) {
	    		apply.setStatus(new SysCodeItem(pass ? status[1] : status[2]));
	    	}
	    	apply.setUpdateTime(new Date());
	    	return apply;
	    }
	    /**
	     * 审批后的提示：下一审批人，或审批结果
	     */
	    public static Message approveMessage(AttApply apply) {
	    	// A pending log shows the next approver's name; otherwise the final status's name is
	    	// taken from the code cache.
	    	if (apply.getAttApproveLog() != null) {
	    		return new Message(prefixText(true, apply.getAttApproveLog().getApprover().getName()), true);
	    	}
	    	return new Message(prefixText(false, SysCodeCache.getItem(apply.getStatus().getId()).getCodeName()), true);
	    }
	    /** 申请类型的审批设置中最适合申请人的一条：指定员工优先，其次指定部门，最后不限对象 */
	    @SuppressWarnings("unchecked")
	    private static AttApproveFlow findFlow(EmplInfo empl, Integer applyType, AttLeaveType leaveType, Session session) {
	    	// Settings are read in id order and only a strictly higher score replaces the pick, so
	    	// among equal scores the lowest id wins.
	    	List<AttApplyApproveConf> confs = session.createQuery("from AttApplyApproveConf c where c.applyType.id = :type order by c.id")
	    			.setInteger("type", applyType).list();
	    	AttApproveFlow flow = null;
	    	int best = 0;
	    	for (AttApplyApproveConf conf : confs) {
	    		// A setting matches when no leave type is given, when it lists none, or when one
	    		// listed type has the same id; once matched, the loop runs over an empty list.
	    		boolean leaveMatch = leaveType == null || conf.getLeaveTypeSet() == null || conf.getLeaveTypeSet().isEmpty();
	    		for (AttLeaveType type : leaveMatch ? new ArrayList<AttLeaveType>() : conf.getLeaveTypeSet()) {
	    			leaveMatch = leaveMatch || type.getId().equals(leaveType.getId());
	    		}
	    		if (!leaveMatch) {
	    			continue;
	    		}
	    		// Scores are 3 for a setting naming the employee, 2 for one naming any org on the
	    		// applicant's chain up to the root, 1 for other target types, and 0 when the
	    		// employee or org is absent; an untargeted setting (1) loses to an org setting
	    		// that holds the applicant's parent org (2).
	    		int score = 1;
	    		if (AttApplyApproveConf.TARGET_TYPE_EMPL.equals(conf.getTargetType())) {
	    			score = conf.getEmplInfoSet() != null && conf.getEmplInfoSet().contains(empl) ? 3 : 0;
	    		} else if (AttApplyApproveConf.TARGET_TYPE_ORG.equals(conf.getTargetType())) {
	    			score = 0;
	    			for (EmplOrg org = empl.getEmplOrg(); org != null && conf.getEmplOrgSet() != null; org = org.getParent()) {
	    				if (conf.getEmplOrgSet().contains(org)) {
	    					score = 2;
	    				}
	    			}
	    		}
	    		// best starts at 0, so a score-0 setting is never picked and no match returns
	    		// null.
	    		if (score > best) {
	    			best = score;
	    			flow = conf.getAttApproveFlow();
	    		}
	    	}
	    	return flow;
	    }
	    /** 流程中步骤号之后第一个适用的节点生成审批记录 */
	    private static AttApproveLog nextLog(AttApply apply, Integer applyType, AttApproveFlow flow, int afterStepNo, Session session) {
	    	EmplInfo applicant = apply.getApplyEmplInfo();
	    	// Returns a log for the first node, in the set's iteration order, that passes every
	    	// check, which need not be the one with the lowest step.
	    	for (AttApproveFlowNode node : flow.getNodeSet()) {
	    		if (node.getStepNo() == null || node.getStepNo() <= afterStepNo) {
	    			continue;
	    		}
	    		// A node with an enable condition applies only when the applied hours reach it:
	    		// with a condition of 8, 4 hours skip the node and 8 keep it; unknown hours leave
	    		// it applicable.
	    		if (node.getEnableCondition() != null && apply.getApplyHours() != null
	    				&& apply.getApplyHours().compareTo(node.getEnableCondition()) < 0) {
	    			continue;
	    		}
	    		// The applicant counts as a manager when any org names them as its manager;
	    		// MANAGER nodes require this, EMPL nodes require its absence, and != on the two
	    		// booleans skips the node on a mismatch.
	    		if (node.getApplicantCondit() != null && (ApplicantConditEnum.EMPL.equals(node.getApplicantCondit())
	    				|| ApplicantConditEnum.MANAGER.equals(node.getApplicantCondit()))) {
	    			Number managed = (Number) session.createQuery("select count(*) from EmplOrg o where o.manager.id = :empl")
	    					.setInteger("empl", applicant.getId()).uniqueResult();
	    			if (ApplicantConditEnum.MANAGER.equals(node.getApplicantCondit()) != managed.intValue() > 0) {
	    				continue;
	    			}
	    		}
	    		// A node whose approver cannot be resolved is skipped rather than blocking the
	    		// flow.
	    		EmplInfo approver = findApprover(node, applicant);
	    		if (approver == null) {
	    			continue;
	    		}
	    		AttApproveLog log = new AttApproveLog();
	    		log.setAttApproveFlow(flow);
	    		log.setAttApproveFlowNode(node);
	    		// apply must already have an id, because approve reloads the application through
	    		// this value.
	    		log.setApplyId(apply.getId());
	    		log.setApplyType(new SysCodeItem(applyType));
	    		log.setApprover(approver);
	    		log.setVerNo(apply.getVerNo());
	    		// The log is saved here, but linking it to the application is left to the caller,
	    		// as approve does with setAttApproveLog.
	    		session.save(log);
	    		return log;
	    	}
	    	// null means no later node applies, which approve treats as the end of the flow.
	    	return null;
	    }
	    /** 节点的审批人：指定人员，申请人所在部门链上第N级部门的经理，或指定部门的经理 */
	    private static EmplInfo findApprover(AttApproveFlowNode node, EmplInfo applicant) {
	    	Integer type = node.getApproverType() == null ? null : node.getApproverType().getId();
	    	if (AttApproverType.isManagerApprove(type)) {
	    		// The chain is built root-first by putting each parent at the front, so level 1 is
	    		// the top org; with root, division and team, level 2 gives the division's manager,
	    		// and a level past the chain size gives null.
	    		List<EmplOrg> chain = new ArrayList<EmplOrg>();
	    		for (EmplOrg org = applicant.getEmplOrg(); org != null; org = org.getParent()) {
	    			chain.add(0, org);
	    		}
	    		int level = AttApproverType.getManagerLevel(type);
	    		return level <= chain.size() ? chain.get(level - 1).getManager() : null;
	    	}
	    	if (AttApproverType.CUSTOM_DEPT_MANAGER.equals(type)) {
	    		// Custom-department nodes use the manager of the node's own org, and null when the
	    		// node has none.
	    		return node.getEmplOrg() == null ? null : node.getEmplOrg().getManager();
	    	}
	    	// Every other type returns the node's fixed approver, which may be null.
	    	return node.getApprover();
	    }
	    static {
			// Each entry is first decoded, then all ten are reassigned literals, which are what
			// the methods use: 0-1 message prefixes, 2-3 errors, 4-6 the pending count query and
			// its parameters, 7-9 the approver update and its parameters.
			String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
			strings = new String[encoded.length];
			for (int i = 0; i < encoded.length; i++) {
				strings[i] = decode(encoded[i]);
			}
			strings[0] = "审批完成，下一审批人：";
			strings[1] = "审批完成，审批结果：";
			strings[2] = "您不是此申请的当前审批人";
			strings[3] = "此申请不在审批中";
			strings[4] = "ids";
			strings[5] = "approverId";
			strings[6] = "select count(*) from AttLeaveApply where id in (:ids) and status.id = 2901 and attApproveLog.approver.id = :approverId";
			strings[7] = "logId";
			strings[8] = "approverId";
			strings[9] = "update AttApproveLog set approver.id = :approverId where id = :logId";
		}
	    /**
	     * Reverses the XOR masking of the string table.
	     */
	    private static String decode(String encoded) {
			// The mask cycles through five values by position, so positions 0 and 5 both use 44;
			// interning returns the pooled instance.
			char[] chars = encoded.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				switch (i % 5) {
				case 0:
					mask = 44;
					break;
				case 1:
					mask = 123;
					break;
				case 2:
					mask = 85;
					break;
				case 3:
					mask = 10;
					break;
				default:
					mask = 34;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			return new String(chars).intern();
		}
}
