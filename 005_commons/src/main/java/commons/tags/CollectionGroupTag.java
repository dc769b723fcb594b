/*
 * Splits a collection, looked up by attribute name, into consecutive fixed-size Object arrays and
 * stores the list of arrays as a request attribute under var; the tag writes nothing and skips its
 * body.
 */
package commons.tags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 将集合按指定长度分组
 * 
 * 
 */
public class CollectionGroupTag extends TagSupport {
	private static final long serialVersionUID = 8061588655965094189L;

	private String value;
	private Integer length;

	private String var;

	@Override
	public int doStartTag() throws JspException {
		Collection<?> col = this.getCollection();
		// When value is unset or no scope holds that name, var is still assigned, with null.
		if (col == null) {
			this.pageContext.getRequest().setAttribute(this.var, null);
			return SKIP_BODY;
		}
	    List<Object[]> res = new ArrayList<Object[]>();
	    Object[] group = null;
		int p = 0;
		for (Object obj : col) {
			// A new array starts on the first element and whenever the current one is full; e.g.
			// five items with length 2 give [a,b], [c,d], [e,null], the unused slot staying null.
			if (group == null || p >= group.length) {
				p = 0;
			    group = new Object[this.length];
				res.add(group);
			}
			group[p++] = obj;
		}
		this.pageContext.getRequest().setAttribute(this.var, res);
		return SKIP_BODY;
	}

	private Collection<?> getCollection() {
		if (this.value == null)
			return null;
		// Page scope is tried first, then request, then application; the first non-null wins.
		Object obj = pageContext.getAttribute(this.value);
		if (obj == null)
			obj = pageContext.getRequest().getAttribute(this.value);
		if (obj == null)
			obj = pageContext.getServletContext().getAttribute(this.value);
		return (Collection<?>) obj;
	}

	public Integer getLength() {
		return this.length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public String getVar() {
		return this.var;
	}

	public void setVar(String var) {
		this.var = var;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
