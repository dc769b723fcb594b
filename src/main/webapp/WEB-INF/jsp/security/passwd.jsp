<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>修改密码</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>修改密码</h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/security/login_passwd.html">
  <p>用户编号 <input type="text" name="loginId" value="<s:property value="#session.sysUser.id"/>"/></p>
  <p>原密码 <input type="password" name="loginPwd"/></p>
  <p>新密码 <input type="password" name="newPwd"/></p>
  <p><input type="submit" value="保存"/></p>
</form>
</body></html>
