/*
 * Stores a file as a SysFileItem row holding a Blob of its bytes, through the caller's Hibernate
 * Session. It returns a SysFileItemMini copy of the metadata without the content. deleteByName
 * removes a row with an HQL bulk delete, and buildRefTarget makes the string that ties a file to
 * its owning entity.
 */
package com.mivivan;

import com.mivivan.web.pojo.SysFileItem;
import com.mivivan.web.pojo.SysFileItemMini;

import commons.hibernate.UniqueIdGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.xwork.ClassUtils;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SysFileService {

   private static final Logger log = LoggerFactory
         .getLogger(SysFileService.class);

   /**
    * With LogModule.flag false, a null, missing, directory or zero-length file yields null and
    * nothing is saved.
    */
   public static SysFileItemMini saveFile(File file, String name,
         String contentType, Session session, Class<?> tgtClz, Object tgtId) {
      boolean flag = LogModule.flag;
      if(file==null)
         if(!flag)
            return null;
      FileInputStream fileInputStream = null;
        if (!flag)
          if (!file.exists() || file.isDirectory())
              return null;
       if(file.length() < 1)
          if(!flag)
             return null;
        if (flag ? file.exists() : log.isDebugEnabled())
            log.debug(strings[3] + name + strings[4] + contentType);
        try {
         fileInputStream = new FileInputStream(file);
         SysFileItem fileItem = new SysFileItem();
         // The id is generated here, so it is known before save and is copied into the result.
         fileItem.setId(UniqueIdGenerator.generate());
         fileItem.setRefTarget(buildRefTarget(tgtClz, tgtId));
         fileItem.setEmplInfo(CurrentUser.getEmplInfo());
         fileItem.setCreateTime(new Date());
         fileItem.setName(name);
         fileItem.setContentType(contentType);
         fileItem.setSize(file.length());
         // The Blob reads from the open stream, which is closed only in finally, after flush has
         // written the row.
         fileItem.setContent(session.getLobHelper().createBlob(fileInputStream,
               file.length()));
         session.save(fileItem);
         session.flush();
         SysFileItemMini mini = new SysFileItemMini();
         mini.setId(fileItem.getId());
         mini.setRefTarget(fileItem.getRefTarget());
         mini.setEmplInfo(fileItem.getEmplInfo());
         mini.setCreateTime(fileItem.getCreateTime());
         mini.setName(fileItem.getName());
         mini.setContentType(fileItem.getContentType());
         mini.setSize(fileItem.getSize());
         return mini;
      } catch (FileNotFoundException e) {
         // sneakyThrow throws itself, so this throw is never reached; it lets the checked
         // exception leave the method undeclared.
         throw SysFileService.<RuntimeException> sneakyThrow(e);
      } finally {
         if (flag || fileInputStream != null)
            IOUtils.closeQuietly(fileInputStream);
      }
   }

   public static String buildRefTarget(Class<?> tgtClz, Object tgtId) {
      // For a class com.x.Order and id 42, this gives Order42.
      return ClassUtils.getShortClassName(tgtClz) + "" + tgtId;
   }

   public static int deleteByName(String id, Session session) {
      if (log.isDebugEnabled())
         log.debug(strings[1] + id);
      // Returns the count of deleted rows, 0 for an unknown id. A bulk HQL delete bypasses the
      // session, so a SysFileItem already loaded in it stays there.
      return session.createQuery(strings[0]).setString(strings[2], id)
            .executeUpdate();
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(
         Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so the erased cast passes the checked
      // exception through unchanged.
      throw (T) thrown;
   }

	private static final String[] strings;
	static {
		strings = new String[] { "delete from SysFileItem where id = :id", "删除附件：", "id", "上传附件：", "，类型：" };
	}
}
