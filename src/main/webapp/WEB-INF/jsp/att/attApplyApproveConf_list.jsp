<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>审批设置</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>审批设置</h1>
<%@ include file="../common/message.jspf" %>
<p><a href="${pageContext.request.contextPath}/att/attApplyApproveConf_add.html">新增审批设置</a></p>
<form method="post" action="${pageContext.request.contextPath}/att/attApplyApproveConf_list.html">申请类型 <s:select name="conf.applyType.id" list="#{2700:'加班', 2701:'请假', 2702:'出差'}" headerKey="" headerValue="全部"/> <input type="submit" value="查询"/></form>
<table id="list" border="1">
<tr><th>申请类型</th><th>审批流程</th><th>适用对象</th><th>部门</th><th>员工</th><th>请假类型</th><th></th></tr>
<s:iterator value="confList"><tr><td><s:property value="applyType.codeName"/></td><td><s:property value="attApproveFlow.name"/></td><td><s:property value="targetType"/></td><td><s:property value="emplOrgNames"/></td><td><s:property value="emplInfoNames"/></td><td><s:property value="leaveTypeNames"/></td>
<td><a href="${pageContext.request.contextPath}/att/attApplyApproveConf_edit.html?conf.id=<s:property value="id"/>">修改</a> <a href="${pageContext.request.contextPath}/att/attApplyApproveConf_delete.html?conf.id=<s:property value="id"/>">删除</a></td></tr></s:iterator>
</table>
</body></html>
