/*
 * Runs an external command and returns all it printed, with standard error merged into standard
 * output, or the exception message when starting or reading fails.
 */
package com.mivivan;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class CommandRunner {
	/**
	 * Calls system command
	 * 
	 * @param command
	 * @return Command output (or error message)
	 */
	public static String runCommand(String[] command) {
		ByteArrayOutputStream outStream;
		InputStream inputStream;
		byte[] buffer;
		int length;
		String output;
		Process process = null;
		try {
			process = new ProcessBuilder(command).redirectErrorStream(true).start();
			// Closing the child's input right away gives it end of input, so a command that reads
			// input does not wait on it.
			process.getOutputStream().close();
			buffer = new byte[1024];
			outStream = new ByteArrayOutputStream();
			inputStream = process.getInputStream();
			// Reads until the process closes its output; bytes are decoded with the platform
			// default charset.
			while ((length = inputStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, length);
			}
			inputStream.close();
			process.destroy();
			return new String(outStream.toByteArray());
		} catch (Exception e) {
			// This message is returned in place of the output and may be null.
			output = e.getMessage();
		}finally{
			if(process!=null) process.destroy();
		}
		return output;
	}
	
}
