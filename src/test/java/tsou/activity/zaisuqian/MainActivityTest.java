/*
 * Starts MainActivity against a LoopbackServer serving twelve channels, c0 to c11, and two ads.
 * Each channel's logo is 1 pixel high and as wide as its index plus one. The test runs the main
 * looper until the four logo images show real logos and the banner has two children. It then
 * checks the recorded screen width, which channel each logo slot shows, how the channels split
 * over four grids, and the first ad's title.
 */
package tsou.activity.zaisuqian;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tsou.lib.LoopbackServer;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;

/**
 * The start, against a loopback content server of the test's own with twelve channels and two ads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    /** The width of the logo that the image shows, or 0 while it shows its placeholder. */
    private static int logoWidth(Activity activity, int image) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(image)).getDrawable()).getBitmap();
        // Stub logos are 1 pixel high, so a bitmap of any other height counts as the placeholder;
        // for example, c2's logo gives 3.
        return bitmap.getHeight() == 1 ? bitmap.getWidth() : 0;
    }

    @Test
    public void startShowsTheChannelsAndTheAds() throws Exception {
        // The constructor points TsouConfig.SERVER_URL at this server, so it must be created
        // before the activity starts.
        LoopbackServer server = new LoopbackServer();
        String[] titles = new String[12];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = "c" + i;
            // Each logo's width tells which channel it belongs to.
            server.bodies.put("/image/c" + i + ".png", LoopbackServer.png(i + 1, 1));
        }
        server.bodies.put("/channel.json", LoopbackServer.list(titles));
        server.bodies.put("/ad.json", LoopbackServer.list("a0", "a1"));
        final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final int[] images = {R.id.image1, R.id.image2, R.id.image3, R.id.image4};
        final ViewAnimator banner = (ViewAnimator) activity.findViewById(tsou.lib.R.id.image);
        LoopbackServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int image : images) {
                    if (logoWidth(activity, image) == 0) {
                        return false;
                    }
                }
                return banner.getChildCount() == 2;
            }
        });
        // Everything has loaded by now; the checks below only read views.
        server.stop();
        // 360 dp at xhdpi's factor of two gives 720 pixels.
        assertEquals(720, StaticConstant.sWidth);
        for (int i = 0; i < images.length; i++) {
            // Logo slot i shows channel ci, so the four slots take c0 to c3.
            assertEquals(i + 1, logoWidth(activity, images[i]));
        }
        // Grid g holds channels starts[g] to starts[g+1] - 1, giving 3, 3, 2 and 2 items, which
        // start at c0, c3, c6 and c8.
        int[] starts = {0, 3, 6, 8, 10};
        LinearLayout[] items = {(LinearLayout) activity.findViewById(R.id.llItem1), (LinearLayout) activity.findViewById(R.id.llItem2)};
        for (int g = 0; g < 4; g++) {
            // Grids 0 and 1 are the two children of llItem1, and grids 2 and 3 those of llItem2; g
            // / 2 picks the row and g % 2 the child.
            GridView grid = (GridView) items[g / 2].getChildAt(g % 2).findViewById(R.id.gv_normal);
            assertEquals(starts[g + 1] - starts[g], grid.getAdapter().getCount());
            assertEquals("c" + starts[g], ((ChannelBean) grid.getAdapter().getItem(0)).getTitle());
        }
        // setADs shows index 0 first, so the title is that of the first ad in ad.json.
        assertEquals("a0", ((TextView) activity.findViewById(tsou.lib.R.id.ad_title)).getText().toString());
    }
}
