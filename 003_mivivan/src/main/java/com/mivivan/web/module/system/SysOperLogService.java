/*
 * Returns the operation log entries for one record. SysOperateLogID.parse splits the combined id
 * into a class name and a record id, and both are bound into a query taken from the strings table.
 * Every failure is logged and turned into a null result instead of an exception.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.pojo.SysOperateLog;
import com.mivivan.web.util.SysOperateLogID;

import commons.hibernate.DBService;

import java.util.List;

public class SysOperLogService extends DBService {

	/**
	 * The parsed array must hold at least two entries: index 0 is the class name and index 1 is
	 * the record id. They are bound under the parameter names in strings[2] and strings[1] of the
	 * query in strings[3].
	 */
	public List<SysOperateLog> list(String ids) {
		try {
			String[] arr = SysOperateLogID.parse(ids);
			String className = arr[0];
			String recordId = arr[1];
			@SuppressWarnings("unchecked")
			List<SysOperateLog> list = this.createQuery(strings[3]).setString(strings[2], className).setString(strings[1], recordId).list();
			return list;
		} catch (Exception e) {
			log.warn(strings[0] + e.getMessage());
			return null;
		}
	}
	/**
	 * Holds four literals, filled at indexes 0 to 3 in block order.
	 */
	private static final String[] strings=new String[4];
	static{
		int i=0;
		{char c[];
		 int len,idx;
		 c="".toCharArray();
		 len=c.length;
		 idx=0;
		 boolean b=false;
		 while(!b){
		  do{
		   switch (idx%5)
		   {
			 case 0 :
			   // The key is chosen by idx % 5, so idx 4 falls to the default case and is XORed
			   // with 55.
			   c[idx]^=24 ;
			   break;
			 case 1 :
			   c[idx]^=116;
			   break;
			 case 2 :
			   c[idx]^=16;
			   break;
			 case 3 :
			   c[idx]^=5;
			   break;
			 default:
			   c[idx]^=55;
			 }
			 idx++;
		  }while(false);
		  b=idx>=len;
		 }
		 strings[i++]=new String(c).intern();}
		{char c[];
		 int len,idx;
		 c="".toCharArray();
		 len=c.length;
		 idx=0;
		 boolean b=false;
		 while(!b){
		  do{
		   switch (idx%5)
		   {
			 case 0 :
			   c[idx]^=24 ;
			   break;
			 case 1 :
			   c[idx]^=116;
			   break;
			 case 2 :
			   c[idx]^=16;
			   break;
			 case 3 :
			   c[idx]^=5;
			   break;
			 default:
			   c[idx]^=55;
			 }
			 idx++;
		  }while(false);
		  b=idx>=len;
		 }
		 strings[i++]=new String(c).intern();}
		{char c[];
		 int len,idx;
		 c="".toCharArray();
		 len=c.length;
		 idx=0;
		 boolean b=false;
		 while(!b){
		  do{
		   switch (idx%5)
		   {
			 case 0 :
			   c[idx]^=24 ;
			   break;
			 case 1 :
			   c[idx]^=116;
			   break;
			 case 2 :
			   c[idx]^=16;
			   break;
			 case 3 :
			   c[idx]^=5;
			   break;
			 default:
			   c[idx]^=55;
			 }
			 idx++;
		  }while(false);
		  b=idx>=len;
		 }
		 strings[i++]=new String(c).intern();}
		{char c[];
		 int len,idx;
		 c="".toCharArray();
		 len=c.length;
		 idx=0;
		 boolean b=false;
		 while(!b){
		  do{
		   switch (idx%5)
		   {
			 case 0 :
			   c[idx]^=24 ;
			   break;
			 case 1 :
			   c[idx]^=116;
			   break;
			 case 2 :
			   c[idx]^=16;
			   break;
			 case 3 :
			   c[idx]^=5;
			   break;
			 default:
			   c[idx]^=55;
			 }
			 idx++;
		  }while(false);
		  b=idx>=len;
		 }
		 strings[i++]=new String(c).intern();}
		
	 }
}
