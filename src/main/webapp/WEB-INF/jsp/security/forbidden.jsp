<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>禁止访问</title></head><body>
<%@ include file="../common/header.jspf" %>
<p id="forbidden">您没有执行此操作的权限。</p>
</body></html>
