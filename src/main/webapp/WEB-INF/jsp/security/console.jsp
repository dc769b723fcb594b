<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>系统信息</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>系统信息</h1>
<s:if test="systemInfoDTO == null"><p id="nolicence">没有有效的系统许可。</p></s:if>
<s:else>
<table border="1">
  <tr><th>公司</th><td id="companyName"><s:property value="systemInfoDTO.companyName"/></td></tr>
  <tr><th>系统编号</th><td><s:property value="systemInfoDTO.sysId"/></td></tr>
  <tr><th>员工数</th><td><s:property value="systemInfoDTO.emplCount"/></td></tr>
  <tr><th>用户数</th><td><s:property value="systemInfoDTO.userCount"/></td></tr>
  <tr><th>有效期</th><td><s:property value="systemInfoDTO.availableDate"/></td></tr>
  <tr><th>模块</th><td><s:iterator value="systemInfoDTO.modules"><s:property value="name"/> </s:iterator></td></tr>
</table>
</s:else>
</body></html>
