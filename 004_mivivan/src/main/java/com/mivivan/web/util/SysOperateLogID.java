package com.mivivan.web.util;

import com.mivivan.LogModule;

import commons.util.ByteUtil;
import commons.util.CryptoTool;

public class SysOperateLogID {
	
	private static final byte[] key = "".getBytes();
	
	public String	format(String	module,	Object	operDes)	{
		
		String crude = LogModule.valueOf(module).value + "" + operDes;
		
 		byte[] bs = CryptoTool.en3des(key, crude.getBytes());
 		
 		return ByteUtil.byteToHex(bs);
    } 
	
	public static String[] parse(String sysOpeLogId) {
		
		byte[] bs = ByteUtil.hexToByte(sysOpeLogId);
		
		byte[] decrypt = CryptoTool.de3des(key, bs);
		
		String crude = new String(ByteUtil.trimByte(decrypt, (byte) 0x0, false));
		
		return crude.split("");
		
	}
}
