<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>修改薪资表</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>修改薪资表</h1>
<%@ include file="../common/message.jspf" %>
<p>薪资月份 <s:property value="monthSheet.salaryMonth"/>，工号 <s:property value="monthSheet.emplInfo.emplNo"/>，姓名 <s:property value="monthSheet.emplInfo.name"/></p>
<form method="post" action="${pageContext.request.contextPath}/salary/salaryMonth_edit.html">
  <input type="hidden" name="monthSheet.id" value="<s:property value="monthSheet.id"/>"/>
  <input type="hidden" name="monthSheet.emplInfo.id" value="<s:property value="monthSheet.emplInfo.id"/>"/>
  <table border="1" id="detList">
    <tr><th>工资项目</th><th>核算值计算方式</th><th>金额</th></tr>
    <s:iterator value="salaryAccount.detSet">
    <s:set var="det" value="monthSheet.getDetByAccountItem(accountItem.id)"/>
    <tr><td><s:property value="accountItem.name"/></td><td><s:property value="valueType.codeName"/></td>
      <td><s:if test="valueType.id == 3702"><input type="text" name="customMap['<s:property value="accountItem.id"/>']" value="<s:property value="#det.itemValue"/>"/></s:if>
        <s:else><s:property value="#det.itemValue"/></s:else></td></tr>
    </s:iterator>
  </table>
  <p>说明 <input type="text" name="monthSheet.descr" value="<s:property value="monthSheet.descr"/>"/></p>
  <p><input type="submit" value="保存"/>
     <input type="submit" value="试算" formaction="${pageContext.request.contextPath}/salary/salaryMonth_editCal.html"/></p>
</form>
</body></html>
