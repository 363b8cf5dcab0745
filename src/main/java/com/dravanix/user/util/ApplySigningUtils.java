/*
 * Looks a package up through PackageManager with the signatures flag and hands back its first
 * certificate as text.
 */
package com.dravanix.user.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用签名
 */
public class ApplySigningUtils {
    /**
     * The package's first signing certificate as hex characters, "" when it has none.
     */
    public static String getRawSignatureStr(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                // toCharsString writes the certificate's bytes as hex, two characters per byte.
                return info.signatures[0].toCharsString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A package name that is not installed lands here and falls through to the empty
            // result.
            e.printStackTrace();
        }
        return "";
    }
}
