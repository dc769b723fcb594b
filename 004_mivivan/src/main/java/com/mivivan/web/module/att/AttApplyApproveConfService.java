package com.mivivan.web.module.att;

import com.mivivan.LogModule;
import com.mivivan.OperateLogUtil;
import com.mivivan.web.pojo.AttApplyApproveConf;

import commons.hibernate.DBService;
import commons.hibernate.PageQuery;
import commons.struts2.Message;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Data access and logging for approval step configurations, built on DBService. list builds an HQL
 * query from fixed fragments in texts and filters by apply type when one is given. add, edit and
 * delete each run in a Spring transaction, persist the configuration and write or remove its
 * operate log under LogModule.ATT_APPLY_APPROVE_CONF. Each of them returns a success Message made
 * of the action name followed by texts[5].
 */
public class AttApplyApproveConfService extends DBService {
    private String messageSeparator = AttApplyApproveConfService.texts[4];

    public List<AttApplyApproveConf> list(AttApplyApproveConf conf) {
        PageQuery pageQuery = super.createPageQuery();
        // "where 1 = 1" lets optional conditions be appended uniformly with " and". For apply type
        // 3 the query becomes "from AttApplyApproveConf c where 1 = 1 and c.applyType.id =
        // :applyType order by c.applyType.id, c.id", with applyType bound to 3.
        StringBuffer sql = new StringBuffer(AttApplyApproveConfService.texts[2]);

        if (conf != null && conf.getApplyType() != null) {
            // The filter applies only when both the apply type and its id are set, and otherwise
            // every row is listed.
            if (conf.getApplyType().getId() != null) {
                sql.append(AttApplyApproveConfService.texts[3]);
                pageQuery.setInteger(AttApplyApproveConfService.texts[0], conf.getApplyType().getId());
            }
        }

        pageQuery.setHQL(sql.toString() + AttApplyApproveConfService.texts[1]);

        return pageQuery.list();
    }

    @Transactional
    public Message add(AttApplyApproveConf conf) {

        String logMessage = AttApplyApproveConfService.texts[7], messageSeparator = this.messageSeparator;

        // 存储审批環節配置
        conf.convertToEmplOrgSet();
        conf.convertToEmplInfoSet();
        conf.convertToLeaveTypeSet();
        saveObject(conf);

        // 日志记录
        Object log = OperateLogUtil.createLog(LogModule.ATT_APPLY_APPROVE_CONF, conf.getId(), logMessage);
        // The log is created after saveObject, when conf.getId() can refer to the stored row.
        saveObject(log);
        // This gives, for example, "新增审批设置成功". Every return in add, edit and delete reports
        // success true, so a failure shows up as an exception, and a runtime exception rolls the
        // transaction back.
        return new Message(logMessage + messageSeparator + AttApplyApproveConfService.texts[5], true);
    }

    @Transactional
    public Message edit(AttApplyApproveConf conf) {

        String message = AttApplyApproveConfService.texts[6], messageSeparator = this.messageSeparator;

        // 日志记录
        Object log = OperateLogUtil.createLog(LogModule.ATT_APPLY_APPROVE_CONF, conf.getId(), message);
        // Unlike add, edit writes the log before the update, because an edited row already has its
        // id.
        saveObject(log);

        conf.convertToEmplOrgSet();
        conf.convertToEmplInfoSet();
        conf.convertToLeaveTypeSet();
        updateObject(conf);

        return new Message(message + messageSeparator + AttApplyApproveConfService.texts[5], true);
    }

    @Transactional
    public Message delete(AttApplyApproveConf conf) {

        // The row's operate log entries are removed through the current session before the row
        // itself is deleted, within the same transaction.
        String message = AttApplyApproveConfService.texts[8], messageSeparator = this.messageSeparator;

        // 日志记录
        OperateLogUtil.deleteLog(LogModule.ATT_APPLY_APPROVE_CONF, conf.getId(), getSession());

        // 删除
        deleteObject(conf);

        return new Message(message + messageSeparator + AttApplyApproveConfService.texts[5], true);
    }

    private static final String[] texts;

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", ""};
        String[] b = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            b[i] = decode(encoded[i]);
        }
        // Each slot is then set directly to the parameter name, HQL fragments and message words
        // that the methods above read by index.
        b[0] = "applyType";
        b[1] = " order by c.applyType.id, c.id";
        b[2] = "from AttApplyApproveConf c where 1 = 1";
        b[3] = " and c.applyType.id = :applyType";
        b[4] = ""; // 消息与“成功”之间不加分隔，同审批流程的消息（“新增审批流程成功”）
        b[5] = "成功";
        b[6] = "修改审批设置";
        b[7] = "新增审批设置";
        b[8] = "删除审批设置";
        texts = b;
    }

    /**
     * 解码常量字符串
     */
    private static String decode(String text) {
        // Each character is XORed with one of five masks chosen by its index modulo 5, and the
        // resulting string is interned.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 72;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 5;
                    break;
                case 3:
                    mask = 96;
                    break;
                default:
                    mask = 94;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
