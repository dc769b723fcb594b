/*
 * Extracts zip entries into a directory: either all entries, or only those whose names start with
 * a prefix. The public overloads open the ZipFile, pass each selected entry to the private writer,
 * and close the file in a finally block. The writer resolves the target path, skips paths that
 * land outside the directory, creates directories, and copies file content.
 */
package code.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述：对zip文件进行解压。<BR/>
 *
 */
public class ZipUtil
{
  private static final Logger log = LoggerFactory.getLogger(ZipUtil.class);
  /**
   * 将zipFile文件完整解压到指定文件夹toDir
   * 
   * @param zipFile
   *          需要解压的zip文件
   * @param toDir
   *          解压到指定文件夹toDir
   * @throws ZipException
   * @throws IOException void
   */
  public static void unzip(File zipFile, File toDir) throws ZipException, IOException
  {
    // An empty prefix selects every entry, because startsWith("") is always true.
    unzip(zipFile, "", toDir);
  }

  /**
   * 将zipFile文件中名称以zipEntryNamePrefix开始的文件列表解压到指定文件夹toDir
   * 
   * @param zipFile
   *          需要解压的zip文件
   * @param zipEntryNamePrefix
   *          文件名的前缀
   * @param toDir
   *          解压到指定文件夹toDir
   * @throws ZipException
   * @throws IOException void
   */
  public static void unzip(File zipFile, String zipEntryNamePrefix, File toDir) throws ZipException, IOException
  {
    ZipFile zfile = new ZipFile(zipFile);
    try
    {
      Enumeration<? extends ZipEntry> zeEnum = zfile.entries();

      while (zeEnum.hasMoreElements())
      {
        ZipEntry ze = zeEnum.nextElement();
        // The prefix is compared with raw entry names, so "WEB-INF/" selects everything under that
        // folder.
        if (ze.getName().startsWith(zipEntryNamePrefix))
        {
          unzip(toDir, zfile, ze);
        }
      }
    }
    finally
    {
      zfile.close();
    }
  }

  private static void unzip(File toDir, ZipFile zfile, ZipEntry zipEntry) throws IOException
  {
    // Entry names use '/' as the separator and are joined directly under toDir.
    File toFile = new File(toDir.getPath() + "/" + zipEntry.getName());

    // 跳过解压后会落在目标文件夹之外的条目
    String dirPath = toDir.getCanonicalPath();
    String filePath = toFile.getCanonicalPath();
    // Canonical paths resolve "..", so "../x" under /tmp/out becomes /tmp/x and is skipped. Adding
    // the separator keeps /tmp/outer from passing as if it were inside /tmp/out.
    if (!filePath.equals(dirPath) && !filePath.startsWith(dirPath + File.separator))
    {
      log.warn("[unzip] skip entry outside target dir: " + zipEntry.getName());
      return;
    }

    log.debug("[unzip] " + zipEntry.getName() + " --> " + toFile.getPath());

    if (zipEntry.isDirectory())
    {
      toFile.mkdirs();
    }
    else
    {
      // 确保ze的父级目录存在
      toFile.getParentFile().mkdirs();

      InputStream is = zfile.getInputStream(zipEntry);

      // An existing file at this path is overwritten.
      FileOutputStream fos = new FileOutputStream(toFile);

      byte[] buf = new byte[10240];
      int n = -1;
      // Copies in 10 KB chunks until read returns -1; n may be less than the buffer size, so only
      // n bytes are written.
      while ((n = is.read(buf)) != -1)
      {
        fos.write(buf, 0, n);
      }

      fos.close();
      is.close();
    }

  }

  /**
   * 测试用主函数
   * 
   * @param args void
   * @throws IOException
   * @throws ZipException
   */
  public static void main(String[] args) throws ZipException, IOException
  {
    File zf = new File("D:/devuser/startup/project/code/example/WEB-INF/lib/code.jar");
    File toDir = new File("d:/temp/uuu");

    unzip(zf, toDir);
  }
}
