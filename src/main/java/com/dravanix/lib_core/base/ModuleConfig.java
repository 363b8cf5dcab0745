package com.dravanix.lib_core.base;

/*
 * 组件内的application地址，需要什么组件运行就在这里添加，完整包名+类名
 * */
public class ModuleConfig {
    //各自组件的全路径名称配置
    public static final String[] MODULESLIST = {
            "com.dravanix.dravanix_module.application.MainApplication",
            "com.dravanix.module_home.application.HomeApplication",
            "com.dravanix.module_admin.application.AdminApplication",
            "com.dravanix.module_service.application.ServiceApplication"
    };

}
