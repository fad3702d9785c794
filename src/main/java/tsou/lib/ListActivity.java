package tsou.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import tsou.lib.bean.ChannelBean;

/**
 * The list screen of one channel. It shows which channel it is by the channel's title.
 */
public class ListActivity extends Activity {
    public static final String EXTRA_CHANNEL = "channel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be started with a ChannelBean under EXTRA_CHANNEL, as Skip.skipToListActivity does.
        // Without it the title cannot be read.
        ChannelBean channelBean = (ChannelBean) getIntent().getSerializableExtra(EXTRA_CHANNEL);
        TextView title = new TextView(this);
        title.setText(channelBean.getTitle());
        setContentView(title);
    }
}
