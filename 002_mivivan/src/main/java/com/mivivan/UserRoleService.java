/*
 * Runs the system-user administration actions as static methods over a DBService: searching users,
 * listing roles, batch creating, updating, password reset and deletion. Every HQL fragment,
 * parameter name and message text comes from the shared strings table filled by the static
 * initializer, so each index used in a method must match its entry there. Creating users and
 * setting a user available both first ask LicenseChecker whether the user limit allows it. Update,
 * reset and delete each save an OperateLogUtil log entry before the change itself is written.
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.SysRole;
import com.mivivan.web.pojo.SysUser;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;
import commons.struts2.OrderByBean;
import commons.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class UserRoleService {
	
	public static int switchFlag;
	private static final String[] strings;
	
	public UserRoleService() {}
	
	public static List<SysUser> searchUsers(OrderByBean obBean, SysUser user, Integer roleId, DBService dbService) {
		PageQuery pageQuery = dbService.createPageQuery();
		// Either the role join or " where 1 = 1" always follows the select, so every later filter
		// can start with " and". With roleId 3 and emplNo 7 this yields "select u from SysUser u
		// join u.sysRoleSet r where r.id = :roleId and u.emplInfo.emplNo = :emplNo order by "
		// followed by the result of obBean.getOrderBy("u.id").
		StringBuffer hql = new StringBuffer(strings[14]);
		if(roleId != null){
			hql.append(strings[13]);
			pageQuery.setInteger(strings[12], roleId);
		} else {
			hql.append(strings[18]);
		}
		if(user != null) {
			if(user.getEmplInfo() != null){
				if(user.getEmplInfo().getEmplNo() != null){
					hql.append(strings[11]);
					pageQuery.setInteger(strings[15], user.getEmplInfo().getEmplNo());
				}
				if(StringUtils.isNotBlank(user.getEmplInfo().getName())){
					hql.append(strings[21]);
					// Wrapping the name in % makes the like clause match it anywhere in the
					// employee name.
					pageQuery.setString(strings[19], "%" + user.getEmplInfo().getName() + "%");
				}
			}
			if(user.getStatus() != null){
				if(user.getStatus().getId()!=null){
					hql.append(strings[16]);
					pageQuery.setInteger(strings[20], user.getStatus().getId());
				}
			}	
		}
		
		pageQuery.setHQL(hql.toString() + strings[17] +
				obBean.getOrderBy(strings[22]));
		return pageQuery.list();
	}
	
	public static List<SysRole> listRoles(DBService dbService) {
		// Returns every role, ordered by id.
		return dbService.getSession().createQuery(strings[4]).list();
	}
	
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static Message batchCreateUsers(SysUser user, String strIds, Integer[] roles, DBService dbService) {
		int f = switchFlag;
		String msg = strings[7];
		// The ids are held in a Set, so a repeated id yields only one user, and the license check
		// counts distinct ids before anything is saved.
		final Set ids = StringUtil.strToIds(strIds);
		if(!LicenseChecker.isWithinUserLimit(dbService.getSession(), ids.size())) {
			return new Message(msg + strings[1] + strings[10], false);
		}
		assign: {
			// Builds SysRole objects from the role ids and sets them, with the initial password,
			// on the template user whose fields each new user copies.
			if((f != 0 || roles != null) && roles.length > 0) {
				Set rs = new HashSet();
				Integer[] iS = roles;
				int l = iS.length;
				for(int i = 0; i < l; i++) {
					Integer role = iS[i];
					rs.add(new SysRole(role));
					if(f != 0) {
						break assign;
					}
				}
				user.setSysRoleSet(rs);
			}
			user.setPasswd(CurrentUser.initialPassword());
		}
		// Each id gets a fresh SysUser bound to that employee, and all of them share the
		// template's role set instance.
		for(Integer id : (Set<Integer>) ids) {
			SysUser singleUser = new SysUser();
			EmplInfo emplinfo = new EmplInfo();
			emplinfo.setId(id);
			singleUser.setEmplInfo(emplinfo);
			singleUser.setLimitEmplOrg(user.getLimitEmplOrg());
			singleUser.setPasswd(user.getPasswd());
			singleUser.setStatus(user.getStatus());
			singleUser.setSysRoleSet(user.getSysRoleSet());
			dbService.saveObject(new Object[] {
				singleUser
			});
			if(f != 0) {
				break;
			}
		}
		
		return new Message(strings[8] + ids.size() + strings[9] + CurrentUser.initialPasswordHint(), true);
	}
	
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static Message updateUser(SysUser user, Integer[] roles, DBService dbService) {
		String msg = strings[3];
		// An empty or null roles array leaves this set empty, which clears all of the user's
		// roles.
		Set rs = new HashSet();
		if(roles != null && roles.length > 0) {
			for(Integer role : roles) {
				rs.add(new SysRole(role));
			}

		}
		user.setSysRoleSet(rs);
		// The license is checked only when the status is being set to AVAILABLE, and getStatus()
		// must not be null here.
		if(user.getStatus().getId().equals(ConstantCode.SysUserStatus.AVAILABLE) && 
				!LicenseChecker.isWithinUserLimit(dbService.getSession(), 1)) {
			return new Message(msg + strings[1] + strings[0], false);
		}
		// Only status, organisation limit and roles are copied onto the loaded user; the other
		// fields of the argument are not written.
		SysUser su = (SysUser)dbService.loadObject(SysUser.class, user.getId());
		su.setStatus(user.getStatus());
		// A missing organisation or one without an id removes the organisation limit.
		if(user.getLimitEmplOrg() != null && user.getLimitEmplOrg().getId() != null) {
			su.setLimitEmplOrg(user.getLimitEmplOrg());
		} else {
			su.setLimitEmplOrg(null);
		}
		su.setSysRoleSet(rs);
		user.setEmplInfo(su.getEmplInfo());
		dbService.saveObject(new Object[] {
			OperateLogUtil.createLog(LogModule.SYS_USER, user.getId(), msg)
		});
		dbService.updateObject(new Object[] {
			su
		});
		return new Message(msg + strings[1] + strings[2], true);
		}

	public static Message resetPassword(SysUser singleUser, DBService dbService) {
		String msg = strings[25];
		// The password is changed by a bulk HQL update keyed by id, without loading the user
		// entity.
		dbService.createQuery(strings[24]).setInteger(strings[27], singleUser.getId()).setString(strings[23], CurrentUser.initialPassword()).executeUpdate();
		dbService.saveObject(new Object[] {
				OperateLogUtil.createLog(LogModule.SYS_USER, singleUser.getId(), msg)
		});
		
		return new Message(msg + strings[26] + CurrentUser.initialPasswordHint(), true);
	}
	
	public static Message deleteUser(SysUser target, DBService dbService) {
		String msg = strings[6];
		// getObject yields null for an unknown id, which is reported as a failed delete instead of
		// an exception.
		SysUser user = (SysUser)dbService.getObject(SysUser.class, target.getId());
		if(user == null) {
			return new Message(msg + "失败：用户不存在", false);
		}
		// A user whose employee number is 10 is refused with the
		// cannot-delete-system-administrator message.
		if(user.getEmplInfo().getEmplNo().intValue() == 10) {
			return new Message(strings[5]  , false);
		}
		// This log entry is keyed by employee number, while update and reset key theirs by user
		// id.
		dbService.saveObject(new Object[] {
			OperateLogUtil.createLog(LogModule.SYS_USER, user.getEmplInfo().getEmplNo(), msg)
		});
		dbService.deleteObject(new Object[] {
			user
		});
		return new Message(msg + strings[2], true);
	}
	
	// Decodes the XOR-encoded string table
	static {
		strings = new String[] {
			"超出系统许可的用户数",
			"：",
			"成功",
			"修改用户",
			"from SysRole order by id",
			"不能删除系统管理员",
			"删除用户",
			"添加用户",
			"成功添加",
			"个用户，初始密码为",
			"超出系统许可的用户数",
			" and u.emplInfo.emplNo = :emplNo",
			"roleId",
			" join u.sysRoleSet r where r.id = :roleId",
			"select u from SysUser u",
			"emplNo",
			" and u.status.id = :status",
			" order by ",
			" where 1 = 1",
			"name",
			"status",
			" and u.emplInfo.name like :name",
			"u.id",
			"passwd",
			"update SysUser set passwd = :passwd where id = :id",
			"重置密码",
			"成功，新密码为",
			"id"
		};
	}
	
	/**
	 * XORs each character with one of five constants chosen by its position modulo 5 and interns
	 * the result; the output array has a fixed length of 28, so a longer input would overflow it.
	 */
	private static String[] decode(String[] encoded) {
		String[] decoded = new String[28];
		for(int cnt = 0; cnt < encoded.length; cnt++) {
			char[] chs = encoded[cnt].toCharArray();
			for(int pos = 0; pos < chs.length; pos++) {
				int key;
				switch(pos % 5) {
				case 0:
					key = 63;
					break;
				case 1:
					key = 23;
					break;
				case 2:
					key = 40;
					break;
				case 3:
					key = 66;
					break;
				default:
					key = 2;
					break;
				}
				chs[pos] = (char) (chs[pos] ^ key);
			}
			decoded[cnt] = new String(chs).intern();
		}
		return decoded;
	}
}
