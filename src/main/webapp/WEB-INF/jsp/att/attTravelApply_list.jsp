<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>出差申请</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>出差申请</h1>
<%@ include file="../common/message.jspf" %>
<p><a href="${pageContext.request.contextPath}/att/attTravelApply_mineList.html">我的出差</a> | <a href="${pageContext.request.contextPath}/att/attTravelApply_approveList.html">待我审批</a> | <a href="${pageContext.request.contextPath}/att/attTravelApply_hrList.html">出差管理</a> | <a href="${pageContext.request.contextPath}/att/attTravelApply_add.html">新增出差申请</a></p>
<form method="post" action="">状态 <s:select name="apply.status.id" list="#{3020:'未提交', 3021:'审批中', 3022:'审批通过', 3023:'审批不通过', 3024:'已记录', 3025:'已作废', 3026:'已销毁'}" headerKey="" headerValue="全部"/> 申请人 <input type="text" name="apply.applyEmplInfo.name" value="<s:property value="apply.applyEmplInfo.name"/>"/> <input type="submit" value="查询"/></form>
<table id="list" border="1">
<tr><th>申请人</th><th>开始时间</th><th>结束时间</th><th>小时数</th><th>事由</th><th>状态</th><th>当前审批人</th><th></th></tr>
<s:iterator value="applyList"><tr><td><s:property value="applyEmplInfo.name"/></td><td><s:date name="beginTime" format="yyyy-MM-dd HH:mm"/></td><td><s:date name="endTime" format="yyyy-MM-dd HH:mm"/></td><td><s:property value="applyHours"/></td><td><s:property value="cause"/></td><td><s:property value="status.codeName"/></td><td><s:property value="attApproveLog.approver.name"/></td>
<td><a href="${pageContext.request.contextPath}/att/attTravelApply_edit.html?apply.id=<s:property value="id"/>">修改</a> <a href="${pageContext.request.contextPath}/att/attTravelApply_submit.html?apply.id=<s:property value="id"/>">提交</a> <a href="${pageContext.request.contextPath}/att/attTravelApply_delete.html?apply.id=<s:property value="id"/>">删除</a> <a href="${pageContext.request.contextPath}/att/attTravelApply_approve.html?apply.id=<s:property value="id"/>">审批</a> <a href="${pageContext.request.contextPath}/att/attTravelApply_record.html?apply.id=<s:property value="id"/>">登记</a> <a href="${pageContext.request.contextPath}/att/attTravelApply_terminate.html?apply.id=<s:property value="id"/>">终止</a> <a href="${pageContext.request.contextPath}/att/attTravelApply_destory.html?apply.id=<s:property value="id"/>">销毁</a></td></tr></s:iterator>
</table>
</body></html>
