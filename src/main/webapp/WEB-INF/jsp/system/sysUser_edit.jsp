<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>修改用户</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>修改用户</h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/system/sysUser_edit.html">
  <input type="hidden" name="user.id" value="<s:property value="user.id"/>"/>
  <p>用户编号 <s:property value="user.id"/>，员工 <span id="emplName"><s:property value="user.emplInfo.name"/></span>（工号 <s:property value="user.emplInfo.emplNo"/>）</p>
  <p>状态 <s:select name="user.status.id" list="#request.sysCodeFinder.find('SYS_USER_STATUS')" listKey="id" listValue="codeName" value="user.status.id"/></p>
  <p>限制部门ID（不限制时留空） <input type="text" name="user.limitEmplOrg.id" value="<s:property value="user.limitEmplOrg.id"/>"/></p>
  <p>角色 <s:checkboxlist name="roleIds" list="roleList" listKey="id" listValue="name" value="user.sysRoleSet.{id}"/></p>
  <p><input type="submit" value="保存"/></p>
</form>
<p><a href="${pageContext.request.contextPath}/system/sysUser_list.html">返回用户列表</a></p>
</body></html>
