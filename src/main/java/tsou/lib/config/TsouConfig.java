package tsou.lib.config;

import android.view.Gravity;

/**
 * The app's settings: the content server and how the ad banner shows.
 */
public class TsouConfig {
    /** The content server's address; URLs without a host resolve against it. */
    public static String SERVER_URL = "http://127.0.0.1:8000/";
    public static boolean AD_COMPATIBLE = true;
    public static boolean AD_HAS_TITLE = true;
    public static boolean AD_HAS_POINTS = true;
    public static boolean AD_NAV_ABLE = false;
    public static boolean AD_AUTO_SCROLL = true;
    /** A Gravity value for the points inside the banner's title bar. */
    public static int AD_POINTS_POSITION = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
}
