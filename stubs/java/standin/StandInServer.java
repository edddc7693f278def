// Stand-in for the app's server and the app store's host: serves a data folder over HTTP on the
// loopback address only.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GET of a folder answers {"data": [absolute URL of each file in it, sorted by name]}; GET of a
 * file answers its bytes, with "${server}" in a text file replaced by the server's address; anything
 * else is 404.
 */
public class StandInServer {
    private static final String STORE = "https://play.google.com/";

    private final HttpServer server;
    private final File dataDir;
    private final int port;

    private StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        port = server.getAddress().getPort();
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
    }

    /**
     * Serves dataDir on a free loopback port and sets the property "standin.server" to its address and
     * "standin.store", the app store's stand-in, to its folder store/. From then on an https URL of the
     * store's host opens at the address in "standin.store"; any other https URL opens as before.
     */
    public static StandInServer start(File dataDir) throws IOException {
        final StandInServer standIn = new StandInServer(dataDir);
        // The server's dispatcher thread takes the daemon state of the thread that starts it.
        Thread starter = new Thread(standIn.server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.setProperty("standin.server", "http://localhost:" + standIn.port + "/");
        System.setProperty("standin.store", "http://localhost:" + standIn.port + "/store/");
        final URL https = new URL("https://localhost/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    String address = url.toExternalForm();
                    String store = System.getProperty("standin.store");
                    if (store != null && address.startsWith(STORE)) {
                        return new URL(store + address.substring(STORE.length())).openConnection();
                    }
                    // A URL made against another https URL keeps that URL's handler, the JVM's own.
                    return new URL(https, address).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // The JVM takes one factory; the one set by an earlier start reads the same property.
        }
        return standIn;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dataDir, path).getCanonicalFile();
        boolean inside = file.toPath().startsWith(dataDir.toPath());
        if (!"GET".equals(exchange.getRequestMethod()) || !inside || !file.exists()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else if (file.isDirectory()) {
            send(exchange, 200, "application/json", listing(file).getBytes(StandardCharsets.UTF_8));
        } else {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            byte[] body = Files.readAllBytes(file.toPath());
            if (type == null) {
                type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
            }
            String text = new String(body, StandardCharsets.UTF_8);
            if (text.contains("${server}")) {
                body = text.replace("${server}", "http://localhost:" + port + "/").getBytes(StandardCharsets.UTF_8);
            }
            send(exchange, 200, type != null ? type : "application/octet-stream", body);
        }
    }

    private String listing(File folder) throws IOException {
        File[] files = folder.listFiles(File::isFile);
        Arrays.sort(files, (one, two) -> one.getName().compareTo(two.getName()));
        String folderPath = dataDir.toPath().relativize(folder.toPath()).toString().replace(File.separatorChar, '/');
        JSONArray urls = new JSONArray();
        for (File file : files) {
            String filePath = "/" + (folderPath.isEmpty() ? "" : folderPath + "/") + file.getName();
            try {
                urls.put(new URI("http", null, "localhost", port, filePath, null, null).toASCIIString());
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        try {
            return new JSONObject().put("data", urls).toString();
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
