// Stand-in for the IFTTT Webhooks service, on loopback: it takes POST /trigger/{event}/with/key/{key}, prints and
// keeps what it received, and answers with the service's confirmation text.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebhooksStandIn {

    public static final String URL_PROPERTY = "redstoneifttt.webhooks.url";

    private static final Pattern TRIGGER_PATH = Pattern.compile("/trigger/([^/]+)/with/key/([^/]+)");

    private final HttpServer http;
    /**
     * Each request received, as "event key body".
     */
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    public WebhooksStandIn() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/trigger/", this::handle);
        http.start();
    }

    public String getUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher matcher = TRIGGER_PATH.matcher(exchange.getRequestURI().getPath());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 404;
        String reply = "Not found";
        // A GET to the same path gets 404 here, though the IFTTT Webhooks service also fires
        // events on GET.
        if (matcher.matches() && exchange.getRequestMethod().equals("POST")) {
            // Any key is accepted and recorded unchecked, where IFTTT refuses a key it does not
            // know.
            String request = matcher.group(1) + " " + matcher.group(2) + " " + body;
            System.out.println("[IFTTT Webhooks stand-in] received " + request);
            received.add(request);
            status = 200;
            reply = "Congratulations! You've fired the " + matcher.group(1) + " event";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
