<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>薪资变量</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>薪资变量和公式</h1>
<%@ include file="../common/message.jspf" %>
<p>薪资月份 <s:property value="monthSheet.salaryMonth"/>，姓名 <s:property value="monthSheet.emplInfo.name"/>，薪资制度 <s:property value="monthSheet.salaryAccount.name"/></p>
<table border="1" id="varList">
  <tr><th>变量</th><th>说明</th><th>值</th><th>公式</th></tr>
  <s:iterator value="varMap">
  <tr><td><s:property value="key"/></td><td><s:property value="value.descr"/></td><td><s:property value="value.value"/></td><td><s:property value="value.script"/></td></tr>
  </s:iterator>
</table>
</body></html>
