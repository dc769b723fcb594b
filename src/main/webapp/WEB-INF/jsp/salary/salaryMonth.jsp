<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>月度薪资</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>月度薪资</h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/salary/salaryMonth_manage.html">
  <p>薪资月份(yyyy-MM) <input type="text" name="monthSheet.salaryMonth" value="<s:property value="monthSheet.salaryMonth"/>"/> <input type="submit" value="管理"/></p>
</form>
<s:if test="needInit">
<form method="post" action="${pageContext.request.contextPath}/salary/salaryMonth_init.html">
  <input type="hidden" name="monthSheet.salaryMonth" value="<s:property value="monthSheet.salaryMonth"/>"/>
  <p><input type="submit" value="生成薪资表"/></p>
</form>
</s:if>
<s:if test="monthPay != null">
<s:set var="m" value="monthPay.salaryMonth"/>
<p id="monthPay">薪资月份 <s:property value="monthPay.salaryMonth"/>：<s:property value="monthPay.status.codeName"/>
  <s:if test="monthPay.unFreeze">
    <a href="${pageContext.request.contextPath}/salary/salaryMonth_init.html?monthSheet.salaryMonth=<s:property value="#m"/>">重新生成薪资表</a>
    <a href="${pageContext.request.contextPath}/salary/salaryMonth_freezeApply.html?monthPay.salaryMonth=<s:property value="#m"/>">申请冻结</a>
  </s:if>
  <s:if test="monthPay.unCheck">
    <a href="${pageContext.request.contextPath}/salary/salaryMonth_freezeApprove.html?monthPay.salaryMonth=<s:property value="#m"/>">审核冻结</a>
  </s:if>
  <s:if test="!monthPay.unFreeze">
    <a href="${pageContext.request.contextPath}/salary/salaryMonth_unfreeze.html?monthPay.salaryMonth=<s:property value="#m"/>">解冻</a>
  </s:if>
  <a href="${pageContext.request.contextPath}/salary/salaryMonth_export.html?monthSheet.salaryMonth=<s:property value="#m"/>">导出excel</a>
</p>
</s:if>
<form method="post" action="${pageContext.request.contextPath}/salary/salaryMonth_list.html">
  <p>薪资月份 <input type="text" name="monthSheet.salaryMonth" value="<s:property value="monthSheet.salaryMonth"/>"/>
     或 从 <input type="text" name="beginMonth" value="<s:property value="beginMonth"/>"/> 到 <input type="text" name="endMonth" value="<s:property value="endMonth"/>"/>
     工号 <input type="text" name="monthSheet.emplInfo.emplNo" value="<s:property value="monthSheet.emplInfo.emplNo"/>"/>
     姓名 <input type="text" name="monthSheet.emplInfo.name" value="<s:property value="monthSheet.emplInfo.name"/>"/>
     组织编号(id) <input type="text" name="monthSheet.emplOrg.id" value="<s:property value="monthSheet.emplOrg.id"/>"/>
     <input type="submit" value="查询"/></p>
</form>
<table border="1" id="sheetList">
  <tr><th>月份</th><th>工号</th><th>姓名</th><th>组织</th><th>薪资制度</th><th>本月应发工资</th><th>工资项目</th><th>说明</th><th></th></tr>
  <s:iterator value="monthSheetList">
  <tr><td><s:property value="salaryMonth"/></td><td><s:property value="emplInfo.emplNo"/></td><td><s:property value="emplInfo.name"/></td>
    <td><s:property value="emplOrg.name"/></td><td><s:property value="salaryAccount.name"/></td><td><s:property value="salaStandard"/></td>
    <td><s:iterator value="detSet"><s:property value="accountItem.name"/>=<s:property value="itemValue"/>; </s:iterator></td>
    <td><s:property value="descr"/></td>
    <td><a href="${pageContext.request.contextPath}/salary/salaryMonth_detail.html?monthSheet.id=<s:property value="id"/>">详情</a>
      <a href="${pageContext.request.contextPath}/salary/salaryMonth_calVars.html?monthSheet.id=<s:property value="id"/>">变量</a>
      <a href="${pageContext.request.contextPath}/salary/salaryMonth_edit.html?monthSheet.id=<s:property value="id"/>">修改</a></td></tr>
  </s:iterator>
</table>
</body></html>
