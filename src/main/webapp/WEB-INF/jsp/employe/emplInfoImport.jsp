<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>导入员工</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>导入员工</h1>
<%@ include file="../common/message.jspf" %>
<h2>第一步：上传Excel文件（第一行为标题行）</h2>
<form method="post" enctype="multipart/form-data" action="${pageContext.request.contextPath}/employe/emplInfo_emplImport.html">
  <input type="hidden" name="oper" value="preview"/>
  <p><input type="file" name="excelFile"/> <input type="submit" value="上传"/></p>
</form>
<s:if test="excelData != null && columnHeaderList != null">
<h2>第二步：为各列选择对应的字段，然后导入</h2>
<form method="post" action="${pageContext.request.contextPath}/employe/emplInfo_emplImport.html">
  <input type="hidden" name="oper" value="import"/>
  <p>日期格式 <input type="text" name="dateFormat" value="<s:property value="dateFormat"/>"/>
     <label><input type="checkbox" name="importType" value="update"/>更新已存在的员工（按工号）</label></p>
  <table border="1" id="excelData">
    <tr><s:iterator value="excelData[0]" status="col"><td><select name="columnSelectedArray"><option value="">（不导入）</option>
      <s:iterator value="columnHeaderList"><option value="<s:property value="code"/>"<s:if test="columnSelectedArray[#col.index] == code"> selected</s:if>><s:property value="descr"/><s:if test="required">*</s:if></option></s:iterator>
    </select></td></s:iterator></tr>
    <s:iterator value="excelData" status="row"><tr><s:iterator value="top"><td><s:property/><input type="hidden" name="excelData[<s:property value="#row.index"/>]" value="<s:property/>"/></td></s:iterator></tr></s:iterator>
  </table>
  <p><input type="submit" value="导入"/></p>
</form>
</s:if>
</body></html>
