<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>修改月汇总</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>修改月汇总 <s:property value="monthTotal.emplInfo.name"/> <s:property value="monthTotal.attMonth"/></h1>
<%@ include file="../common/message.jspf" %>
<form id="form" method="post" action="${pageContext.request.contextPath}/att/attTotal_editMonth.html">
<s:hidden name="monthTotal.id"/><s:hidden name="monthTotal.attMonth"/>
<p>考勤小时 <s:textfield name="monthTotal.attTimes"/> 缺勤小时 <s:textfield name="monthTotal.absentTimes"/> 迟到次数 <s:textfield name="monthTotal.lateNum"/> 早退次数 <s:textfield name="monthTotal.earlyNum"/> 系统旷工 <s:textfield name="monthTotal.kuangTimes"/></p>
<p>平时加班 <s:textfield name="monthTotal.normalOvertimes"/> 周末加班 <s:textfield name="monthTotal.weekendOvertimes"/> 节假日加班 <s:textfield name="monthTotal.holidayOvertimes"/> 出差天数 <s:textfield name="monthTotal.travelDays"/></p>
<p>请假小时：<s:iterator value="leaveTypeList"><s:property value="name"/> <input type="text" name="leaveData['<s:property value="id"/>']" value="<s:property value="monthTotal.leaveMap == null || monthTotal.leaveMap[id] == null ? '' : monthTotal.leaveMap[id].leaveTime"/>" size="5"/> </s:iterator></p>
<p><input type="submit" value="保存"/> <a href="${pageContext.request.contextPath}/att/attTotal_manageMonth.html?monthTotal.attMonth=<s:property value="monthTotal.attMonth"/>">月汇总管理</a></p>
</form>
</body></html>
