<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>系统设置</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>系统设置</h1>
<%@ include file="../common/message.jspf" %>
<form method="post">
<table border="1" id="confList">
  <tr><th>编号</th><th>名称</th><th>值</th></tr>
  <s:iterator value="confMap" status="st">
  <tr><td><s:property value="key"/></td><td><s:property value="value.name"/></td>
    <td><input type="text" name="formData['<s:property value="key"/>']" value="<s:property value="value.value"/>"/></td></tr>
  </s:iterator>
</table>
<p><input type="submit" value="保存"/></p>
</form>
</body></html>
