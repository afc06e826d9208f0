// Stand-in for the pool server (the SDK maker's login-check and order server, which cannot be
// had). It listens on this machine where the pool.server setting points; the tests and the
// example start it.
package poolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sybevio.app.sdk.framework.PoolProxy;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PoolServerStub {
    private static HttpServer server;
    private static int orders;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        URL url = new URL(PoolProxy.poolServer());
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        // A login with a token and an open id gets a user id made from the open id.
        server.createContext("/login/check", exchange -> {
            Map<String, String> form = form(exchange);
            if (form.get("token").isEmpty() || form.get("openId").isEmpty()) {
                answer(exchange, "{\"code\":0,\"msg\":\"empty token or openId\"}");
            } else {
                answer(exchange, "{\"code\":1,\"userId\":\"pool_" + form.get("openId") + "\"}");
            }
        });
        // An order with a user id and an amount gets a new query id.
        server.createContext("/pay/order", exchange -> {
            Map<String, String> form = form(exchange);
            if (form.get("userId").isEmpty() || form.get("amount").isEmpty()) {
                answer(exchange, "{\"code\":0,\"msg\":\"no user id or amount\"}");
            } else {
                answer(exchange, "{\"code\":1,\"queryId\":\"q" + nextOrder() + "\"}");
            }
        });
        server.start();
    }

    private static synchronized int nextOrder() {
        return ++orders;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
