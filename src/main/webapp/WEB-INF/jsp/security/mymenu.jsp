<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>我的菜单</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>我的菜单</h1>
<ul id="menu"><s:iterator value="sysMenuList"><li><a href="${pageContext.request.contextPath}<s:property value="url"/>"><s:property value="name"/></a></li></s:iterator></ul>
</body></html>
