<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>销毁出差</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>销毁出差</h1>
<%@ include file="../common/message.jspf" %>
<table border="1">
<tr><th>申请人</th><td><s:property value="apply.applyEmplInfo.name"/></td></tr>
<tr><th>时间</th><td><s:date name="apply.beginTime" format="yyyy-MM-dd HH:mm"/> 至 <s:date name="apply.endTime" format="yyyy-MM-dd HH:mm"/>（<s:property value="apply.applyHours"/>小时）</td></tr>
<tr><th>事由</th><td><s:property value="apply.cause"/></td></tr>
<tr><th>状态</th><td><s:property value="apply.status.codeName"/></td></tr>
</table>
<form id="form" method="post" action="${pageContext.request.contextPath}/att/attTravelApply_destory.html">
<s:hidden name="apply.id"/>
<p>销毁原因 <input type="text" name="apply.cause" size="60"/></p>
<p><input type="submit" value="销毁"/></p>
</form>
</body></html>
