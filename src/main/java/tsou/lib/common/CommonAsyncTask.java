/*
 * Fetches a JSON list from a path resolved against TsouConfig.SERVER_URL on a new background
 * thread, turns each item into an ADBean or a ChannelBean, and posts the outcome to the listener
 * on the main looper. taskChannelList passes its listener straight through, while taskInitAD wraps
 * its listener so the banner gets the ads first. Each call starts its own thread and reads the
 * server address when that thread runs.
 */
package tsou.lib.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.widget.ADLayout;

/**
 * Loads the content server's lists off the main thread and answers on the main thread. Both lists
 * are JSON of the form {"msg": "...", "list": [{"title": "...", "logo": "..."}]}.
 */
public class CommonAsyncTask {
    private Context mContext;

    public CommonAsyncTask(Context context) {
        this.mContext = context;
    }

    /**
     * Loads the ads and, on success, hands them to the banner before the listener hears of it.
     */
    public void taskInitAD(final ADLayout adLayout, Object param, final Async.TaskStatusListener<AsyncResult<ADBean>> listener) {
        load("ad.json", true, new Async.TaskStatusListener<AsyncResult<ADBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType type, AsyncResult<ADBean> result, Async.LoadedFrom from) {
                if (type == AsyncResult.ResultType.SUCCESS) {
                    // This runs on the main thread because load posts its callback there, so the
                    // banner's views may be changed here.
                    adLayout.setADs(result.list);
                }
                // The caller's listener hears of FAIL too, with the result as load left it.
                listener.onResult(type, result, from);
            }
        });
    }

    public void taskChannelList(Async.TaskStatusListener<AsyncResult<ChannelBean>> listener) {
        // Passing false makes load's item loop build ChannelBeans.
        load("channel.json", false, listener);
    }

    /**
     * The cast in the loop is unchecked: callers must pass ad = true only when T is ADBean and
     * false only when T is ChannelBean.
     */
    @SuppressWarnings("unchecked")
    private <T extends TsouBean> void load(final String path, final boolean ad, final Async.TaskStatusListener<AsyncResult<T>> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AsyncResult<T> result = new AsyncResult<T>();
                AsyncResult.ResultType type = AsyncResult.ResultType.SUCCESS;
                try {
                    InputStream in = new URL(new URL(TsouConfig.SERVER_URL), path).openStream();
                    JSONObject json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
                    in.close();
                    // A missing "list" throws, which leaves result.list null and makes the type
                    // FAIL; a missing "msg" gives an empty string instead.
                    JSONArray list = json.getJSONArray("list");
                    result.msg = json.optString("msg");
                    result.list = new ArrayList<T>();
                    // An item lacking "title" or "logo" throws, so the whole load fails and the
                    // list keeps only the items before it.
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        String title = item.getString("title");
                        String logo = item.getString("logo");
                        // For an ad, the item's "logo" field becomes the ADBean's image URL.
                        result.list.add((T) (ad ? new ADBean(title, logo) : new ChannelBean(title, logo)));
                    }
                } catch (Exception e) {
                    type = AsyncResult.ResultType.FAIL;
                }
                // The posted Runnable needs a final copy of the type to capture.
                final AsyncResult.ResultType resultType = type;
                // Posting to the main looper puts every callback on the UI thread, whether the
                // load succeeded or failed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(resultType, result, Async.LoadedFrom.NETWORK);
                    }
                });
            }
        }).start();
    }
}
