/*
 * Holds shared constant codes and a reflective, cached lookup of their integer fields. getFieldMap
 * builds a class name from ConstantCode's own name and a simple name, loads that class, and reads
 * its Integer constants through FieldMapUtil. The result is cached per simple name. AttExceptDescr
 * holds the attendance-status texts, each decoded once when that nested class initializes.
 */
package com.mivivan.web.constants;

import com.mivivan.FieldMapUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;

/**
 * 常量编码
 * 
 *
 */
public class ConstantCode {
	
	private static final String logPrefix=decode("");
	public static int counter;
	
	// Reverses the XOR masking applied to the string literals of this class
	private static String decode(String encoded){
		char[] chars=encoded.toCharArray();
		for(int i=0;i<chars.length;i++){
			int mask;
			switch(i%5){
			case 0:
				mask=65;break;
			case 1:
				mask=63;break;
			case 2:
				mask=38;break;
			case 3:
				mask=67;break;
			default:
				mask=83;break;
			}
			chars[i]=(char)(chars[i]^mask);
		}
		return new String(chars).intern();
	}
	
	protected static Logger logger= org.slf4j.LoggerFactory.getLogger(ConstantCode.class);
	private static ConcurrentHashMap<String,Map<String,Integer>> fieldMapCache=new ConcurrentHashMap<String,Map<String,Integer>>();
	
	public static Map<String,Integer> getFieldMap(String cls_name_simple){
		// The check and the put are separate steps, so threads that both miss on the first call
		// may each load the map; the last put replaces the earlier one.
		Map<String,Integer> fieldMap=fieldMapCache.get(cls_name_simple);
		if(fieldMap==null){
			try{
				String simpleName=ConstantCode.class.getName()+""+cls_name_simple;
				if(logger.isDebugEnabled()){
					logger.debug(logPrefix+simpleName+"");
				}
				// Class.forName also initializes the target class. A failure, such as a name that
				// resolves to no class, is wrapped in a RuntimeException and nothing is cached, so
				// a later call tries again.
				fieldMap= FieldMapUtil.getIntegerConstants(Class.forName(simpleName));
				fieldMapCache.put(cls_name_simple, fieldMap);
			}catch(Exception e){
				throw new RuntimeException(e);
			}
		}
		return fieldMap;
	}
	

	/**
	 * 
	 * 出勤状态
	 */
	public static class AttExceptDescr{
		/**
		 * Uses this nested class's own decode, whose key differs from the outer one.
		 */
		public static final String EARLY=decode("");
		public static final String LATE=decode("");
		public static final String ONE_BRUSH=decode("");
		public static final String NOT_BRUSH=decode("");
		public static final String HAS_BRUSH__NOT_WORKTIME=decode("");
		public static final String ABSENT=decode("");

		// Reverses the XOR masking applied to the string literals of this class
		private static String decode(String encoded){
			char[] chars=encoded.toCharArray();
			for(int i=0;i<chars.length;i++){
				int mask;
				switch(i%5){
				case 0:
					mask=61;break;
				case 1:
					mask=109;break;
				case 2:
					mask=82;break;
				case 3:
					mask=93;break;
				default:
					mask=85;break;
				}
				chars[i]=(char)(chars[i]^mask);
			}
			return new String(chars).intern();
		}
	}
	
	/**
	 * 假期类型
	 */
	public static final Integer ATT_LEAVE_TYPE_SWAP_ID=1;
	
	
	
}
