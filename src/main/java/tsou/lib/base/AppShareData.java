package tsou.lib.base;

/**
 * Data shared across the app's screens.
 */
public class AppShareData {
    /** The signed-in user's id, or "" while nobody is signed in. */
    public static String userId = "";
}
