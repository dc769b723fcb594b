<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>薪资冻结</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>薪资冻结汇总</h1>
<%@ include file="../common/message.jspf" %>
<s:set var="m" value="monthPay.salaryMonth"/>
<p id="monthPay">薪资月份 <s:property value="monthPay.salaryMonth"/>（<s:date name="monthBeginEnd.begin" format="yyyy-MM-dd"/> 至 <s:date name="monthBeginEnd.end" format="yyyy-MM-dd"/>）：<s:property value="monthPay.status.codeName"/></p>
<table border="1" id="totalList">
  <tr><th>组织</th><th>上月人数</th><th>本月人数</th><th>离职人数</th><th>无保险号人数</th><th>上月工资</th><th>本月工资</th><th>差异</th></tr>
  <s:iterator value="totalDTO">
  <tr><td><s:property value="orgName"/></td><td><s:property value="lastEmplNum"/></td><td><s:property value="currEmplNum"/></td>
    <td><s:property value="leaveEmplNum"/></td><td><s:property value="incompEmplNum"/></td><td><s:property value="lastSalary"/></td>
    <td><s:property value="currSalary"/></td><td><s:property value="diffSalary"/></td></tr>
  </s:iterator>
</table>
<s:if test="monthPay.unFreeze">
<p><a href="${pageContext.request.contextPath}/salary/salaryMonth_freezeApply.html?monthPay.salaryMonth=<s:property value="#m"/>&amp;confirm=1">确认申请冻结</a></p>
</s:if>
<s:if test="monthPay.unCheck">
<p><a href="${pageContext.request.contextPath}/salary/salaryMonth_freezeApprove.html?monthPay.salaryMonth=<s:property value="#m"/>&amp;confirm=1">审核通过，冻结</a>
  <a href="${pageContext.request.contextPath}/salary/salaryMonth_unfreeze.html?monthPay.salaryMonth=<s:property value="#m"/>">退回，解冻</a></p>
</s:if>
</body></html>
