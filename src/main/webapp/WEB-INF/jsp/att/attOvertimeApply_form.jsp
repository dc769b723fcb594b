<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>加班申请</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>加班申请</h1>
<%@ include file="../common/message.jspf" %>
<form id="form" method="post" action="${pageContext.request.contextPath}/att/attOvertimeApply_<s:property value="apply.id == null ? 'add' : 'edit'"/>.html">
<s:hidden name="apply.id"/><s:hidden name="apply.applyEmplInfo.id"/>
<p>申请人 <s:property value="apply.applyEmplInfo.name"/></p>
<p>开始时间 <input type="text" name="apply.beginTime" value="<s:date name="apply.beginTime" format="yyyy-MM-dd HH:mm"/>"/> 结束时间 <input type="text" name="apply.endTime" value="<s:date name="apply.endTime" format="yyyy-MM-dd HH:mm"/>"/> (yyyy-MM-dd HH:mm)</p>
<p>事由 <s:textfield name="apply.cause" size="60"/></p>
<p><input type="submit" value="保存"/> <a href="${pageContext.request.contextPath}/att/attOvertimeApply_mineList.html">我的加班</a></p>
</form>
</body></html>
