<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>出差审批</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>出差审批</h1>
<%@ include file="../common/message.jspf" %>
<table border="1">
<tr><th>申请人</th><td><s:property value="apply.applyEmplInfo.name"/></td></tr>
<tr><th>时间</th><td><s:date name="apply.beginTime" format="yyyy-MM-dd HH:mm"/> 至 <s:date name="apply.endTime" format="yyyy-MM-dd HH:mm"/>（<s:property value="apply.applyHours"/>小时）</td></tr>
<tr><th>事由</th><td><s:property value="apply.cause"/></td></tr>
<tr><th>状态</th><td><s:property value="apply.status.codeName"/></td></tr>
</table>
<form id="form" method="post" action="${pageContext.request.contextPath}/att/attTravelApply_approve.html">
<s:hidden name="apply.id"/><input type="hidden" name="approveLog.id" value="<s:property value="apply.attApproveLog.id"/>"/>
<p>审批 <s:radio name="approveLog.apprFlag.id" list="#{2800:'通过', 2801:'驳回'}" value="2800"/></p>
<p>意见 <s:textfield name="approveLog.descr" size="60"/></p>
<p><input type="submit" value="提交审批"/></p>
</form>
</body></html>
