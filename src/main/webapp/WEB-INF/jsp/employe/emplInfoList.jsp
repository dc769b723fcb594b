<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %><%@ taglib prefix="e" tagdir="/WEB-INF/tags/employe" %>
<html><head><title>在职员工</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>在职员工</h1>
<%@ include file="../common/message.jspf" %>
<p><a href="${pageContext.request.contextPath}/employe/emplInfo_add.html">添加员工</a>
 | <a href="${pageContext.request.contextPath}/employe/emplInfo_emplImport.html">导入员工</a>
 | <a href="${pageContext.request.contextPath}/employe/emplInfo_emplImport.html?photo=1">批量上传照片</a>
 | <a href="${pageContext.request.contextPath}/employe/emplInfo_listOff.html">离职员工</a></p>
<form method="post" action="${pageContext.request.contextPath}/employe/emplInfo_listOn.html">
<%@ include file="emplInfoSearch.jspf" %>
</form>
<table border="1" id="emplInfoList">
  <tr><th>工号</th><th>姓名</th><th>组织机构</th><th>性别</th><th>职务</th><th>入职日期</th><th>手机</th><th>电子邮件</th><th></th></tr>
  <s:iterator value="emplInfoList">
  <tr><td><s:property value="emplNo"/></td><td><s:property value="name"/></td><td><s:property value="emplOrg.name"/></td>
      <td><s:property value="sex.codeName"/></td><td><s:property value="job.codeName"/></td><td><s:date name="incompDate" format="yyyy-MM-dd"/></td>
      <td><s:property value="mobile"/></td><td><s:property value="email"/></td>
      <td><a href="${pageContext.request.contextPath}/employe/emplInfo_detail.html?detail=1&amp;emplInfo.id=<s:property value="id"/>">详细</a>
        <a href="${pageContext.request.contextPath}/employe/emplInfo_edit.html?emplInfo.id=<s:property value="id"/>">修改</a>
        <form method="post" action="${pageContext.request.contextPath}/employe/emplInfo_delete.html" style="display:inline">
          <input type="hidden" name="emplInfo.id" value="<s:property value="id"/>"/><input type="submit" value="删除"/></form></td></tr>
  </s:iterator>
</table>
</body></html>
