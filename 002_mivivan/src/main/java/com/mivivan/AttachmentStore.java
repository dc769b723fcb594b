/*
 * Keeps uploaded files in the database. saveFile reads a file from disk, stores its bytes as a
 * Blob in a new SysFileItem row through the caller's Hibernate session, and returns a
 * SysFileItemMini with the same metadata but no content. Each row is tagged with a key from
 * buildRefTarget: an entity's short class name followed by its id. deleteFilesByRef removes rows
 * by that key, so the type and id used at save time must give the same key at delete time. The
 * static initializer fills the query and log texts before any method can run.
 */
package com.mivivan;

import com.mivivan.web.pojo.SysFileItem;
import com.mivivan.web.pojo.SysFileItemMini;

import commons.hibernate.UniqueIdGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.sql.Blob;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.xwork.ClassUtils;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Class Name:       AttachmentStore
 * @Description:      这里面都是附件存储的方法
 */
public class AttachmentStore
{

    private static final Logger LOG = LoggerFactory.getLogger(AttachmentStore.class);

    /**
     * The caller owns the session: this method saves and flushes but never commits or closes it.
     * When the file checks run, a null, missing, directory or zero-length file returns null
     * instead of failing. Otherwise a file that cannot be opened throws FileNotFoundException from
     * the stream constructor.
     */
    public static SysFileItemMini saveFile(File srcFile, String srcFileName, String contentType, Session session, Class<?> entityObjectType, Object entityObjectId) throws FileNotFoundException
    {
        boolean debugFlag = DebugFlags.enabled;
        if(!debugFlag)
        {
            // The null test comes first so that exists, isDirectory and length never run on a null
            // reference.
            if(srcFile == null || !srcFile.exists() || srcFile.isDirectory() || srcFile.length() < 1L)
                return null;
            // The level check stops the message from being concatenated when debug logging is off.
            if(LOG.isDebugEnabled())
                LOG.debug((new StringBuilder()).append(STR_UPLOAD_FILE_LOG_1).append(srcFileName).append(STR_UPLOAD_FILE_LOG_2).append(contentType).toString());
        }
        else if(srcFile.exists())
        {
            // with the flag set, the file checks and the debug-level check are skipped
            LOG.debug((new StringBuilder()).append(STR_UPLOAD_FILE_LOG_1).append(srcFileName).append(STR_UPLOAD_FILE_LOG_2).append(contentType).toString());
        }
        // Declared outside the try so the finally block can close it; it is still null if opening
        // the file throws, and closeQuietly accepts that.
        FileInputStream srcFileStream = null;
        try
        {
            srcFileStream = new FileInputStream(srcFile);
            SysFileItem attachment = new SysFileItem();
            attachment.setId(UniqueIdGenerator.generate());
            // For an entity class Invoice with id 17 the key is "Invoice17", and deleteFilesByRef
            // needs exactly this string to find the row again.
            attachment.setRefTarget(buildRefTarget(entityObjectType, entityObjectId));
            attachment.setEmplInfo(CurrentUser.get());
            attachment.setCreateTime(new Date());
            attachment.setName(srcFileName);
            attachment.setContentType(contentType);
            attachment.setSize(srcFile.length());
            // The Blob is built from the open stream and the file length, so the stream has to
            // stay open until the insert that reads it has run.
            Blob fileContentBlob = session.getLobHelper().createBlob(srcFileStream, srcFile.length());
            attachment.setContent(fileContentBlob);
            session.save(attachment);
            // Flushing forces the insert now, while the stream is still open; the finally block
            // closes the stream right after, and database errors surface here rather than at
            // commit.
            session.flush();
            // The returned copy leaves out the content, so callers get the id and metadata without
            // holding the Blob.
            SysFileItemMini attachmentMini = new SysFileItemMini();
            attachmentMini.setId(attachment.getId());
            attachmentMini.setRefTarget(attachment.getRefTarget());
            attachmentMini.setEmplInfo(attachment.getEmplInfo());
            attachmentMini.setCreateTime(attachment.getCreateTime());
            attachmentMini.setName(attachment.getName());
            attachmentMini.setContentType(attachment.getContentType());
            attachmentMini.setSize(attachment.getSize());
            return attachmentMini;
        }
        finally
        {
            // closeQuietly ignores a null stream and any error on close, so a close failure never
            // hides the return value or an exception from the try block.
            IOUtils.closeQuietly(srcFileStream);
        }
    }

    /**
     * Runs a bulk HQL statement with the key bound to the STR_REF_TARGET named parameter and
     * returns executeUpdate's row count, which is 0 when nothing matches. A bulk statement goes
     * straight to the database, so SysFileItem objects already loaded in this session are not
     * changed.
     */
    public static int deleteFilesByRef(String refTragte, Session session)
    {
        if(LOG.isDebugEnabled())
            LOG.debug((new StringBuilder()).append(STR_DEL_FILE_LOG_1).append(refTragte).toString());
        return session.createQuery(STR_DELETE_SYSFILEITEM).setString(STR_REF_TARGET, refTragte).executeUpdate();
    }

    /**
     * Uses the class name without its package, then appends the id through String.valueOf, so a
     * null id gives the suffix "null".
     */
    public static String buildRefTarget(Class<?> entityObjectType, Object entityObjectId)
    {
        return (new StringBuilder()).append(ClassUtils.getShortClassName(entityObjectType)).append(entityObjectId).toString();
    }

    /**
     * All five are set once by the static block below; STR_REF_TARGET names the parameter used
     * inside STR_DELETE_SYSFILEITEM, so the two must stay in step.
     */
    private static final String STR_REF_TARGET;
    private static final String STR_DELETE_SYSFILEITEM;
    private static final String STR_DEL_FILE_LOG_1;
    private static final String STR_UPLOAD_FILE_LOG_1;
    private static final String STR_UPLOAD_FILE_LOG_2;

    // decode the XOR-masked string table
    static 
    {
        // Each block transforms a char array in place, XORing every char with a key picked by its
        // position modulo 5, then interns the result and stores it at the next index.
        String values[] = new String[5];
        char chars[];
        int index = 0;
        int length = (chars = "".toCharArray()).length;
        for(int pos = 0; length > pos; pos++)
        {
            int ch = chars[pos];
            byte key;
            switch(pos % 5)
            {
            case 0: // '\0'
                key = 60;
                break;
            case 1: // '\001'
                key = 23;
                break;
            case 2: // '\002'
                key = 37;
                break;
            case 3: // '\003'
                key = 52;
                break;
            default:
                key = 36;
                break;
            }
            chars[pos] = (char)(ch ^ key);
        }

        values[index++] = (new String(chars)).intern();
        length = (chars = "".toCharArray()).length;
        for(int pos = 0; length > pos; pos++)
        {
            int ch = chars[pos];
            byte key;
            switch(pos % 5)
            {
            case 0: // '\0'
                key = 60;
                break;
            case 1: // '\001'
                key = 23;
                break;
            case 2: // '\002'
                key = 37;
                break;
            case 3: // '\003'
                key = 52;
                break;
            default:
                key = 36;
                break;
            }
            chars[pos] = (char)(ch ^ key);
        }

        values[index++] = (new String(chars)).intern();
        length = (chars = "".toCharArray()).length;
        for(int pos = 0; length > pos; pos++)
        {
            int ch = chars[pos];
            byte key;
            switch(pos % 5)
            {
            case 0: // '\0'
                key = 60;
                break;
            case 1: // '\001'
                key = 23;
                break;
            case 2: // '\002'
                key = 37;
                break;
            case 3: // '\003'
                key = 52;
                break;
            default:
                key = 36;
                break;
            }
            chars[pos] = (char)(ch ^ key);
        }

        values[index++] = (new String(chars)).intern();
        length = (chars = "".toCharArray()).length;
        for(int pos = 0; length > pos; pos++)
        {
            int ch = chars[pos];
            byte key;
            switch(pos % 5)
            {
            case 0: // '\0'
                key = 60;
                break;
            case 1: // '\001'
                key = 23;
                break;
            case 2: // '\002'
                key = 37;
                break;
            case 3: // '\003'
                key = 52;
                break;
            default:
                key = 36;
                break;
            }
            chars[pos] = (char)(ch ^ key);
        }

        values[index++] = (new String(chars)).intern();
        length = (chars = "".toCharArray()).length;
        for(int pos = 0; length > pos; pos++)
        {
            int ch = chars[pos];
            byte key;
            switch(pos % 5)
            {
            case 0: // '\0'
                key = 60;
                break;
            case 1: // '\001'
                key = 23;
                break;
            case 2: // '\002'
                key = 37;
                break;
            case 3: // '\003'
                key = 52;
                break;
            default:
                key = 36;
                break;
            }
            chars[pos] = (char)(ch ^ key);
        }

        values[index++] = (new String(chars)).intern();
        // Fields take the entries by position, so adding or reordering a block above changes which
        // text each field receives.
        STR_REF_TARGET = values[0];
        STR_DELETE_SYSFILEITEM = values[1];
        STR_DEL_FILE_LOG_1 = values[2];
        STR_UPLOAD_FILE_LOG_1 = values[3];
        STR_UPLOAD_FILE_LOG_2 = values[4];
    }
}
