<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %><%@ taglib prefix="e" tagdir="/WEB-INF/tags/employe" %>
<html><head><title>修改员工</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>修改员工</h1>
<%@ include file="../common/message.jspf" %>
<p><a href="${pageContext.request.contextPath}/employe/emplInfo_detail.html?detail=1&amp;emplInfo.id=<s:property value="emplInfo.id"/>">详细资料</a>
 | <a href="${pageContext.request.contextPath}/employe/emplInfoExt_detail.html?emplInfo.id=<s:property value="emplInfo.id"/>">扩展信息</a>
 | <a href="${pageContext.request.contextPath}/employe/emplInfoHr_list.html?emplInfo.id=<s:property value="emplInfo.id"/>">人事信息</a></p>
<form method="post" enctype="multipart/form-data" action="${pageContext.request.contextPath}/employe/emplInfo_edit.html">
  <input type="hidden" name="emplInfo.id" value="<s:property value="emplInfo.id"/>"/>
<%@ include file="emplInfoFields.jspf" %>
  <p><input type="submit" value="保存"/></p>
</form>
</body></html>
