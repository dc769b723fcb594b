/*
 * Serves a stored file item as a stream, looked up by the id request property. get asks
 * SysFileItemService for the record. If the record exists, loadContent fills the content type,
 * open type, length, file name and input stream from it. If the record is missing, get sets a
 * fallback content type and body and logs a warning. The getters expose these fields after get has
 * run. Every literal comes from the strings table that the static initializer fills.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.pojo.SysFileItem;

import commons.struts2.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class SysFileItemAction extends BaseAction {
	private static final long serialVersionUID = -6901979188573916750L;
	private String id;
	private String contentType;
	private InputStream inputStream;
	private Integer contentLength;
	private String fileName;
	/**
	 * Keeps the default from strings[4] unless loadContent finds a content type starting with
	 * strings[3].
	 */
	private String openType = strings[4];

	/**
	 * Both branches return the same result name, strings[6], so the caller always receives a
	 * stream. On the missing-record path, contentLength and fileName stay null.
	 */
	public String get() {
		SysFileItem sysFileItem = ((SysFileItemService) this.getService())
				.getSysFileItem(this.id);
		String forward = strings[6];
		if (sysFileItem == null) {
			contentType = strings[5];
			// getBytes() with no argument encodes with the platform default charset.
			inputStream = new ByteArrayInputStream(strings[8].getBytes());
			log.warn(strings[7]
					+ this.id + "");
		} else {
			loadContent(sysFileItem);
		}
		return forward;
	}

	/**
	 * Requires a record with a non-null content type, name, size and content, because each one is
	 * dereferenced without a null check.
	 */
	private void loadContent(SysFileItem sysForumItem) {
		this.contentType = sysForumItem.getContentType();
		// A prefix match on the content type decides whether the open type switches to strings[2].
		if (contentType.startsWith(strings[3]))
			openType = strings[2];
		// The size is narrowed to int, and the same int value is the length passed to getBytes
		// below, so the declared length and the streamed byte count agree.
		this.contentLength = sysForumItem.getSize().intValue();
		try {
			// Encodes the name to bytes in the charset named by strings[1], then decodes those
			// bytes as the charset named by strings[0]. An unknown charset name throws and lands
			// in the catch below.
			this.fileName = new String(sysForumItem.getName().getBytes(strings[1]), strings[0]);
			// Reads size bytes of content starting at position 1 into memory, then wraps them in a
			// stream.
			this.inputStream = new ByteArrayInputStream(sysForumItem.getContent().getBytes(1,	sysForumItem.getSize().intValue()));
		} catch (Exception e) {
			// Any failure, checked or not, propagates as the original exception object without
			// wrapping. The leading throw tells the compiler this path does not continue.
			throw SysFileItemAction.<RuntimeException>rethrow(e);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so it never fails, and the argument is thrown as
		// is.
		throw (T) thrown;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContentType() {
		return contentType;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public Integer getContentLength() {
		return contentLength;
	}

	public String getFileName() {
		return fileName;
	}

	public String getOpenType() {
		return openType;
	}

	/**
	 * Holds the nine literals used by this action, filled at indexes 0 to 8 in block order.
	 */
	private static final String[] strings=new String[9];
	static{
		// i advances once per braced block, so block n writes strings[n].
		int i=0;
		{char c[];
		 int len,idx;
		 c="".toCharArray();
		 len=c.length;
		 idx=0;
		 boolean b=false;
		 while(!b){
		  do{
		   // The key is chosen by idx % 5: idx 3 is XORed with 3, and idx 5 wraps back to case 0
		   // and is XORed with 117.
		   switch (idx%5)
		   {
			 case 0 :
			   c[idx]^=117 ;
			   break;
			 case 1 :
			   c[idx]^=123;
			   break;
			 case 2 :
			   c[idx]^=98;
			   break;
			 case 3 :
			   c[idx]^=3;
			   break;
			 default:
			   c[idx]^=102;
			 }
			 idx++;
		  }while(false);
		  b=idx>=len;
		 }
		 // The decoded chars become an interned String in the current slot.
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
			   c[idx]^=117 ;
			   break;
			 case 1 :
			   c[idx]^=123;
			   break;
			 case 2 :
			   c[idx]^=98;
			   break;
			 case 3 :
			   c[idx]^=3;
			   break;
			 default:
			   c[idx]^=102;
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
			   c[idx]^=117 ;
			   break;
			 case 1 :
			   c[idx]^=123;
			   break;
			 case 2 :
			   c[idx]^=98;
			   break;
			 case 3 :
			   c[idx]^=3;
			   break;
			 default:
			   c[idx]^=102;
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
			   c[idx]^=117 ;
			   break;
			 case 1 :
			   c[idx]^=123;
			   break;
			 case 2 :
			   c[idx]^=98;
			   break;
			 case 3 :
			   c[idx]^=3;
			   break;
			 default:
			   c[idx]^=102;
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
			   c[idx]^=117 ;
			   break;
			 case 1 :
			   c[idx]^=123;
			   break;
			 case 2 :
			   c[idx]^=98;
			   break;
			 case 3 :
			   c[idx]^=3;
			   break;
			 default:
			   c[idx]^=102;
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
			   c[idx]^=117 ;
			   break;
			 case 1 :
			   c[idx]^=123;
			   break;
			 case 2 :
			   c[idx]^=98;
			   break;
			 case 3 :
			   c[idx]^=3;
			   break;
			 default:
			   c[idx]^=102;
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
			   c[idx]^=117 ;
			   break;
			 case 1 :
			   c[idx]^=123;
			   break;
			 case 2 :
			   c[idx]^=98;
			   break;
			 case 3 :
			   c[idx]^=3;
			   break;
			 default:
			   c[idx]^=102;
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
			   c[idx]^=117 ;
			   break;
			 case 1 :
			   c[idx]^=123;
			   break;
			 case 2 :
			   c[idx]^=98;
			   break;
			 case 3 :
			   c[idx]^=3;
			   break;
			 default:
			   c[idx]^=102;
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
			   c[idx]^=117 ;
			   break;
			 case 1 :
			   c[idx]^=123;
			   break;
			 case 2 :
			   c[idx]^=98;
			   break;
			 case 3 :
			   c[idx]^=3;
			   break;
			 default:
			   c[idx]^=102;
			 }
			 idx++;
		  }while(false);
		  b=idx>=len;
		 }
		 strings[i++]=new String(c).intern();}
		
	 }
}
