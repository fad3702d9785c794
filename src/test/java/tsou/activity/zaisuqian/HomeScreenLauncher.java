/*
 * Serves the stubs directory with Python's http.server on the port of TsouConfig.SERVER_URL, then
 * starts MainActivity under Robolectric with native graphics. Each stub image's top-left colour is
 * mapped to its item's title, so a loaded image can be named by sampling its centre pixel. The
 * test lays out the screen and runs the main looper until every logo, grid and ad image shows a
 * known colour. It then prints the rows and the shown ad title and draws the screen into a PNG.
 */
package tsou.activity.zaisuqian;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tsou.lib.LoopbackServer;
import tsou.lib.config.TsouConfig;

/**
 * The README's start command, with Robolectric as the host: it serves stubs/ with Python's
 * http.server at TsouConfig's address, starts MainActivity, prints what the home screen shows and
 * saves it as target/home-screen.png. Surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenLauncher {
    /** The title that goes with each stub image's colour. */
    private final Map<Integer, String> titles = new HashMap<Integer, String>();

    @Test
    public void start() throws Exception {
        int port = new URL(TsouConfig.SERVER_URL).getPort();
        Process server = new ProcessBuilder("python3", "-m", "http.server", "--bind", "127.0.0.1", "" + port, "--directory", "stubs")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            // Polls up to 100 times at 100 ms intervals, about ten seconds in all, and carries on
            // even if the server never listens.
            for (int i = 0; i < 100 && !listening(port); i++) {
                Thread.sleep(100);
            }
            // The titles are read before the activity starts, so shows() can name images as soon
            // as they load.
            readTitles("stubs/channel.json");
            readTitles("stubs/ad.json");
            // setup() drives the activity through create and resume, so onCreate has already sent
            // its loads by this point.
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // column is the ScrollView that onCreate set as the content, and screen is its single
            // child, the LinearLayout holding the header and both modules.
            final ViewGroup column = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            final View screen = column.getChildAt(0);
            final Map<String, List<ImageView>> rows = new LinkedHashMap<String, List<ImageView>>();
            LoopbackServer.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // A layout pass makes the grid cells, whose images then load.
                    screen.measure(View.MeasureSpec.makeMeasureSpec(column.getWidth(), View.MeasureSpec.EXACTLY), 0);
                    // The height spec of 0 is UNSPECIFIED, so screen takes its full content height
                    // rather than the window's.
                    screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
                    // The rows are rebuilt on every poll because each layout pass can add cells.
                    rows.clear();
                    rows.put("Logo row", images((ViewGroup) screen, R.id.linear1, R.id.linear2));
                    rows.put("Grids", images((ViewGroup) screen, R.id.gv_normal));
                    // The banner's ViewAnimator holds one image per ad once setADs has run.
                    ViewGroup banner = (ViewGroup) screen.findViewById(tsou.lib.R.id.image);
                    List<ImageView> ads = new ArrayList<ImageView>();
                    for (int i = 0; i < banner.getChildCount(); i++) {
                        ads.add((ImageView) banner.getChildAt(i));
                    }
                    rows.put("Ads", ads);
                    for (List<ImageView> row : rows.values()) {
                        for (ImageView image : row) {
                            // A null title means the image still shows its placeholder, or a
                            // colour that no stub has.
                            if (shows(image) == null) {
                                return false;
                            }
                        }
                    }
                    // Empty rows would pass the loop above, so at least one grid image and one ad
                    // must exist; the logo row may still be empty.
                    return !rows.get("Grids").isEmpty() && !rows.get("Ads").isEmpty();
                }
            });
            // The first child of screen is the header module's container, read here as a TextView.
            System.out.println("Header: " + ((TextView) ((ViewGroup) screen).getChildAt(0)).getText());
            for (Map.Entry<String, List<ImageView>> row : rows.entrySet()) {
                List<String> shown = new ArrayList<String>();
                for (ImageView image : row.getValue()) {
                    shown.add(shows(image));
                }
                System.out.println(row.getKey() + ": " + shown);
            }
            System.out.println("Ad shown: " + ((TextView) screen.findViewById(tsou.lib.R.id.ad_title)).getText());
            // The bitmap takes the size from the last layout pass in the wait.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream("target/home-screen.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Saved target/home-screen.png");
        } finally {
            // The Python process is stopped even when the wait or the drawing throws.
            server.destroy();
        }
    }

    private static boolean listening(int port) {
        try {
            new Socket("127.0.0.1", port).close();
            // The connect succeeds only once the server accepts on the port.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void readTitles(String path) throws Exception {
        JSONArray list = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8")).getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            byte[] image = Files.readAllBytes(Paths.get("stubs", list.getJSONObject(i).getString("logo")));
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            // Keyed by the top-left pixel's colour, so two stubs of the same colour keep only the
            // later title.
            this.titles.put(bitmap.getPixel(0, 0), list.getJSONObject(i).getString("title"));
        }
    }

    /** The title of what the image shows, or null while it shows its placeholder. */
    private String shows(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Samples the centre pixel, so a placeholder or a colour not read from the stubs gives
        // null; the cast needs a BitmapDrawable.
        return this.titles.get(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    /** The shown images inside the views with these ids, in the order of the screen. */
    private static List<ImageView> images(ViewGroup root, int... ids) {
        List<ImageView> images = new ArrayList<ImageView>();
        for (int id : ids) {
            collect(root, id, false, images);
        }
        return images;
    }

    private static void collect(View view, int id, boolean inside, List<ImageView> images) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Once a view with the id is met, everything below it counts; for gv_normal, this collects
        // every ImageView in each grid's cells in child order.
        inside = inside || view.getId() == id;
        // An ImageView that counts is added and not searched further; one outside the id is passed
        // over.
        if (inside && view instanceof ImageView) {
            images.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, inside, images);
            }
        }
    }
}
