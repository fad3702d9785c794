package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.ADBean;

/**
 * The ad banner: it shows one ad at a time in its view `image`, under a bar with that ad's title
 * and a point for each ad, the current one marked.
 */
public class ADLayout extends RelativeLayout {
    /**
     * Milliseconds between automatic moves.
     */
    private static final int SCROLL_DELAY = 4000;
    private ViewAnimator image;
    private TextView title;
    private LinearLayout points;
    private View prev;
    private View next;
    private List<ADBean> adBeans;
    private int current;

    public ADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this layout, so the ids below are found among its children.
        inflate(context, R.layout.ad_layout, this);
        this.image = (ViewAnimator) findViewById(R.id.image);
        this.title = (TextView) findViewById(R.id.ad_title);
        this.points = (LinearLayout) findViewById(R.id.ad_points);
        this.prev = findViewById(R.id.ad_prev);
        this.next = findViewById(R.id.ad_next);
        this.prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // show() wraps, so going back from the first ad shows the last.
                show(ADLayout.this.current - 1);
            }
        });
        this.next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(ADLayout.this.current + 1);
            }
        });
    }

    /**
     * Puts an image and a point in the banner for each ad and shows the first ad.
     */
    public void setADs(List<ADBean> adBeans) {
        this.adBeans = adBeans;
        // Cleared first, so a second call replaces the ads instead of adding to them.
        this.image.removeAllViews();
        this.points.removeAllViews();
        for (ADBean adBean : adBeans) {
            XImageView imageView = new XImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder shows until the image loads, and it stays if the load fails.
            imageView.setImageResource(R.drawable.placeholder);
            imageView.setImageURL(adBean.getImage());
            this.image.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Point size and margins are pixels, not scaled by UIResize.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.setMargins(4, 0, 4, 0);
            this.points.addView(new View(getContext()), params);
        }
        // Images and points are added in the list's order, so child i of each is ad i.
        show(0);
    }

    /**
     * Shows the ad at index, counted round the list, with its title and its point marked.
     */
    private void show(int index) {
        // With no ads nothing changes, and the modulo below never divides by 0.
        if (this.adBeans.isEmpty()) {
            return;
        }
        // Wraps one step either way. With 3 ads, -1 gives (-1 + 3) % 3 = 2 and 3 gives 6 % 3 = 0.
        // An index below minus the size would stay negative.
        this.current = (index + this.adBeans.size()) % this.adBeans.size();
        this.image.setDisplayedChild(this.current);
        this.title.setText(this.adBeans.get(this.current).getTitle());
        for (int i = 0; i < this.points.getChildCount(); i++) {
            this.points.getChildAt(i).setBackgroundResource(i == this.current ? R.color.point_on : R.color.point_off);
        }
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

    /**
     * Moves on to the next ad every few seconds, back to the first after the last.
     */
    public void openAutoScroll() {
        // The runnable posts itself again, and nothing here removes it. Each call starts one more
        // chain, so two calls move the ads twice as often.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                show(ADLayout.this.current + 1);
                postDelayed(this, SCROLL_DELAY);
            }
        }, SCROLL_DELAY);
    }

    public LinearLayout getADPointLayout() {
        return this.points;
    }
}
