package com.norberen.registrasiolymptrade.hlp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The login session and the shown app's layout values, kept in SharedPreferences.
 */
public class AppPreferences {
    private static final String PREFERENCES_NAME = "app_preferences";
    private static final String TOKEN_KEY = "token";
    private static final String USER_ID_KEY = "user_id";
    private static final String USER_NAME_KEY = "user_name";
    private static final String LAYOUT_COLOR_KEY = "layout_color";
    private static final String LAYOUT_COLOR_CUSTOM_FLAG_KEY = "layout_color_custom_flag";
    private static final String LAYOUT_COLOR_CUSTOM_KEY = "layout_color_custom";
    private static final String LAYOUT_COLOR_FONT_KEY = "layout_color_font";
    private static final String PREMIUM_LAYOUT_KEY = "premium_layout";
    private static final String ICON_COLOR_ENABLED_KEY = "icon_color_enabled";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void setLogin(String token, String userId, String userName) {
        preferences.edit()
                .putString(TOKEN_KEY, token)
                .putString(USER_ID_KEY, userId)
                .putString(USER_NAME_KEY, userName)
                .apply();
    }

    public boolean isLoggedIn() {
        return getToken() != null;
    }

    public String getToken() {
        return preferences.getString(TOKEN_KEY, null);
    }

    public String getUserId() {
        return preferences.getString(USER_ID_KEY, null);
    }

    public void setLayout(int color, int customFlag, int customColor, int fontColor, boolean premium, boolean iconColorEnabled) {
        preferences.edit()
                .putInt(LAYOUT_COLOR_KEY, color)
                .putInt(LAYOUT_COLOR_CUSTOM_FLAG_KEY, customFlag)
                .putInt(LAYOUT_COLOR_CUSTOM_KEY, customColor)
                .putInt(LAYOUT_COLOR_FONT_KEY, fontColor)
                .putBoolean(PREMIUM_LAYOUT_KEY, premium)
                .putBoolean(ICON_COLOR_ENABLED_KEY, iconColorEnabled)
                .apply();
    }

    public int getLayoutColor() {
        return preferences.getInt(LAYOUT_COLOR_KEY, 0);
    }

    public int getLayoutColorCustomFlag() {
        return preferences.getInt(LAYOUT_COLOR_CUSTOM_FLAG_KEY, 0);
    }

    public int getLayoutColorCustom() {
        return preferences.getInt(LAYOUT_COLOR_CUSTOM_KEY, Color.BLACK);
    }

    public int getLayoutColorFont() {
        return preferences.getInt(LAYOUT_COLOR_FONT_KEY, Color.WHITE);
    }

    public boolean isPremiumLayout() {
        return preferences.getBoolean(PREMIUM_LAYOUT_KEY, false);
    }

    public boolean isIconColorEnabled() {
        return preferences.getBoolean(ICON_COLOR_ENABLED_KEY, false);
    }
}
