<%@ tag pageEncoding="UTF-8" body-content="empty" import="commons.spring.ApplicationContextUtil,com.mivivan.web.pojo.EmplOrg,java.util.List,org.apache.commons.lang.StringEscapeUtils" %>
<%@ attribute name="name" required="true" %>
<%@ attribute name="value" required="false" %>
<%-- 组织机构下拉框：value为选中的机构序号 --%>
<select name="${name}"><option value=""></option><%
@SuppressWarnings("unchecked")
List<EmplOrg> orgs = ApplicationContextUtil.getCurrentSession().createQuery("from EmplOrg order by code").list();
for (EmplOrg org : orgs) { %><option value="<%= org.getId() %>"<%= String.valueOf(org.getId()).equals(value) ? " selected" : "" %>><%= StringEscapeUtils.escapeHtml(org.getFullName() == null ? org.getName() : org.getFullName()) %></option><% } %></select>
