<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>日历类型</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>日历类型</h1>
<%@ include file="../common/message.jspf" %>
<table id="list" border="1">
<tr><th>名称</th><th>说明</th><th></th></tr>
<s:iterator value="typeList"><tr><td colspan="2"><form method="post" action="${pageContext.request.contextPath}/att/attSpecCalendar_editType.html"><input type="hidden" name="type.id" value="<s:property value="id"/>"/><input type="text" name="type.name" value="<s:property value="name"/>"/> <input type="text" name="type.descr" value="<s:property value="descr"/>"/> <input type="submit" value="修改"/></form></td>
<td><a href="${pageContext.request.contextPath}/att/attSpecCalendar_list.html?cal.calendarType.id=<s:property value="id"/>">日历</a> <a href="${pageContext.request.contextPath}/att/attSpecCalendar_deleteType.html?type.id=<s:property value="id"/>">删除</a></td></tr></s:iterator>
</table>
<form method="post" action="${pageContext.request.contextPath}/att/attSpecCalendar_addType.html"><p>新增：名称 <input type="text" name="type.name"/> 说明 <input type="text" name="type.descr"/> <input type="submit" value="新增"/></p></form>
</body></html>
