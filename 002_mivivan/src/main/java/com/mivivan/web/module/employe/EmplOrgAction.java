/*
 * Struts2 action for the employee organisation tree. The tree methods fill emplOrgList for the
 * view, and treeView also fills onJobEmplList. Edit, add and delete pass the request-bound emplOrg
 * to EmplOrgService, keep the returned Message, then call tree() so the page shows the changed
 * tree. The detail method answers with JSON text instead of a page. The shared
 * EmplOrgService.skipChecks flag is read in treeLimit.
 */
package com.mivivan.web.module.employe;

import com.google.gson.GsonBuilder;
import com.mivivan.ConfigException;
import com.mivivan.CurrentUser;
import com.mivivan.web.pojo.EmplInfo;
import com.mivivan.web.pojo.EmplOrg;
import com.mivivan.web.pojo.SysUser;

import commons.struts2.BaseAction;

import java.util.List;
import java.util.Map;

public class EmplOrgAction extends BaseAction {
	private static final long serialVersionUID = 6554540721876087061L;
	
	/**
	 * Bound from the request. It is the organisation that detail, edit, add and delete work on.
	 */
	private EmplOrg emplOrg;
	private List<EmplOrg> emplOrgList;

	private boolean emplOrgListManager = false;
	/**
	 * Only the exact text "1" makes edit also update the manager. Null or any other value leaves
	 * it off.
	 */
	private String updateManager;
	/**
	 * Filled only by treeView, so it stays null after the other methods.
	 */
	private List<EmplInfo> onJobEmplList; 

	/**
	 * Holds the result names "success" and "plaintext", and the "1" that updateManager is compared
	 * with.
	 */
	private static final String[] STRINGS = new String[] { "success", "plaintext", "1" };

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
			return 97;
		case 1:
			return 21;
		case 2:
			return 100;
		case 3:
			return 26;
		default:
			return 8;
		}
	}

	public String init() {
		return STRINGS[0];
	}

	/**
	 * Also runs at the end of edit, add and delete, so those methods always end on the "success"
	 * result with a fresh tree.
	 */
	public String tree() {
		EmplOrgService emplOrgService = (EmplOrgService) getService();
		emplOrgList = emplOrgService.list("");
		return STRINGS[0];
	}

	public String treeView() {
		EmplOrgService emplOrgService = (EmplOrgService) getService();
		emplOrgList = emplOrgService.list("");
		// Lists every on-job employee ordered by employee number, for the view beside the tree.
		onJobEmplList = emplOrgService.listOnJobEmplnfo2();
		return STRINGS[0];
	}

	/**
	 * Without skipChecks, code is the code of the current user's limiting organisation when one is
	 * set, and stays null otherwise. The helper is passed that value as it is.
	 */
	public String treeLimit() {
		EmplOrgService service = (EmplOrgService) getService();
		SysUser sysUser = CurrentUser.getSysUser();
		String code = null;
		
		if (EmplOrgService.skipChecks || sysUser.getLimitEmplOrg() != null) {
			code = sysUser.getLimitEmplOrg().getCode();
		}
		
		emplOrgList = service.list(code);
		return STRINGS[0];
	}

	/**
	 * Turns the helper's detail map into JSON with a default Gson and puts it in the inherited
	 * plaintext field. It returns the "plaintext" result, so the response is that text rather than
	 * a rendered page.
	 */
	public String detail() {
		EmplOrgService service = (EmplOrgService) getService();
		Map<String, Object> detailMap = service.deail(emplOrg);
		plaintext = new GsonBuilder().create().toJson(detailMap);
		return STRINGS[1];
	}

	public String edit() {
		EmplOrgService service = (EmplOrgService) getService();
		// The constant is compared against updateManager, so a missing parameter gives false
		// instead of throwing.
		setMessage(service.edit(emplOrg, STRINGS[2].equals(updateManager)));
		return tree();
	}

	public String add() {
		EmplOrgService service = (EmplOrgService) getService();
		setMessage(service.add(emplOrg));
		return tree();
	}

	/**
	 * A ConfigException from the service becomes the shown message, and emplOrg is then kept.
	 * Other exceptions are not caught here.
	 */
	public String delete() {
		EmplOrgService service = (EmplOrgService) getService();
		try {
			setMessage(service.delete(emplOrg));
			// Runs after the service returns, whatever Message it gave, so the reloaded tree has
			// no organisation selected.
			emplOrg = null;
		} catch (ConfigException e) {
			setMessage(e.getErrorMessage());
		}
		return tree();
	}

	public EmplOrg getEmplOrg() {
		return emplOrg;
	}

	public void setEmplOrg(EmplOrg emplOrg) {
		this.emplOrg = emplOrg;
	}

	public List<EmplOrg> getEmplOrgList() {
		return emplOrgList;
	}

	public void setEmplOrgList(List<EmplOrg> emplOrgList) {
		this.emplOrgList = emplOrgList;
	}

	public boolean isEmplOrgListManager() {
		return emplOrgListManager;
	}

	public void setEmplOrgListManager(boolean emplOrgListManager) {
		this.emplOrgListManager = emplOrgListManager;
	}

	public String getUpdateManager() {
		return updateManager;
	}

	public void setUpdateManager(String updateManager) {
		this.updateManager = updateManager;
	}

	public List<EmplInfo> getOnJobEmplList() {
		return onJobEmplList;
	}

	public void setOnJobEmplList(List<EmplInfo> onJobEmplList) {
		this.onJobEmplList = onJobEmplList;
	}
	
	
}
