/*
 * Loads and saves system configuration records with queries built from the static strings table.
 * list collects the ids that SysConfigCache holds for a class, fetches the matching SysConfig rows
 * in one query and indexes them by id. update writes one value per entry of a key-to-value map,
 * running one update statement per key. The strings table is filled once in the static
 * initializer, before either method can run.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.pojo.SysConfig;

import commons.hibernate.DBService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public class SysConfigService extends DBService {

	/**
	 * Binds the id collection from SysConfigCache.getIds under the parameter name in strings[3] to
	 * the query text in strings[4]. If two rows share an id, the later one replaces the earlier
	 * one in the map.
	 */
	public Map<Integer, SysConfig> list(Class className) {
		@SuppressWarnings("unchecked")
		List<SysConfig> list = this.createQuery(strings[4]).setParameterList(strings[3], SysConfigCache.getIds(className)).list();
		Map<Integer, SysConfig> map = new HashMap<Integer, SysConfig>();
		for (SysConfig sysConfig : list) {
			map.put(sysConfig.getId(), sysConfig);
		}
		return map;
	}

	/**
	 * When called through a Spring proxy, every per-key update runs in one transaction, so a
	 * runtime exception on a later key rolls back the earlier ones.
	 */
	@Transactional
	public void update(Map<String, String> map) {
		// Each key must parse as an int, so "12" becomes 12; a non-numeric key throws
		// NumberFormatException partway through the loop.
		for (String key : map.keySet()) {
			this.createQuery(strings[0]).setInteger(strings[1], Integer.parseInt(key)).setString(strings[2], map.get(key)).executeUpdate();
		}
	}
	/**
	 * Holds the query texts and parameter names used above, at indexes 0 to 4 in the order the
	 * static blocks run.
	 */
	private static final String[] strings=new String[5];
	static{
		// i is the next free slot, and each braced block below fills exactly one slot.
		int i=0;
		{char c[];
		 int len,idx;
		 c="".toCharArray();
		 len=c.length;
		 idx=0;
		 boolean b=false;
		 while(!b){
		  do{
		   // The XOR key depends on the position in the string: idx 7 gives 7 % 5 = 2, so that
		   // char is XORed with 77.
		   switch (idx%5)
		   {
			 case 0 :
			   c[idx]^=115 ;
			   break;
			 case 1 :
			   c[idx]^=4;
			   break;
			 case 2 :
			   c[idx]^=77;
			   break;
			 case 3 :
			   c[idx]^=118;
			   break;
			 default:
			   c[idx]^=100;
			 }
			 idx++;
		  }while(false);
		  b=idx>=len;
		 }
		 // Interning lets equal results share one String instance.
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
			   c[idx]^=115 ;
			   break;
			 case 1 :
			   c[idx]^=4;
			   break;
			 case 2 :
			   c[idx]^=77;
			   break;
			 case 3 :
			   c[idx]^=118;
			   break;
			 default:
			   c[idx]^=100;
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
			   c[idx]^=115 ;
			   break;
			 case 1 :
			   c[idx]^=4;
			   break;
			 case 2 :
			   c[idx]^=77;
			   break;
			 case 3 :
			   c[idx]^=118;
			   break;
			 default:
			   c[idx]^=100;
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
			   c[idx]^=115 ;
			   break;
			 case 1 :
			   c[idx]^=4;
			   break;
			 case 2 :
			   c[idx]^=77;
			   break;
			 case 3 :
			   c[idx]^=118;
			   break;
			 default:
			   c[idx]^=100;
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
			   c[idx]^=115 ;
			   break;
			 case 1 :
			   c[idx]^=4;
			   break;
			 case 2 :
			   c[idx]^=77;
			   break;
			 case 3 :
			   c[idx]^=118;
			   break;
			 default:
			   c[idx]^=100;
			 }
			 idx++;
		  }while(false);
		  b=idx>=len;
		 }
		 strings[i++]=new String(c).intern();}
		
	 }
}
