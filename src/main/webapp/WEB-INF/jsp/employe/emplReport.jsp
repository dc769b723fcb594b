<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %><%@ taglib prefix="e" tagdir="/WEB-INF/tags/employe" %><%
// m: the report (total, totalDept, totalTrans, totalLeave); its statistic types are a code kind
String m = request.getParameter("m");
int kind = "totalDept".equals(m) ? 41 : "totalTrans".equals(m) ? 43 : "totalLeave".equals(m) ? 42 : 40;
String title = kind == 41 ? "人员结构统计" : kind == 43 ? "人员流动率" : kind == 42 ? "离职人员统计" : "在职人员统计"; %>
<html><head><title><%= title %></title></head><body>
<%@ include file="../common/header.jspf" %>
<h1><%= title %></h1>
<form method="post" action="${pageContext.request.contextPath}/employe/emplReport_<%= m %>.html">
  <p>统计类型 <e:code name="type.id" kind="<%= kind %>" value="${type.id}"/>
<% if (kind == 43) { %>     <e:code name="yearMonth.id" kind="44" value="${yearMonth.id}"/><% } %>
<% if (kind == 42 || kind == 43) { %>     日期 <input type="text" name="begin" value="<s:date name="begin" format="yyyy-MM-dd"/>"/> 至 <input type="text" name="end" value="<s:date name="end" format="yyyy-MM-dd"/>"/><% } %>
     <input type="submit" value="统计"/></p>
</form>
<s:if test="reportData != null && reportData.multi">
<table border="1" id="report">
  <tr><th>一级部门</th><s:iterator value="reportData.multiData.datasetList"><th><s:property value="name"/></th></s:iterator></tr>
  <s:iterator value="reportData.multiData.categories" status="st">
  <tr><td><s:property/></td><s:iterator value="reportData.multiData.datasetList"><td><s:property value="values[#st.index]"/></td></s:iterator></tr>
  </s:iterator>
</table>
</s:if>
<s:elseif test="reportData != null">
<table border="1" id="report">
  <tr><th></th><th><s:property value="type.codeName"/></th></tr>
  <s:iterator value="reportData.singleDataList">
  <tr><td><s:property value="name"/></td><td><s:property value="value"/><s:property value="reportData.unit"/></td></tr>
  </s:iterator>
  <s:if test="reportData.total"><tr><td>合计</td><td><s:property value="reportData.singleDataTotal"/></td></tr></s:if>
</table>
</s:elseif>
<s:if test="leaveList != null">
<table border="1" id="leaveList">
  <tr><th><s:property value="type.codeName"/></th><th>期初人数</th><th>入职人数</th><th>离职人数</th><th>期末人数</th><th>离职率</th></tr>
  <s:iterator value="leaveList">
  <tr><td><s:property value="group"/></td><td><s:property value="beginNum"/></td><td><s:property value="incompNum"/></td><td><s:property value="leaveNum"/></td><td><s:property value="endNum"/></td><td><s:property value="leaveRate"/>%</td></tr>
  </s:iterator>
</table>
</s:if>
</body></html>
