/*
 * Routes every GET and POST to a public method of the concrete servlet, chosen by the last segment
 * of the request URI with any extension removed. The method must take a request and a response.
 * Lookup runs on the runtime class, so subclasses add actions just by declaring such methods. Any
 * failure is wrapped in a ServletException.
 */
package code.util;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 一个公共的Servlet基类。继承此类后在子类中定义与请求路径最后一段同名的public方法，就可以调用请求的方法。<BR/>
 * 主要用于将整个MVC应用需要用到的所有servlet进行合并，减少web.xml中servlet的配置数量。<BR/>
 *
 */
public class AbsHttpServlet extends HttpServlet
{
  private static final long serialVersionUID = 7181374332313258904L;

  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    doPost(request, response);
  }

  @Override
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    try
    {
      String uri = request.getRequestURI();
      int nameStart = uri.lastIndexOf("/") +1;
      int nameEnd = uri.lastIndexOf(".");
      // If there is no dot after the last slash, the name runs to the end. "/app/list.do" gives
      // "list", and "/a.b/list" also gives "list" because its dot comes before the slash.
      if (nameEnd == -1 || nameEnd < nameStart) nameEnd = uri.length();
      String mName = uri.substring(nameStart, nameEnd);
      // getMethod finds only public methods, inherited ones included.
      Method md = this.getClass().getMethod(mName, HttpServletRequest.class, HttpServletResponse.class);
      md.invoke(this, request, response);
    }
    catch(Exception e)
    {
      // Exceptions thrown inside the action arrive here wrapped in an InvocationTargetException.
      throw new ServletException("跳转Servlet方法时发生异常。", e);
    }
  }
  
  /**
   * 将请求转发到指定uri。<BR/>
   * 
   * @param uri
   * @param request
   * @param response
   * void
   * @throws IOException 
   * @throws ServletException 
   */
  protected void dispatcher(String uri, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    RequestDispatcher rd = request.getRequestDispatcher(uri);
    rd.forward(request, response);
  }
}
