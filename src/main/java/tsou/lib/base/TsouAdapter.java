package tsou.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of items. Subclasses bind the cells in getView().
 */
public abstract class TsouAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected String mType;
    protected String mTypeId;

    public TsouAdapter(Context context, List<T> datas) {
        this.mContext = context;
        // The caller's list is held, not copied, so changes to it show here after
        // notifyDataSetChanged().
        this.mDatas = datas;
    }

    /**
     * Keeps the type that the list was loaded for and returns this adapter, so that the call can
     * be chained into setAdapter().
     */
    public TsouAdapter<T> setType(String type, String typeId) {
        this.mType = type;
        this.mTypeId = typeId;
        return this;
    }

    @Override
    public int getCount() {
        // A null list throws here; pass an empty one for no items.
        return this.mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an item when the list changes.
        return position;
    }
}
