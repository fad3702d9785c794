/*
 * Starts ListActivity for a channel, passing the ChannelBean as a serializable extra under
 * ListActivity.EXTRA_CHANNEL, which that screen reads back to show the channel's title.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.ListActivity;
import tsou.lib.bean.ChannelBean;

/**
 * Opens the app's screens.
 */
public class Skip {
    private Context mContext;

    public Skip(Context context) {
        this.mContext = context;
    }

    public void skipToListActivity(ChannelBean channelBean) {
        Intent intent = new Intent(this.mContext, ListActivity.class);
        intent.putExtra(ListActivity.EXTRA_CHANNEL, channelBean);
        this.mContext.startActivity(intent);
    }
}
