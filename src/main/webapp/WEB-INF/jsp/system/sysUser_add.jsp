<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>添加用户</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>添加用户</h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/system/sysUser_add.html">
  <p>员工ID（多个用逗号分隔） <input type="text" name="userIds" value="<s:property value="userIds"/>"/></p>
  <p>状态 <s:select name="user.status.id" list="#request.sysCodeFinder.find('SYS_USER_STATUS')" listKey="id" listValue="codeName"/></p>
  <p>限制部门ID（不限制时留空） <input type="text" name="user.limitEmplOrg.id" value="<s:property value="user.limitEmplOrg.id"/>"/></p>
  <p>角色 <s:checkboxlist name="roleIds" list="roleList" listKey="id" listValue="name"/></p>
  <p><input type="submit" value="添加"/></p>
</form>
<p><a href="${pageContext.request.contextPath}/system/sysUser_list.html">返回用户列表</a></p>
</body></html>
