<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>个人所得税税率</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>个人所得税税率</h1>
<%@ include file="../common/message.jspf" %>
<table border="1" id="taxRateList">
  <tr><th>开始月份</th><th>起征金额</th><th>级距(应纳税所得额 / 税率% / 速算扣除数)</th><th></th></tr>
  <s:iterator value="taxRateList">
  <tr><td><s:property value="beginMonth"/></td><td><s:property value="startAmt"/></td>
    <td><s:iterator value="detSet"><s:property value="taxAmt"/> / <s:property value="taxRate"/> / <s:property value="taxSub"/>; </s:iterator></td>
    <td><a href="${pageContext.request.contextPath}/salary/salaryTaxRate_edit.html?taxRate.id=<s:property value="id"/>">修改</a>
      <a href="${pageContext.request.contextPath}/salary/salaryTaxRate_delete.html?taxRate.id=<s:property value="id"/>">删除</a></td></tr>
  </s:iterator>
</table>
<s:if test="taxRate != null && taxRate.id != null"><h2>修改税率</h2><s:set var="formAction" value="'edit'"/></s:if>
<s:else><h2>添加税率</h2><s:set var="formAction" value="'add'"/></s:else>
<form method="post" action="${pageContext.request.contextPath}/salary/salaryTaxRate_<s:property value="#formAction"/>.html">
  <s:if test="taxRate != null && taxRate.id != null"><input type="hidden" name="taxRate.id" value="<s:property value="taxRate.id"/>"/></s:if>
  <p>开始月份(yyyy-MM) <input type="text" name="taxRate.beginMonth" value="<s:property value="taxRate.beginMonth"/>"/>
     起征金额 <input type="text" name="taxRate.startAmt" value="<s:property value="taxRate.startAmt"/>"/></p>
  <table border="1">
    <tr><th>应纳税所得额超过</th><th>税率%</th><th>速算扣除数</th></tr>
    <s:iterator value="taxRate.detSet" status="st">
    <tr><td><input type="text" name="detList[<s:property value="#st.index"/>].taxAmt" value="<s:property value="taxAmt"/>"/></td>
      <td><input type="text" name="detList[<s:property value="#st.index"/>].taxRate" value="<s:property value="taxRate"/>"/></td>
      <td><input type="text" name="detList[<s:property value="#st.index"/>].taxSub" value="<s:property value="taxSub"/>"/></td></tr>
    </s:iterator>
    <s:iterator value="{0,1,2}" status="st">
    <tr><td><input type="text" name="detList[<s:property value="#st.index + 20"/>].taxAmt"/></td>
      <td><input type="text" name="detList[<s:property value="#st.index + 20"/>].taxRate"/></td>
      <td><input type="text" name="detList[<s:property value="#st.index + 20"/>].taxSub"/></td></tr>
    </s:iterator>
  </table>
  <p><input type="submit" value="保存"/></p>
</form>
</body></html>
