/*
 * Stand-in for the game's back end: a loopback HTTP server that keeps and prints each form POSTed to
 * /super/oppo_user_api.php and answers a small JSON object. Run alone: UserApiServer http://127.0.0.1:18480
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UserApiServer {
    public static final BlockingQueue<Map<String, String>> RECEIVED = new LinkedBlockingQueue<Map<String, String>>();
    private static HttpServer server;

    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(baseUrl).getPort()), 0);
        server.createContext("/super/oppo_user_api.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = new LinkedHashMap<String, String>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                    String[] kv = pair.split("=", 2);
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                System.out.println("[back end] " + exchange.getRequestURI() + " " + form);
                RECEIVED.add(form);
                byte[] answer = "{\"code\":0}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        start(args[0]);
    }
}
