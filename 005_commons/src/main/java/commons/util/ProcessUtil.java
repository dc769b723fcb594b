/*
 * Runs an external command and returns its standard output followed by its standard error as one
 * string. exec closes the child's input, reads standard error on a helper thread and standard
 * output on the calling thread, waits on a latch for the helper, then destroys the process. Any
 * failure returns the exception message instead of throwing.
 */
package commons.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

public class ProcessUtil {
	private static class ErrorStreamReader extends Thread{
		private InputStream is;
		private CountDownLatch endFlag;
		private String msg;
		ErrorStreamReader(InputStream is, CountDownLatch endFlag){
			this.is=is;
			this.endFlag=endFlag;
			this.msg="";
		}
		public void run(){
			// The latch is released only after msg is stored, so getMsg after await returns the
			// full error text.
			this.msg=new String(readAndClose(is));
			endFlag.countDown();
		}
		public String getMsg(){
			return msg;
		}
	}
	
	private static byte[] readAndClose(InputStream is){
		try{
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			int n=-1;
			while((n=is.read())!=-1){
				bos.write(n);
			}
			return bos.toByteArray();
		}catch(Exception ex){
			// A read failure yields an empty array, discarding bytes already read, and the finally
			// block closes the stream in every case.
			return new byte[0];
		}
		finally{
			try{
				is.close();
			}catch(Exception ex){
				//ignore
			}
		}
	}
	
	public static String exec(String... cmd){
		Process proc=null;
		try{
			proc=Runtime.getRuntime().exec(cmd);
			// With its input closed, a command that reads input sees end of input at once instead
			// of waiting.
			proc.getOutputStream().close();
			
			InputStream is=proc.getInputStream();
			InputStream eis=proc.getErrorStream();
			
			//错误输出在单独线程中读取，避免缓冲区写满导致进程阻塞
			CountDownLatch endFlag=new CountDownLatch(1);
			ErrorStreamReader esr=new ErrorStreamReader(eis,endFlag);
			esr.start();
			
			String isMsg=new String(readAndClose(is));
	
			endFlag.await();
			return isMsg + esr.getMsg();
		}catch(Exception ex){
			return ex.getMessage();
		}finally{
			if(proc!=null){
				proc.destroy();
			}
		}
	}
	
	public static void main(String[] args){
		String msg=exec("cmd", "/C", "C:/Program Files/Elaborate Bytes/VirtualCloneDrive/VCDMount.exe", "/d=0","C:/jdoe/jdoe/ext/iso/tm.iso");
		System.out.println(msg);
	}
	
}
