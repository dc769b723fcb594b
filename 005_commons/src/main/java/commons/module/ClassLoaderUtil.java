/*
 * Builds module services as dynamic proxies: an implementation class is created through a module
 * class loader, and each interface call is routed by reflection to the matching public method of
 * that instance. Around both the creation and every call, the thread context class loader is set
 * to the module loader and then restored to its previous value.
 */
package commons.module;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ClassLoaderUtil
{
	public static Object newInstance(ClassLoader moduleClassLoader, String moduleImplClassName,
			Class<?> interfaze) throws Exception
	{
		ClassLoader oldCLS = Thread.currentThread().getContextClassLoader();
		try
		{
			Thread.currentThread().setContextClassLoader(moduleClassLoader);
			// Needs a public no-argument constructor, and the class is resolved only through the
			// module loader.
			Object moduleObj = moduleClassLoader.loadClass(moduleImplClassName).newInstance();
			return Proxy.newProxyInstance(ClassLoaderUtil.class.getClassLoader(),
					new Class[] {interfaze}, new ModuleInvocationHandler(moduleClassLoader,
							moduleObj));
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(oldCLS);
		}
	}

	private static class ModuleInvocationHandler implements InvocationHandler
	{
		private ClassLoader moduleClassLoader;
		private Object moduleObject;

		public ModuleInvocationHandler(ClassLoader moduleClassLoader, Object moduleObject)
		{
			this.moduleClassLoader = moduleClassLoader;
			this.moduleObject = moduleObject;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
		{
			ClassLoader oldCLS = Thread.currentThread().getContextClassLoader();
			try
			{
				Thread.currentThread().setContextClassLoader(moduleClassLoader);
				// The method is matched by name and parameter types, so the implementation must
				// expose a public method with that exact signature.
				Method moduleMH = moduleObject.getClass().getMethod(method.getName(),
						method.getParameterTypes());
				return moduleMH.invoke(moduleObject, args);
			}
			catch (InvocationTargetException e)
			{
				// Unwraps the reflection wrapper so callers see the exception the module method
				// itself threw.
				throw e.getCause();
			}
			finally
			{
				Thread.currentThread().setContextClassLoader(oldCLS);
			}
		}
	}
}
