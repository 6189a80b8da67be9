package com.norberen.registrasiolymptrade.hlp;

/**
 * Build switches for the web pages (ComponentViews).
 */
public final class Config {
    public static final boolean JAVASCRIPT_ENABLED = true;
    public static final boolean DEBUG_MODE = false;
    public static final boolean GEOLOCATION_ENABLED = true;
    public static final boolean ALLOW_FILE_ACCESS = true;
    public static final boolean CACHE_ENABLED = true;
    public static final boolean ZOOM_SUPPORTED = true;
    public static final boolean SAVE_FORM_DATA = false;
    public static final boolean JAVASCRIPT_BLOCKED = false;
    public static final boolean STATS_ENABLED = false;

    private Config() {
    }
}
