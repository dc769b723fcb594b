/*
 * Runs a command given as an argument array with stderr merged into stdout, reads all its output
 * until end of stream, and returns it as text; if any step throws, the exception's message is
 * returned instead.
 */
package com.mivivan;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ProcessRunner {
	public static String run(String[] args) {
		Process task = null;
		String output = "";
		try {
			task = new ProcessBuilder(args).redirectErrorStream(true).start();
			// Closing stdin gives the child end of input at once, so it cannot wait for input.
			task.getOutputStream().close();
			byte[] buffer = new byte[1024];
			int nread = -1;
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			InputStream is = task.getInputStream();
			do {
				nread = is.read (buffer);
				if (nread != -1 ) {
					os.write(buffer, 0, nread);
				}
			} while (nread != -1) ;
			is.close();
			task.destroy();
			output=new String(os.toByteArray());
		} catch (Exception ipe) {
			output=ipe.getMessage();
		} finally {
			if (task!=null) task.destroy();
		}
		return output;
	}
}
