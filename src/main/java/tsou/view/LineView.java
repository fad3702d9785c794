/*
 * Renders up to four channel logos in a two-row grid, picking which list items they show from the
 * size of the attached channel list. initView inflates the layout, wires every image to this
 * view's click handler and sizes the rows. onDataAttached stores the list in channelBeans and
 * fills the images. onClick reads channelBeans with the same size test, so each image opens the
 * same item it displays. The two nested adapters are separate grid adapters that build one logo
 * cell per item and open the tapped channel themselves.
 */
package tsou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.activity.zaisuqian.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.Skip;
import tsou.lib.view.BaseView;
import tsou.widget.XImageView;

public class LineView extends BaseView {
    /**
     * Set by onDataAttached and read again by onClick, so the two must use the same size rule to
     * keep images and clicked items aligned.
     */
    private List<ChannelBean> channelBeans;
    private XImageView image1;
    private XImageView image2;
    private XImageView image3;
    private XImageView image4;
    private LinearLayout linear1;
    private LinearLayout linear2;
    private LinearLayout llItem;

    public LineView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Images are looked up inside mContainer, the inflated layout, rather than this view.
        this.mContainer = inflate(R.layout.multi_item2, null);
        this.image1 = (XImageView) this.mContainer.findViewById(R.id.image1);
        this.image2 = (XImageView) this.mContainer.findViewById(R.id.image2);
        this.image3 = (XImageView) this.mContainer.findViewById(R.id.image3);
        this.image4 = (XImageView) this.mContainer.findViewById(R.id.image4);
        this.linear1 = (LinearLayout) this.mContainer.findViewById(R.id.linear1);
        this.linear2 = (LinearLayout) this.mContainer.findViewById(R.id.linear2);
        this.image1.setOnClickListener(this);
        this.image2.setOnClickListener(this);
        this.image3.setOnClickListener(this);
        this.image4.setOnClickListener(this);
        // Outer edges get 20 and the edges the rows share get 10 each, so the gap between rows is
        // also 20; the 10 and 10 image paddings below do the same between the two columns.
        this.linear1.setPadding(20, 20, 20, 10);
        this.linear2.setPadding(20, 10, 20, 20);
        ViewGroup.LayoutParams layoutParams = this.image1.getLayoutParams();
        // Integer arithmetic: with sWidth 720, 720 / 4 = 180, minus 40 is 140, times 166 is 23240,
        // over 140 gives a height of 166. Only image1 and image3 get this height; image2 and
        // image4 keep the layout's own.
        layoutParams.height = ((StaticConstant.sWidth / 4) - 40) * 166 / 140;
        this.image1.setPadding(0, 0, 10, 0);
        this.image2.setPadding(10, 0, 0, 0);
        ViewGroup.LayoutParams layoutParams3 = this.image3.getLayoutParams();
        layoutParams3.height = ((StaticConstant.sWidth / 4) - 40) * 166 / 140;
        this.image3.setPadding(0, 0, 10, 0);
        this.image4.setPadding(10, 0, 0, 0);
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
        // Raw cast of the result list; each element is then treated as a ChannelBean.
        this.channelBeans = (List) result.list;
        // With fewer than ten channels the first image is hidden and the rest start at index 0
        if (this.channelBeans.size() < 10) {
            // Image1 is gone and takes no space. In this branch the list needs at least three
            // items. In the other branch it needs at least four.
            this.image1.setVisibility(View.GONE);
            this.image2.setImageURL(this.channelBeans.get(0).getLogo());
            this.image3.setImageURL(this.channelBeans.get(1).getLogo());
            this.image4.setImageURL(this.channelBeans.get(2).getLogo());
        } else {
            // This is needed because the view may earlier have been hidden by a short list.
            this.image1.setVisibility(View.VISIBLE);
            this.image1.setImageURL(this.channelBeans.get(0).getLogo());
            this.image2.setImageURL(this.channelBeans.get(1).getLogo());
            this.image3.setImageURL(this.channelBeans.get(2).getLogo());
            this.image4.setImageURL(this.channelBeans.get(3).getLogo());
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler always runs first, before the image-to-item mapping.
        super.onClick(v);
        // Same threshold as onDataAttached: in the short case image1 is gone, so image2 to image4
        // map to items 0 to 2; otherwise image1 to image4 map to items 0 to 3.
        if (this.channelBeans.size() < 10) {
            switch (v.getId()) {
                case R.id.image2:
                    new Skip(this.mContext).skipToListActivity(this.channelBeans.get(0));
                    return;
                case R.id.image3:
                    new Skip(this.mContext).skipToListActivity(this.channelBeans.get(1));
                    return;
                case R.id.image4:
                    new Skip(this.mContext).skipToListActivity(this.channelBeans.get(2));
                    return;
                default:
                    return;
            }
        }
        switch (v.getId()) {
            case R.id.image1:
                new Skip(this.mContext).skipToListActivity(this.channelBeans.get(0));
                return;
            case R.id.image2:
                new Skip(this.mContext).skipToListActivity(this.channelBeans.get(1));
                return;
            case R.id.image3:
                new Skip(this.mContext).skipToListActivity(this.channelBeans.get(2));
                return;
            case R.id.image4:
                new Skip(this.mContext).skipToListActivity(this.channelBeans.get(3));
                return;
            default:
                return;
        }
    }

    /**
     * Per-cell cache of child views, kept as the cell's tag so recycled cells skip repeated
     * lookups.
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
     * Grid adapter whose cells are wide banners sized from sWidth; each cell shows one item's logo
     * and opens that item when tapped.
     */
    public class GridAdapter3<T extends ChannelBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;

        public GridAdapter3(Context context, List<T> datas) {
            super(context, datas);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            if (convertView == null) {
                holderView = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holderView.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                holderView.tvView2 = (TextView) convertView.findViewById(R.id.item_des);
                ViewGroup.LayoutParams layoutParams = holderView.imageView.getLayoutParams();
                // With sWidth 634, (634 - 20) * 124 / 614 gives 124; the ratio 124 to 614 is kept
                // against the width minus 20.
                layoutParams.height = ((StaticConstant.sWidth - 20) * 124) / 614;
                holderView.imageView.setLayoutParams(layoutParams);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            ChannelBean channelBean = (ChannelBean) getItem(position);
            holderView.imageView.setImageURL(channelBean.getLogo());
            // The listener is replaced on every bind, so a recycled cell always opens the item at
            // its current position, read from the adapter when the tap happens.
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

    /**
     * Like GridAdapter3, but sized for three cells per row and without the description lookup.
     */
    public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;

        public GridAdapter(Context context, List<T> datas) {
            super(context, datas);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            if (convertView == null) {
                holderView = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);
                holderView.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                ViewGroup.LayoutParams layoutParams = holderView.imageView.getLayoutParams();
                // With sWidth 591, 591 / 3 = 197, minus 20 is 177, times 78 over 177 gives 78.
                layoutParams.height = ((StaticConstant.sWidth / 3) - 20) * 78 / 177;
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
                    ChannelBean channelBean2 = (ChannelBean) GridAdapter.this.getItem(position);
                    new Skip(GridAdapter.this.mContext).skipToListActivity(channelBean2);
                }
            });
            return convertView;
        }
    }
}
