package com.qq.e.comm.plugin.module;

import com.qq.e.comm.plugin.util.Logger;

/** Loads the optional modules named in the setting list (class names); a missing one is skipped. */
public class ModuleLoader {
    public static void load() {
        String list = com.qq.e.comm.managers.GDTADManager.getInstance().getSM().getString("modules", "");
        for (String name : list.split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            try {
                Class.forName(name.trim());
            } catch (ClassNotFoundException e) {
                Logger.log("module not found: " + name);
            }
        }
    }
}
