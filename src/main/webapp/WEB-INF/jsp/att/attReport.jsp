<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>考勤统计</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>考勤统计</h1>
<%@ include file="../common/message.jspf" %>
<p><a href="${pageContext.request.contextPath}/att/attReport_leavetime.html">请假</a> | <a href="${pageContext.request.contextPath}/att/attReport_overtime.html">加班</a> | <a href="${pageContext.request.contextPath}/att/attReport_travel.html">出差</a> | <a href="${pageContext.request.contextPath}/att/attReport_oneMonth.html">月度汇总</a></p>
<form method="post" action="">月份(yyyy-MM) <input type="text" name="beginMonth" value="<s:date name="beginMonth" format="yyyy-MM"/>" size="8"/> 至 <input type="text" name="endMonth" value="<s:date name="endMonth" format="yyyy-MM"/>" size="8"/>
统计方式 <s:select name="type.id" list="#{4600:'一级部门', 4601:'全部部门', 4602:'工作地区'}"/>
<s:if test="leaveTypeList != null">假期类型 <s:select name="leaveType.id" list="leaveTypeList" listKey="id" listValue="name" headerKey="" headerValue="全部"/></s:if>
加班日期类型 <s:select name="dayType.id" list="#{2500:'平时', 2501:'周末', 2502:'节假日'}" headerKey="" headerValue="全部"/> <input type="submit" value="统计"/></form>
<s:if test="reportData != null">
<h2><s:property value="type.codeName"/></h2>
<table id="report" border="1">
<s:if test="reportData.multi">
<tr><th></th><s:iterator value="reportData.multiData.categories"><th><s:property/></th></s:iterator></tr>
<s:iterator value="reportData.multiData.datasetList"><tr><td><s:property value="name"/></td><s:iterator value="values"><td><s:property/></td></s:iterator></tr></s:iterator>
</s:if><s:else>
<s:iterator value="reportData.singleDataList"><tr><td><s:property value="name"/></td><td><s:property value="value"/></td></tr></s:iterator>
</s:else>
</table>
</s:if>
</body></html>
