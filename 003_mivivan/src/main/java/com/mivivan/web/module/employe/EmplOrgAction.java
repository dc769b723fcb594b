/*
 * Struts2 action for the organization tree. Each handler delegates to the EmplOrgService returned
 * by getService() and returns a result name taken from TEXT. Edit, add and delete store the
 * service's Message and then call tree(), so the organization list is reloaded for the same
 * result. detail instead writes the service's map as JSON into plaintext.
 */
package com.mivivan.web.module.employe;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivivan.MessageException;
import com.mivivan.web.pojo.EmplOrg;

import commons.struts2.BaseAction;

import java.util.List;
import java.util.Map;

/**
 * 机构管理
 * 
 * 
 */
public class EmplOrgAction extends BaseAction {

	private static final long serialVersionUID = 6554540721876087061L;
	private EmplOrg emplOrg;
	private List<EmplOrg> emplOrgList;

	/** Texts, stored XOR-encoded and decoded on class load. */
	private static final String[] TEXT;

	static {
		// Decoded like other TEXT tables, with each character XORed with key[j % 5]. TEXT[0] is
		// the result name shared by init, tree and the changing handlers, and TEXT[1] is the one
		// returned by detail.
		String[] encoded = {"", ""};
		int[] key = {7, 101, 40, 77, 26};
		TEXT = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				chars[j] = (char) (chars[j] ^ key[j % key.length]);
			}
			TEXT[i] = new String(chars).intern();
		}
	}

	public String init() {
		return TEXT[0];
	}

	// --------------------------------------------------
	//			树查询
	// --------------------------------------------------

	public String tree() {
		emplOrgList = ((EmplOrgService) this.getService()).list();

		return TEXT[0];
	}

	public String detail() {
		Map info = ((EmplOrgService) this.getService()).deail(emplOrg);
		Gson g = new GsonBuilder().create();
		// Gson turns the service's map into a JSON string, which is placed in the inherited
		// plaintext field.
		this.plaintext = g.toJson(info);
		
		return TEXT[1];
	}
	
	// --------------------------------------------------
	//			修改
	// --------------------------------------------------

	public String edit() {
		this.setMessage(((EmplOrgService) this.getService()).edit(emplOrg));
		return tree();
	}

	public String add() {

		this.setMessage(((EmplOrgService) this.getService()).add(emplOrg));
		return tree();
	}


	// --------------------------------------------------
	//			删除
	// --------------------------------------------------

	public String delete() {
		EmplOrgService service = (EmplOrgService) this.getService();
		
		try {
			this.setMessage(service.delete(emplOrg));
			// Clearing emplOrg after a successful delete means the following tree() result no
			// longer carries the removed organization. On a MessageException the wrapped message
			// is shown and emplOrg is kept.
			this.emplOrg = null;
		} catch (MessageException e) {
			this.setMessage(e.getWrappedMessage());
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

}
