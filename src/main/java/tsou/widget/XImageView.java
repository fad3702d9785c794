package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows an image from a URL.
 */
public class XImageView extends ImageView {
    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
    }
}
