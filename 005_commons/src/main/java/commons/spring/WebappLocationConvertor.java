/*
 * Rewrites Spring resource locations before they are loaded. A location is first matched against
 * the registered prefix rules, which change its start. If it then begins with "webapp:", it is
 * resolved to a "file:" URL under the web application's real root. XmlWebApplicationContext sends
 * its config and resource locations through here.
 */
package commons.spring;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeMap;

import javax.servlet.ServletContext;

import org.apache.commons.io.FilenameUtils;

public class WebappLocationConvertor
{
	public static final String WEBAPP_PREFIX = "webapp:";

	private static volatile TreeMap<String, String> locationMap = new TreeMap<String, String>(

	new Comparator<String>()
	{
		public int compare(String o1, String o2)
		{
			return o2.compareTo(o1);
		}
	});

	/**
	 * 增加location的映射规则，如果location以src开头,
	 * 则将该前缀替换为dest
	 * 
	 * @param src
	 * @param dest
	 */
	public static void addLocationMap(String src, String dest)
	{
		locationMap.put(src, dest);
	}

	/**
	 * 转化为正确的地址
	 */
	public static String[] convertLocations(String[] locations, ServletContext scontext)
	{
		if (locations == null) return locations;
		String[] res = new String[locations.length];
		for (int i = 0; i < locations.length; i++)
		{
			String oldP = locations[i];
			res[i] = convertLocation(oldP, scontext);
		}
		return res;
	}

	/**
	 * 转化为正确的地址
	 */
	public static String convertLocation(String location, ServletContext scontext)
	{
		// The context is checked before the null location because every conversion needs it, both
		// to log and to resolve the webapp root.
		if (scontext == null) { throw new IllegalArgumentException(
				"ServletContext is null, Can not convert location for [" + location + "]"); }

		if (location == null) return location;

		// Prefix mapping runs first, so a rule whose dest starts with "webapp:" is still resolved
		// below.
		location = convertLocationMap(location, scontext);

		if (location.startsWith(WEBAPP_PREFIX))
		{
			// 转化成webapp下的文件加载地址

			String newP = scontext.getRealPath("/") + "/"
					+ location.substring(WEBAPP_PREFIX.length());

			// normalize collapses the doubled separator left by joining the root and "/". For
			// example, "/srv/app/" + "/" + "WEB-INF/a.xml" becomes "file:/srv/app/WEB-INF/a.xml".
			newP = FilenameUtils.normalize(newP);

			newP = "file:" + newP;

			// for windows
			newP = newP.replaceAll("\\\\", "/");

			scontext.log("###### Spring location convert ###### [" + location + "] to [" + newP
					+ "]");
			return newP;
		}
		else
		{
			return location;
		}
	}

	private static String convertLocationMap(String src, ServletContext scontext)
	{
		// Only the first matching prefix applies, and the match is case-sensitive.
		for (String prefix : locationMap.keySet())
		{
			if (src.length() >= prefix.length())
			{
				if (prefix.equals(src.substring(0, prefix.length())))
				{
					String res = locationMap.get(prefix) + src.substring(prefix.length());
					scontext.log("###### location map convert ###### [" + src + "] to [" + res
							+ "]");
					return res;
				}
			}
		}
		return src;
	}
}
