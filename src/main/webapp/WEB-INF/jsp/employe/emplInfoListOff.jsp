<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %><%@ taglib prefix="e" tagdir="/WEB-INF/tags/employe" %>
<html><head><title>离职员工</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>离职员工</h1>
<%@ include file="../common/message.jspf" %>
<p><a href="${pageContext.request.contextPath}/employe/emplInfo_listOn.html">在职员工</a></p>
<form method="post" action="${pageContext.request.contextPath}/employe/emplInfo_listOff.html">
<%@ include file="emplInfoSearch.jspf" %>
</form>
<table border="1" id="emplInfoList">
  <tr><th>工号</th><th>姓名</th><th>组织机构</th><th>入职日期</th><th>离职日期</th><th></th></tr>
  <s:iterator value="emplInfoList">
  <tr><td><s:property value="emplNo"/></td><td><s:property value="name"/></td><td><s:property value="emplOrg.name"/></td>
      <td><s:date name="incompDate" format="yyyy-MM-dd"/></td><td><s:date name="terminateDate" format="yyyy-MM-dd"/></td>
      <td><a href="${pageContext.request.contextPath}/employe/emplInfo_detail.html?detail=1&amp;emplInfo.id=<s:property value="id"/>">详细</a>
        <form method="post" action="${pageContext.request.contextPath}/employe/emplInfo_listOff.html" style="display:inline">
          <input type="hidden" name="delete" value="1"/><input type="hidden" name="emplInfo.id" value="<s:property value="id"/>"/><input type="submit" value="删除"/></form></td></tr>
  </s:iterator>
</table>
</body></html>
