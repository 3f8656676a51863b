package support;

import android.app.Application;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the stand-in server behind the proxy setting, granted permissions, and waiting for answers. */
public final class StandIn {

    public interface Condition {
        boolean met();
    }

    private static StandInServer server;

    private StandIn() {
    }

    /** A fresh server on a free port, with the app pointed at it through the JVM's proxy setting. */
    public static StandInServer start() throws IOException {
        // Only one server runs at a time. The previous one is stopped before a new one starts.
        if (server != null) {
            server.stop();
        }
        // Port 0 lets the system choose a free port.
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    public static void grant(Application app, String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /** Idles the main looper until the condition holds, as Retrofit's callbacks arrive there. */
    public static void await(Condition condition) throws InterruptedException {
        // Gives up after 1000 polls of at least 20 ms each, so at least 20 seconds.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.met()) {
                return;
            }
            // The sleep gives OkHttp's worker threads time to finish the request.
            Thread.sleep(20);
        }
        fail("timed out waiting for the server's answer");
    }
}
