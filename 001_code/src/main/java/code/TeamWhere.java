/*
 * Groups several Where conditions into one parenthesized expression, joining non-null child
 * expressions with each child's own and/or and merging all child parameter maps.
 */
package code;

import java.util.HashMap;

public class TeamWhere extends AbsWhere {

	private Where[] wheres=null;

	public Where[] getWheres() {
		return wheres;
	}

	public void setWheres(Where[] wheres) {
		this.wheres = wheres;
	}

	@Override
	public WhereExpression getExpression() {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> paramMap = new HashMap<String, Object>(this.wheres.length);
		for (Where w : this.wheres) {
			WhereExpression we = w.getExpression();
			if (we != null) {
				// The first contributing child's joiner is dropped, since nothing precedes it
				// inside the parentheses.
				if (sb.length() != 0) {
					sb.append(w.isAnd() ? " and " : " or ");
				}
				sb.append(we.expression);
				if (we.paramMap != null)
					paramMap.putAll(we.paramMap);
			}
		}
		// If the array is empty or every child yields null, the group returns null, so Config
		// skips it instead of appending empty parentheses.
		if (sb.length() == 0) {
			return null;
		} else {
			return new WhereExpression("(" + sb.toString()
					+ ")", paramMap);
		}
	}

}
