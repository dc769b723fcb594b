<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>批量上传照片</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>批量上传照片</h1>
<%@ include file="../common/message.jspf" %>
<form method="post" enctype="multipart/form-data" action="${pageContext.request.contextPath}/employe/emplInfo_emplImport.html">
  <input type="hidden" name="photo" value="1"/><input type="hidden" name="upload" value="1"/>
  <table border="1" id="emplInfoList">
    <tr><th>工号</th><th>姓名</th><th>组织机构</th><th>现有照片</th><th>新照片</th></tr>
    <s:iterator value="emplInfoList" status="st">
    <tr><td><s:property value="emplNo"/></td><td><s:property value="name"/></td><td><s:property value="emplOrg.name"/></td><td><s:property value="photo.name"/></td>
        <td><input type="hidden" name="photoFiles[<s:property value="#st.index"/>].id" value="<s:property value="id"/>"/><input type="file" name="photoFiles[<s:property value="#st.index"/>].photo"/></td></tr>
    </s:iterator>
  </table>
  <p><input type="submit" value="上传"/></p>
</form>
</body></html>
