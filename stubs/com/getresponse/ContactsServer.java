/**
 * Stand-in for the GetResponse contacts API (POST /v3/contacts): a local HTTP server that checks
 * the X-Auth-Token header and records each contact body it receives.
 */
package com.getresponse;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsServer {
    private static final String PATH = "/v3/contacts";

    private final HttpServer server;
    private final String apiKey;
    private final List<String> contacts = Collections.synchronizedList(new ArrayList<>());

    private ContactsServer(HttpServer server, String apiKey) {
        this.server = server;
        this.apiKey = apiKey;
    }

    public static ContactsServer start(String apiKey) {
        HttpServer httpServer;
        try {
            httpServer = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ContactsServer contactsServer = new ContactsServer(httpServer, apiKey);
        httpServer.createContext(PATH, contactsServer::handle);
        httpServer.start();
        return contactsServer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // Only POST is served here, while GetResponse also lists contacts on GET at this path.
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String token = exchange.getRequestHeaders().getFirst("X-Auth-Token");
            if (!("api-key " + apiKey).equals(token)) {
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Any body, even a malformed one, is stored and answered with 202 here, while the real
            // API validates it and answers with errors such as 400.
            contacts.add(body);
            exchange.sendResponseHeaders(202, -1);
        } finally {
            exchange.close();
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public List<String> contacts() {
        synchronized (contacts) {
            return new ArrayList<>(contacts);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
