<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>用户管理</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>用户管理</h1>
<%@ include file="../common/message.jspf" %>
<p><a href="${pageContext.request.contextPath}/system/sysUser_add.html">添加用户</a></p>
<form method="post" action="${pageContext.request.contextPath}/system/sysUser_list.html">
  工号 <input type="text" name="user.emplInfo.emplNo" value="<s:property value="user.emplInfo.emplNo"/>"/>
  姓名 <input type="text" name="user.emplInfo.name" value="<s:property value="user.emplInfo.name"/>"/>
  状态 <s:select name="user.status.id" list="#request.sysCodeFinder.find('SYS_USER_STATUS')" listKey="id" listValue="codeName" headerKey="" headerValue="全部"/>
  角色 <s:select name="roleId" list="roleList" listKey="id" listValue="name" headerKey="" headerValue="全部"/>
  排序 <select name="orderBy"><option value="u.id">用户编号</option><option value="u.emplInfo.emplNo" <s:if test="orderBy == 'u.emplInfo.emplNo'">selected="selected"</s:if>>工号</option></select>
  <input type="submit" value="查询"/>
<table border="1" id="userList">
  <tr><th>用户编号</th><th>工号</th><th>姓名</th><th>状态</th><th>限制部门</th><th>角色</th><th>最后登录</th><th></th></tr>
  <s:iterator value="userList">
  <tr><td><s:property value="id"/></td><td><s:property value="emplInfo.emplNo"/></td><td><s:property value="emplInfo.name"/></td>
    <td><s:property value="status.codeName"/></td><td><s:property value="limitEmplOrg.name"/></td>
    <td><s:iterator value="sysRoleSet"><s:property value="name"/> </s:iterator></td>
    <td><s:date name="lastLoginTime" format="yyyy-MM-dd HH:mm"/> <s:property value="lastLoginIp"/></td>
    <td><a href="${pageContext.request.contextPath}/system/sysUser_edit.html?user.id=<s:property value="id"/>">修改</a>
      <a href="${pageContext.request.contextPath}/system/sysUser_repwd.html?user.id=<s:property value="id"/>">重置密码</a>
      <a href="${pageContext.request.contextPath}/system/sysUser_del.html?user.id=<s:property value="id"/>">删除</a>
      <a href="${pageContext.request.contextPath}/system/sysOperLog_list.html?id=${sysOperLogId.format('SYS_USER', id)}">日志</a></td></tr>
  </s:iterator>
</table>
<%@ include file="pager.jspf" %>
</form>
</body></html>
