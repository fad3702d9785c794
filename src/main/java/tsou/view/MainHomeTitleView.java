/*
 * Inflates a fixed title layout that takes no data; dss reports whether a user id is set.
 */
package tsou.view;

import android.content.Context;

import tsou.activity.zaisuqian.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.view.BaseView;

public class MainHomeTitleView extends BaseView {
    public MainHomeTitleView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        this.mContainer = inflate(R.layout.main_home_title, null);
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
    }

    /**
     * Returns false only when AppShareData.userId equals the empty string; any other value gives
     * true.
     */
    public boolean dss() {
        if (AppShareData.userId.equals("")) {
            return false;
        }
        return true;
    }
}
