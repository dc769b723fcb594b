/*
 * Maintains roles. add() and edit() save the submitted sysRole together with the ids array through
 * SysRoleService and show the message it returns. Both then reload sysOperateGroupList so the form
 * can list the groups. delete() shows either the service's message or a ConfigException's message,
 * and it returns the second result name. list() queries roles using sysRole as the condition.
 */
package com.mivivan.web.module.system;

import com.mivivan.ConfigException;
import com.mivivan.web.pojo.SysOperateGroup;
import com.mivivan.web.pojo.SysRole;

import commons.struts2.BaseAction;

import java.util.List;

import org.apache.commons.lang.xwork.StringUtils;

/**
 * 角色维护Action.
 */
public class SysRoleAction extends BaseAction {

    private static final long serialVersionUID = 1778229775927116867L;

    private static final String[] strings;
    // 角色Model
    private SysRole sysRole;

    private List<SysRole> sysRoleList;

    // 功能组List
    private List<SysOperateGroup> sysOperateGroupList;

    /**
     * Sent with the role to addSysRole and editSysRole.
     */
    private Integer[] ids;

    /**
     * 新增.
     */
    public String add() {

        SysRoleService service = (SysRoleService)getService();

        // When no role or no name is submitted, nothing is saved and only the group list is loaded
        // for an empty form.
        if (this.sysRole != null) {
            if (StringUtils.isNotBlank(this.sysRole.getName())) {
                this.setMessage(service.addSysRole(this.sysRole, this.ids));
                // Clears the saved role so the form does not show its values again.
                this.sysRole = null;
            }
        }

        sysOperateGroupList = service.listSysOperateGroup();
        return strings[0];
    }

    /**
     * 编辑.
     */
    public String edit() {

        SysRoleService service = (SysRoleService)getService();

        // A blank name means a request to open the role, so it is reloaded by id instead of saved.
        // sysRole must be non-null here, or a NullPointerException is thrown.
        if (StringUtils.isNotBlank(this.sysRole.getName())) {

            this.setMessage(service.editSysRole(this.sysRole, this.ids));
        }
        else {
            this.sysRole = (SysRole)service.getObject(SysRole.class,
                    this.sysRole.getId());
        }
        sysOperateGroupList = service.listSysOperateGroup();

        return strings[0];
    }

    public String delete() {

        SysRoleService service = (SysRoleService)getService();

        try {
            // ConfigException is caught so the failure reaches the user as a message rather than
            // an error page.
            this.setMessage(service.deleteSysRole(sysRole));
        }
        catch (ConfigException e) {
            this.setMessage(e.getErrorMessage());
        }

        // Returns a different result name from the other actions.
        return strings[1];
    }

    public String list() {

        SysRoleService service = (SysRoleService)getService();

        // sysRole is passed to the service as the search condition.
        sysRoleList = service.query(this.sysRole);

        return strings[0];
    }

    public SysRole getSysRole() {
        return sysRole;
    }

    public void setSysRole(SysRole sysRole) {
        this.sysRole = sysRole;
    }

    public List<SysRole> getSysRoleList() {
        return sysRoleList;
    }

    public List<SysOperateGroup> getSysOperateGroupList() {
        return sysOperateGroupList;
    }

    public Integer[] getIds() {
        return ids;
    }

    public void setIds(Integer[] ids) {
        this.ids = ids;
    }

    static {
        String[] x = new String[2];
        x[0] = "success";
        x[1] = "message";
        strings = x;
    }

    static class Util {

        // XOR-decodes a string with a repeating five-character key.
        public static String getString(String x) {

            char[] sourceArray = x.toCharArray();
            int position = 0;
            do {
                char element = sourceArray[position];
                switch (position % 5) {
                case 0:
                    element ^= 66;
                    break;
                case 1:
                    element ^= 69;
                    break;
                case 2:
                    element ^= 15;
                    break;
                case 3:
                    element ^= 58;
                    break;
                default:
                    element ^= 36;
                }
                sourceArray[position] = element;
                position++;
            }
            while (position < sourceArray.length);

            return new String(sourceArray).intern();
        }
    }
}
