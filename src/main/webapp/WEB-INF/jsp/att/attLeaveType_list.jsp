<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>请假类型</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>请假类型</h1>
<%@ include file="../common/message.jspf" %>
<p><a href="${pageContext.request.contextPath}/att/attLeaveType_add.html">新增请假类型</a></p>
<form method="post" action="${pageContext.request.contextPath}/att/attLeaveType_list.html">名称 <input type="text" name="leaveType.name" value="<s:property value="leaveType.name"/>"/> <input type="submit" value="查询"/></form>
<table id="list" border="1">
<tr><th>变量号</th><th>名称</th><th>年度假期</th><th>年度公式</th><th>计算单位</th><th>适用全部人员</th><th>说明</th><th></th></tr>
<s:iterator value="leaveTypeList"><tr><td><s:property value="varNo"/></td><td><s:property value="name"/></td><td><s:property value="isYearKind.codeName"/></td><td><s:property value="yearExpr"/></td><td><s:property value="yearUnit.codeName"/></td><td><s:property value="isAll == 1 ? '是' : '否'"/></td><td><s:property value="descr"/></td>
<td><a href="${pageContext.request.contextPath}/att/attLeaveType_edit.html?leaveType.id=<s:property value="id"/>">修改</a></td></tr></s:iterator>
</table>
</body></html>
