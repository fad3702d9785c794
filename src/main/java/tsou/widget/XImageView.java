package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import tsou.lib.config.TsouConfig;

/**
 * An ImageView that loads its image from a URL off the main thread. It shows what it has, its
 * placeholder, until the image comes, and keeps it when the load fails.
 */
public class XImageView extends ImageView {
    public XImageView(Context context) {
        super(context);
    }

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the image at url; a URL without a host resolves against TsouConfig.SERVER_URL.
     */
    public void setImageURL(final String url) {
        // Each call starts its own load. If calls overlap, the one that finishes last sets the
        // image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A URL with a host is used as it is; "image/c0.png" becomes SERVER_URL
                    // followed by that path.
                    InputStream in = new URL(new URL(TsouConfig.SERVER_URL), url).openStream();
                    // Data that does not decode gives null, and the image is left as it was.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null) {
                        // setImageBitmap() must run on the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // The placeholder stays.
                }
            }
        }).start();
    }
}
