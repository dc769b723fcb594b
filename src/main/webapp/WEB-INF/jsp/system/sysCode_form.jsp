<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>代码</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1><s:if test="item == null || item.id == null">新增代码</s:if><s:else>修改代码</s:else></h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/system/<s:if test="item == null || item.id == null">sysCode_add</s:if><s:else>sysCode_edit</s:else>.html">
  <s:if test="item.id != null"><input type="hidden" name="item.id" value="<s:property value="item.id"/>"/>
    <input type="hidden" name="item.recordStatus" value="<s:property value="item.recordStatus"/>"/></s:if>
  <p>类型 <s:select name="item.sysCodeKind.id" list="kindList" listKey="id" listValue="name" value="item.sysCodeKind.id"/></p>
  <p>名称 <input type="text" name="item.codeName" value="<s:property value="item.codeName"/>"/></p>
  <p><input type="submit" value="保存"/></p>
</form>
<p><a href="${pageContext.request.contextPath}/system/sysCode_list.html">返回代码列表</a></p>
</body></html>
