<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>系统许可</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>系统许可</h1>
<%@ include file="../common/message.jspf" %>
<table border="1">
  <tr><th>本机机器码</th><td id="currentSysId"><s:property value="currentSysId"/></td></tr>
  <s:if test="systemInfoDTO == null"><tr><th>许可</th><td id="nolicence">没有有效的系统许可</td></tr></s:if>
  <s:else>
  <tr><th>公司</th><td id="companyName"><s:property value="systemInfoDTO.companyName"/></td></tr>
  <tr><th>许可机器码</th><td><s:property value="systemInfoDTO.sysId"/></td></tr>
  <tr><th>员工数</th><td id="emplCount"><s:property value="existEmplCount"/> / <s:property value="systemInfoDTO.emplCount"/></td></tr>
  <tr><th>用户数</th><td id="userCount"><s:property value="existUserCount"/> / <s:property value="systemInfoDTO.userCount"/></td></tr>
  <tr><th>有效期</th><td id="availableDate"><s:if test="systemInfoDTO.isForever">永久</s:if><s:else><s:property value="systemInfoDTO.availableDate"/></s:else></td></tr>
  <tr><th>模块</th><td id="modules"><s:iterator value="systemInfoDTO.modules"><s:property value="name"/> </s:iterator></td></tr>
  </s:else>
</table>
<h2>更新许可码</h2>
<form method="post" action="${pageContext.request.contextPath}/system/sysBaseInfo_tokenUpdate.html">
  <p><textarea name="baseInfo.sysToken" rows="6" cols="80"></textarea></p>
  <p><input type="submit" value="更新"/></p>
</form>
</body></html>
