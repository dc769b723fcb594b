<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>考勤日历</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>考勤日历 <s:property value="year"/></h1>
<%@ include file="../common/message.jspf" %>
<p><a href="${pageContext.request.contextPath}/att/attSpecCalendar_listType.html">日历类型</a></p>
<form method="post" action="${pageContext.request.contextPath}/att/attSpecCalendar_list.html">日历类型 <s:select name="cal.calendarType.id" list="typeList" listKey="id" listValue="name"/> 年份 <s:textfield name="year" size="6"/> <input type="submit" value="查看"/></form>
<p>点击日期修改它的日期类型(工作日、周末、节假日)。</p>
<s:iterator value="yearDTO.monthList" var="m">
<table border="1" style="display:inline-table;margin:4px">
<tr><th colspan="7"><s:property value="#m.month"/>月</th></tr>
<tr><th>一</th><th>二</th><th>三</th><th>四</th><th>五</th><th>六</th><th>日</th></tr>
<s:iterator value="#m.weeks" var="w"><tr><s:iterator value="#w" var="d"><s:if test="#d > 0"><s:set var="c" value="yearDTO.getAttSpecCalendar(#m, #d)"/><td id="d<s:date name="#c.attDate" format="yyyyMMdd"/>" title="<s:property value="#c.dayType.codeName"/> <s:property value="#c.descr"/>"><a href="${pageContext.request.contextPath}/att/attSpecCalendar_edit.html?year=<s:date name="#c.attDate" format="yyyy-MM-dd"/>&amp;cal.calendarType.id=<s:property value="cal.calendarType.id"/>"><s:property value="#d"/></a><s:if test="#c.id != null">*</s:if></td></s:if><s:else><td></td></s:else></s:iterator></tr></s:iterator>
</table>
</s:iterator>
</body></html>
