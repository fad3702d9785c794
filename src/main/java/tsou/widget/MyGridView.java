package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView for use in layouts.
 */
public class MyGridView extends GridView {
    /**
     * Layout inflation needs this constructor with attributes.
     */
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
