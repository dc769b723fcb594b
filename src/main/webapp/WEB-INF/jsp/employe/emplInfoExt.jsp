<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>扩展信息</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>扩展信息</h1>
<%@ include file="../common/message.jspf" %>
<p><a href="${pageContext.request.contextPath}/employe/emplInfo_detail.html?detail=1&amp;emplInfo.id=<s:property value="emplInfo.id"/>">员工详细资料</a></p>
<form method="post" action="${pageContext.request.contextPath}/employe/emplInfoExt_edit.html">
  <input type="hidden" name="emplInfo.id" value="<s:property value="emplInfo.id"/>"/>
  <table id="extData">
  <s:iterator value="extconfList"><tr><s:iterator value="top"><s:if test="top != null">
    <td><s:property value="name"/></td><td>
    <s:if test="fieldType.id == 1701"><textarea name="data[<s:property value="id"/>]"><s:property value="data[id]"/></textarea></s:if>
    <s:elseif test="fieldType.id == 1703"><select name="data[<s:property value="id"/>]"><option value=""></option>
      <s:set name="current" value="data[id]"/><s:iterator value="initValues.split(',')"><option<s:if test="top == #current"> selected</s:if>><s:property/></option></s:iterator></select></s:elseif>
    <s:else><input type="text" name="data[<s:property value="id"/>]" value="<s:property value="data[id]"/>"/></s:else>
    <s:property value="descr"/></td></s:if></s:iterator></tr></s:iterator>
  </table>
  <p><input type="submit" value="保存"/></p>
</form>
</body></html>
