/*
 * Loads a module's services. init copies the module directory into a time-stamped work directory
 * and builds a class loader over that copy. It then reads services.conf from the original
 * directory and creates one proxy per interface. Lookups go through getServiceMap, which returns
 * the map once init has succeeded, rethrows the stored failure if init failed, and otherwise
 * reports that init was never called.
 */
package commons.module;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModuleManager
{
	private static Logger log = LoggerFactory.getLogger(ModuleManager.class);

	private static final SimpleDateFormat SUB_DIR = new SimpleDateFormat("yy" + File.separator
			+ "MMdd" + File.separator + "HHmmss");

	public static final String SUB_DIR_CLASSES = "classes";

	public static final String SUB_DIR_LIB = "lib";

	public static final String SERVICES_CONFIG_FILE_NAME = "services.conf";

	private String moduleDir;

	private RuntimeException initException;

	private ConcurrentHashMap<String, Object> serviceMap;

	public synchronized void init()
	{
		File workDir = null;
		try
		{
			workDir = copyToWorkDir();

			ClassLoader cls = ModuleClassLoaderFactory.createClassLoader(workDir, SUB_DIR_LIB,
					SUB_DIR_CLASSES);

			// services.conf is read from moduleDir itself, not from the copy. Each key must name
			// an interface the host loader can load, and each value an implementation class name
			// inside the module.
			this.serviceMap = initServices(new File(moduleDir), cls);

			log.info("Initialize module ClassLoader success!");
		}
		catch (Exception ex)
		{
			// On failure the partial copy is removed and the wrapped exception is kept, so later
			// service lookups rethrow it instead of the generic not-initialized error.
			deleteWorkDir(workDir);
			initException = new RuntimeException(ex);
			throw initException;
		}
	}

	private ConcurrentHashMap<String, Object> initServices(File baseDir, ClassLoader cls)
			throws Exception
	{
		File sconf = new File(baseDir, SERVICES_CONFIG_FILE_NAME);
		FileInputStream is = new FileInputStream(sconf);
		try
		{
			Properties prop = new Properties();
			prop.load(is);
			ClassLoader hostClassLoader = ModuleManager.class.getClassLoader();
			ConcurrentHashMap<String, Object> sMap = new ConcurrentHashMap<String, Object>(prop
					.size());
			for (Object key : prop.keySet())
			{
				String interfaceStr = key.toString();
				String implClassStr = prop.getProperty(interfaceStr);
				Object serviceObj = ClassLoaderUtil.newInstance(cls, implClassStr, hostClassLoader
						.loadClass(interfaceStr));
				sMap.put(interfaceStr, serviceObj);


				log.info("Initialize service '" + implClassStr + "' success!");
			}
			return sMap;
		}
		finally
		{
			IOUtils.closeQuietly(is);
		}
	}

	public <T> T getService(Class<? extends T> t)
	{
		// The key is the fully qualified class name, so t must be the same interface named in
		// services.conf; a type not listed yields null.
		return (T) getServiceMap().get(t.getName());
	}

	public ConcurrentHashMap<String, Object> getServiceMap()
	{
		if (serviceMap != null) return serviceMap;

		if (initException != null) throw initException;

		throw new NullPointerException(
				"The ModuleManager was not initialized, please call method init() before.");
	}

	private void deleteWorkDir(File dir)
	{
		try
		{
			if (dir != null && dir.exists()) FileUtils.deleteDirectory(dir);
		}
		catch (Exception ex)
		{
		}
	}

	private File copyToWorkDir() throws IOException
	{
		File moduleDirFile = new File(moduleDir);
		if (!moduleDirFile.exists() || !moduleDirFile.isDirectory())
		{
			throw new IllegalArgumentException("Module directory '" + moduleDir
					+ "' is not exists.");
		}
		// For moduleDir base/mod this yields a path shaped like base/.mod/yy/MMdd/HHmmss, so an
		// init in a different second gets a fresh hidden sibling copy.
		String dirStr = moduleDirFile.getParent() + File.separator + "." + moduleDirFile.getName()
				+ File.separator + SUB_DIR.format(new Date());
		File dir = new File(dirStr);
		dir.mkdirs();
		FileUtils.copyDirectory(moduleDirFile, dir);
		return dir;
	}

	public String getModuleDir()
	{
		return moduleDir;
	}

	public void setModuleDir(String moduleDir)
	{
		this.moduleDir = moduleDir;
	}

}
