<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>请假类型</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>请假类型</h1>
<%@ include file="../common/message.jspf" %>
<form id="form" method="post" action="${pageContext.request.contextPath}/att/<s:property value="leaveType == null || leaveType.id == null ? 'attLeaveType_add' : 'attLeaveType_edit'"/>.html">
<s:hidden name="leaveType.id"/><s:hidden name="leaveType.recordStatus"/>
<p>名称 <s:textfield name="leaveType.name"/> 变量号 <s:textfield name="leaveType.varNo"/></p>
<p>年度假期 <s:select name="leaveType.isYearKind.id" list="#{2401:'否', 2400:'是'}"/> 包含节假日 <s:select name="leaveType.containHoliday.id" list="#{2401:'否', 2400:'是'}"/> 检查额度 <s:select name="leaveType.isNeedCheck.id" list="#{2401:'否', 2400:'是'}"/></p>
<p>年度额度：单位 <s:select name="leaveType.yearUnit.id" list="#{2300:'天', 2301:'小时'}"/> 年度 <s:select name="leaveType.yearType.id" list="#{4800:'当年', 4801:'跨年'}"/> 跨年结束日(MM-dd) <s:textfield name="leaveType.yearEndday"/> 每年自动计算 <s:select name="leaveType.yearAuto" list="#{0:'否', 1:'是'}"/></p>
<p>年度公式 <s:textfield name="leaveType.yearExpr" size="60"/></p>
<p>公式变量 <s:iterator value="varList"><s:property value="varName"/>（<s:property value="varDesc"/>） </s:iterator></p>
<p>适用人员 <s:select name="leaveType.isAll" list="#{1:'全部人员', 0:'指定人员'}"/> 指定人员编号(逗号分隔) <s:textfield name="matchEmplIds"/> <s:property value="matchEmplNames"/></p>
<p>说明 <s:textfield name="leaveType.descr" size="60"/></p>
<p><input type="submit" value="保存"/> <a href="${pageContext.request.contextPath}/att/attLeaveType_list.html">返回列表</a></p>
</form>
</body></html>
