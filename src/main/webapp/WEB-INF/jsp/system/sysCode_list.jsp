<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>代码管理</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>代码管理</h1>
<p><a href="${pageContext.request.contextPath}/system/sysCode_add.html">新增代码</a></p>
<form method="post" action="${pageContext.request.contextPath}/system/sysCode_list.html">
  名称 <input type="text" name="item.codeName" value="<s:property value="item.codeName"/>"/>
  类型 <s:select name="item.sysCodeKind.id" list="kindList" listKey="id" listValue="name" headerKey="" headerValue="全部"/>
  状态 <s:select name="item.recordStatus" list="recordTypeArray" listKey="codeInt" listValue="desc" headerKey="" headerValue="全部"/>
  <input type="submit" value="查询"/>
<table border="1" id="itemList">
  <tr><th>编号</th><th>类型</th><th>名称</th><th>状态</th><th></th></tr>
  <s:iterator value="itemList">
  <tr><td><s:property value="id"/></td><td><s:property value="sysCodeKind.name"/></td>
    <td><s:property value="codeName"/></td><td><s:property value="recordStatusDesc"/></td>
    <td><a href="${pageContext.request.contextPath}/system/sysCode_edit.html?item.id=<s:property value="id"/>">修改</a>
      <a href="${pageContext.request.contextPath}/system/sysCode_able.html?able=true&amp;ids=<s:property value="id"/>">启用</a>
      <a href="${pageContext.request.contextPath}/system/sysCode_able.html?able=false&amp;ids=<s:property value="id"/>">停用</a>
      <a href="${pageContext.request.contextPath}/system/sysOperLog_list.html?id=${sysOperLogId.format('SYS_CODE_ITEM', id)}">日志</a></td></tr>
  </s:iterator>
</table>
<%@ include file="pager.jspf" %>
</form>
<form method="post" action="${pageContext.request.contextPath}/system/sysCode_able.html">
  编号（多个用逗号分隔） <input type="text" name="ids"/>
  <select name="able"><option value="true">启用</option><option value="false">停用</option></select>
  <input type="submit" value="执行"/>
</form>
</body></html>
