package tsou.lib.config;

/**
 * Values measured at start-up.
 */
public class StaticConstant {
    /** The screen width in pixels, set by the start before any view is made. */
    public static int sWidth;
}
