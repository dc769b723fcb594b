<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>排班管理</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>排班管理 <s:property value="conf.attMonth"/></h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/att/attEmplWorkdayConf_list.html">月份 <s:textfield name="conf.attMonth" size="8"/> 工号 <s:textfield name="conf.emplInfo.emplNo" size="6"/> 姓名 <s:textfield name="conf.emplInfo.name" size="8"/> <input type="submit" value="查询"/></form>
<p>工时：<s:iterator value="worktimeConfList"><s:property value="code"/>=<s:property value="name"/> </s:iterator>(空为休息)</p>
<table id="list" border="1">
<s:iterator value="weekList" var="w"><tr><th>工号</th><th>姓名</th><s:iterator value="#w" var="d"><th><s:if test="#d > 0"><s:property value="#d"/></s:if></th></s:iterator></tr>
<s:iterator value="dataList" var="row"><tr><td><s:property value="#row[0].emplNo"/></td><td><s:property value="#row[0].name"/></td><s:iterator value="#w" var="d"><td><s:if test="#d > 0 && #row[1] != null"><s:property value="#row[1]['day' + #d].code"/></s:if></td></s:iterator></tr></s:iterator></s:iterator>
</table>
<form method="post" action="${pageContext.request.contextPath}/att/attEmplWorkdayConf_editOne.html"><p>修改一天：<s:hidden name="conf.attMonth"/>员工 <select name="conf.emplInfo.id"><s:iterator value="dataList" var="row"><option value="<s:property value="#row[0].id"/>"><s:property value="#row[0].name"/></option></s:iterator></select> 日 <select onchange="this.form.elements['w'].name = 'conf.day' + this.value + '.id'"><option value=""></option><s:iterator begin="1" end="31" var="i"><option value="<s:property value="#i"/>"><s:property value="#i"/></option></s:iterator></select>
工时 <select id="w" name="w"><option value="">休息</option><s:iterator value="worktimeConfList"><option value="<s:property value="id"/>"><s:property value="code"/> <s:property value="name"/></option></s:iterator></select> <input type="submit" value="保存"/></p></form>
</body></html>
