<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>我的保险号</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>我的保险号</h1>
<%@ include file="../common/message.jspf" %>
<s:if test="insurNo == null"><p>没有保险号</p></s:if>
<s:else>
<p id="insurNo">工资卡号 <s:property value="insurNo.cardNo"/>，开户银行 <s:property value="insurNo.cardBank"/>，成本中心 <s:property value="insurNo.costCenter"/>，说明 <s:property value="insurNo.descr"/></p>
<table border="1" id="noList">
  <tr><th>类型</th><th>账号</th></tr>
  <s:iterator value="insurNo.detSet">
  <tr><td><s:property value="noType.codeName"/></td><td><s:property value="accNo"/></td></tr>
  </s:iterator>
</table>
</s:else>
</body></html>
