<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>人事信息</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>人事信息</h1>
<p><a href="${pageContext.request.contextPath}/employe/emplInfo_detail.html?detail=1&amp;emplInfo.id=<s:property value="emplInfo.id"/>">员工详细资料</a></p>
<%@ include file="emplInfoHrLists.jspf" %>
</body></html>
