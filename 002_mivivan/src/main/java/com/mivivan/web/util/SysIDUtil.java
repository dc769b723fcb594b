package com.mivivan.web.util;

import com.mivivan.MachineIdentifier;

import java.io.File;

/**
 * Utility for obtaining the local system id.
 */
public class SysIDUtil {

    /**
     * @return the local system id
     */
    public static String getSysID() {
        return MachineIdentifier.getMachineId();
    }

    public static void main(String[] args) {
        System.out.println(new File(".").getAbsolutePath());
        String id = getSysID();
        System.out.println(id);
    }
}
