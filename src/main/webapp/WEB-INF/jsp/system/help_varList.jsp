<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>公式变量</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>公式变量</h1>
<h2>员工变量</h2>
<table border="1" id="empl"><s:iterator value="varData['empl']"><tr><td><s:property value="varName"/></td><td><s:property value="varDesc"/></td></tr></s:iterator></table>
<h2>考勤变量</h2>
<table border="1" id="att"><s:iterator value="varData['att']"><tr><td><s:property value="varName"/></td><td><s:property value="varDesc"/></td></tr></s:iterator></table>
<h2>薪资变量</h2>
<table border="1" id="salary"><s:iterator value="varData['salary']"><tr><td><s:property value="varName"/></td><td><s:property value="varDesc"/></td></tr></s:iterator></table>
</body></html>
