package com.mivivan;

import com.mivivan.web.pojo.AttApproveLog;

import commons.struts2.Message;
import commons.util.StringUtil;

import java.util.Set;

import org.hibernate.Session;

public class AttApproveUtil {
	private static final String[] strings;
	public static int updateRecords(Integer approverId, Integer logId, Session session) {
			    return session.createQuery(strings[9]).setInteger(strings[8], approverId).
    			      setInteger(strings[7], logId).executeUpdate();
    	}
	    public static int queryIdByIds(String ids, Session session){
	    	Set<Integer> idSet = StringUtil.strToIds(ids);
	    	Object obj = null;
	    	if (idSet!=null) {
	    	    obj = session.createQuery(strings[6])
				.setParameterList(strings[4], idSet)
				.setInteger(strings[5],
						CurrentUser.current().getId()).
	    	      setMaxResults(1).
	    	      uniqueResult();
			}
			if (obj!=null) {
				return Integer.parseInt(obj.toString());
			}
			return 0;
	    }
	    public static Message checkApprover(AttApproveLog log) {
			if (log==null) {
				return new Message(strings[3], false);
			}
			if (!log.getApprover().getId().equals(
	    	    CurrentUser.current().getId())) {
	    	  return new Message(strings[2], false);
			}
			return null;
	    }
	    public static String prefixText(boolean preffix,String str) {
	    	StringBuilder sb = new StringBuilder();
	    	String str2;
	    	if(preffix) {
	    		str2 = strings[0];
	    	}else {
	    		str2 = strings[1];
	    	}
	    	return sb.append(str2).append(str).toString();
	    }
	    static {
			String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
			strings = new String[encoded.length];
			for (int i = 0; i < encoded.length; i++) {
				strings[i] = decode(encoded[i]);
			}
		}
	    /**
	     * Reverses the XOR masking of the string table.
	     */
	    private static String decode(String encoded) {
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
