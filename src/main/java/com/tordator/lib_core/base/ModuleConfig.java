/*
 * Holds a fixed array of fully qualified class names, one for each module's application class.
 */
package com.tordator.lib_core.base;

public class ModuleConfig {
    public static final String[] MODULESLIST = {
            "com.dravanix.dravanix_module.application.MainApplication",
            "com.tordator.module_home.application.HomeApplication",
            "com.tordator.module_admin.application.AdminApplication",
            "com.tordator.module_service.application.ServiceApplication"

    };
}
