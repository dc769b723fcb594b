<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>首页</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>首页</h1>
<p>欢迎，<s:property value="#session.sysUser.emplInfo.name"/></p>
<h2>员工</h2>
<ul id="emplNotify"><s:iterator value="emplNotifyList"><li><s:if test="action != null"><a href="<s:property value="contextPath"/><s:property value="namespace"/>/<s:property value="action"/>.html?<s:property value="params"/>"><s:property value="title"/></a></s:if><s:else><s:property value="title"/></s:else> <s:property value="info"/></li></s:iterator></ul>
<h2>考勤</h2>
<ul id="attNotify"><s:iterator value="attNotifyList"><li><s:if test="action != null"><a href="<s:property value="contextPath"/><s:property value="namespace"/>/<s:property value="action"/>.html?<s:property value="params"/>"><s:property value="title"/></a></s:if><s:else><s:property value="title"/></s:else> <s:property value="info"/></li></s:iterator></ul>
<h2>薪酬</h2>
<ul id="salaryNotify"><s:iterator value="salaryNotifyList"><li><s:if test="action != null"><a href="<s:property value="contextPath"/><s:property value="namespace"/>/<s:property value="action"/>.html?<s:property value="params"/>"><s:property value="title"/></a></s:if><s:else><s:property value="title"/></s:else> <s:property value="info"/></li></s:iterator></ul>
</body></html>
