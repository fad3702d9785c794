/*
 * Builds the home screen in code as a vertical column of three modules inside a ScrollView, then
 * asks CommonAsyncTask for the channel list and hands the same result to two of those modules.
 * StaticConstant.sWidth, which UIResize scales from, is set before any module is constructed. The
 * listener runs on the main thread, so it may touch the views directly. A failed load or a module
 * that rejects the data is only logged, and the screen stays up without that data.
 */
package tsou.activity.zaisuqian;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.config.StaticConstant;
import tsou.view.LineView;
import tsou.view.MainHomeTitleView;
import tsou.view.OtherView;

/**
 * The launcher: the home screen's header, logo row and grids one under the other, fed with the
 * channel list from the content server, and the ad banner loading.
 */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // UIResize scales from this width; for example, on a 720-pixel-wide screen a design width
        // of 320 becomes 720 * 320 / 640 = 360 pixels.
        StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
        final LineView lineView = new LineView(this);
        final OtherView otherView = new OtherView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(new MainHomeTitleView(this).getContainer());
        content.addView(lineView.getContainer());
        content.addView(otherView.getContainer());
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
        // lineView and otherView are final so that this anonymous listener can reach them.
        new CommonAsyncTask(this).taskChannelList(new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType type, AsyncResult<ChannelBean> result, Async.LoadedFrom from) {
                // On FAIL the result's list is null or only partly filled, so nothing is attached.
                if (type != AsyncResult.ResultType.SUCCESS) {
                    Log.e(TAG, "The channel list did not load");
                    return;
                }
                // If lineView throws, otherView is not filled either, because both calls share one
                // catch.
                try {
                    lineView.attachData(result);
                    otherView.attachData(result);
                } catch (Exception e) {
                    Log.e(TAG, "The channel list does not fit the home screen", e);
                }
            }
        });
        // This runs right after the request is sent, without waiting for the channel list to
        // arrive.
        try {
            otherView.typeAD();
        } catch (Exception e) {
            Log.e(TAG, "The ad banner did not start", e);
        }
    }
}
