<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>角色管理</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>角色管理</h1>
<p><a href="${pageContext.request.contextPath}/system/sysRole_add.html">新增角色</a></p>
<form method="post" action="${pageContext.request.contextPath}/system/sysRole_list.html">
  名称 <input type="text" name="sysRole.name" value="<s:property value="sysRole.name"/>"/> <input type="submit" value="查询"/>
<table border="1" id="roleList">
  <tr><th>编号</th><th>名称</th><th>说明</th><th></th></tr>
  <s:iterator value="sysRoleList">
  <tr><td><s:property value="id"/></td><td><s:property value="name"/></td><td><s:property value="descr"/></td>
    <td><a href="${pageContext.request.contextPath}/system/sysRole_edit.html?sysRole.id=<s:property value="id"/>">修改</a>
      <a href="${pageContext.request.contextPath}/system/sysRole_delete.html?sysRole.id=<s:property value="id"/>">删除</a>
      <a href="${pageContext.request.contextPath}/system/sysOperLog_list.html?id=${sysOperLogId.format('SYS_ROLE', id)}">日志</a></td></tr>
  </s:iterator>
</table>
<%@ include file="pager.jspf" %>
</form>
</body></html>
