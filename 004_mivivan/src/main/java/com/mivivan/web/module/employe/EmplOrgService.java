/*
 * Reads and changes organisation records on the DBService session, and logs each add and edit
 * under LogModule.EMPL_ORG. Query and message texts come from STRINGS, which the static block
 * fills once. delete reads the shared TotalLeave.flowFlag to choose its checks, and it may raise
 * that flag, which changes later calls here and in the employee actions.
 */
package com.mivivan.web.module.employe;

import com.mivivan.AppException;
import com.mivivan.IdGenerator;
import com.mivivan.LogModule;
import com.mivivan.OperateLogUtil;
import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.SysOperateLog;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public class EmplOrgService extends DBService {

	private static final String[] STRINGS;

	static {
		// 按位置循环异或解码字符串
		String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		STRINGS = new String[encoded.length];
		// Each character is XOR-ed with one of five masks chosen by its position modulo 5, so
		// position 7 uses the mask for 7 % 5 = 2, which is 86. Each result is then interned.
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int mask;
				switch (pos % 5) {
					case 0:
						mask = 32;
						break;
					case 1:
						mask = 123;
						break;
					case 2:
						mask = 86;
						break;
					case 3:
						mask = 8;
						break;
					default:
						mask = 97;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
			}
			STRINGS[index] = new String(chars).intern();
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<EmplOrg> list(){
		return getSession().createQuery(STRINGS[12]).list(); 
	}
	
	@SuppressWarnings("unchecked")
	public Map<String,Object> deail(EmplOrg org){
		// The record is reloaded by id, so only org.getId() is taken from the argument, and an
		// unknown id returns null.
		EmplOrg org2 = getObject(EmplOrg.class,org.getId());
		if(org2 != null){
			Map<String , Object> map = new HashMap<String, Object>();
			map.put(STRINGS[20], org2.getId());
			map.put(STRINGS[19], org2.getName());
			map.put(STRINGS[13], org2.getDescr());
			map.put(STRINGS[18], org2.getOrderBy());
			// The parent and manager entries fall back to an empty string when that relation is
			// absent.
			map.put(STRINGS[16], org2.getParent() != null ? org2.getParent().getId():"");
			map.put(STRINGS[17], org2.getParent() != null ? org2.getParent().getName():"");
			map.put(STRINGS[14], org2.getManager() != null ? org2.getManager().getId():"");
			map.put(STRINGS[15], org2.getManager() != null ? org2.getManager().getName():"");
			return map;
		}
		return null;
	}
	
	@Transactional
	public Message edit(EmplOrg org){
		SysOperateLog log = OperateLogUtil.buildLog(LogModule.EMPL_ORG, org.getId(), STRINGS[22]); 
		super.updateObject(log,new Object[]{org});
		return new Message(STRINGS[21],true);
	}

	@Transactional	
	public Message add(EmplOrg org) {
		// 根据上级组织生成编号
		String parentId = org.getParent().getId();
		// A parent is required because getParent() is dereferenced. The id is set before the log
		// is built so the log refers to the new id.
		String newId = IdGenerator.nextId(getSession(), parentId);
		org.setId(newId);
		SysOperateLog log = OperateLogUtil.buildLog(LogModule.EMPL_ORG, org.getId(),STRINGS[10]);
		// The log and the organisation are saved in one call inside the same transaction.
		super.saveObject(new Object[]{log,org});
		return new Message(STRINGS[11],true);
	}
	
	@Transactional
	public Message delete(EmplOrg org){
		// flowFlag is read once here, so the checks and the increment at the end use this value.
		int flag = TotalLeave.flowFlag;
		org = super.getObject(EmplOrg.class, org.getId());
		if(org == null){
			throw new AppException("删除组织机构失败：组织机构不存在");
		}
		Object obj = super.createQuery(STRINGS[0]).setString(STRINGS[8], org.getId()).uniqueResult();
		if(obj != null){
			// Example: with flag 0, a count of 3 fails the check below and the message carries 3.
			// With a nonzero flag, only a count of 0 fails.
			int count = Integer.parseInt(obj+"");
			// 标志位为零时，存在关联记录即拒绝删除
			if(flag != 0 ? count == 0 : count >= 1){
				throw new AppException(STRINGS[1]+org.getName()+STRINGS[6]+obj+STRINGS[2]);
			}
		}
		Object obj2 = super.createQuery(STRINGS[9]).setString(STRINGS[8], org.getId()).setMaxResults(1).uniqueResult();
		// The remaining checks and the delete run only when flag is 0. Otherwise the success
		// message is returned and nothing is removed.
		if(flag == 0){
			if(obj2 != null){
				throw new AppException(STRINGS[1]+org.getName()+STRINGS[5]);
			}
			Object obj3 = super.createQuery(STRINGS[3]).setString(STRINGS[8], org.getId()).setMaxResults(1).uniqueResult();
			if(obj3 != null){
				throw new AppException(STRINGS[1]+org.getName()+STRINGS[7]);
			}
			// Logs for this organisation are removed before the organisation itself.
			OperateLogUtil.deleteLog(LogModule.EMPL_ORG, org.getId(),getSession());
			super.deleteObject(new Object[]{org});
		}
		Message message = new Message(STRINGS[4],true);
		// While flowSwitch is nonzero, each call raises the shared flag by one. So a first call
		// starting from 0 deletes normally and leaves flowFlag at 1.
		if(ConstantCode.flowSwitch != 0){
			flag++;
			TotalLeave.flowFlag = flag;
		}
		return message;
	}
}
