package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tsou.lib.R;

/**
 * The ad banner: the ad images in its view `image`, under a bar with the ad's title and a point
 * for each ad.
 */
public class ADLayout extends RelativeLayout {
    private TextView title;
    private LinearLayout points;
    private View prev;
    private View next;

    public ADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ad_layout, this);
        this.title = (TextView) findViewById(R.id.ad_title);
        this.points = (LinearLayout) findViewById(R.id.ad_points);
        this.prev = findViewById(R.id.ad_prev);
        this.next = findViewById(R.id.ad_next);
    }

    public void hideTitle() {
        this.title.setVisibility(GONE);
    }

    public void hidePoint() {
        this.points.setVisibility(GONE);
    }

    public void openNavigator() {
        this.prev.setVisibility(VISIBLE);
        this.next.setVisibility(VISIBLE);
    }

    public void openAutoScroll() {
    }

    public LinearLayout getADPointLayout() {
        return this.points;
    }
}
