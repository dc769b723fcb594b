/*
 * Evaluates JavaScript text through javax.script. Each call gets a fresh engine, binds every Var's
 * key and value as a script global, and returns the value of the last evaluated statement.
 */
package commons.js;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class JSFunction {

	public static Object eval(String scriptStr) throws ScriptException,
			NoSuchMethodException {
		return eval(scriptStr, null);
	}

	/**
	 * A null array, which the one-argument overload passes, skips binding.
	 */
	public static Object eval(String scriptStr, Var... vars)
			throws ScriptException, NoSuchMethodException {
		ScriptEngine engine = createScriptEngine();
		if (vars != null) {
			for (Var v : vars) {
				engine.put(v.getKey(), v.getValue());
			}
		}
		return engine.eval(scriptStr);
	}

	public static class Var {
		private final String key;
		private final Object value;

		public Var(String key, Object value) {
			this.value = value;
			this.key = key;
		}

		public Object getValue() {
			return value;
		}

		public String getKey() {
			return key;
		}

	}

	private static ScriptEngine createScriptEngine() throws ScriptException {
		// create a script engine manager
		ScriptEngineManager manager = new ScriptEngineManager();
		// create JavaScript engine
		return manager.getEngineByName("javascript");
	}

	public static void main(String[] args) throws Exception {
		Var v = new Var("txt",
				"Z88-001 [中国人] [原片中字] dddddd");
		// Because of if(false), the script's value is 'dddd', and that is what main prints.
		String script = "var a=txt.indexOf('[');var b=txt.indexOf(']');if(false){txt.substring(a+1,b);}else{'dddd';}";

		Object r2 = eval(script, v);
		System.out.println(r2);

	}

}
