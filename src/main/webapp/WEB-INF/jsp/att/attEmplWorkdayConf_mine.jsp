<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>我的排班</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>我的排班 <s:property value="conf.attMonth"/></h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/att/attEmplWorkdayConf_mine.html">月份 <s:textfield name="conf.attMonth" size="8"/> <input type="submit" value="查看"/></form>
<s:if test="myWorkdayConf == null"><p id="none">本月没有排班。</p></s:if>
<table id="list" border="1">
<tr><th>一</th><th>二</th><th>三</th><th>四</th><th>五</th><th>六</th><th>日</th></tr>
<s:iterator value="weekList" var="w"><tr><s:iterator value="#w" var="d"><td><s:if test="#d > 0"><s:property value="#d"/> <s:property value="myWorkdayConf == null ? '' : myWorkdayConf['day' + #d].name"/></s:if></td></s:iterator></tr></s:iterator>
</table>
</body></html>
