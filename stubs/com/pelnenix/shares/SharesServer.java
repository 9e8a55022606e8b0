// Stand-in for the shares server (the API behind v3/shares), run on this machine: see README.
// POST <base>/v3/shares stores the body as one share; GET lists the stored shares as a JSON array.
package com.pelnenix.shares;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SharesServer {
    public final List<String> shares = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public SharesServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v3/shares", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = "[" + String.join(",", shares) + "]";
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            shares.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            body = "{}";
            status = 201;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new SharesServer(port);
        System.out.println("shares server on http://127.0.0.1:" + port + "/api/v3/shares");
    }
}
