/*
 * A Spring XML web application context that passes every resource it hands out through
 * ResourceWrapper.wrap. Single-location lookups are also converted against the servlet context
 * before the superclass resolves them.
 */
package com.mivivan.web.util;

import com.mivivan.ResourceWrapper;

import commons.spring.WebappLocationConvertor;
import commons.spring.XmlWebApplicationContext;

import java.io.IOException;

import org.springframework.core.io.Resource;

public class MivivanWebApplicationContext extends XmlWebApplicationContext {


    @Override
    public Resource[] getResources(String locationPattern) throws IOException {
        Resource[] resources = super.getResources(locationPattern);
        // Each element is replaced in place in the array the superclass returned, and that same
        // array is returned.
        if (resources != null) {
                for (int i = 0; i < resources.length; i++) {
                    resources[i] = ResourceWrapper.wrap(resources[i]);
                }
        }
        return resources;
    }

    @Override
    public Resource getResource(String location) {
        // Location conversion happens only on this single-resource path; pattern lookups in
        // getResources pass the pattern unchanged.
        return ResourceWrapper.wrap(super.getResource(WebappLocationConvertor.convertLocation(location, getServletContext())));
    }
}
