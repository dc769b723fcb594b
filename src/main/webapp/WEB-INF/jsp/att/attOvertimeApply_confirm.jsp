<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>确认调休</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>确认调休</h1>
<%@ include file="../common/message.jspf" %>
<table border="1">
<tr><th>申请人</th><td><s:property value="apply.applyEmplInfo.name"/></td></tr>
<tr><th>时间</th><td><s:date name="apply.beginTime" format="yyyy-MM-dd HH:mm"/> 至 <s:date name="apply.endTime" format="yyyy-MM-dd HH:mm"/>（<s:property value="apply.applyHours"/>小时）</td></tr>
<tr><th>事由</th><td><s:property value="apply.cause"/></td></tr>
<tr><th>状态</th><td><s:property value="apply.status.codeName"/></td></tr>
</table>
<form id="form" method="post" action="${pageContext.request.contextPath}/att/attOvertimeApply_confirm.html">
<s:hidden name="apply.id"/><input type="hidden" name="apply.beginTime" value="<s:date name="apply.beginTime" format="yyyy-MM-dd HH:mm"/>"/>
<p>调休 <s:select name="apply.swapFlag.id" list="#{2400:'是', 2401:'否'}"/> 调休小时数 <input type="text" name="apply.swapTotal" value="<s:property value="apply.overtimes"/>"/> 调休截止日 <input type="text" name="apply.swapEnd" value="<s:date name="apply.swapEnd" format="yyyy-MM-dd"/>"/></p>
<p><input type="submit" value="确认"/></p>
</form>
</body></html>
