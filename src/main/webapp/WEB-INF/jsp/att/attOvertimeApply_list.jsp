<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>加班申请</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>加班申请</h1>
<%@ include file="../common/message.jspf" %>
<p><a href="${pageContext.request.contextPath}/att/attOvertimeApply_mineList.html">我的加班</a> | <a href="${pageContext.request.contextPath}/att/attOvertimeApply_approveList.html">待我审批</a> | <a href="${pageContext.request.contextPath}/att/attOvertimeApply_hrList.html">加班管理</a> | <a href="${pageContext.request.contextPath}/att/attOvertimeApply_add.html">新增加班申请</a></p>
<s:if test="plaintext != null"><p>剩余调休小时数：<span id="swapHours"><s:property value="plaintext"/></span></p></s:if>
<form method="post" action="">状态 <s:select name="apply.status.id" list="#{3000:'未提交', 3001:'审批中', 3002:'审批通过', 3003:'审批不通过', 3004:'已记录', 3005:'已确认', 3006:'已销毁'}" headerKey="" headerValue="全部"/> 申请人 <input type="text" name="apply.applyEmplInfo.name" value="<s:property value="apply.applyEmplInfo.name"/>"/> <input type="submit" value="查询"/></form>
<table id="list" border="1">
<tr><th>申请人</th><th>开始时间</th><th>结束时间</th><th>小时数</th><th>事由</th><th>状态</th><th>当前审批人</th><th>调休小时</th><th></th></tr>
<s:iterator value="applyList"><tr><td><s:property value="applyEmplInfo.name"/></td><td><s:date name="beginTime" format="yyyy-MM-dd HH:mm"/></td><td><s:date name="endTime" format="yyyy-MM-dd HH:mm"/></td><td><s:property value="applyHours"/></td><td><s:property value="cause"/></td><td><s:property value="status.codeName"/></td><td><s:property value="attApproveLog.approver.name"/></td><td><s:property value="swapTotal"/></td>
<td><a href="${pageContext.request.contextPath}/att/attOvertimeApply_edit.html?apply.id=<s:property value="id"/>">修改</a> <a href="${pageContext.request.contextPath}/att/attOvertimeApply_submit.html?apply.id=<s:property value="id"/>">提交</a> <a href="${pageContext.request.contextPath}/att/attOvertimeApply_delete.html?apply.id=<s:property value="id"/>">删除</a> <a href="${pageContext.request.contextPath}/att/attOvertimeApply_approve.html?apply.id=<s:property value="id"/>">审批</a> <a href="${pageContext.request.contextPath}/att/attOvertimeApply_record.html?apply.id=<s:property value="id"/>">登记</a> <a href="${pageContext.request.contextPath}/att/attOvertimeApply_confirm.html?apply.id=<s:property value="id"/>">确认调休</a> <a href="${pageContext.request.contextPath}/att/attOvertimeApply_destory.html?apply.id=<s:property value="id"/>">销毁</a></td></tr></s:iterator>
</table>
</body></html>
