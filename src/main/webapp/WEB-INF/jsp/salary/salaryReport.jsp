<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>薪资报表</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>薪资报表</h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/salary/salaryReport_totalConf.html">
  <p>薪资设定汇总：项目 <select name="item.id"><s:iterator value="itemList"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select>
     按 <select name="type.id"><s:iterator value="#{4500:'一级部门', 4501:'全部部门', 4502:'工作地区', 4503:'用工类型'}"><option value="<s:property value="key"/>"><s:property value="value"/></option></s:iterator></select>
     <input type="submit" value="汇总"/></p>
</form>
<form method="post" action="${pageContext.request.contextPath}/salary/salaryReport_totalHistory.html">
  <p>历史趋势：项目 <select name="item.id"><s:iterator value="itemList"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select>
     组织(id) <input type="text" name="org.id"/>
     薪资等级 <select name="level.id"><option value=""></option><s:iterator value="levelList"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select>
     从 <input type="text" name="begin"/> 到 <input type="text" name="end"/> (yyyy-MM) <input type="submit" value="查询"/></p>
</form>
<form method="post" action="${pageContext.request.contextPath}/salary/salaryReport_totalCost.html">
  <p>费用对比：项目 <select name="item.id"><s:iterator value="itemList"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select>
     与 <select name="item2.id"><option value=""></option><s:iterator value="itemList"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select>
     组织(id) <input type="text" name="org.id"/>
     薪资等级 <select name="level.id"><option value=""></option><s:iterator value="levelList"><option value="<s:property value="id"/>"><s:property value="name"/></option></s:iterator></select>
     从 <input type="text" name="begin"/> 到 <input type="text" name="end"/> (yyyy-MM) <input type="submit" value="查询"/></p>
</form>
<s:if test="reportData != null">
<h2><s:property value="type.codeName"/> <s:property value="item.name"/></h2>
<s:if test="reportData.multi">
<table border="1" id="report">
  <tr><th></th><s:iterator value="reportData.multiData.categories"><th><s:property/></th></s:iterator></tr>
  <s:iterator value="reportData.multiData.datasetList">
  <tr><td><s:property value="name"/></td><s:iterator value="values"><td><s:property/></td></s:iterator></tr>
  </s:iterator>
</table>
</s:if>
<s:else>
<table border="1" id="report">
  <tr><th>名称</th><th>金额</th></tr>
  <s:iterator value="reportData.singleDataList">
  <tr><td><s:property value="name"/></td><td><s:property value="value"/></td></tr>
  </s:iterator>
  <tr><td>合计</td><td><s:property value="reportData.singleDataTotal"/></td></tr>
</table>
</s:else>
</s:if>
</body></html>
