/*
 * Replaces the startup of the Struts prepare-and-execute filter. It first prepares a temporary
 * directory, then builds the dispatcher through StrutsBootstrap instead of the default path. It
 * then wires the inherited prepare and execute operations and the excluded URL patterns from that
 * dispatcher. The temporary directory and the init helpers are cleaned up whether or not startup
 * succeeds.
 */
package com.mivivan.web.util;

import com.mivivan.StrutsBootstrap;

import javax.servlet.FilterConfig;

import org.apache.struts2.dispatcher.Dispatcher;
import org.apache.struts2.dispatcher.ng.ExecuteOperations;
import org.apache.struts2.dispatcher.ng.InitOperations;
import org.apache.struts2.dispatcher.ng.PrepareOperations;
import org.apache.struts2.dispatcher.ng.filter.FilterHostConfig;
import org.apache.struts2.dispatcher.ng.filter.StrutsPrepareAndExecuteFilter;

public class HufengStrutsFilter extends StrutsPrepareAndExecuteFilter {

    public void init(FilterConfig filterConfig) {
        // Runs before the try block, so the directory exists before any Struts configuration is
        // read.
        StrutsBootstrap.initTempDir(filterConfig);

        InitOperations init = new InitOperations();
        try {
            FilterHostConfig config = new FilterHostConfig(filterConfig);
            init.initLogging(config);

            Dispatcher dispatcher = StrutsBootstrap.createDispatcher(config);
            init.initStaticContentLoader(config, dispatcher);

            // These inherited fields are what the superclass's doFilter uses, so each must be set
            // before the first request arrives.
            this.prepare = new PrepareOperations(filterConfig.getServletContext(), dispatcher);
            this.execute = new ExecuteOperations(filterConfig.getServletContext(), dispatcher);
            this.excludedPatterns = init.buildExcludedPatternsList(dispatcher);

            postInit(dispatcher, filterConfig);
        } finally {
            StrutsBootstrap.cleanTempDir();
            init.cleanup();
        }
    }
}
