/*
 * Checks that the OkHttp builder from SslClientFactory.createClient yields a client with an SSL
 * socket factory and a trust manager set. It also checks that the client completes a plain HTTP
 * request to a local JDK HttpServer. The server binds port 0 so the system picks a free port, and
 * it is stopped in finally even if the request fails.
 */
package app.devicestats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;

public class SslClientFactoryTest {
    @Test
    public void builderCarriesDefaultTrustAndFetches() throws Exception {
        OkHttpClient client = SslClientFactory.createClient().build();
        assertNotNull(client.sslSocketFactory());
        assertNotNull(client.x509TrustManager());

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "pong".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try (Response response = client.newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/").build()).execute()) {
            assertEquals("pong", response.body().string());
        } finally {
            server.stop(0);
        }
    }
}
