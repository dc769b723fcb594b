/*
 * Service for employee organisations and on-job employee lists. List, deail, edit, add and delete
 * hand the work to EmplOrgHelper together with this DBService. The two on-job methods run HQL
 * queries from STRINGS here, binding the named parameter status to
 * ConstantCode.EmplInfoStatus.ON_JOB. The static skipChecks flag is shared by this class and by
 * the actions of the package.
 */
package com.mivivan.web.module.employe;

import com.mivivan.EmplOrgHelper;
import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplOrg;

import commons.hibernate.DBService;
import commons.struts2.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public class EmplOrgService extends DBService {
	// Read by the actions of this package to switch to their alternate flows
	public static boolean skipChecks;

	/**
	 * Index 0 selects all employees with a given status, and index 1 is the name of that
	 * parameter. Index 2 selects those without a regularDate and index 3 those with one. Every
	 * query orders by emplNo.
	 */
	private static final String[] STRINGS = new String[] { "from EmplInfo where status.id = :status order by emplNo", "status",
			"from EmplInfo where status.id = :status and regularDate is null order by emplNo",
			"from EmplInfo where status.id = :status and regularDate is not null order by emplNo" };

	// The texts are kept XOR-ed with a key that repeats every five characters
	private static String[] decode(String[] encoded) {
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				chars[pos] ^= keyAt(pos);
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}

	private static int keyAt(int pos) {
		switch (pos % 5) {
		case 0:
			return 24;
		case 1:
			return 33;
		case 2:
			return 115;
		case 3:
			return 43;
		default:
			return 20;
		}
	}

	/**
	 * Without skipChecks, the list holds employees with a regularDate first, then those without
	 * one, each group ordered by emplNo. With skipChecks set, the second query never runs and only
	 * the first group is returned.
	 */
	public List<EmplInfo> listOnJobEmplnfo() {
		List<EmplInfo> list = new ArrayList<EmplInfo>();
		List<EmplInfo> formalList = createQuery(STRINGS[3])
				.setInteger(STRINGS[1], ConstantCode.EmplInfoStatus.ON_JOB)
				.list();
		
		if (!EmplOrgService.skipChecks) {
			// Null results are skipped, so the method returns an empty list rather than null.
			if (formalList != null) {
				list.addAll(formalList);
			}
			formalList = createQuery(STRINGS[2]).setInteger(
					STRINGS[1], ConstantCode.EmplInfoStatus.ON_JOB).list();
		}
		
		if (formalList != null) {
			list.addAll(formalList);
		}
		
		return list;
	}

	/**
	 * One query over all on-job employees, ordered by emplNo across the whole result and not split
	 * by regularDate.
	 */
	public List<EmplInfo> listOnJobEmplnfo2() {
		return createQuery(STRINGS[0]).setInteger(
				STRINGS[1], ConstantCode.EmplInfoStatus.ON_JOB).list();
	}

	public List<EmplOrg> list(String code) {
		return EmplOrgHelper.list(code, this);
	}

	public Map<String, Object> deail(EmplOrg emplOrg) {
		return EmplOrgHelper.detail(emplOrg, this);
	}
	
	/**
	 * The write methods run in one Spring transaction per call.
	 */
	@Transactional
	public Message edit(EmplOrg emplOrg, boolean updateManager) {
		return EmplOrgHelper.edit(emplOrg, updateManager, this);
	}
	
	@Transactional
	public Message add(EmplOrg emplOrg) {
		return EmplOrgHelper.add(emplOrg, this);
	}
	
	@Transactional
	public Message delete(EmplOrg emplOrg) {
		return EmplOrgHelper.delete(emplOrg, this);
	}
}
