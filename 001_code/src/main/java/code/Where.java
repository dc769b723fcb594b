/*
 * Contract for an optional where condition: an expression string with named parameter values, plus
 * an isAnd flag.
 */
package code;

import java.util.Map;

public interface Where  {
	public static class WhereExpression{
		public final String expression;
		/**
		 * May be null when the expression binds no parameters.
		 */
		public final Map<String, Object> paramMap;
		public WhereExpression(String expression, Map<String, Object> paramMap) {
			this.expression = expression;
			this.paramMap = paramMap;
		}
		
	}
	public boolean isAnd();
	public WhereExpression getExpression();
}
