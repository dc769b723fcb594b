<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>提示</title></head><body>
<%@ include file="common/header.jspf" %>
<%@ include file="common/message.jspf" %>
</body></html>
