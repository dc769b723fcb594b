<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>我的薪资</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>我的薪资</h1>
<%@ include file="../common/message.jspf" %>
<p><a href="${pageContext.request.contextPath}/salary/salaryMine_no.html">我的保险号</a></p>
<form method="post" action="${pageContext.request.contextPath}/salary/salaryMine_list.html">
  <p>从 <input type="text" name="beginMonth" value="<s:property value="beginMonth"/>"/> 到 <input type="text" name="endMonth" value="<s:property value="endMonth"/>"/>
     <input type="submit" value="查询"/></p>
</form>
<table border="1" id="sheetList">
  <tr><th>月份</th><th>本月应发工资</th><th>说明</th><th></th></tr>
  <s:iterator value="sheetList">
  <tr><td><s:property value="salaryMonth"/></td><td><s:property value="salaStandard"/></td><td><s:property value="descr"/></td>
    <td><a href="${pageContext.request.contextPath}/salary/salaryMine_monthDetail.html?monthSheet.id=<s:property value="id"/>">详情</a></td></tr>
  </s:iterator>
</table>
</body></html>
