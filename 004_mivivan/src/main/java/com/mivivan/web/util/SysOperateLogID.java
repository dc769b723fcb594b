/*
 * Turns a log module name and an operation description into a hex token by encrypting
 * "value:description" with a fixed key. parse reverses this into its parts.
 */
package com.mivivan.web.util;

import com.mivivan.CryptoUtil;
import com.mivivan.LogModule;

import commons.crypto.ByteUtil;

public class SysOperateLogID {
	
	private static final byte[] key = "mivivan-oper-log".getBytes();
	
	public String	format(String	module,	Object	operDes)	{
		
		String plain = LogModule.valueOf(module).value + ":" + operDes;
		
 		byte[] bs = CryptoUtil.tripleEncrypt(key, plain.getBytes());
 		
 		return ByteUtil.byteToHex(bs);
    } 
	
	public static String[] parse(String sysOpeLogId) {
		
		byte[] bs = ByteUtil.hexToByte(sysOpeLogId);
		
		byte[] decrypt = CryptoUtil.tripleDecrypt(key, bs);
		
		// Zero bytes are trimmed before the bytes become text.
		String plain = new String(ByteUtil.trimByte(decrypt, (byte) 0x0, false));
		
		// The split is on every colon, so a description of "a:b" comes back as three parts.
		return plain.split(":");
		
	}
}
