/*
 * Builds a text index of the files under a directory tree and later replays such an index to copy
 * classpath resources into a target directory. makeResourceIndexFile walks the tree through the
 * recursive getFiles, which uses Filter callbacks to drop paths. It writes the root's name as the
 * first line, followed by one slash-separated path per line. releaseResource reads an index line
 * by line, removes the first line's prefix from each later entry and opens that entry through
 * getResourceFileInputStream. main builds an index for a default or argument-given directory,
 * using a filter that keeps only certain source paths.
 */
package code.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 资源的拷贝、释放等管理
 *
 */
public class ResourceUtil
{
  private static final Logger log = LoggerFactory.getLogger(ResourceUtil.class);
  /**
   * Platform separator joins the index entries, and BufferedReader.readLine splits them again
   * whichever separator was used.
   */
  private static final String LINE = System.getProperty("line.separator");
  
  /**
   * Returns the paths of the files at or under f, joined by LINE and each built as parentPath +
   * "/" + name, or null when none remain. Directories never appear as entries themselves. Example:
   * with parentPath "" and a root "web" holding a/x.js, the entry is "/web/a/x.js".
   */
  private static String getFiles(String parentPath, File f, Filter ... filters)
  {
    String tpath = parentPath + "/" + f.getName();

    if (f.isFile())
    {
      if (filters != null)
      {
        for (Filter ft : filters)
        {
          // Any single filter returning true is enough to drop the file.
          if (ft.isFilter(tpath)) return null;
        }
        return tpath;
      }
      else
      {
        return tpath;
      }
    }
    else
    {
      File[] ff = f.listFiles();
      // An empty directory, or one that listFiles cannot read and so returns null for, adds
      // nothing.
      if (ff != null && ff.length > 0)
      {
        StringBuffer sb = new StringBuffer();
        for (File tf : ff)
        {
          String ts = getFiles(tpath, tf, filters);
          if (ts != null)
          {
            // The separator goes only between entries, so the result has no leading or trailing
            // blank line.
            sb.append((sb.length() == 0) ? "" : LINE).append(ts);
          }
        }
        return (sb.length() == 0) ? null : sb.toString();
      }
      return null;
    }
  }

  public static abstract class Filter
  {
    public abstract boolean isFilter(String path);
  }

  /**
   * 创建资源文件索引。<BR/>
   * 
   * 资源文件组织结构如下：<BR/>
   * rootPath
   * <BR/>
   * |______ path1/file1.jpg
   * <BR/>
   * |______ path2/file2.xls
   * <BR/>
   * |______ path3/path4/file3.xml
   * <BR/>
   * 
   * 资源索引文件indexFilePath的内容如下（root为rootPath目录名）：<BR/>
   * /root<BR/>
   * /root/path1/file1.jpg<BR/>
   * /root/path2/file2.xls<BR/>
   * /root/path3/path4/file3.xml<BR/>
   * 
   * @param rootPath
   * @param indexFilePath
   * @param filters 返回true的文件不写入索引
   * @throws IOException
   * void
   */
  public static void makeResourceIndexFile(String rootPath, String indexFilePath, Filter ... filters) throws IOException
  {
    File root = new File(rootPath);
    File indexFile = new File(indexFilePath);

    // Creates any missing directories above the index file so the output stream can open it.
    indexFile.getParentFile().mkdirs();

    String txt = null;
    if (root.exists() && root.isDirectory())
    {
      txt = getFiles("", root, filters);
    }
    // A missing, non-directory or fully filtered root still yields an index holding only the root
    // line.
    txt = (txt == null) ? "" : txt;
    // Example: root "web" gives a first line of "/web", which releaseResource treats as the prefix
    // to strip.
    txt = "/" + root.getName() + LINE + txt;

    FileOutputStream fos = new FileOutputStream(indexFile);
    // getBytes uses the platform default charset, so the reader should decode with the same
    // charset.
    fos.write(txt.getBytes());
    fos.close();
    log.info("Resource index file make success!");
  }

  /**
   * 根据资源索引indexFile并从classpath中获得相关资源，然后生成资源文件到toDirPath下。 <BR/>
   * 索引文件indexFile的内容如下，第一行为根目录，生成时会去掉该前缀：<BR/>
   * /root<BR/>
   * /root/path1/file1.jpg<BR/>
   * /root/path2/file2.xls<BR/>
   * /root/path3/path4/file3.xml<BR/>
   * <BR/>
   * 
   * @param toDirPath
   * @param indexFile
   * @throws IOException
   * void
   */
  public static void releaseResource(String toDirPath, InputStream indexFile) throws IOException
  {
    File toDir = new File(toDirPath);
    toDir.mkdirs();

    BufferedReader br = new BufferedReader(new InputStreamReader(indexFile));
    String l = null;
    String rootDir = null;

    while( (l = br.readLine()) != null )
    {
      // The first line becomes the prefix. Example: rootDir "/web" and entry "/web/a/x.js" produce
      // the file toDir/a/x.js.
      if (rootDir == null) rootDir = l;
      else
      {
        // 获取classpath资源的输入流
        InputStream fis = getResourceFileInputStream(l);
        // Entries that cannot be found are logged by the lookup and skipped.
        if (fis != null)
        {
          // Strips the prefix by its length alone, so each entry must begin with the first line's
          // text.
          File tf = new File(toDir.getPath() + l.substring(rootDir.length()));
          tf.getParentFile().mkdirs();
          byte[] buff = new byte[10240];
          FileOutputStream fos = new FileOutputStream(tf);
          int n = 0;
          while( (n = fis.read(buff)) != -1 )
          {
            fos.write(buff, 0, n);
          }
          fos.close();
          fis.close();
          log.info("Release resource file: " + tf.getPath());
        }
      }
    }
  }
  
  /**
   * 获取一个位于classpath中classpath指定的资源文件。<BR/>
   * 
   * @param classpath
   * @return
   * InputStream
   */
  public static InputStream getResourceFileInputStream(String classpath)
  {
    // Tries the class-relative lookup first, then falls back to the current thread's context class
    // loader.
    InputStream is = ResourceUtil.class.getResourceAsStream(classpath);
    if (is == null)
    {
      is = Thread.currentThread().getContextClassLoader().getResourceAsStream(classpath);
    }
    if (is == null)
    {
      log.error("No found resource file: " + classpath);
    }
    // May return null. The caller owns the returned stream and must close it.
    return is;
  }

  public static void main(String[] args) throws IOException
  {
    Filter ft1 = new Filter()
    {
      @Override
      public boolean isFilter(String name)
      {
        // Returning false keeps the path in the index, so only paths containing "/src/code/" and
        // not "SVN" are indexed.
        if (name.indexOf("/src/code/") != -1 && name.indexOf("SVN") == -1)
        {
          return false;
        }
        else
        {
          return true;
        }
      }
    };

    String dir = "D:/devuser/jee/code";

    // The first command-line argument, when given, replaces the default directory.
    if (args != null && args.length > 0)
    {
      dir = args[0];
    }

    // Indexes the web subfolder into temp/resource.txt under the chosen directory.
    makeResourceIndexFile(dir + "/web", dir + "/temp/resource.txt", ft1);
  }

}
