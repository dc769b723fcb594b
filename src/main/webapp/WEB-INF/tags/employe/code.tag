<%@ tag pageEncoding="UTF-8" body-content="empty" import="com.mivivan.web.cache.SysCodeCache,com.mivivan.web.pojo.SysCodeItem,java.util.List,org.apache.commons.lang.StringEscapeUtils" %>
<%@ attribute name="name" required="true" %>
<%@ attribute name="kind" required="true" type="java.lang.Integer" %>
<%@ attribute name="value" required="false" %>
<%-- 代码项下拉框：kind为代码分类，value为选中的代码项序号 --%>
<select name="${name}"><option value=""></option><%
List<SysCodeItem> items = SysCodeCache.getItems(kind);
for (int i = 0; items != null && i < items.size(); i++) {
	SysCodeItem item = items.get(i); %><option value="<%= item.getId() %>"<%= String.valueOf(item.getId()).equals(value) ? " selected" : "" %>><%= StringEscapeUtils.escapeHtml(item.getCodeName()) %></option><% } %></select>
