package tsou.lib.base;

import java.io.Serializable;

/**
 * Base of the app's data beans. It is serializable so that a bean can travel in an Intent.
 */
public class TsouBean implements Serializable {
}
