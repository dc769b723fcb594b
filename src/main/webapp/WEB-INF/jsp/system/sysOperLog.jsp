<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>操作日志</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>操作日志</h1>
<form method="post" action="${pageContext.request.contextPath}/system/sysOperLog_query.html">
  对象类型 <input type="text" name="slog.targetType" value="<s:property value="slog.targetType"/>"/>
  对象编号 <input type="text" name="slog.targetId" value="<s:property value="slog.targetId"/>"/>
  标题 <input type="text" name="slog.operTitle" value="<s:property value="slog.operTitle"/>"/>
  <input type="submit" value="查询"/>
<table border="1" id="logList">
  <tr><th>时间</th><th>对象类型</th><th>对象编号</th><th>操作人</th><th>标题</th><th>说明</th></tr>
  <s:iterator value="logList">
  <tr><td><s:date name="operTime" format="yyyy-MM-dd HH:mm:ss"/></td><td><s:property value="targetType"/></td><td><s:property value="targetId"/></td>
    <td><s:property value="operEmplInfo.name"/></td><td><s:property value="operTitle"/></td><td><s:property value="operDescr"/></td></tr>
  </s:iterator>
</table>
<s:if test="id == null"><%@ include file="pager.jspf" %></s:if>
</form>
</body></html>
