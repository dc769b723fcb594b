/*
 * Shows operation-log records. list() fetches the records for the submitted log id, and query()
 * fetches those matching the fields filled in slog. Both go through SysOperLogService, store the
 * outcome in logList and return the same result name. When the service returns null, logList
 * becomes null too, so the view must handle that.
 */
package com.mivivan.web.module.system;

import com.mivivan.web.pojo.SysOperateLog;

import commons.struts2.BaseAction;

import java.util.List;

/**
 * 操作日志Action.
 */
public class SysOperLogAction extends BaseAction {

    private static final long serialVersionUID = -7224738342500541971L;

    /**
     * The single result name returned by both actions, set in the static block.
     */
    private static final String strings;

    private String id;

    private List<SysOperateLog> logList;

    private SysOperateLog slog;

    public String list() {

        SysOperLogService service = (SysOperLogService)this.getService();

        // SysOperLogService.list returns null when the id cannot be parsed or the query fails.
        this.logList = service.list(id);

        return strings;
    }

    public String query() {

        SysOperLogService service = (SysOperLogService)this.getService();

        // A null slog adds no filters, so all records come back newest first.
        this.logList = service.query(slog);

        return strings;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<SysOperateLog> getLogList() {
        return logList;
    }

    public void setLogList(List<SysOperateLog> logList) {
        this.logList = logList;
    }

    public SysOperateLog getSlog() {
        return slog;
    }

    public void setSlog(SysOperateLog slog) {
        this.slog = slog;
    }

    static {
        String x = "success";
        strings = x;
    }

    static class Util {

        // XOR-decodes a string with a repeating five-character key.
        public static String getString(String x) {

            char[] sourceArray = x.toCharArray();
            int index = 0;
            do {
                char element = sourceArray[index];
                switch (index % 5) {
                case 0:
                    element ^= 124;
                    break;
                case 1:
                    element ^= 36;
                    break;
                case 2:
                    element ^= 32;
                    break;
                case 3:
                    element ^= 21;
                    break;
                default:
                    element ^= 45;
                }
                sourceArray[index] = element;
                index++;
            }
            while (index < sourceArray.length);

            return new String(sourceArray).intern();
        }
    }
}
