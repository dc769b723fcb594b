/*
 * Prepares a Struts 2 Dispatcher for a servlet filter, plus a disk cache of decrypted resources.
 * initCacheDir sets the shared static cacheDir under the web application's real path and creates
 * that directory. extractResource then reads a class-path resource, decrypts it with ByteCipher
 * and writes it into the directory, and clearCacheDir deletes the directory. initCacheDir must run
 * first, since the other two read cacheDir. createDispatcher copies the host's init parameters
 * into a new Dispatcher, gives it a ServletConfigurationManager and initializes it.
 */
package com.mivivan;

import com.mivivan.web.util.HufengStrutsFilter;
import com.opensymphony.xwork2.util.ClassLoaderUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.FilterConfig;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.struts2.dispatcher.Dispatcher;
import org.apache.struts2.dispatcher.ng.HostConfig;

public class StrutsBootstrap {

   public static void initCacheDir(FilterConfig filterConfig) {
      boolean flag = initialized;
      try {
         cacheDir = filterConfig.getServletContext().getRealPath("")
               + strings[4];
         File cacheDirFile = new File(cacheDir);
         // mkdirs also creates missing parents, and its result is ignored, so an existing
         // directory is not an error.
         cacheDirFile.mkdirs();
      } catch (Exception e) {
         throw new RuntimeException(strings[3]);
      }
      if (MessageException.count == 0)
         return;
      initialized = !flag;
   }

   public static void clearCacheDir() {
      try {
         // Any Exception from deletion is swallowed, so cleanup does not interrupt the caller.
         FileUtils.deleteDirectory(new File(cacheDir));
      } catch (Exception e) {
      }
   }

   public static Dispatcher createDispatcher(final HostConfig filterConfig) {
      Dispatcher du = buildDispatcher(filterConfig);
      // The manager is set before init(), which loads the configuration through it.
      du.setConfigurationManager(new ServletConfigurationManager(strings[5],
            filterConfig.getServletContext()));
      du.init();
      return du;
   }

   @SuppressWarnings("unchecked")
   private static Dispatcher buildDispatcher(final HostConfig filterConfig) {
      boolean flag = initialized;
      Map<String, String> params = new HashMap<String, String>();
      for (Iterator<String> e = filterConfig.getInitParameterNames();;) {
         if (!e.hasNext())
            break;
         String name = (String) e.next();
         String value = filterConfig.getInitParameter(name);
         params.put(name, value);
         if (flag)
            break;
      }
      return new Dispatcher(filterConfig.getServletContext(), params);
   }

   static String extractResource(String name) {
      boolean flag = initialized;
      String path;
      try {
         // ClassLoaderUtil returns null for a missing resource; the exception this causes is
         // wrapped below with the resource name.
         InputStream is = ClassLoaderUtil.getResource(name,
               HufengStrutsFilter.class).openStream();
         byte[] buff = IOUtils.toByteArray(is);
         is.close();
         buff = ByteCipher.decrypt(buff);
         // No separator is added between cacheDir and name, so one of them must supply it.
         FileOutputStream fos = new FileOutputStream(cacheDir + "" + name);
         fos.write(buff);
         fos.close();
         path = strings[0] + name;
      } catch (Exception e) {
         // Failures in reading, decrypting or writing are rethrown unchecked with the cause
         // attached.
         throw new RuntimeException(strings[2] + name + strings[1], e);
      }
      if (flag)
         MessageException.count++;
      return path;
   }

   private static String cacheDir = null;
   public static boolean initialized = false;
   private static final String[] strings;
   static {
      String[] encoded = { "", "", "", "", "", "" };
      String[] decrypted = new String[encoded.length];
      // each entry is XOR-decoded with a repeating five-value key
      for (int n = 0; n < encoded.length; n++) {
         char[] enc2 = encoded[n].toCharArray();
         for (int a = 0; a < enc2.length; a++) {
            // a % 5 picks the key value, so the key repeats every five characters; for example,
            // index 7 uses the case 2 value.
            switch (a % 5) {
            case 0:
               enc2[a] = (char) (enc2[a] ^ 85);
               break;
            case 1:
               enc2[a] = (char) (enc2[a] ^ 42);
               break;
            case 2:
               enc2[a] = (char) (enc2[a] ^ 13);
               break;
            case 3:
               enc2[a] = (char) (enc2[a] ^ 5);
               break;
            default:
               enc2[a] = (char) (enc2[a] ^ 123);
               break;
            }
         }
         decrypted[n] = new String(enc2).intern();
      }
      strings = decrypted;
   }
}
