<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>薪资等级</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>薪资等级</h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/salary/salaryLevel_list.html">
  <p>名称 <input type="text" name="level.name" value="<s:property value="level.name"/>"/> <input type="submit" value="查询"/></p>
</form>
<table border="1" id="levelList">
  <tr><th>名称</th><th>级别</th><th>金额</th><th>系数1</th><th>系数2</th><th>系数3</th><th>系数4</th><th>系数5</th><th>系数6</th><th>系数7</th><th>系数8</th><th>排序</th><th></th></tr>
  <s:iterator value="levelList">
  <tr><td><s:property value="name"/></td><td><s:property value="levelNum"/></td><td><s:property value="salary"/></td>
    <td><s:property value="factor1"/></td><td><s:property value="factor2"/></td><td><s:property value="factor3"/></td><td><s:property value="factor4"/></td>
    <td><s:property value="factor5"/></td><td><s:property value="factor6"/></td><td><s:property value="factor7"/></td><td><s:property value="factor8"/></td>
    <td><s:property value="orderBy"/></td>
    <td><a href="${pageContext.request.contextPath}/salary/salaryLevel_edit.html?level.id=<s:property value="id"/>">修改</a>
      <a href="${pageContext.request.contextPath}/salary/salaryLevel_delete.html?level.id=<s:property value="id"/>">删除</a></td></tr>
  </s:iterator>
</table>
<s:if test="level != null && level.id != null"><h2>修改薪资等级</h2><s:set var="formAction" value="'edit'"/></s:if>
<s:else><h2>添加薪资等级</h2><s:set var="formAction" value="'add'"/></s:else>
<form method="post" action="${pageContext.request.contextPath}/salary/salaryLevel_<s:property value="#formAction"/>.html">
  <s:if test="level != null && level.id != null"><input type="hidden" name="level.id" value="<s:property value="level.id"/>"/></s:if>
  <p>名称 <input type="text" name="level.name" value="<s:property value="level.name"/>"/>
     级别 <input type="text" name="level.levelNum" value="<s:property value="level.levelNum"/>"/>
     金额 <input type="text" name="level.salary" value="<s:property value="level.salary"/>"/>
     排序 <input type="text" name="level.orderBy" value="<s:property value="level.orderBy"/>"/></p>
  <p>系数1 <input type="text" name="level.factor1" value="<s:property value="level.factor1"/>"/>
     系数2 <input type="text" name="level.factor2" value="<s:property value="level.factor2"/>"/>
     系数3 <input type="text" name="level.factor3" value="<s:property value="level.factor3"/>"/>
     系数4 <input type="text" name="level.factor4" value="<s:property value="level.factor4"/>"/></p>
  <p>系数5 <input type="text" name="level.factor5" value="<s:property value="level.factor5"/>"/>
     系数6 <input type="text" name="level.factor6" value="<s:property value="level.factor6"/>"/>
     系数7 <input type="text" name="level.factor7" value="<s:property value="level.factor7"/>"/>
     系数8 <input type="text" name="level.factor8" value="<s:property value="level.factor8"/>"/></p>
  <p><input type="submit" value="保存"/></p>
</form>
</body></html>
