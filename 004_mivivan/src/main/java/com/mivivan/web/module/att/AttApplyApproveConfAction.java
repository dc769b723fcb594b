/*
 * Struts2 action for the approval step configuration screen. Each request binds form input into
 * conf, and list, add, edit or delete passes it to the AttApplyApproveConfService returned by
 * getService. The action then stores the returned Message for the page and names the result view.
 * List, add and edit all return the success view, while delete returns the message view.
 */
package com.mivivan.web.module.att;

import com.mivivan.web.pojo.AttApplyApproveConf;

import commons.struts2.BaseAction;
import commons.struts2.Message;

import java.util.List;

public class AttApplyApproveConfAction extends BaseAction {

    private static final long serialVersionUID = -6495408562295908840L;

    /** 列表、新增、编辑的返回结果 */
    private static final String LIST_RESULT = "success";
    /** 删除的返回结果 */
    private static final String DELETE_RESULT = "message";

    /** 审批环节配置数据列表 */
    private List<AttApplyApproveConf> confList;
    /** 审批环节配置数据 */
    private AttApplyApproveConf conf;

    /**
     * 业务说明：查询审批环节配置数据列表
     */
    public String list(){

        AttApplyApproveConfService confService = (AttApplyApproveConfService)this.getService();
        // conf also serves as the search filter, so when it is null or has no apply type every
        // configuration is returned.
        this.confList = confService.list(this.conf);

        return LIST_RESULT;
    }

    /**
     * 业务说明：新增审批环节
     */
    public String add(){

        AttApplyApproveConfService confService = (AttApplyApproveConfService)this.getService();
        // 判断前端是否传送正确
        if(this.conf == null || this.conf.getApplyType() == null){
            // Incomplete input returns to the page without saving anything and without setting a
            // message.
            return LIST_RESULT;
        }

        Message message = confService.add(this.conf);
        this.setMessage(message);
        if(message.isSuccess()){
            // Clearing conf after a successful save leaves the form empty for the next entry.
            this.conf = null;
        }

        return LIST_RESULT;
    }

    /**
     * 业务说明：编辑审批环节
     */
    public String edit(){

        // conf must be non-null here, since its apply type is read straight away.
        AttApplyApproveConfService confService = (AttApplyApproveConfService)this.getService();

        // 未传审批类型时，从数据库加载该数据
        if(this.conf.getApplyType() == null){
            // A request that carries only an id is treated as opening the edit form, so the stored
            // row is loaded and shown without saving.
            this.conf = (AttApplyApproveConf) confService.getObject(AttApplyApproveConf.class, this.conf.getId());
            return LIST_RESULT;
        }
        // 编辑信息
        Message message = confService.edit(this.conf);
        // 页面显示保存后的设置(名称)，而非提交的只有编号的对象
        confService.getSession().evict(this.conf);
        // Eviction must come first, because otherwise the Hibernate session would return the
        // submitted instance from its cache instead of reading the saved row again.
        this.conf = (AttApplyApproveConf) confService.getObject(AttApplyApproveConf.class, this.conf.getId());

        this.setMessage(message);

        return LIST_RESULT;
    }

    /**
     * 业务说明：删除审批环节
     */
    public String delete(){

        AttApplyApproveConfService confService = (AttApplyApproveConfService)this.getService();
        // 删除审批节点
        Message message = confService.delete(this.conf);

        this.setMessage(message);
        // Delete returns the message view instead of reloading the list.
        return DELETE_RESULT;
    }

    /**
     * @return the confList
     */
    public List<AttApplyApproveConf> getConfList() {
        return confList;
    }

    /**
     * @param confList
     *            the confList to set
     */
    public void setConfList(List<AttApplyApproveConf> confList) {
        this.confList = confList;
    }

    /**
     * @return the conf
     */
    public AttApplyApproveConf getConf() {
        return conf;
    }

    /**
     * @param conf
     *            the conf to set
     */
    public void setConf(AttApplyApproveConf conf) {
        this.conf = conf;
    }

    /**
     * 解码常量字符串
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 4;
                    break;
                case 1:
                    mask = 49;
                    break;
                case 2:
                    mask = 82;
                    break;
                case 3:
                    mask = 5;
                    break;
                default:
                    mask = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
