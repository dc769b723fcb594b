<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %><%@ taglib prefix="e" tagdir="/WEB-INF/tags/employe" %>
<html><head><title>添加员工</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>添加员工</h1>
<%@ include file="../common/message.jspf" %>
<p>工号 <s:property value="emplInfo.emplNo"/> 是否已被使用：<a href="${pageContext.request.contextPath}/employe/emplInfo_emplNoExists.html?emplInfo.emplNo=<s:property value="emplInfo.emplNo"/>">检查</a></p>
<form method="post" enctype="multipart/form-data" action="${pageContext.request.contextPath}/employe/emplInfo_add.html">
<%@ include file="emplInfoFields.jspf" %>
  <p><input type="submit" value="保存"/></p>
</form>
</body></html>
