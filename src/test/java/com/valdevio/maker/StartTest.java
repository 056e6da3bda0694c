package com.valdevio.maker;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.valdevio.maker.activity.DashboardActivity;
import com.valdevio.maker.ads.AdIds;
import com.valdevio.maker.valdevio.helper.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final String baseUrl = AppConfig.INSTANCE.getBaseUrl();
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null)
            server.stop(0);
        AppConfig.INSTANCE.setBaseUrl(baseUrl);
        AdIds.Companion.setFbBanner("");
        AdIds.Companion.setFbInterstial("");
        AdIds.Companion.setBanner("");
        AdIds.Companion.setInterstial("");
        AdIds.Companion.setNative("");
        AdIds.Companion.setSubscribe("");
    }

    @Test
    public void reachesTheDashboardWithoutTheServer() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        AppConfig.INSTANCE.setBaseUrl("http://127.0.0.1:" + closed.getLocalPort() + "/");
        assertEquals(DashboardActivity.class, Start.launch().getClass());
    }

    @Test
    public void reachesTheDashboardWithTheAdIdsTheServerGives() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rswsiywiodjzwkfykl", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String pkg = "none";
            for (String field : form.split("&"))
                if ("POST".equals(exchange.getRequestMethod()) && field.startsWith("pkg_name="))
                    pkg = URLDecoder.decode(field.substring("pkg_name=".length()), "UTF-8");
            byte[] body = ("{\"fbBanner\":\"fbBanner-" + pkg + "\",\"fbInterstial\":\"fbInterstial-" + pkg
                    + "\",\"banner\":\"banner-" + pkg + "\",\"interstial\":\"interstial-" + pkg
                    + "\",\"native\":\"native-" + pkg + "\",\"subscribe\":\"subscribe-" + pkg + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppConfig.INSTANCE.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");

        assertEquals(DashboardActivity.class, Start.launch().getClass());
        assertEquals("fbBanner-com.valdevio.maker", AdIds.Companion.getFbBanner());
        assertEquals("fbInterstial-com.valdevio.maker", AdIds.Companion.getFbInterstial());
        assertEquals("banner-com.valdevio.maker", AdIds.Companion.getBanner());
        assertEquals("interstial-com.valdevio.maker", AdIds.Companion.getInterstial());
        assertEquals("native-com.valdevio.maker", AdIds.Companion.getNative());
        assertEquals("subscribe-com.valdevio.maker", AdIds.Companion.getSubscribe());
    }
}
