/*
 * Spring's XML web context, with config locations and resource lookups passed through
 * WebappLocationConvertor, so "webapp:" and mapped prefixes work in both.
 */
package commons.spring;

import org.springframework.core.io.Resource;

public class XmlWebApplicationContext extends
		org.springframework.web.context.support.XmlWebApplicationContext
{
	public void setConfigLocations(String[] locations)
	{
		super.setConfigLocations(WebappLocationConvertor.convertLocations(locations,
				getServletContext()));
	}

	public Resource getResource(String location)
	{
		return super.getResource(WebappLocationConvertor.convertLocation(location,
				getServletContext()));
	}
}
