<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>提示</title></head><body>
<%@ include file="common/header.jspf" %>
<s:if test="exception.errorMessage != null"><s:push value="#{'message': exception.errorMessage}"><%@ include file="common/message.jspf" %></s:push></s:if>
<s:else><%@ include file="common/message.jspf" %></s:else>
<s:fielderror/>
</body></html>
