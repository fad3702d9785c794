/*
 * Builds a block of four logo grids from one channel list, and can set up an ad banner separately.
 * initView inflates the layout, finds the two row containers and the ad layout and resizes them.
 * onDataAttached inflates four item layouts, gives each grid a slice of the list through its own
 * adapter, and appends the first two to llItem1 and the last two to llItem2. Cells open the tapped
 * channel through Skip. typeAD starts the ad task on adLayout and styles it from TsouConfig flags
 * once a successful result comes back. The nested GridAdapter variants differ only in how they
 * size each cell's image.
 */
package tsou.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.activity.zaisuqian.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

public class OtherView extends BaseView {
    /**
     * Found in initView, so typeAD must run after initView.
     */
    private ADLayout adLayout;
    /**
     * Held as the list from the last onDataAttached; the grids' sublists are views backed by it.
     */
    private List<ChannelBean> channelBeans;
    private LinearLayout llItem;
    private LinearLayout llItem1;
    private LinearLayout llItem2;

    public OtherView(Context context) {
        super(context);
    }

    private void initData() {
    }

    @Override
    protected void initView() {
        // Must run before onDataAttached, which adds children to llItem1 and llItem2.
        this.mContainer = inflate(R.layout.other_layout, null);
        this.llItem = (LinearLayout) this.mContainer.findViewById(R.id.llItem);
        this.llItem1 = (LinearLayout) this.mContainer.findViewById(R.id.llItem1);
        this.llItem2 = (LinearLayout) this.mContainer.findViewById(R.id.llItem2);
        this.adLayout = (ADLayout) this.mContainer.findViewById(R.id.ad);
        // Unlike the other lookups, this one searches this view itself using the library's R id,
        // not the app's.
        UIResize.setRelativeResizeUINew2(findViewById(tsou.lib.R.id.image), 640, 388);
        UIResize.setLinearResizeUINew2(this.llItem1, 640, 350);
        UIResize.setLinearResizeUINew2(this.llItem2, 640, 260);
    }

    /**
     * Passes adLayout and a listener to the shared async task and returns adLayout itself. The
     * banner styling happens only inside the listener.
     */
    public View typeAD() throws Exception {
        this.mCommonAsyncTask.taskInitAD(this.adLayout, null, new Async.TaskStatusListener<AsyncResult<ADBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType type, AsyncResult<ADBean> result, Async.LoadedFrom from) {
                // Failed results leave the banner as it is.
                if (type == AsyncResult.ResultType.SUCCESS) {
                    // Title, points, navigator and points position are changed only when
                    // AD_COMPATIBLE is set; auto scroll below does not depend on it.
                    if (TsouConfig.AD_COMPATIBLE) {
                        if (!TsouConfig.AD_HAS_TITLE) {
                            OtherView.this.adLayout.hideTitle();
                        }
                        if (!TsouConfig.AD_HAS_POINTS) {
                            OtherView.this.adLayout.hidePoint();
                        }
                        if (TsouConfig.AD_NAV_ABLE) {
                            OtherView.this.adLayout.openNavigator();
                        }
                        // Changes the gravity on the point strip's existing FrameLayout params,
                        // placing it where AD_POINTS_POSITION says.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) OtherView.this.adLayout.getADPointLayout().getLayoutParams();
                        layoutParams.gravity = TsouConfig.AD_POINTS_POSITION;
                    }
                    // Turned on whenever AD_AUTO_SCROLL is set, even if AD_COMPATIBLE is not.
                    if (TsouConfig.AD_AUTO_SCROLL) {
                        OtherView.this.adLayout.openAutoScroll();
                    }
                }
            }
        });
        // Returned whether or not the listener has run yet.
        return this.adLayout;
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
        // With fewer than ten entries each range below is cut at the end of the list, so a short
        // list leaves the last grids short or empty. Each sublist is a view backed by this list.
        this.channelBeans = (List) result.list;
        // Caps every short-list range below so no index passes the list end.
        int size = this.channelBeans.size();
        View inflate = View.inflate(this.mContext, R.layout.multi_recommend_item0, null);
        MyGridView mGridView = (MyGridView) inflate.findViewById(R.id.gv_normal);
        XImageView imageView = (XImageView) inflate.findViewById(R.id.image0);
        // A BitmapDrawable built with no bitmap draws nothing, so pressed cells show no highlight.
        mGridView.setSelector(new BitmapDrawable(this.mContext.getResources()));
        mGridView.setNumColumns(3);
        // An invisible image still reserves its layout space.
        imageView.setVisibility(View.INVISIBLE);
        // First grid: three columns, holding items 0 to 1 when the list is short, or 0 to 2
        // otherwise.
        if (this.channelBeans.size() < 10) {
            List<ChannelBean> subBeans = this.channelBeans.subList(0, Math.min(2, size));
            // (sWidth * 3) / 3 is sWidth, so with sWidth 564 the height passed is 564 * 140 / 564
            // = 140.
            mGridView.setAdapter(new GridAdapter(getContext(), subBeans, (((StaticConstant.sWidth * 3) / 3) * 140) / 564).setType(result.msg, ""));
        } else {
            List<ChannelBean> subBeans = this.channelBeans.subList(0, 3);
            mGridView.setAdapter(new GridAdapter(getContext(), subBeans, (((StaticConstant.sWidth * 3) / 3) * 140) / 564).setType(result.msg, ""));
        }
        // Each call appends new children to llItem1 and llItem2; earlier children are not removed.
        this.llItem1.addView(inflate);
        View inflate2 = View.inflate(this.mContext, R.layout.multi_recommend_item, null);
        MyGridView mGridView2 = (MyGridView) inflate2.findViewById(R.id.gv_normal);
        XImageView imageView2 = (XImageView) inflate2.findViewById(R.id.image1);
        XImageView imageView3 = (XImageView) inflate2.findViewById(R.id.image2);
        mGridView2.setSelector(new BitmapDrawable(this.mContext.getResources()));
        mGridView2.setNumColumns(3);
        imageView2.setVisibility(View.INVISIBLE);
        imageView3.setVisibility(View.INVISIBLE);
        if (this.channelBeans.size() < 10) {
            // For a list of 8 items this gives items 2 to 4; the long branch uses 3 to 5.
            List<ChannelBean> subBeans = this.channelBeans.subList(Math.min(2, size), Math.min(5, size));
            // With sWidth 752, 752 * 3 = 2256, over 4 is 564, and 564 * 170 / 564 gives 170. The
            // two-column grids below pass the same value.
            mGridView2.setAdapter(new GridAdapter(getContext(), subBeans, ((StaticConstant.sWidth * 3) / 4) * 170 / 564).setType(result.msg, ""));
        } else {
            List<ChannelBean> subBeans = this.channelBeans.subList(3, 6);
            mGridView2.setAdapter(new GridAdapter(getContext(), subBeans, ((StaticConstant.sWidth * 3) / 4) * 170 / 564).setType(result.msg, ""));
        }
        this.llItem1.addView(inflate2);
        // Third grid: two columns through GridAdapter1, added to the second row.
        View inflate3 = View.inflate(this.mContext, R.layout.multi_recommend_item5, null);
        MyGridView mGridView3 = (MyGridView) inflate3.findViewById(R.id.gv_normal);
        XImageView imageView4 = (XImageView) inflate3.findViewById(R.id.image0);
        mGridView3.setSelector(new BitmapDrawable(this.mContext.getResources()));
        imageView4.setVisibility(View.INVISIBLE);
        mGridView3.setNumColumns(2);
        if (this.channelBeans.size() < 10) {
            // For a list of 8 items this yields 5 and 6; for a list of 5, both bounds are 5 and
            // the grid is empty.
            List<ChannelBean> subBeans = this.channelBeans.subList(Math.min(5, size), Math.min(7, size));
            mGridView3.setAdapter(new GridAdapter1(getContext(), subBeans, ((StaticConstant.sWidth * 3) / 4) * 170 / 564).setType(result.msg, ""));
        } else {
            List<ChannelBean> subBeans = this.channelBeans.subList(6, 8);
            mGridView3.setAdapter(new GridAdapter1(getContext(), subBeans, ((StaticConstant.sWidth * 3) / 4) * 170 / 564).setType(result.msg, ""));
        }
        this.llItem2.addView(inflate3);
        View inflate4 = View.inflate(this.mContext, R.layout.multi_recommend_item4, null);
        MyGridView mGridView4 = (MyGridView) inflate4.findViewById(R.id.gv_normal);
        XImageView imageView5 = (XImageView) inflate4.findViewById(R.id.image0);
        mGridView4.setSelector(new BitmapDrawable(this.mContext.getResources()));
        imageView5.setVisibility(View.INVISIBLE);
        mGridView4.setNumColumns(2);
        if (this.channelBeans.size() < 10) {
            // For a list of 8 items only item 7 remains. Short lists use at most items 0 to 8, so
            // item 8 is the last shown.
            List<ChannelBean> subBeans = this.channelBeans.subList(Math.min(7, size), Math.min(9, size));
            mGridView4.setAdapter(new GridAdapter1(getContext(), subBeans, ((StaticConstant.sWidth * 3) / 4) * 170 / 564).setType(result.msg, ""));
        } else {
            // Long lists show items 0 to 9; any item from index 10 on is not placed in a grid.
            List<ChannelBean> subBeans = this.channelBeans.subList(8, 10);
            mGridView4.setAdapter(new GridAdapter1(getContext(), subBeans, ((StaticConstant.sWidth * 3) / 4) * 170 / 564).setType(result.msg, ""));
        }
        this.llItem2.addView(inflate4);
    }

    @Override
    public void onClick(View v) {
        // Opens the channel stored as the clicked view's tag, so whatever is routed here must
        // carry a ChannelBean tag.
        ChannelBean bean = (ChannelBean) v.getTag();
        new Skip(this.mContext).skipToListActivity(bean);
    }

    /**
     * Same per-cell view cache as in LineView; only imageView is filled by the adapters here.
     */
    class HolderView {
        LinearLayout bg_box;
        XImageView imageView;
        TextView tvView1;
        TextView tvView2;

        HolderView() {
        }
    }

    /**
     * Cells take the fixed height given to the constructor and a 10 bottom margin.
     */
    public class GridAdapter0<T extends ChannelBean> extends TsouAdapter<T> {
        private int height;
        private LayoutInflater inflater;

        public GridAdapter0(Context context, List<T> datas, int height) {
            super(context, datas);
            this.inflater = LayoutInflater.from(context);
            this.height = height;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            if (convertView == null) {
                holderView = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holderView.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderView.imageView.getLayoutParams();
                // The cast needs the image's parent in multi_item to be a LinearLayout, or a
                // ClassCastException follows.
                layoutParams.height = this.height;
                layoutParams.setMargins(0, 0, 0, 10);
                holderView.imageView.setLayoutParams(layoutParams);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            ChannelBean channelBean = (ChannelBean) getItem(position);
            holderView.imageView.setImageURL(channelBean.getLogo());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelBean channelBean2 = (ChannelBean) GridAdapter0.this.getItem(position);
                    new Skip(GridAdapter0.this.mContext).skipToListActivity(channelBean2);
                }
            });
            return convertView;
        }
    }

    /**
     * Two-column cells whose image is sized by UIResize from 320 by 130, not from the stored
     * height.
     */
    public class GridAdapter1<T extends ChannelBean> extends TsouAdapter<T> {
        private int height;
        private LayoutInflater inflater;

        public GridAdapter1(Context context, List<T> datas, int height) {
            super(context, datas);
            this.inflater = LayoutInflater.from(context);
            this.height = height;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            if (convertView == null) {
                holderView = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holderView.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                // Runs only when a cell is first created; recycled cells keep this size.
                UIResize.setLinearResizeUINew2(holderView.imageView, 320, 130);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            ChannelBean channelBean = (ChannelBean) getItem(position);
            holderView.imageView.setImageURL(channelBean.getLogo());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelBean channelBean2 = (ChannelBean) GridAdapter1.this.getItem(position);
                    new Skip(GridAdapter1.this.mContext).skipToListActivity(channelBean2);
                }
            });
            return convertView;
        }
    }

    /**
     * Three-column cells whose image is sized by UIResize from 213 by 167.
     */
    public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {
        private int height;
        private LayoutInflater inflater;

        public GridAdapter(Context context, List<T> datas, int height) {
            super(context, datas);
            this.inflater = LayoutInflater.from(context);
            this.height = height;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            if (convertView == null) {
                holderView = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holderView.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                UIResize.setLinearResizeUINew2(holderView.imageView, 213, 167);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            ChannelBean channelBean = (ChannelBean) getItem(position);
            holderView.imageView.setImageURL(channelBean.getLogo());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelBean channelBean2 = (ChannelBean) GridAdapter.this.getItem(position);
                    new Skip(GridAdapter.this.mContext).skipToListActivity(channelBean2);
                }
            });
            return convertView;
        }
    }

    /**
     * Half-width cells: width sWidth / 2, the given height and a 10 left padding.
     */
    public class GridAdapter2<T extends ChannelBean> extends TsouAdapter<T> {
        private int height;
        private LayoutInflater inflater;

        public GridAdapter2(Context context, List<T> datas, int height) {
            super(context, datas);
            this.inflater = LayoutInflater.from(context);
            this.height = height;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            if (convertView == null) {
                holderView = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holderView.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                ViewGroup.LayoutParams layoutParams = holderView.imageView.getLayoutParams();
                // With sWidth 720 each cell image is 360 wide.
                layoutParams.width = StaticConstant.sWidth / 2;
                layoutParams.height = this.height;
                holderView.imageView.setPadding(10, 0, 0, 0);
                holderView.imageView.setLayoutParams(layoutParams);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            ChannelBean channelBean = (ChannelBean) getItem(position);
            holderView.imageView.setImageURL(channelBean.getLogo());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelBean channelBean2 = (ChannelBean) GridAdapter2.this.getItem(position);
                    new Skip(GridAdapter2.this.mContext).skipToListActivity(channelBean2);
                }
            });
            return convertView;
        }
    }

    /**
     * Like GridAdapter but sized from 213 by 168, with a 10 top margin.
     */
    public class GridAdapter3<T extends ChannelBean> extends TsouAdapter<T> {
        private int height;
        private LayoutInflater inflater;

        public GridAdapter3(Context context, List<T> datas, int height) {
            super(context, datas);
            this.inflater = LayoutInflater.from(context);
            this.height = height;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            if (convertView == null) {
                holderView = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holderView.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                UIResize.setLinearResizeUINew2(holderView.imageView, 213, 168);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderView.imageView.getLayoutParams();
                // Set on the params object the image already holds, after the UIResize call, so
                // this margin is applied together with that size.
                layoutParams.setMargins(0, 10, 0, 0);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            ChannelBean channelBean = (ChannelBean) getItem(position);
            holderView.imageView.setImageURL(channelBean.getLogo());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelBean channelBean2 = (ChannelBean) GridAdapter3.this.getItem(position);
                    new Skip(GridAdapter3.this.mContext).skipToListActivity(channelBean2);
                }
            });
            return convertView;
        }
    }
}
