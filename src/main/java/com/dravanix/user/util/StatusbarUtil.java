/*
 * Adjusts an activity's status bar through its Window: it reads the bar's height from a framework
 * resource, makes content draw beneath a transparent bar, switches the icon colour, or paints a
 * solid colour. One lazily created instance serves all callers, and the methods change window
 * flags without keeping state.
 */
package com.dravanix.user.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusbarUtil {
    private static StatusbarUtil statusbarUtil;

    public static StatusbarUtil getStatusbarUtil() {
        if (statusbarUtil == null) {
            statusbarUtil = new StatusbarUtil();
        }
        return statusbarUtil;
    }

    /**
     * 状态栏高度 (px)
     */
    public int getStatusBarHeight(Context context) {
        // The height is looked up by name among the android package's dimen resources; an id of 0
        // means not found and yields 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 沉浸式: content draws under a transparent status bar
     */
    public void setStatusbar(Activity activity) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and system bar backgrounds enabled, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The existing visibility bits are OR-ed in so other flags, such as the light-status-bar
        // bit, survive; LAYOUT_FULLSCREEN extends the layout under the bar and LAYOUT_STABLE keeps
        // the insets steady.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * dark=true: dark icons on a light status bar
     */
    public void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; for example flags 0x0100 with dark=true become
        // 0x2100, since LIGHT_STATUS_BAR is 0x2000.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void setStatusBarColor(Activity activity, int color) {
        // Adding the flag here lets this method work without setStatusbar, as long as translucent
        // status is off.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
