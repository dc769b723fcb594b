/*
 * Evaluates JavaScript in a fresh javax.script engine on each call. Each engine first runs a
 * shared helper script, which is loaded once from the classpath when the class is initialised.
 * Callers may pass named variables, whose wrapped values are bound into the engine before the
 * expression runs so it can refer to them by name. SalaryTaxVar builds such variable maps.
 */
package commons.js;

import java.io.InputStream;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JSMathFunction {

	private static Logger log = LoggerFactory.getLogger(JSMathFunction.class);
	private static String MATH_JS_STR = null;
	

	static {

		try {
			InputStream is = JSMathFunction.class.getClassLoader()
					.getResourceAsStream("commons/js/common.js");
			// The resource is decoded as GBK. If it is absent or unreadable, class initialisation
			// fails with a RuntimeException, so every later use of the class fails too.
			MATH_JS_STR = IOUtils.toString(is, "GBK");
			log.info("Load math functon string successfulq! \n\n"
					+ MATH_JS_STR);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

	}

	public static Object eval(String scriptStr) throws ScriptException,
			NoSuchMethodException {
		return eval(null, scriptStr);
	}

	public static Object eval(Map<String, VarValue> initVars, String scriptStr)
			throws ScriptException, NoSuchMethodException {
		ScriptEngine engine = createScriptEngine();
		if (initVars != null) {
			for (String key : initVars.keySet()) {
				// Only the wrapped value is bound; descr, script and the inner flag are not passed
				// to the engine.
				engine.put(key, initVars.get(key).getValue());
			}
		}
		return engine.eval(scriptStr);
	}

	/**
	 * Pairs a value to bind with a description and optional script text. Value, descr and script
	 * are fixed at construction, while the inner flag can be changed later.
	 */
	public static class VarValue {
		private final Object value;
		private final String descr;
		private final String script;
		private boolean isInner=false;

		public VarValue(Object value, String descr) {
			this.value = value;
			this.descr = descr;
			this.script=null;
		}

		public VarValue(Object value, String descr,String script) {
			this.value = value;
			this.descr = descr;
			this.script=script;
		}

		public Object getValue() {
			return value;
		}

		public String getDescr() {
			return descr;
		}

		public String getScript() {
			return script;
		}

		public boolean isInner() {
			return isInner;
		}

		public void setInner(boolean isInner) {
			this.isInner = isInner;
		}

	}

	private static ScriptEngine createScriptEngine() throws ScriptException {
		// create a script engine manager
		ScriptEngineManager manager = new ScriptEngineManager();
		// create JavaScript engine
		ScriptEngine engine = manager.getEngineByName("javascript");

		// Runs the helper script in each new engine so its definitions exist before the caller's
		// expression is evaluated.
		engine.eval(MATH_JS_STR);

		return engine;
	}


	public static void main(String[] args) throws Exception {
		
		// Compares a call to a helper from the loaded script with plain JavaScript subtraction of
		// the same numbers.
		Object r1 = eval("(1.0).sub(0.9);");
		Object r2 = eval("1.0-0.9;");
		System.out.println(r1);
		System.out.println(r2);

	}

}
