/*
 * Builds a class loader for a module's work directory. It takes every readable jar found
 * recursively under the lib folder, plus the classes folder when that folder is non-empty. An
 * IllegalArgumentException is thrown when neither source contributes anything.
 */
package commons.module;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

public class ModuleClassLoaderFactory
{
	public static ClassLoader createClassLoader(File workDir, String libDir, String classesDir)
			throws MalformedURLException
	{
		List<URL> urls = new ArrayList<URL>();

		// lib
		List<File> jarFiles = findAllJarFiles(new File(workDir, libDir));
		for (File jf : jarFiles)
		{
			urls.add(new URL("file", null, jf.getAbsolutePath()));
		}

		// classes
		File classesDirFile = new File(workDir, classesDir);
		if (classesDirFile.exists() && classesDirFile.isDirectory()
				&& classesDirFile.listFiles().length > 0)
		{
			// The trailing slash makes URLClassLoader treat this URL as a directory of classes
			// rather than as a jar.
			urls.add(new URL("file", null, classesDirFile.getPath() + "/"));
		}

		if (urls.size() < 1) throw new IllegalArgumentException("Module directory is empty.");
		// A null parent sends delegation only to the bootstrap loader, so host application classes
		// are not visible to module code.
		return new URLClassLoader(urls.toArray(new URL[0]), null);
	}

	private static List<File> findAllJarFiles(File parent)
	{
		List<File> res = new ArrayList<File>();
		if (!parent.exists() || !parent.isDirectory()) return res;
		for (File df : parent.listFiles())
		{
			if (df.isFile())
			{
				if (df.getName().toLowerCase().endsWith(".jar"))
				{
					// Files named .jar that cannot be opened as a JarFile are skipped.
					if (isJarFile(df))
					{
						res.add(df);
					}
				}
			}
			else
			{
				res.addAll(findAllJarFiles(df));
			}
		}
		return res;
	}

	private static boolean isJarFile(File f)
	{
		JarFile jf = null;
		try
		{
			jf = new JarFile(f);
			jf.close();
			return true;
		}
		catch (Exception ex)
		{
			return false;
		}
	}
}
