/*
 * Process-wide static settings: screen size, status bar height, display and sound flags, call and
 * SMS counts, and battery values. updateScreenSize reads the display metrics, copies them into
 * IntentUtils' base size, and subtracts the status bar height unless fullScreen is set. The status
 * bar height comes from reflection on an internal platform dimension class and is cached once
 * found. If the lookup fails, it stays 0 and the full height is used.
 */
package com.evrotia.goscreenlock.theme.tiffa.getjar.view;

import android.content.Context;
import android.util.DisplayMetrics;

import com.evrotia.goscreenlock.theme.tiffa.getjar.util.IntentUtils;

import java.lang.reflect.Field;

public final class ScreenConfig {
    public static int screenWidth = 480;
    public static int screenHeight = 800;
    public static int statusBarHeight = 0;

    public static boolean displayDate = true;

    public static String dateFormat = "yyyy-MM-dd";
    public static boolean lockSound = false;
    public static boolean unlockSound = true;
    public static boolean enableVibrate = true;
    public static int displayMode = 1;
    public static int callCount = 0;
    public static int smsCount = 0;
    public static boolean fullScreen = false;
    public static int batteryState = 0;
    public static int batteryLevel = 50;
    public static boolean showLoadingAnimation = false;

    private static int getStatusBarHeight(Context context) {
        // Only a positive value counts as cached, so a failed lookup is retried on every call.
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        Class<?> clazz = null;
        Object object = null;
        Field field = null;

        try {
            clazz = Class.forName("com.android.internal.R$dimen");
            object = clazz.newInstance();
            field = clazz.getField("status_bar_height");
            // The reflected field holds a resource id, which getDimensionPixelSize turns into
            // pixels.
            int height = Integer.parseInt(field.get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    height);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return statusBarHeight;
    }

    public static void updateScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        IntentUtils.baseWidth = metrics.widthPixels;
        IntentUtils.baseHeight = metrics.heightPixels;

        screenWidth = IntentUtils.baseWidth;
        if (fullScreen) {
            screenHeight = IntentUtils.baseHeight;
        } else {
            // An 800 px display with a 50 px status bar gives screenHeight 750.
            screenHeight = IntentUtils.baseHeight - getStatusBarHeight(context);
        }
    }
}
