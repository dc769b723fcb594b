<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>登录</title></head><body>
<h1>mivivan 登录</h1>
<%@ include file="../common/message.jspf" %>
<s:if test="message == null && #parameters.loginId != null && loginId == null"><p id="message" class="error">请输入用户编号</p></s:if>
<form method="post" action="${pageContext.request.contextPath}/security/login_login.html">
  <p>用户编号 <input type="text" name="loginId" value="<s:property value="loginId"/>"/></p>
  <p>密码 <input type="password" name="loginPwd"/></p>
  <p><input type="submit" value="登录"/></p>
</form>
</body></html>
