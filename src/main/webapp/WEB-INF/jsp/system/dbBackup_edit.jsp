<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>备份设置</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>备份设置</h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/system/dbBackup_edit.html">
  <input type="hidden" name="save" value="1"/>
  <p>自动备份 <s:select name="conf.autoFlag" list="#{1:'是', 0:'否'}" value="conf.autoFlag"/></p>
  <p>备份时间（时:分） <input type="text" name="conf.backupTime" value="<s:property value="conf.backupTime"/>"/></p>
  <p>备份周期（天） <input type="text" name="conf.cycleDays" value="<s:property value="conf.cycleDays"/>"/></p>
  <p>保留文件数（0 为全部保留） <input type="text" name="conf.keepCount" value="<s:property value="conf.keepCount"/>"/></p>
  <p>备份目录（留空为 ~/mivivan-backup） <input type="text" name="conf.backupDir" value="<s:property value="conf.backupDir"/>" size="60"/></p>
  <p><input type="submit" value="保存"/></p>
</form>
<p><a href="${pageContext.request.contextPath}/system/dbBackup_list.html">返回备份列表</a></p>
</body></html>
