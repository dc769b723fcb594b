<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %><%@ taglib prefix="e" tagdir="/WEB-INF/tags/employe" %>
<html><head><title>员工扩展字段</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>员工扩展字段</h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/employe/emplInfoExtconf_list.html">
  <p>名称 <input type="text" name="extconf.name"/> 说明 <input type="text" name="extconf.descr"/>
     类型 <e:code name="extconf.fieldType.id" kind="17"/> <input type="submit" value="查询"/></p>
</form>
<table border="1" id="extconfList">
  <tr><th>名称</th><th>类型</th><th>备选值</th><th>说明</th><th></th></tr>
  <s:iterator value="extconfList">
  <tr><td><s:property value="name"/></td><td><s:property value="fieldType.codeName"/></td><td><s:property value="initValues"/></td><td><s:property value="descr"/></td>
      <td><a href="${pageContext.request.contextPath}/employe/emplInfoExtconf_edit.html?extconf.id=<s:property value="id"/>">修改</a>
        <form method="post" action="${pageContext.request.contextPath}/employe/emplInfoExtconf_delete.html" style="display:inline">
          <input type="hidden" name="extconf.id" value="<s:property value="id"/>"/><input type="submit" value="删除"/></form></td></tr>
  </s:iterator>
</table>
<h2><s:if test="extconf.id != null">修改扩展字段</s:if><s:else>添加扩展字段</s:else></h2>
<form method="post" action="${pageContext.request.contextPath}/employe/emplInfoExtconf_<s:if test="extconf.id != null">edit</s:if><s:else>add</s:else>.html">
  <input type="hidden" name="extconf.id" value="<s:property value="extconf.id"/>"/>
  <p>名称 <input type="text" name="extconf.name" value="<s:property value="extconf.name"/>"/></p>
  <p>类型 <e:code name="extconf.fieldType.id" kind="17" value="${extconf.fieldType.id}"/></p>
  <p>下拉框备选值（以逗号分隔） <textarea name="extconf.initValues"><s:property value="extconf.initValues"/></textarea></p>
  <p>说明 <input type="text" name="extconf.descr" value="<s:property value="extconf.descr"/>"/></p>
  <p><input type="submit" value="保存"/></p>
</form>
</body></html>
