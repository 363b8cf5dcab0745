package com.dravanix.testsupport;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric has no dex files: list ARouter's generated route classes from the build output, as the phone's scan would. */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils")
public class ShadowClassUtils {
    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) {
        Set<String> names = new HashSet<>();
        File[] files = new File("target/classes/" + packageName.replace('.', '/')).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".class") && !f.getName().contains("$$$")) {
                    names.add(packageName + "." + f.getName().replace(".class", ""));
                }
            }
        }
        return names;
    }
}
