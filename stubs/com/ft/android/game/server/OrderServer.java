// Stand-in for the game's order server: on 127.0.0.1, it answers each order request (a form POST)
// with a new orderId and the productId asked for, and refuses (400) one without a productId.
package com.ft.android.game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OrderServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/order", OrderServer::order);
        server.start();
        return server;
    }

    private static void order(HttpExchange exchange) throws IOException {
        String productId = "";
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            if (pair.startsWith("productId=")) {
                productId = URLDecoder.decode(pair.substring("productId=".length()), StandardCharsets.UTF_8);
            }
        }
        String answer;
        int status = 200;
        try {
            if (productId.isEmpty()) {
                status = 400;
                answer = new JSONObject().put("error", "productId missing").toString();
            } else {
                answer = new JSONObject().put("orderId", UUID.randomUUID().toString()).put("productId", productId).toString();
            }
        } catch (Exception e) {
            status = 500;
            answer = e.toString();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
