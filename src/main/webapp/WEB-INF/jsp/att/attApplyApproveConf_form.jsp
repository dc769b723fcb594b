<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>审批设置</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>审批设置</h1>
<%@ include file="../common/message.jspf" %>
<form id="form" method="post" action="${pageContext.request.contextPath}/att/<s:property value="conf == null || conf.id == null ? 'attApplyApproveConf_add' : 'attApplyApproveConf_edit'"/>.html">
<s:hidden name="conf.id"/>
<p>申请类型 <s:select name="conf.applyType.id" list="#{2700:'加班', 2701:'请假', 2702:'出差'}"/> 审批流程编号 <s:textfield name="conf.attApproveFlow.id"/> <s:property value="conf.attApproveFlow.name"/></p>
<p>适用对象 <s:select name="conf.targetType" list="#{'':'全部', 'org':'指定部门', 'empl':'指定员工'}"/></p>
<p>部门编号(逗号分隔) <s:textfield name="conf.emplOrgIds"/> <s:property value="conf.emplOrgNames"/></p>
<p>员工编号(逗号分隔) <s:textfield name="conf.emplInfoIds"/> <s:property value="conf.emplInfoNames"/></p>
<p>请假类型编号(逗号分隔，空为全部) <s:textfield name="conf.leaveTypeIds"/> <s:property value="conf.leaveTypeNames"/></p>
<p><input type="submit" value="保存"/> <a href="${pageContext.request.contextPath}/att/attApplyApproveConf_list.html">返回列表</a></p>
</form>
</body></html>
