/*
 * Loads the system registration data. loadSystemInfo reads the token from the first SysBaseInfo
 * row, and parseSystemInfo splits it with LicenseCodec.decode into a SystemInfoDTO by position.
 * The result is kept in the static systemInfo, together with a Flags object built from the same
 * fields and read through getLicense. Both statics stay null until a load succeeds, and a failure
 * while parsing is logged rather than thrown.
 */
package com.mivivan;

import com.mivivan.web.dto.SystemInfoDTO;
import com.mivivan.web.pojo.SysBaseInfo;

import java.util.LinkedHashSet;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Class Name:       SystemInfoHolder
 * @Description:      加载系统信息
 */
public class SystemInfoHolder {

    private static final Logger LOG = LoggerFactory.getLogger(SystemInfoHolder.class);

    public static void loadSystemInfo(Session session) {
        // setMaxResults(1) keeps uniqueResult from failing when several rows exist. With no row it
        // returns null, getSysToken then throws inside the try, and the error is logged while both
        // statics keep their old values. The query itself runs outside the try, so database errors
        // reach the caller.
        SysBaseInfo sysBaseInfo = (SysBaseInfo)session.createQuery(strings[0]).setMaxResults(1).uniqueResult();
        try {
            systemInfo = parseSystemInfo(sysBaseInfo.getSysToken());
            // systemInfo is assigned before this line, so if building Flags throws, systemInfo
            // already holds the new data while license keeps the old object. Note the argument
            // order: user count comes before employee count here.
            license = new Flags(systemInfo.getCompanyName(), systemInfo.getSysId(), systemInfo.getUserCount(), systemInfo.getEmplCount(), systemInfo.getModuleIds(), systemInfo.getAvailableDate());
            LOG.info(strings[1]);
        } catch (Exception e) {
            LOG.error(strings[2], e);
        }
    }
    /**
     * The decoded array is read by position: company name, system id, module ids, employee count,
     * user count, then available date. Fewer entries throw ArrayIndexOutOfBoundsException and
     * non-numeric counts throw NumberFormatException, both straight to the caller.
     */
    public static SystemInfoDTO parseSystemInfo(String licStr) {
        boolean active = Flags.active;
        SystemInfoDTO sysInfo = new SystemInfoDTO();
        sysInfo.setToken(licStr);
        String info[] = LicenseCodec.decode(licStr);
        int pointer = 0;
        sysInfo.setCompanyName(info[pointer++]);
        sysInfo.setSysId(info[pointer++]);
        String moduleIdsStr[] = info[pointer++].split("");
        // with the flag set, only token, company name and system id are filled
        if(active)
            return sysInfo;
        if(moduleIdsStr != null) {
            sysInfo.setModuleIds(new LinkedHashSet());
            String idArray[] = moduleIdsStr; int i = idArray.length; for(int j = 0;  j < i; j++) {
                String moduleIdStr = idArray[j];
                // Blank pieces are skipped and the rest are parsed as integers. The LinkedHashSet
                // keeps first-seen order and drops repeats, so pieces "3", "", "3", "7" give {3,
                // 7}.
                if(StringUtils.isNotBlank(moduleIdStr))
                    sysInfo.getModuleIds().add(new Integer(moduleIdStr));
            }
        }
        sysInfo.setEmplCount(Integer.parseInt(info[pointer++]));
        sysInfo.setUserCount(Integer.parseInt(info[pointer++]));
        sysInfo.setAvailableDate(info[pointer++]);
        return sysInfo;
    }

    public static Flags getLicense() {
        return license;
    }

    public static SystemInfoDTO systemInfo;
    private static Flags license;
    /**
     * [0] is the HQL query for SysBaseInfo, [1] the success log message and [2] the failure log
     * message.
     */
    private static final String strings[];

    // decode the XOR-masked string table
    static  {
        // The three entries are built in this order and the array is used as it is, so the order
        // of the blocks fixes which text each index holds.
        String values[] = new String[3];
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
                    key = 36;
                    break;
                case 1: // '\001'
                    key = 10;
                    break;
                case 2: // '\002'
                    key = 114;
                    break;
                case 3: // '\003'
                    key = 50;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[pos] = (char)(ch ^ key);
        }

        values[index++] = new String(chars).intern();
        length = (chars = "".toCharArray()).length;
        for(int pos = 0; length > pos; pos++)
        {
            int ch = chars[pos];
            byte key;
            switch(pos % 5)
            {
                case 0: // '\0'
                    key = 36;
                    break;
                case 1: // '\001'
                    key = 10;
                    break;
                case 2: // '\002'
                    key = 114;
                    break;
                case 3: // '\003'
                    key = 50;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[pos] = (char)(ch ^ key);
        }

        values[index++] = new String(chars).intern();
        length = (chars = "".toCharArray()).length;
        for(int pos = 0; length > pos; pos++)
        {
            int ch = chars[pos];
            byte key;
            switch(pos % 5)
            {
                case 0: // '\0'
                    key = 36;
                    break;
                case 1: // '\001'
                    key = 10;
                    break;
                case 2: // '\002'
                    key = 114;
                    break;
                case 3: // '\003'
                    key = 50;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[pos] = (char)(ch ^ key);
        }

        values[index++] = new String(chars).intern();
        strings = values;
        systemInfo = null;
        license = null;
    }



}
