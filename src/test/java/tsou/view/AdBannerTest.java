/*
 * Checks the ad banner and the remote image view against a LoopbackServer that each test fills
 * with response bodies by path. Views are built on a Robolectric activity; because loading runs
 * asynchronously, every test hands LoopbackServer.waitFor a condition that becomes true once
 * loading has finished, and only then asserts. TsouConfig settings and StaticConstant.sWidth are
 * static and shared, so setUp and tearDown set them around every test.
 */
package tsou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsou.lib.LoopbackServer;
import tsou.lib.R;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.Async;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.widget.ADLayout;
import tsou.widget.XImageView;

/**
 * The ad banner and the images, loaded from a loopback content server of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {
    private Activity activity;
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        // The views size themselves from this static width, so it is set before any view is built.
        StaticConstant.sWidth = 720;
        this.activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh server per test keeps one test's bodies from answering another's requests.
        this.server = new LoopbackServer();
    }

    @After
    public void tearDown() {
        // The TsouConfig flags are static, so the four that typeADShowsTheAdsWithTheSettings
        // changes are set back here; otherwise later tests would build banners with its settings.
        this.server.stop();
        TsouConfig.AD_HAS_TITLE = true;
        TsouConfig.AD_HAS_POINTS = true;
        TsouConfig.AD_NAV_ABLE = false;
        TsouConfig.AD_POINTS_POSITION = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    }

    @Test
    public void typeADShowsTheAdsWithTheSettings() throws Exception {
        // Each setting below is the reverse of the value tearDown restores, so every assertion
        // shows the banner honouring the setting rather than a fixed look.
        this.server.bodies.put("/ad.json", LoopbackServer.list("first", "second"));
        TsouConfig.AD_HAS_TITLE = false;
        TsouConfig.AD_HAS_POINTS = false;
        TsouConfig.AD_NAV_ABLE = true;
        TsouConfig.AD_POINTS_POSITION = Gravity.LEFT | Gravity.TOP;
        final View banner = new OtherView(this.activity).typeAD();
        final TextView title = (TextView) banner.findViewById(R.id.ad_title);
        final View next = banner.findViewById(R.id.ad_next);
        // The next button is used as the loaded signal: the failure test shows it stays GONE when
        // loading fails, so its becoming visible means the ads arrived.
        LoopbackServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return next.getVisibility() == View.VISIBLE;
            }
        });
        ViewAnimator image = (ViewAnimator) banner.findViewById(R.id.image);
        assertEquals(2, image.getChildCount());
        // The title text is filled in even though the title view is hidden by AD_HAS_TITLE being
        // false.
        assertEquals("first", title.getText().toString());
        assertEquals(View.GONE, title.getVisibility());
        View points = ((ADLayout) banner).getADPointLayout();
        assertEquals(View.GONE, points.getVisibility());
        assertEquals(Gravity.LEFT | Gravity.TOP, ((FrameLayout.LayoutParams) points.getLayoutParams()).gravity);
        // Clicking next must advance both the animator and the title together, from ad 0 to ad 1.
        next.performClick();
        assertEquals(1, image.getDisplayedChild());
        assertEquals("second", title.getText().toString());
    }

    @Test
    public void aFailedLoadLeavesTheBannerAsItWas() throws Exception {
        this.server.bodies.put("/ad.json", "not json".getBytes());
        // Pass 0 serves a body that is not JSON; pass 1 stops the server so the request itself
        // fails. Both kinds of failure must report FAIL and leave the banner untouched.
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                this.server.stop();
            }
            View container = new OtherView(this.activity).getContainer();
            ADLayout banner = (ADLayout) container.findViewById(tsou.activity.zaisuqian.R.id.ad);
            // A one-element array lets the anonymous listener record the result type, since a
            // captured local must be final.
            final AsyncResult.ResultType[] heard = new AsyncResult.ResultType[1];
            new CommonAsyncTask(this.activity).taskInitAD(banner, null, new Async.TaskStatusListener<AsyncResult<ADBean>>() {
                @Override
                public void onResult(AsyncResult.ResultType type, AsyncResult<ADBean> result, Async.LoadedFrom from) {
                    heard[0] = type;
                }
            });
            LoopbackServer.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return heard[0] != null;
                }
            });
            assertSame(AsyncResult.ResultType.FAIL, heard[0]);
            // No images, a visible title and a hidden next button are the banner's state before
            // any load.
            assertEquals(0, ((ViewAnimator) banner.findViewById(R.id.image)).getChildCount());
            assertEquals(View.VISIBLE, banner.findViewById(R.id.ad_title).getVisibility());
            assertEquals(View.GONE, banner.findViewById(R.id.ad_next).getVisibility());
        }
    }

    @Test
    public void imageViewShowsTheImageOfItsURL() throws Exception {
        // The PNG is built as 3 by 5 pixels so the bitmap size proves the served file was decoded.
        this.server.bodies.put("/logo.png", LoopbackServer.png(3, 5));
        final XImageView imageView = new XImageView(this.activity);
        // The relative URL is served from the "/logo.png" body put above.
        imageView.setImageURL("logo.png");
        LoopbackServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return imageView.getDrawable() instanceof BitmapDrawable;
            }
        });
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(3, bitmap.getWidth());
        assertEquals(5, bitmap.getHeight());
    }
}
