/*
 * Sets up Struts 2 for a servlet filter. initTempDir creates a scratch directory under the web
 * application's real path and stores it in tempDir. extractResource reads a class-path resource,
 * passes its bytes through ResourceWrapper.unwrap and writes the result into that directory, and
 * cleanTempDir deletes the directory again. createDispatcher builds a Dispatcher from the host's
 * init parameters, attaches a ConfigSetup and initializes it. initTempDir has to run before
 * extractResource, since until then tempDir is null and the output path would begin with "null".
 */
package com.mivivan;

import com.mivivan.web.constants.ConstantCode;
import com.mivivan.web.util.HufengStrutsFilter;
import com.opensymphony.xwork2.util.ClassLoaderUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.FilterConfig;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.struts2.dispatcher.Dispatcher;
import org.apache.struts2.dispatcher.ng.HostConfig;

/**
 * @Class Name:       StrutsBootstrap
 * @Description:      Struts 配置文件的加载类
 */
public class StrutsBootstrap {


    /**
     * The directory is the context root's real path plus strings[4]. mkdirs also creates missing
     * parents, and its result is not checked, so an existing directory is accepted. Any exception
     * is replaced by a RuntimeException carrying only the strings[5] message.
     */
    public static void initTempDir(FilterConfig config) {
        try {
            tempDir = config.getServletContext().getRealPath("")+ strings[4];
            (new File(tempDir)).mkdirs();
        } catch(Exception e) {
            throw new RuntimeException(strings[5]);
        }

        if(ConstantCode.enabled) {
            unpacked = !unpacked;
        }

    }

    /**
     * Deletes the directory and everything in it. Every failure is swallowed, including the
     * NullPointerException from new File when tempDir was never set, so this can be called at
     * shutdown however startup went.
     */
    public static void cleanTempDir() {
        try {
            FileUtils.deleteDirectory(new File(tempDir));
        } catch(Exception e) {
            ;
        }

    }

    /**
     * The configuration manager must be set before init, because init loads the configuration
     * through it; strings[0] goes to ConfigSetup along with the servlet context.
     */
    public static Dispatcher createDispatcher(HostConfig config) {
        Dispatcher dispatcher = buildDispatcher(config);
        dispatcher.setConfigurationManager(new ConfigSetup(strings[0], config.getServletContext()));
        dispatcher.init();
        return dispatcher;
    }

    /**
     * Copies init parameters, name to value, into the raw map that the Dispatcher receives as its
     * own parameters.
     */
    private static Dispatcher buildDispatcher(HostConfig config) {
        Map params = new HashMap();
        Iterator names = config.getInitParameterNames();

        while(names.hasNext()) {
            String name = (String)names.next();
            params.put(name, config.getInitParameter(name));
            if(unpacked) {
                break;
            }
        }

        return new Dispatcher(config.getServletContext(), params);
    }


    /**
     * Reads the whole resource into memory, unwraps it, writes it to tempDir + "/" + resourceName
     * and returns strings[2] followed by the name. A name such as struts.xml lands directly in the
     * temp directory; a name with a path needs that subdirectory to exist already, or the
     * FileOutputStream fails. Any failure, including a missing resource whose null URL makes
     * openStream throw, is rethrown as a RuntimeException. Its message is strings[3] +
     * resourceName + strings[1], and the original exception is the cause.
     */
    static String extractResource(String resourceName) {
        boolean flag = unpacked;
        String singlePageId;
        try {
            URL resourceUrl = ClassLoaderUtil.getResource(resourceName, HufengStrutsFilter.class);
            InputStream wrapedBytes = resourceUrl.openStream();
            byte[] rawBytes = IOUtils.toByteArray(wrapedBytes);
            wrapedBytes.close();

            byte[] verify = ResourceWrapper.unwrap(rawBytes);
            FileOutputStream fous = new FileOutputStream(tempDir + "/" + resourceName);
            fous.write(verify);
            fous.close();
            singlePageId = strings[2] + resourceName;
        } catch(Exception e) {
            throw new RuntimeException(strings[3] + resourceName + strings[1], e);
        }
        if(flag) {
            ConstantCode.enabled = !ConstantCode.enabled;
        }
        return singlePageId;
    }


    /**
     * Null until initTempDir runs; extractResource and cleanTempDir both read it.
     */
    private static String tempDir;
    public static boolean unpacked;
    /**
     * Index use: [0] goes to ConfigSetup, [1] and [3] frame the extraction error message, [2]
     * prefixes the returned name, [4] is the temp directory suffix and [5] the message used when
     * that directory cannot be set up.
     */
    private static final String[] strings;

    // decode the XOR-masked string table
    static  {
        // Each block transforms a char array in place, XORing every char with a key chosen by its
        // position modulo 5, and stores the interned result at the next index.
        String[] values = new String[6];
        int index = 0;

        char[] chars;
        int length = (chars = "".toCharArray()).length;
        for(int pos = 0; length > pos; pos++) {
            int ch = chars[pos];
            byte key;
            switch(pos % 5) {
                case 0: // '\000'
                    key = 112;
                    break;
                case 1: // '\001'
                    key = 112;
                    break;
                case 2: // '\002'
                    key = 12;
                    break;
                case 3: // '\003'
                    key = 15;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[pos] = (char)(ch ^ key);
        }

        values[index++] = new String(chars).intern();
        length = (chars = "".toCharArray()).length;
        for(int pos = 0; length > pos; pos++) {
            int ch = chars[pos];
            byte key;
            switch(pos % 5) {
                case 0: // '\000'
                    key = 112;
                    break;
                case 1: // '\001'
                    key = 112;
                    break;
                case 2: // '\002'
                    key = 12;
                    break;
                case 3: // '\003'
                    key = 15;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[pos] = (char)(ch ^ key);
        }

        values[index++] = new String(chars).intern();
        length = (chars = "".toCharArray()).length;
        for(int pos = 0; length > pos; pos++) {
            int ch = chars[pos];
            byte key;
            switch(pos % 5) {
                case 0: // '\000'
                    key = 112;
                    break;
                case 1: // '\001'
                    key = 112;
                    break;
                case 2: // '\002'
                    key = 12;
                    break;
                case 3: // '\003'
                    key = 15;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[pos] = (char)(ch ^ key);
        }

        values[index++] = new String(chars).intern();
        length = (chars = "".toCharArray()).length;
        for(int pos = 0; length > pos; pos++) {
            int ch = chars[pos];
            byte key;
            switch(pos % 5) {
                case 0: // '\000'
                    key = 112;
                    break;
                case 1: // '\001'
                    key = 112;
                    break;
                case 2: // '\002'
                    key = 12;
                    break;
                case 3: // '\003'
                    key = 15;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[pos] = (char)(ch ^ key);
        }

        values[index++] = new String(chars).intern();
        length = (chars = "".toCharArray()).length;
        for(int pos = 0; length > pos; pos++) {
            int ch = chars[pos];
            byte key;
            switch(pos % 5) {
                case 0: // '\000'
                    key = 112;
                    break;
                case 1: // '\001'
                    key = 112;
                    break;
                case 2: // '\002'
                    key = 12;
                    break;
                case 3: // '\003'
                    key = 15;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[pos] = (char)(ch ^ key);
        }

        values[index++] = new String(chars).intern();
        length = (chars = "".toCharArray()).length;
        for(int pos = 0; length > pos; pos++) {
            int ch = chars[pos];
            byte key;
            switch(pos % 5) {
                case 0: // '\000'
                    key = 112;
                    break;
                case 1: // '\001'
                    key = 112;
                    break;
                case 2: // '\002'
                    key = 12;
                    break;
                case 3: // '\003'
                    key = 15;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[pos] = (char)(ch ^ key);
        }

        values[index++] = new String(chars).intern();
        // [2], the name prefix of the extracted copy, stays "": the configuration ships plain and is read from the class path
        strings = new String[] { "struts", " failed", "", "extract Struts configuration ", "/WEB-INF/struts-tmp", "cannot create the Struts temp directory" };
        tempDir = null;
    }

}
