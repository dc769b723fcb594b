<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>角色</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1><s:if test="sysRole == null || sysRole.id == null">新增角色</s:if><s:else>修改角色</s:else></h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/system/<s:if test="sysRole == null || sysRole.id == null">sysRole_add</s:if><s:else>sysRole_edit</s:else>.html">
  <s:if test="sysRole.id != null"><input type="hidden" name="sysRole.id" value="<s:property value="sysRole.id"/>"/></s:if>
  <p>名称 <input type="text" name="sysRole.name" value="<s:property value="sysRole.name"/>"/></p>
  <p>说明 <input type="text" name="sysRole.descr" value="<s:property value="sysRole.descr"/>"/></p>
  <s:iterator value="sysOperateGroupList">
  <fieldset><legend><s:property value="name"/></legend>
    <s:iterator value="sysOperateSet"><label><input type="checkbox" name="ids" value="<s:property value="id"/>" <s:if test="sysRole.sysOperateSet.{id}.contains(id)">checked="checked"</s:if>/><s:property value="name"/></label> </s:iterator>
  </fieldset>
  </s:iterator>
  <p><input type="submit" value="保存"/></p>
</form>
<p><a href="${pageContext.request.contextPath}/system/sysRole_list.html">返回角色列表</a></p>
</body></html>
