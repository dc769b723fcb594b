<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>薪资表</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>薪资表</h1>
<%@ include file="../common/message.jspf" %>
<s:if test="monthSheet != null">
<p id="sheet">薪资月份 <s:property value="monthSheet.salaryMonth"/>，工号 <s:property value="monthSheet.emplInfo.emplNo"/>，
  姓名 <s:property value="monthSheet.emplInfo.name"/>，组织 <s:property value="monthSheet.emplOrg.name"/>，
  薪资制度 <s:property value="monthSheet.salaryAccount.name"/>，薪资等级 <s:property value="monthSheet.salaryLevel.name"/></p>
<table border="1" id="detList">
  <tr><th>工资项目</th><th>金额</th></tr>
  <s:iterator value="monthSheet.detSet">
  <tr><td><s:property value="accountItem.name"/></td><td><s:property value="itemValue"/></td></tr>
  </s:iterator>
</table>
<p>本月应发工资 <s:property value="monthSheet.salaStandard"/></p>
<p>说明 <s:property value="monthSheet.descr"/></p>
</s:if>
</body></html>
