/*
 * Builds the home-screen modules — header, logo row, channel grids and their adapters — on a
 * Robolectric activity with a 720 px screen width and checks their layout and where their clicks
 * lead. Channel data comes from the channels helper, whose titles are "channel 0", "channel 1" and
 * so on, so a click's target is read back by title through opened(). Each click starts a list
 * screen whose intent carries the channel under ListActivity.EXTRA_CHANNEL; the last test builds
 * that screen from such an intent.
 */
package tsou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsou.activity.zaisuqian.R;
import tsou.lib.ListActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;

/**
 * The home-screen modules as the app joins them, with a 720 px wide screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // The expected pixel sizes in the adapter test hold only for this width.
        StaticConstant.sWidth = 720;
        this.activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each channel's title carries its index, so a title read from a started intent names the
     * exact position that was clicked.
     */
    static AsyncResult<ChannelBean> channels(int count) {
        AsyncResult<ChannelBean> result = new AsyncResult<ChannelBean>();
        result.list = new ArrayList<ChannelBean>();
        for (int i = 0; i < count; i++) {
            result.list.add(new ChannelBean("channel " + i, "logo/" + i + ".png"));
        }
        return result;
    }

    /** The title of the channel whose list screen was opened last, or null when none was. */
    private String opened() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call reports
        // only starts made since the previous call; a click that opens nothing gives null.
        Intent intent = shadowOf(this.activity).getNextStartedActivity();
        return intent == null ? null : ((ChannelBean) intent.getSerializableExtra(ListActivity.EXTRA_CHANNEL)).getTitle();
    }

    @Test
    public void headerInflatesItsLayoutAndKnowsWhetherSomebodySignedIn() {
        MainHomeTitleView titleView = new MainHomeTitleView(this.activity);
        assertEquals(this.activity.getString(R.string.app_name), ((TextView) titleView.getContainer()).getText());
        assertFalse(titleView.dss());
        // userId is static, so it is reset to "" after the check to keep other tests seeing nobody
        // signed in.
        AppShareData.userId = "42";
        assertTrue(titleView.dss());
        AppShareData.userId = "";
    }

    @Test
    public void logoRowShowsItsLogosAndOpensTheirChannels() throws Exception {
        int[] images = {R.id.image1, R.id.image2, R.id.image3, R.id.image4};
        for (int count : new int[] {9, 12}) {
            LineView lineView = new LineView(this.activity);
            lineView.attachData(channels(count));
            View image1 = lineView.getContainer().findViewById(R.id.image1);
            // With 9 channels image1 is hidden and image i opens channel i - 1, so clicking image1
            // opens nothing (null); with 12 image i opens channel i, e.g. image4 opens "channel
            // 3".
            assertEquals(count < 10 ? View.GONE : View.VISIBLE, image1.getVisibility());
            for (int i = 0; i < images.length; i++) {
                lineView.getContainer().findViewById(images[i]).performClick();
                int channel = count < 10 ? i - 1 : i;
                assertEquals(channel < 0 ? null : "channel " + channel, opened());
            }
        }
    }

    @Test
    public void gridsHoldTheirRangesAndOpenTheirChannels() throws Exception {
        // The start index of each of the four grids plus the end: with 9 channels the grids hold
        // [0,2), [2,5), [5,7) and [7,9), sizes 2, 3, 2, 2; with 12 they hold 3, 3, 2, 2.
        int[][] starts = {{0, 2, 5, 7, 9}, {0, 3, 6, 8, 10}};
        for (int[] start : starts) {
            // The identity check picks 9 channels for the first row of starts and 12 for the
            // second.
            AsyncResult<ChannelBean> result = channels(start == starts[0] ? 9 : 12);
            OtherView otherView = new OtherView(this.activity);
            otherView.attachData(result);
            List<View> grids = new ArrayList<View>();
            // The grids are collected in the order the starts rows assume: llItem1's first and
            // second child, then llItem2's.
            for (int container : new int[] {R.id.llItem1, R.id.llItem2}) {
                LinearLayout item = (LinearLayout) otherView.getContainer().findViewById(container);
                grids.add(item.getChildAt(0).findViewById(R.id.gv_normal));
                grids.add(item.getChildAt(1).findViewById(R.id.gv_normal));
            }
            for (int g = 0; g < grids.size(); g++) {
                GridView grid = (GridView) grids.get(g);
                ListAdapter adapter = grid.getAdapter();
                // Items must be the very same ChannelBean objects from the result list, not
                // copies.
                assertEquals(start[g + 1] - start[g], adapter.getCount());
                for (int i = 0; i < adapter.getCount(); i++) {
                    assertSame(result.list.get(start[g] + i), adapter.getItem(i));
                }
                // Clicking the cell at position 1 of grid g opens channel start[g] + 1, e.g.
                // "channel 3" for the second grid of 9.
                adapter.getView(1, null, grid).performClick();
                assertEquals("channel " + (start[g] + 1), opened());
            }
            // OtherView's onClick opens whatever channel is stored in the clicked view's tag.
            View tagged = new View(this.activity);
            tagged.setTag(result.list.get(4));
            otherView.onClick(tagged);
            assertEquals("channel 4", opened());
        }
        OtherView shortView = new OtherView(this.activity);
        shortView.attachData(channels(8));
        LinearLayout item2 = (LinearLayout) shortView.getContainer().findViewById(R.id.llItem2);
        // With only 8 channels the last grid keeps its start of 7 and so holds one channel.
        assertEquals(1, ((GridView) item2.getChildAt(1).findViewById(R.id.gv_normal)).getAdapter().getCount());
    }

    @Test
    public void adaptersSizeTheirCellsAndOpenTheirChannels() {
        List<ChannelBean> list = channels(3).list;
        LineView lineView = new LineView(this.activity);
        OtherView otherView = new OtherView(this.activity);
        // The adapters are inner classes, so each is created through an outer LineView or
        // OtherView instance.
        TsouAdapter<?>[] adapters = {
                lineView.new GridAdapter3<ChannelBean>(this.activity, list),
                lineView.new GridAdapter<ChannelBean>(this.activity, list),
                otherView.new GridAdapter0<ChannelBean>(this.activity, list, 50),
                otherView.new GridAdapter1<ChannelBean>(this.activity, list, 50),
                otherView.new GridAdapter<ChannelBean>(this.activity, list, 50),
                otherView.new GridAdapter2<ChannelBean>(this.activity, list, 50),
                otherView.new GridAdapter3<ChannelBean>(this.activity, list, 50)};
        int m = ViewGroup.LayoutParams.MATCH_PARENT;
        // Expected width and height of item_image for each adapter above, in the same order; m is
        // MATCH_PARENT.
        int[][] sizes = {{m, 141}, {m, 96}, {m, 50}, {360, 146}, {239, 187}, {360, 50}, {239, 189}};
        for (int i = 0; i < adapters.length; i++) {
            // getView is called with a null parent, so each adapter must set its own cell size
            // without the grid.
            View cell = adapters[i].getView(1, null, null);
            ViewGroup.LayoutParams params = cell.findViewById(R.id.item_image).getLayoutParams();
            assertEquals(sizes[i][0], params.width);
            assertEquals(sizes[i][1], params.height);
            cell.performClick();
            assertEquals("channel 1", opened());
        }
    }

    @Test
    public void listScreenShowsItsChannelsTitle() {
        new LineView(this.activity).new GridAdapter<ChannelBean>(this.activity, channels(1).list)
                .getView(0, null, null).performClick();
        Intent intent = shadowOf(this.activity).getNextStartedActivity();
        // The intent taken from the click is what builds the screen, so its title must come from
        // the extra passed by the adapter.
        ListActivity screen = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        assertEquals("channel 0", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
