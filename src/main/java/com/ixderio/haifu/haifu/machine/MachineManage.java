package com.ixderio.haifu.haifu.machine;

import android.os.Build;

/**
 * Tells which kind of device the app runs on.
 */
public class MachineManage {
    private static final MachineManage machine = new MachineManage();

    public static MachineManage getMachine() {
        return machine;
    }

    public boolean isSunmisc() {
        return "SUNMI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
