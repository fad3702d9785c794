/*
 * Base for screen modules. The constructor stores the context, makes a CommonAsyncTask and then
 * calls initView, which must set mContainer before getContainer or findViewById are used.
 * attachData forwards a loaded result to onDataAttached. Because initView runs inside the base
 * constructor, any subclass field initializers have not run yet when it is called.
 */
package tsou.lib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.CommonAsyncTask;

/**
 * A module of a screen: it builds its container in initView() and fills it in onDataAttached().
 */
public abstract class BaseView implements View.OnClickListener {
    protected Context mContext;
    protected View mContainer;
    protected CommonAsyncTask mCommonAsyncTask;

    public BaseView(Context context) {
        this.mContext = context;
        this.mCommonAsyncTask = new CommonAsyncTask(context);
        initView();
    }

    protected abstract void initView();

    protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception;

    public View getContainer() {
        return this.mContainer;
    }

    public void attachData(AsyncResult<? extends TsouBean> result) throws Exception {
        onDataAttached(result);
    }

    protected View inflate(int resource, ViewGroup root) {
        return LayoutInflater.from(this.mContext).inflate(resource, root);
    }

    protected View findViewById(int id) {
        return this.mContainer.findViewById(id);
    }

    protected Context getContext() {
        return this.mContext;
    }

    /**
     * The default does nothing; subclasses override it to handle clicks on views they register.
     */
    @Override
    public void onClick(View v) {
    }
}
