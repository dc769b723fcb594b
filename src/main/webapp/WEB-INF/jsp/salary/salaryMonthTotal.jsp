<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>薪资汇总</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>薪资汇总</h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/salary/salaryMonth_total.html">
  <p>从 <input type="text" name="beginMonth" value="<s:property value="beginMonth"/>"/> 到 <input type="text" name="endMonth" value="<s:property value="endMonth"/>"/>
     汇总方式 <select name="totalType.id">
       <s:iterator value="#{5300:'一级部门', 5301:'全部部门', 5302:'按月', 5303:'按员工'}">
       <option value="<s:property value="key"/>" <s:if test="totalType != null && totalType.id == key">selected="selected"</s:if>><s:property value="value"/></option>
       </s:iterator></select>
     <input type="submit" value="汇总"/>
     <input type="submit" value="导出excel" formaction="${pageContext.request.contextPath}/salary/salaryMonth_totalExport.html"/></p>
</form>
<table border="1" id="totalList">
  <tr><th>组织</th><th>月份</th><th>员工</th><th>本月应发工资合计</th><th>工资项目合计</th></tr>
  <s:iterator value="monthSheetList">
  <tr><td><s:property value="emplOrg.name"/></td><td><s:property value="salaryMonth"/></td><td><s:property value="emplInfo.name"/></td>
    <td><s:property value="salaStandard"/></td>
    <td><s:iterator value="detSet"><s:property value="accountItem.name"/>=<s:property value="itemValue"/>; </s:iterator></td></tr>
  </s:iterator>
</table>
</body></html>
