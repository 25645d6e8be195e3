// Stand-in for the app's web server (the lines and their /m/index.html): serves a folder's files on
// localhost, each answer held back by the line's delay, or answers every request with failStatus when set.
package lineserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

public final class LineServer {
    public final HttpServer server;
    public volatile int failStatus;

    public LineServer(int port, File root, long delayMillis) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            File file = new File(root, exchange.getRequestURI().getPath());
            boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
            int status = failStatus != 0 ? failStatus : inside && file.isFile() ? 200 : 404;
            byte[] body = status == 200 ? Files.readAllBytes(file.toPath()) : ("HTTP " + status).getBytes();
            String type = status == 200 ? URLConnection.guessContentTypeFromName(file.getName()) : null;
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The line's address, as the app's settings name it. */
    public String url() {
        return "http://localhost:" + port();
    }

    public void stop() {
        server.stop(0);
    }
}
