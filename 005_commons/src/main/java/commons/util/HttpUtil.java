/*
 * Sends GET or POST requests over HttpURLConnection, follows 301/302 redirects and builds absolute
 * URLs from relative links. The short get and post helpers fill an HttpRequest and pass it to
 * fire. fire encodes parameters, opens the connection, writes any body and reads the whole reply
 * into an HttpResponse. The charset from the Content-Type header is used when present; otherwise
 * the request's encoding is used, and GBK is the final fallback when decoding the text.
 */
package commons.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.xwork.StringUtils;

public class HttpUtil {
	public enum HttpMethod {
		POST, GET
	}
	
	public static final int DEFAULT_READ_TIMEOUT=10000;
	public static final int DEFAULT_CONNECT_TIMEOUT=1000;
	public static final String DEFAULT_RETURN_ENCODING="GBK";
	
	/**
	 * Holds the header fields and the full body bytes of one reply, plus the charset chosen by
	 * fire for decoding it.
	 */
	public static class HttpResponse {
		private Map<String, List<String>> headerMap;
		private byte[] responseData;
		private String encoding;

		public HttpResponse(
				Map<String, List<String>> headerMap,
				byte[] responseData,String encoding) {
			this.headerMap = headerMap;
			this.responseData = responseData;
			this.encoding=encoding;
		}

		public Map<String, List<String>> getHeaderMap() {
			return headerMap;
		}

		public byte[] getResponseData() {
			return responseData;
		}
		
		/**
		 * A null body gives an empty string. A null encoding falls back to GBK, and an unknown
		 * charset name is rethrown as a RuntimeException.
		 */
		public String getResponseText(){
			if(responseData==null){
				return "";
			}
			try {
				return new String(responseData, encoding==null? DEFAULT_RETURN_ENCODING:encoding);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Mutable settings for a single call. fire reads them and, on a redirect, overwrites the url
	 * field, so one instance should not be shared by concurrent calls.
	 */
	public static class HttpRequest {
		private HttpMethod method = HttpMethod.GET;
		private String url;
		private Map<String, String> paramMap;
		private String paramEncoding = "GBK";

		private String postData;
		
		private String responseEncoding = "GBK";
		private int readTimeoutMS = 30000;//读取内容超时，单位为毫秒
		private int connectTimeoutMS = DEFAULT_CONNECT_TIMEOUT;//建立连接超时，单位为毫秒
		private Map<String, String> headerMap = null;
		
		/**
		 * Every new request starts with these two headers. fire applies them after its own
		 * Content-Type, so an entry here with the same name replaces it.
		 */
		public HttpRequest(){
			headerMap = new HashMap<String, String>();
			headerMap.put("Connection", "Close");
			headerMap.put("User-Agent", "Mozilla/5.0 (Windows NT 5.1; rv:11.0) Gecko/20100101 Firefox/11.0");
		}

		public void setParamMap(Map<String, String> paramMap) {
			this.paramMap = paramMap;
		}

		public Map<String, String> getParamMap() {
			return paramMap;
		}

		public String getParamEncoding() {
			return paramEncoding;
		}

		public void setParamEncoding(String paramEncoding) {
			this.paramEncoding = paramEncoding;
		}

		public HttpMethod getMethod() {
			return method;
		}

		public void setMethod(HttpMethod method) {
			this.method = method;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getResponseEncoding() {
			return responseEncoding;
		}

		public void setResponseEncoding(String responseEncoding) {
			this.responseEncoding = responseEncoding;
		}

		public int getReadTimeoutMS() {
			return readTimeoutMS;
		}

		public void setReadTimeoutMS(int readTimeoutMS) {
			this.readTimeoutMS = readTimeoutMS;
		}

		public int getConnectTimeoutMS() {
			return connectTimeoutMS;
		}

		public void setConnectTimeoutMS(int connectTimeoutMS) {
			this.connectTimeoutMS = connectTimeoutMS;
		}

		public Map<String, String> getHeaderMap() {
			return headerMap;
		}

		public void setHeaderMap(Map<String, String> headerMap) {
			this.headerMap = headerMap;
		}

		public String getPostData() {
			return postData;
		}

		public void setPostData(String postData) {
			this.postData = postData;
		}
	}
	
	public static String get(String urlStr) throws Exception{
		return get(urlStr, null);
	}
	
	/**
	 * When the encoding is null and the server sends no charset, the body is decoded as GBK.
	 */
	public static String get(String urlStr,String defaultReturnEncoding) throws Exception{
		return get(urlStr, defaultReturnEncoding, DEFAULT_READ_TIMEOUT, DEFAULT_CONNECT_TIMEOUT);
	}
	
	public static String get(String urlStr, String defaultReturnEncoding, int readTimeoutMS,int connectTimeoutMS) throws Exception{
		HttpRequest hr=new HttpRequest();
		hr.setMethod(HttpMethod.GET);
		hr.setUrl(urlStr);
		hr.setReadTimeoutMS(readTimeoutMS);
		hr.setConnectTimeoutMS(connectTimeoutMS);
		hr.setResponseEncoding(defaultReturnEncoding);

		return fire(hr).getResponseText();
	}

	public static String post(String urlStr, Map<String,String> paramMap, String encoding) throws Exception {
		return post(urlStr, paramMap, encoding, DEFAULT_READ_TIMEOUT, DEFAULT_CONNECT_TIMEOUT);
	}
	
	/**
	 * The one encoding argument is used both to URL-encode the parameters and as the fallback
	 * charset for the reply.
	 */
	public static String post(String urlStr, Map<String,String> paramMap, String encoding, int readTimeoutMS,int connectTimeoutMS) throws Exception {
		HttpRequest hr=new HttpRequest();
		hr.setMethod(HttpMethod.POST);
		hr.setUrl(urlStr);
		hr.setParamMap(paramMap);
		hr.setParamEncoding(encoding);
		hr.setReadTimeoutMS(readTimeoutMS);
		hr.setConnectTimeoutMS(connectTimeoutMS);
		hr.setResponseEncoding(encoding);
		
		return fire(hr).getResponseText();
	}
	
	/**
	 * Pairs are joined in the map's iteration order. A null key gives "=v", and a null value gives
	 * "k=". For example, {a:"1 2"} becomes "a=1+2".
	 */
	public static String toQueryString(Map<String, String> paramMap,String encoding) throws UnsupportedEncodingException {
		if(paramMap==null||paramMap.size()<1){
			return "";
		}
		
		StringBuilder sb=new StringBuilder();
		for(String key:paramMap.keySet()){
			String val=paramMap.get(key);
			if(sb.length()>0){
				sb.append("&");
			}
			if(key!=null){
				sb.append(URLEncoder.encode(key, encoding));
			}
			sb.append("=");

			if(val!=null){
				sb.append(URLEncoder.encode(val, encoding));
			}
		}
		return sb.toString();
	}

	public static HttpResponse fire(HttpRequest req) throws Exception {
		HttpURLConnection con = null;
		OutputStream output=null;
		InputStream input=null;
		try {
			boolean isPost=req.getMethod()==HttpMethod.POST;

			String urlStr = req.getUrl();
			
			// For POST, raw postData takes priority over the parameter map. GET always uses the
			// map, so GET never sends postData.
			String paramStr=isPost && req.getPostData()!=null? req.getPostData() : toQueryString(req.getParamMap(), req.getParamEncoding());
			
			//GET请求时把参数拼接到url上
			if(!isPost&&(paramStr!=null&&paramStr.length()>0)){
				int nx=urlStr.indexOf("?");
				if(nx==-1){
					urlStr+="?"+(paramStr);
				}else{
					String urlEnd=urlStr.substring(nx+1);
					urlStr=urlStr.substring(0, nx+1)+paramStr+(urlEnd.length()>0? "&":"")+urlEnd;
				}
			}
			
			URL url = new URL(urlStr);
			con = (HttpURLConnection) url.openConnection();

			con.setReadTimeout(req.getReadTimeoutMS());
			con.setConnectTimeout(req.getConnectTimeoutMS());
			con.setRequestMethod(req.getMethod().name());
			con.setDoInput(true);
			con.setUseCaches(false);
			
			if(isPost){
				// The declared length counts characters in paramStr, while the body below is
				// written as bytes in paramEncoding.
				con.setRequestProperty("Content-Length", paramStr.length()+"");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			}
			
			if (req.getHeaderMap() != null) {
				for (String key : req.getHeaderMap().keySet()) {
					con.setRequestProperty(key, req.getHeaderMap().get(key));
				}
			}

			// The form body is written only after connect. An empty POST body leaves the output
			// stream unopened.
			con.connect();
			
			if(isPost&&paramStr.length()>0){
				output=con.getOutputStream();
				output.write(paramStr.getBytes(req.paramEncoding));
				output.flush();
			}

			int respCode=con.getResponseCode();
			if(respCode!=200){
				//处理跳转
				if((respCode==301)||(respCode==302)){
		        	String newUrl=con.getHeaderField("Location");
		        	if(StringUtils.isNotBlank(newUrl)){
		        		req.setUrl(newUrl);
		        		return fire(req);
		        	}
		        }
				throw new RuntimeException("Http response code="+respCode);
			}
			
			input=con.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] bs = new byte[1024 * 10];
			int n = -1;
			while ((n = input.read(bs)) != -1) {
				bos.write(bs, 0, n);
			}
			
			// Everything after "charset=" is taken as the name. For example, "text/html;
			// charset=UTF-8" gives "UTF-8".
			String retEncoding=req.getResponseEncoding();
			String contType=con.getContentType();
			if(contType!=null){
				int nx=contType.toLowerCase().indexOf("charset=");
				if(nx!=-1){
					retEncoding=contType.substring(nx+8);
				}
			}
			return new HttpResponse(con.getHeaderFields(), bos.toByteArray(),retEncoding);
		}finally{
			try{
				if(output!=null){
					output.close();
				}
				if(input!=null){
					input.close();
				}
				if (con != null) {
					con.disconnect();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * @param base 如http://www.site.example/index.php
	 * @param curr 如../../index.html
	 * @return 返回人类可读的正常url, 如http://www.site.example/index.html
	 * */
	public static String normalURL(String base, String curr) {
		// Any link starting with "http" (ignoring case) is treated as already absolute and
		// returned unchanged.
		if(curr.toLowerCase().startsWith("http")){
			return curr;
		}

		// level is 0 for a plain or "./" link, -1 for a root-relative "/" link, and otherwise the
		// number of leading "../" segments removed.
		int level = 0;// 相对路径的相对层次数
		if (curr.startsWith("./")) {
			curr = curr.substring(2);
		} else if(curr.startsWith("/")){//以"/"开头的url
			level=-1;
		} else if (curr.startsWith("../")) {
			// "../"出现的次数为level
			while (curr.startsWith("../")) {
				curr = curr.substring(3);
				level++;
			}
		}

		String path = "";
		String domain = "";

		// 获取cur相对的路径
		int n = base.indexOf("/",9);
		if (n == -1) {
			domain = base;
		} else {
			domain = base.substring(0, n);

			path = base.substring(n);

			// The path is cut back to its directory with no trailing slash, so "/zz/" and
			// "/zz/a.php" both become "/zz".
			if (path.endsWith("/")) {
				// base是个路径，如http://www.site.example/zz/
				path = path.substring(0, path.length() - 1);
			} else {
				// base是个文件，如https://www.site.example/index.php
				n = path.lastIndexOf("/");
				path = path.substring(0, n);
			}
		}

		// A root-relative link drops the base path and keeps only scheme and host.
		if(level==-1){
			//curr must start with "/"
			return domain+curr;
		}
		
		// Each level removes one directory. Once the path runs out, extra "../" are ignored, so
		// "../../b.html" against "/zz" gives "/b.html".
		if (level > 0) {
			for (int i = 0; i < level; i++) {
				n = path.lastIndexOf("/");
				if (n == -1) {
					break;
				}
				path = path.substring(0, n);
			}
		}

		return domain + path + "/" + curr;
	}
	
	/**
	 * Fetches one page with the default timeouts and GBK fallback, then prints it to standard
	 * output.
	 */
	public static void main(String[] args) throws Exception {
		try{
			String txt=HttpUtil.get("http://www.site.example/plus/view.php?aid=5725");
			System.out.println(txt);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
