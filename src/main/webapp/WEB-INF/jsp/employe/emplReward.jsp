<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %><%@ taglib prefix="e" tagdir="/WEB-INF/tags/employe" %>
<html><head><title>员工奖惩</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>员工奖惩</h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="${pageContext.request.contextPath}/employe/emplReward_list.html">
  <p>姓名 <input type="text" name="reward.emplInfo.name" value="<s:property value="reward.emplInfo.name"/>"/>
     奖惩 <e:code name="reward.rewardPunish.id" kind="21" value="${reward.rewardPunish.id}"/>
     日期 <input type="text" name="date1" value="<s:date name="date1" format="yyyy-MM-dd"/>"/> 至 <input type="text" name="date2" value="<s:date name="date2" format="yyyy-MM-dd"/>"/>
     <input type="submit" value="查询"/></p>
<s:if test="rewardList != null"><%@ include file="../system/pager.jspf" %></s:if>
</form>
<table border="1" id="rewardList">
  <tr><th>工号</th><th>姓名</th><th>奖惩</th><th>类型</th><th>日期</th><th>说明</th><th></th></tr>
  <s:iterator value="rewardList">
  <tr><td><s:property value="emplInfo.emplNo"/></td><td><s:property value="emplInfo.name"/></td><td><s:property value="rewardPunish.codeName"/></td>
      <td><s:property value="exeType.codeName"/></td><td><s:date name="exeDate" format="yyyy-MM-dd"/></td><td><s:property value="descr"/></td>
      <td><a href="${pageContext.request.contextPath}/employe/emplReward_edit.html?reward.id=<s:property value="id"/>">修改</a>
        <form method="post" action="${pageContext.request.contextPath}/employe/emplReward_delete.html" style="display:inline">
          <input type="hidden" name="reward.id" value="<s:property value="id"/>"/><input type="submit" value="删除"/></form></td></tr>
  </s:iterator>
</table>
<h2><s:if test="reward.id != null">修改奖惩</s:if><s:else>添加奖惩</s:else></h2>
<form method="post" action="${pageContext.request.contextPath}/employe/emplReward_<s:if test="reward.id != null">edit</s:if><s:else>add</s:else>.html">
  <input type="hidden" name="reward.id" value="<s:property value="reward.id"/>"/>
  <p>员工序号 <input type="text" name="reward.emplInfo.id" value="<s:property value="reward.emplInfo.id"/>"/> <s:property value="reward.emplInfo.name"/></p>
  <p>奖惩 <e:code name="reward.rewardPunish.id" kind="21" value="${reward.rewardPunish.id}"/>
     类型 <s:set var="exeTypeId" value="reward.exeType.id" scope="page"/><select name="reward.exeType.id"><option value=""></option><%
for (int kind : new int[] { 1017, 1018 }) { // 奖励类型、惩罚类型
	java.util.List<com.mivivan.web.pojo.SysCodeItem> items = com.mivivan.web.cache.SysCodeCache.getItems(kind);
	for (int i = 0; items != null && i < items.size(); i++) { Integer id = items.get(i).getId(); %>
       <option value="<%= id %>"<%= id.equals(pageContext.getAttribute("exeTypeId")) ? " selected" : "" %>><%= org.apache.commons.lang.StringEscapeUtils.escapeHtml(items.get(i).getCodeName()) %></option><% } } %></select></p>
  <p>日期 <input type="text" name="reward.exeDate" value="<s:date name="reward.exeDate" format="yyyy-MM-dd"/>"/></p>
  <p>说明 <input type="text" name="reward.descr" value="<s:property value="reward.descr"/>"/></p>
  <p><input type="submit" value="保存"/></p>
</form>
</body></html>
