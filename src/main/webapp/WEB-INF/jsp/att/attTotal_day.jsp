<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>考勤日汇总</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>考勤日汇总</h1>
<%@ include file="../common/message.jspf" %>
<form method="post" action="">工号 <s:textfield name="emplInfo.emplNo" size="6"/> 姓名 <s:textfield name="emplInfo.name" size="8"/>
日期 <input type="text" name="beginDate" value="<s:date name="beginDate" format="yyyy-MM-dd"/>" size="10"/> 至 <input type="text" name="endDate" value="<s:date name="endDate" format="yyyy-MM-dd"/>" size="10"/>
<s:select name="dataKind" list="#{3200:'正常', 3201:'异常'}" headerKey="" headerValue="全部"/>
<s:select name="dataType" list="#{5100:'正常', 5101:'出差', 5001:'迟到', 5002:'早退', 5003:'旷工', 5004:'请假', 5005:'加班', 5006:'签到异常', 5007:'系统旷工'}" headerKey="" headerValue="全部类型"/> <input type="submit" value="查询"/></form>
<table id="list" border="1">
<tr><th>日期</th><th>工号</th><th>姓名</th><th>工时</th><th>应刷卡</th><th>实际刷卡</th><th>考勤小时</th><th>实际工作小时</th><th>迟到分钟</th><th>早退分钟</th><th>缺勤小时</th><th>请假小时</th><th>加班小时</th><th>出差</th><th>旷工</th><th>异常</th></tr>
<s:iterator value="totalDayList"><tr><td><s:date name="attDate" format="yyyy-MM-dd"/></td><td><s:property value="emplInfo.emplNo"/></td><td><s:property value="emplInfo.name"/></td><td><s:property value="worktimeConf.name"/></td>
<td><s:date name="needBrushBeginTime" format="HH:mm"/>-<s:date name="needBrushEndTime" format="HH:mm"/></td><td><s:date name="realBrushBeginTime" format="HH:mm"/>-<s:date name="realBrushEndTime" format="HH:mm"/></td>
<td><s:property value="attWorkTimes"/></td><td><s:property value="realWorkTimes"/></td><td><s:property value="lateTimes"/></td><td><s:property value="earlyTimes"/></td><td><s:property value="absentTimesBrush"/></td>
<td><s:property value="leaveTimesHour"/><s:iterator value="leaveTimes"> <s:property value="leaveType.name"/></s:iterator></td><td><s:property value="overTimesHour"/></td><td><s:property value="travelTimes"/></td><td><s:property value="kuangTimes"/></td><td><s:property value="exception"/></td></tr></s:iterator>
</table>
</body></html>
