<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>考勤日历</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>考勤日历：<s:date name="cal.attDate" format="yyyy-MM-dd"/></h1>
<%@ include file="../common/message.jspf" %>
<form id="form" method="post" action="${pageContext.request.contextPath}/att/attSpecCalendar_edit.html">
<s:hidden name="cal.id"/><s:hidden name="cal.calendarType.id"/><s:hidden name="cal.areaType.id"/>
<input type="hidden" name="cal.attDate" value="<s:date name="cal.attDate" format="yyyy-MM-dd"/>"/>
<p>日历类型 <s:property value="cal.calendarType.name"/></p>
<p>日期类型 <s:select name="cal.dayType.id" list="#{2500:'工作日', 2501:'周末', 2502:'节假日'}"/> 说明 <s:textfield name="cal.descr"/></p>
<p><input type="submit" value="保存"/> <a href="${pageContext.request.contextPath}/att/attSpecCalendar_list.html?cal.calendarType.id=<s:property value="cal.calendarType.id"/>">返回日历</a></p>
</form>
</body></html>
