package com.mivivan.web.util;

import com.mivivan.ResourceWrapper;

import commons.spring.WebappLocationConvertor;
import commons.spring.XmlWebApplicationContext;

import java.io.IOException;

import org.springframework.core.io.Resource;

public class MivivanWebApplicationContext extends XmlWebApplicationContext {


    @Override
    public Resource[] getResources(String s) throws IOException {
        Resource[] resources = super.getResources(s);
        if (resources != null) {
                for (int i = 0; i < resources.length; i++) {
                    resources[i] = ResourceWrapper.wrap(resources[i]);
                }
        }
        return resources;
    }

    @Override
    public Resource getResource(String s) {
        return ResourceWrapper.wrap(super.getResource(WebappLocationConvertor.convertLocation(s, getServletContext())));
    }
}
