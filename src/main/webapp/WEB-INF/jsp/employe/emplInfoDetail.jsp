<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>员工详细资料</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>员工详细资料</h1>
<p><a href="${pageContext.request.contextPath}/employe/emplInfo_edit.html?emplInfo.id=<s:property value="emplInfo.id"/>">修改</a>
 | <a href="${pageContext.request.contextPath}/employe/emplInfoExt_detail.html?emplInfo.id=<s:property value="emplInfo.id"/>">扩展信息</a></p>
<table id="emplInfo">
  <tr><td>工号</td><td><s:property value="emplInfo.emplNo"/></td><td>姓名</td><td><s:property value="emplInfo.name"/></td></tr>
  <tr><td>组织机构</td><td><s:property value="emplInfo.emplOrg.fullName"/></td><td>在职状态</td><td><s:property value="emplInfo.status.codeName"/></td></tr>
  <tr><td>性别</td><td><s:property value="emplInfo.sex.codeName"/></td><td>出生日期</td><td><s:date name="emplInfo.birthday" format="yyyy-MM-dd"/></td></tr>
  <tr><td>民族</td><td><s:property value="emplInfo.nation.codeName"/></td><td>籍贯</td><td><s:property value="emplInfo.nativePlace.codeName"/></td></tr>
  <tr><td>婚姻状况</td><td><s:property value="emplInfo.marry.codeName"/></td><td>政治面貌</td><td><s:property value="emplInfo.polityType.codeName"/></td></tr>
  <tr><td>学历</td><td><s:property value="emplInfo.eduLevel.codeName"/></td><td>专业</td><td><s:property value="emplInfo.major.codeName"/></td></tr>
  <tr><td>血型</td><td><s:property value="emplInfo.bloodType.codeName"/></td><td>证件</td><td><s:property value="emplInfo.credType.codeName"/> <s:property value="emplInfo.credNo"/></td></tr>
  <tr><td>工作地区</td><td><s:property value="emplInfo.workArea.codeName"/></td><td>用工类型</td><td><s:property value="emplInfo.employType.codeName"/></td></tr>
  <tr><td>职务</td><td><s:property value="emplInfo.job.codeName"/></td><td>岗位</td><td><s:property value="emplInfo.station.codeName"/></td></tr>
  <tr><td>参加工作日期</td><td><s:date name="emplInfo.firstWorkDate" format="yyyy-MM-dd"/></td><td>入职日期</td><td><s:date name="emplInfo.incompDate" format="yyyy-MM-dd"/></td></tr>
  <tr><td>转正日期</td><td><s:date name="emplInfo.regularDate" format="yyyy-MM-dd"/></td><td>离职日期</td><td><s:date name="emplInfo.terminateDate" format="yyyy-MM-dd"/></td></tr>
  <tr><td>电子邮件</td><td><s:property value="emplInfo.email"/></td><td>办公电话</td><td><s:property value="emplInfo.officePhone"/></td></tr>
  <tr><td>手机</td><td><s:property value="emplInfo.mobile"/></td><td>即时通讯</td><td><s:property value="emplInfo.imType.codeName"/> <s:property value="emplInfo.imNo"/></td></tr>
  <tr><td>联系地址</td><td><s:property value="emplInfo.address"/></td><td>照片</td><td><s:if test="emplInfo.photo != null"><a href="${pageContext.request.contextPath}/system/sysFileItem_get.html?id=<s:property value="emplInfo.photo.id"/>"><s:property value="emplInfo.photo.name"/></a></s:if></td></tr>
  <tr><td>备注</td><td colspan="3"><s:property value="emplInfo.descr"/></td></tr>
</table>
<h2>扩展信息</h2>
<table id="extData">
<s:iterator value="extconfList"><tr><s:iterator value="top"><s:if test="top != null"><td><s:property value="name"/></td><td><s:property value="extData[id]"/></td></s:if></s:iterator></tr></s:iterator>
</table>
<s:if test="leaveList != null">
<%@ include file="emplInfoHrLists.jspf" %>
<h2>健康记录</h2>
<table border="1" id="healthList"><tr><th>检查日期</th><th>检查机构</th><th>结果</th><th>说明</th><th>附件</th></tr>
<s:iterator value="healthList"><tr><td><s:date name="checkDate" format="yyyy-MM-dd"/></td><td><s:property value="hospital"/></td><td><s:property value="result"/></td><td><s:property value="descr"/></td><td><s:if test="attach != null"><a href="${pageContext.request.contextPath}/system/sysFileItem_get.html?id=<s:property value="attach.id"/>"><s:property value="attach.name"/></a></s:if></td></tr></s:iterator>
</table>
<h2>工作经历</h2>
<table border="1" id="workHistoryList"><tr><th>开始</th><th>结束</th><th>工作单位</th><th>职务</th><th>离职原因</th><th>说明</th></tr>
<s:iterator value="workHistoryList"><tr><td><s:date name="beginDate" format="yyyy-MM-dd"/></td><td><s:date name="endDate" format="yyyy-MM-dd"/></td><td><s:property value="company"/></td><td><s:property value="job"/></td><td><s:property value="leaveCause"/></td><td><s:property value="descr"/></td></tr></s:iterator>
</table>
<h2>教育经历</h2>
<table border="1" id="educationList"><tr><th>开始</th><th>结束</th><th>学校</th><th>专业</th><th>学历学位</th><th>附件</th></tr>
<s:iterator value="educationList"><tr><td><s:date name="beginDate" format="yyyy-MM-dd"/></td><td><s:date name="endDate" format="yyyy-MM-dd"/></td><td><s:property value="school"/></td><td><s:property value="major"/></td><td><s:property value="degree"/></td><td><s:if test="attach != null"><a href="${pageContext.request.contextPath}/system/sysFileItem_get.html?id=<s:property value="attach.id"/>"><s:property value="attach.name"/></a></s:if></td></tr></s:iterator>
</table>
<h2>培训经历</h2>
<table border="1" id="trainList"><tr><th>开始</th><th>结束</th><th>课程</th><th>培训机构</th><th>证书</th><th>附件</th></tr>
<s:iterator value="trainList"><tr><td><s:date name="beginDate" format="yyyy-MM-dd"/></td><td><s:date name="endDate" format="yyyy-MM-dd"/></td><td><s:property value="title"/></td><td><s:property value="organ"/></td><td><s:property value="getCert"/></td><td><s:if test="attach != null"><a href="${pageContext.request.contextPath}/system/sysFileItem_get.html?id=<s:property value="attach.id"/>"><s:property value="attach.name"/></a></s:if></td></tr></s:iterator>
</table>
<h2>家庭成员及社会关系</h2>
<table border="1" id="relationList"><tr><th>姓名</th><th>关系</th><th>工作单位</th><th>联系电话</th></tr>
<s:iterator value="relationList"><tr><td><s:property value="name"/></td><td><s:property value="relation"/></td><td><s:property value="company"/></td><td><s:property value="phone"/></td></tr></s:iterator>
</table>
<h2>专业资格及证书</h2>
<table border="1" id="qualiList"><tr><th>证书</th><th>取得日期</th><th>发证机构</th><th>附件</th></tr>
<s:iterator value="qualiList"><tr><td><s:property value="certName"/></td><td><s:date name="certDate" format="yyyy-MM-dd"/></td><td><s:property value="organ"/></td><td><s:if test="attach != null"><a href="${pageContext.request.contextPath}/system/sysFileItem_get.html?id=<s:property value="attach.id"/>"><s:property value="attach.name"/></a></s:if></td></tr></s:iterator>
</table>
<h2>简历</h2>
<table border="1" id="resumeList"><tr><th>简历</th><th>附件</th></tr>
<s:iterator value="resumeList"><tr><td><s:property value="descr"/></td><td><s:if test="attach != null"><a href="${pageContext.request.contextPath}/system/sysFileItem_get.html?id=<s:property value="attach.id"/>"><s:property value="attach.name"/></a></s:if></td></tr></s:iterator>
</table>
</s:if>
</body></html>
