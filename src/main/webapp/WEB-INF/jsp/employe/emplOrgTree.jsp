<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %><%@ taglib prefix="e" tagdir="/WEB-INF/tags/employe" %>
<html><head><title>组织机构树</title></head><body>
<%@ include file="../common/message.jspf" %>
<ul id="orgTree">
<s:iterator value="emplOrgList" var="org">
  <li style="margin-left:<s:property value="code.length() * 10"/>px"><s:property value="code"/> <s:property value="name"/>
    <s:if test="manager != null">（经理：<s:property value="manager.name"/>）</s:if>
    <a href="${pageContext.request.contextPath}/employe/emplOrg_detail.html?emplOrg.id=<s:property value="id"/>">详情</a>
    <s:if test="onJobEmplList != null"><ul><s:iterator value="onJobEmplList"><s:if test="emplOrg.id == #org.id"><li><s:property value="emplNo"/> <s:property value="name"/></li></s:if></s:iterator></ul></s:if>
  </li>
</s:iterator>
</ul>
<h2>添加组织机构</h2>
<form method="post" action="${pageContext.request.contextPath}/employe/emplOrg_add.html">
  <p>上级机构 <e:org name="emplOrg.parent.id"/> 名称 <input type="text" name="emplOrg.name"/> 排序 <input type="text" name="emplOrg.orderBy"/>
     经理（员工序号） <input type="text" name="emplOrg.manager.id"/> 说明 <input type="text" name="emplOrg.descr"/> <input type="submit" value="添加"/></p>
</form>
<h2>修改组织机构</h2>
<form method="post" action="${pageContext.request.contextPath}/employe/emplOrg_edit.html">
  <p>机构 <e:org name="emplOrg.id"/> 名称 <input type="text" name="emplOrg.name"/> 排序 <input type="text" name="emplOrg.orderBy"/>
     经理（员工序号） <input type="text" name="emplOrg.manager.id"/> 说明 <input type="text" name="emplOrg.descr"/>
     <label><input type="checkbox" name="updateManager" value="1"/>下级机构也使用该经理</label> <input type="submit" value="修改"/></p>
</form>
<h2>删除组织机构</h2>
<form method="post" action="${pageContext.request.contextPath}/employe/emplOrg_delete.html">
  <p>机构 <e:org name="emplOrg.id"/> <input type="submit" value="删除"/></p>
</form>
</body></html>
