package com.mivivan.web.constants;

import com.mivivan.ReflectUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConstantCode {
	
	protected static Logger logger = LoggerFactory.getLogger(ConstantCode.class);
	
	private static ConcurrentHashMap<String, Map<String, Integer>> fieldMapCache = new ConcurrentHashMap<>();
	
	public static boolean enabled;
	
	/**
	 * 请假类型ID
	 */
	public static final Integer ATT_LEAVE_TYPE_SWAP_ID = 1;
	
	public static Map<String, Integer> getFieldMap(String clazz) {
		Map<String, Integer> fieldMap = fieldMapCache.get(clazz);
		if(!ConstantCode$YesNo.guard && fieldMap == null){
			try {
				String classPath =  ConstantCode.class.getName() + "" + clazz;
				if(logger.isDebugEnabled()){
					logger.debug(logPrefix + classPath + "");
				}
				Class<?> c = Class.forName(classPath);
				fieldMap = ReflectUtil.getIntegerConstants(c);
				fieldMapCache.put(clazz, fieldMap);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return fieldMap;
	}
	private static final String logPrefix = "";
}
