package tsou.lib.common;

import android.content.Context;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.widget.ADLayout;

/**
 * Loads the content server's lists.
 */
public class CommonAsyncTask {
    private Context mContext;

    public CommonAsyncTask(Context context) {
        this.mContext = context;
    }

    public void taskInitAD(final ADLayout adLayout, Object param, final Async.TaskStatusListener<AsyncResult<ADBean>> listener) {
    }
}
