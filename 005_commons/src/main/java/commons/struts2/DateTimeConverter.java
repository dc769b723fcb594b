/*
 * Converts request strings to Date and Date to string for Struts2. Parsing picks the pattern by
 * the length of the trimmed input. Formatting always uses the full date-time pattern.
 */
package commons.struts2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.xwork.StringUtils;
import org.apache.struts2.util.StrutsTypeConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateTimeConverter extends StrutsTypeConverter
{
	private static Logger log = LoggerFactory.getLogger(DateTimeConverter.class);

	/**
	 * Each pattern has a different length (19, 16, 13, 10, 8, 7, 5 and 4 characters), so any input
	 * is tried with at most one pattern. For example, a 10-character value is tried only with
	 * yyyy-MM-dd.
	 */
	private static final String[] FORMAT_ARRAY = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy-MM-dd HH", "yyyy-MM-dd", "HH:mm:ss", "yyyy-MM", "HH:mm", "yyyy"};

	public Object convertFromString(Map context, String[] values, Class toClass)
	{
		// Only the first value is used. A missing or blank value converts to null.
		if (values == null || values.length < 1 || StringUtils.isBlank(values[0]))
		{
			return null;
		}
		String dstr = values[0].trim();
		for (String f : FORMAT_ARRAY)
		{
			if (f.length() == dstr.length())
			{
				try
				{
					// A new SimpleDateFormat is built for each call because the class is not
					// thread-safe.
					Date res = new SimpleDateFormat(f).parse(dstr);
					if (log.isDebugEnabled())
						log.debug("Parse date string [" + dstr + "] with [" + f + "] success!");
					return res;
				}
				catch (Exception ex)
				{
					log.error("Can not parse date string [" + dstr + "] with [" + f + "]", ex);
				}
			}
		}
		// Reached when no pattern has the input's length or the parse fails.
		return null;
	}

	public String convertToString(Map context, Object o)
	{
		try
		{
			return new SimpleDateFormat(FORMAT_ARRAY[0]).format((Date) o);
		}
		catch (Exception ex)
		{
			log.error("", ex);
		}
		return null;
	}
}
