/*
 * Sets the content type and content-disposition header so a servlet response is shown in the
 * browser or offered as a download. ContentType supplies the MIME type and file extension, and
 * OpenType supplies the disposition keyword.
 */
package commons.util;

import javax.servlet.http.HttpServletResponse;

public class DataExportUtil {
	public static enum ContentType{
		EXCEL("application/vnd.ms-excel","xls"),
		Word("application/vnd.ms-word","doc"),
		Txt("text/plain","txt");
		public final String value;
		public final String extention;
		private ContentType(String v,String ext){
			this.value=v;
			this.extention=ext;
		}
	}
	
	public static enum OpenType{
		INLINE("inline"),//在浏览器里打开
		ATTACHMENT("attachment");//弹出下载窗口
		
		public final String value;
		private OpenType(String v){value=v;}
	}

	public static void setHead(HttpServletResponse response, String fileName,OpenType openType,ContentType contentType) {
		try{
			if (fileName == null) {
				// Without a name, the current time in milliseconds becomes the base name, and the
				// extension is added below.
				fileName = System.currentTimeMillis() + "";
			}
			if(!fileName.endsWith(contentType.extention)){
				fileName+="."+contentType.extention;
			}
	
			response.setContentType(contentType.value);
			
			String headerDisp=openType.value+";filename="+fileName;
			// The header text is turned into GBK bytes and re-read as ISO-8859-1, so each GBK byte
			// of a non-ASCII name is written to the header unchanged.
			headerDisp=new String(headerDisp.getBytes("GBK"),"iso8859-1");
			response.setHeader("content-disposition", headerDisp);
		}catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

}
