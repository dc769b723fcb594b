/*
 * Produces string ids as the MD5 hex of a per-JVM prefix plus an atomic counter, giving 32 hex
 * characters. The prefix joins host name, host address, a new Object's default toString and the
 * class-load time in milliseconds. Concurrent calls therefore hash distinct inputs.
 */
package commons.hibernate;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.codec.digest.DigestUtils;

public class UniqueIdGenerator {
	
	private static AtomicLong index=new AtomicLong(0);
	private static String PREFIX=getUniquePrefix()+"_"+System.currentTimeMillis()+"_";
	
	public static String generate(){
		 return DigestUtils.md5Hex(PREFIX+index.incrementAndGet());
	}
	
	private static String getUniquePrefix(){
		String res="";
		try {
			InetAddress ia=InetAddress.getLocalHost();
			res=ia.getHostName()+"_"+ia.getHostAddress();
		} catch (Exception e) {
		}
		return res+"_"+new Object().toString();
	}
	
	public static void main(String[]args) throws UnknownHostException{
		for(int i=0;i<10;i++){
			System.out.println(UniqueIdGenerator.generate());
		}
	}

}
