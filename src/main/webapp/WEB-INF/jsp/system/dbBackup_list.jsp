<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>数据备份</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>数据备份</h1>
<form method="post" action="${pageContext.request.contextPath}/system/dbBackup_backup.html"><input type="submit" value="立即备份"/></form>
<p><a href="${pageContext.request.contextPath}/system/dbBackup_edit.html">备份设置</a></p>
<table border="1" id="fileList">
  <tr><th>文件</th><th>大小</th><th>时间</th><th></th></tr>
  <s:iterator value="files">
  <tr><td><s:property value="file.name"/></td><td><s:property value="file.length()"/></td><td><s:date name="lastModify" format="yyyy-MM-dd HH:mm:ss"/></td>
    <td><a href="${pageContext.request.contextPath}/system/dbBackup_download.html?fileName=<s:property value="file.name"/>">下载</a>
      <a href="${pageContext.request.contextPath}/system/dbBackup_delete.html?fileName=<s:property value="file.name"/>">删除</a>
      <a href="${pageContext.request.contextPath}/system/dbBackup_recovery.html?fileName=<s:property value="file.name"/>">恢复</a></td></tr>
  </s:iterator>
</table>
</body></html>
