<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>考勤月汇总</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>考勤月汇总</h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="">月份 <s:textfield name="monthTotal.attMonth" size="8"/> 至 <s:textfield name="endMonth" size="8"/> 工号 <s:textfield name="monthTotal.emplInfo.emplNo" size="6"/> 姓名 <s:textfield name="monthTotal.emplInfo.name" size="8"/> <input type="submit" value="查询"/></form>
<s:if test="totalFlag != null"><p id="flag"><s:property value="monthTotal.attMonth"/> <s:property value="totalFlag.isFreeze ? '已冻结' : '未冻结'"/>
(<s:date name="beginDate" format="yyyy-MM-dd"/> 至 <s:date name="endDate" format="yyyy-MM-dd"/>)
<a href="${pageContext.request.contextPath}/att/attTotal_initMonth.html?monthTotal.attMonth=<s:property value="monthTotal.attMonth"/>">重新生成</a>
<a href="${pageContext.request.contextPath}/att/attTotal_freezeMonth.html?monthTotal.attMonth=<s:property value="monthTotal.attMonth"/>">冻结</a>
<a href="${pageContext.request.contextPath}/att/attTotal_unfreezeMonth.html?monthTotal.attMonth=<s:property value="monthTotal.attMonth"/>">解冻</a>
<a href="${pageContext.request.contextPath}/att/attTotal_manageMonth.html?monthTotal.attMonth=<s:property value="monthTotal.attMonth"/>&amp;export=1">导出Excel</a></p></s:if>
<form method="post" action="${pageContext.request.contextPath}/att/attTotal_initMonth.html"><p>生成月汇总：月份 <s:textfield name="monthTotal.attMonth" size="8"/> 员工编号(空为全部) <input type="text" name="monthTotal.emplInfo.id" size="6"/> <input type="submit" value="生成"/></p></form>
<table id="list" border="1">
<tr><th>月份</th><th>工号</th><th>姓名</th><th>考勤小时</th><th>出勤小时</th><th>缺勤小时</th><th>迟到次数</th><th>早退次数</th><th>系统旷工</th><th>平时加班</th><th>周末加班</th><th>节假日加班</th><th>请假小时</th><th>出差天数</th><th></th></tr>
<s:iterator value="monthTotalList"><tr><td><s:property value="attMonth"/></td><td><s:property value="emplInfo.emplNo"/></td><td><s:property value="emplInfo.name"/></td><td><s:property value="attTimes"/></td><td><s:property value="attendTimes"/></td><td><s:property value="absentTimes"/></td><td><s:property value="lateNum"/></td><td><s:property value="earlyNum"/></td><td><s:property value="kuangTimes"/></td><td><s:property value="normalOvertimes"/></td><td><s:property value="weekendOvertimes"/></td><td><s:property value="holidayOvertimes"/></td><td><s:property value="leaveTimes"/></td><td><s:property value="travelDays"/></td>
<td><a href="${pageContext.request.contextPath}/att/attTotal_editMonth.html?monthTotal.id=<s:property value="id"/>">修改</a></td></tr></s:iterator>
</table>
</body></html>
