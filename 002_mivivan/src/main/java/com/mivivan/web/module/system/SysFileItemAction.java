/*
 * Serves one stored file record, looked up by the submitted id, as a download. get() asks
 * SysFileItemService for the record; when there is none, it fills contentType and inputStream with
 * a fixed message, logs the id and stops. Otherwise prepareDownload fills contentLength, fileName,
 * inputStream and possibly openType from the record. Both paths return the same result name, and
 * the getters expose the prepared values for rendering the response.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.cache.SysConfigCache;
import com.mivivan.web.constants.ConstantSysConfig.SysConfigEnum;
import com.mivivan.web.pojo.SysFileItem;

import commons.struts2.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.commons.io.FilenameUtils;

/**
 * 文件下载.
 */
public class SysFileItemAction extends BaseAction {

    private static final long serialVersionUID = -6901979188573916750L;

    /**
     * Built once in the static block when the class loads. Entry 2 is the result name, entries 5
     * and 6 are charset names, and entries 4 and 7 are the two open types.
     */
    private static final String[] strings;

    private String id;

    private String contentType;

    private InputStream inputStream;

    private Integer contentLength;

    private String fileName;

    /**
     * The default open type, replaced with strings[4] only when the file's extension appears in
     * the FILE_OPENTYPE setting.
     */
    private String openType = strings[7];

    public String get() {

        // The configured service must be a SysFileItemService, or this cast throws
        // ClassCastException.
        SysFileItemService service = (SysFileItemService)getService();

        // Null comes back at least for a null or blank id, so that case also takes the branch
        // below.
        SysFileItem sysFileItem = service.getSysFileItem(this.id);

        if (sysFileItem == null) {

            this.contentType = strings[0];
            // getBytes() with no argument uses the platform default charset.
            this.inputStream = new ByteArrayInputStream(strings[1]
                    .getBytes());
            log.warn(strings[3] + id + "");
            return strings[2];
        }

        prepareDownload(sysFileItem);

        return strings[2];
    }

    private void prepareDownload(SysFileItem sysFileItem) {
        // contains is a substring test. A setting of "pdf,jpg" and a name "a.pdf" give extension
        // "pdf", which matches. A name with no dot gives an empty extension, which matches any
        // non-null setting.
        String fileopentype = SysConfigCache
                .getValueString(SysConfigEnum.FILE_OPENTYPE);

        String extension = FilenameUtils.getExtension(sysFileItem.getName());
        if (fileopentype != null && fileopentype.contains(extension)) {
            this.openType = strings[4];
        }

        // intValue keeps only the low 32 bits, so sizes above Integer.MAX_VALUE do not fit.
        this.contentLength = sysFileItem.getSize().intValue();
        try {
            // Encodes the name in charset strings[6], then reads those bytes back as charset
            // strings[5].
            this.fileName = new String(sysFileItem.getName().getBytes(
                    strings[6]), strings[5]);

            // Loads the whole content into memory. Reading starts at position 1 and uses the
            // stored size as the length.
            this.inputStream = new ByteArrayInputStream(sysFileItem
                    .getContent().getBytes(1, sysFileItem.getSize()
                            .intValue()));
        }
        catch (Throwable e) {
            // Charset and read failures reach the caller unwrapped, whether they are checked or
            // not.
            throw SysFileItemAction.<RuntimeException>sneakyThrow(e);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentType() {
        return contentType;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public Integer getContentLength() {
        return contentLength;
    }

    public String getFileName() {
        return fileName;
    }

    public String getOpenType() {
        return openType;
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The declared
        // return type only lets callers write "throw".
        throw (T) thrown;
    }

    static {
        String[] x = new String[8];
        x[0] = Util.getString("");
        x[1] = Util.getString("");
        x[2] = Util.getString("");
        x[3] = Util.getString("");
        x[4] = Util.getString("");
        x[5] = Util.getString("");
        x[6] = Util.getString("");
        x[7] = Util.getString("");
        strings = x;
    }

    static class Util {

        // XOR-decodes a string with a repeating five-character key.
        public static String getString(String x) {

            // Each character is XORed with one of five values chosen by its index mod 5. For
            // example, index 7 gives 7 % 5 = 2 and uses the case-2 value.
            char[] sourceArray = x.toCharArray();
            int position = 0;
            do {
                char element = sourceArray[position];
                switch (position % 5) {
                case 0:
                    element ^= 69;
                    break;
                case 1:
                    element ^= 111;
                    break;
                case 2:
                    element ^= 36;
                    break;
                case 3:
                    element ^= 88;
                    break;
                default:
                    element ^= 127;
                }
                sourceArray[position] = element;
                position++;
            }
            while (position < sourceArray.length);

            // intern returns the pooled instance, so equal results share one object.
            return new String(sourceArray).intern();
        }
    }
}
