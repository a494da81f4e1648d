// Stand-in for the shop's web server: a JDK HttpServer on 127.0.0.1 (port 0) answering WebServerService's
// product-sales call (GET /product/sales?sku=...) from product_sales.properties beside it; an unknown
// product gets 404.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ShopWebServer {
    private final Properties sales = new Properties();
    private final HttpServer server;

    public ShopWebServer() throws IOException {
        try (InputStream in = ShopWebServer.class.getResourceAsStream("product_sales.properties")) {
            sales.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/product/sales", this::answerSales);
        server.start();
    }

    public String getUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    private void answerSales(HttpExchange exchange) throws IOException {
        String productCode = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("sku=")) {
                productCode = sales.getProperty(URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8));
            }
        }
        byte[] body = (productCode == null ? "{\"error\":\"unknown product\"}"
                : "{\"productCode\":\"" + productCode + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(productCode == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
