package testutil;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import lineserver.LineServer;

import static org.robolectric.Shadows.shadowOf;

/** Lines of the stub line server for the tests. */
public final class Lines {
    public static final File WWW = new File("stubs/lineserver/www");

    public static LineServer start(File root, long delayMillis) throws IOException {
        return new LineServer(0, root, delayMillis);
    }

    /** An address where nothing answers. */
    public static String dead() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort();
        }
    }

    /** Runs the main looper, its clock following real time, until done holds or 10 s have passed. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }
}
