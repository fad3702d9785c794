package tsou.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import tsou.lib.config.TsouConfig;

/**
 * The tests' own content server on loopback: it serves the bodies put into it, and TsouConfig
 * points at it while it runs.
 */
public class LoopbackServer {
    public final Map<String, byte[]> bodies = new HashMap<String, byte[]>();
    private HttpServer server;

    public LoopbackServer() throws IOException {
        // Port 0 lets the system pick a free port.
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Only the path is matched, and a query string is ignored. Unknown paths get 404.
                byte[] body = LoopbackServer.this.bodies.get(exchange.getRequestURI().getPath());
                // A length of -1 sends no body.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body == null ? new byte[0] : body);
                out.close();
            }
        });
        this.server.start();
        // Set before the activity starts its loads, so they come here. The trailing slash keeps
        // relative paths under the root.
        TsouConfig.SERVER_URL = "http://127.0.0.1:" + this.server.getAddress().getPort() + "/";
    }

    public void stop() {
        this.server.stop(0);
    }

    /** A list in the content server's JSON form, one item for each title, with image/TITLE.png. */
    public static byte[] list(String... titles) {
        StringBuilder json = new StringBuilder("{\"msg\": \"test\", \"list\": [");
        for (int i = 0; i < titles.length; i++) {
            json.append(i == 0 ? "" : ", ").append("{\"title\": \"").append(titles[i])
                    .append("\", \"logo\": \"image/").append(titles[i]).append(".png\"}");
        }
        return json.append("]}").toString().getBytes();
    }

    /** A PNG image of the given size. */
    public static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A new image is all black, so the stubs differ only in size.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Tries up to 1000 × 10 ms, about 10 s. Results that the loads post to the main looper run
        // only when idle() runs them here.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the condition still does not hold.
        assertTrue(condition.call());
    }
}
