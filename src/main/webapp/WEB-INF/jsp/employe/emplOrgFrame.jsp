<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="s" uri="/struts-tags" %>
<html><head><title>组织机构</title></head><body>
<%@ include file="../common/header.jspf" %>
<h1>组织机构</h1>
<p><a href="${pageContext.request.contextPath}/employe/emplOrg_tree.html" target="orgTree">组织机构树</a>
 | <a href="${pageContext.request.contextPath}/employe/emplOrg_treeView.html" target="orgTree">组织机构和在职员工</a>
 | <a href="${pageContext.request.contextPath}/employe/emplOrg_treeLimit.html" target="orgTree">我管理的组织机构</a></p>
<iframe name="orgTree" src="${pageContext.request.contextPath}/employe/emplOrg_tree.html" width="100%" height="600"></iframe>
</body></html>
