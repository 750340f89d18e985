/*
 * Checks that each of the three AdApi calls goes out with the expected HTTP method, full URL and
 * form body. Because the server is the proxy, requests meant for the real hosts arrive with
 * absolute URLs, and call takes the recorded requests in arrival order to compare them.
 */
package com.js.movie;

import static org.junit.Assert.assertEquals;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

/** MockWebServer stands in for the ad server, reached as the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class AdApiTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which getPort then reads back.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that later tests in the same JVM do not route through a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    private String call(String method, String url) throws Exception {
        RecordedRequest request = server.takeRequest();
        assertEquals(method, request.getMethod());
        assertEquals(HttpUrl.get(url), HttpUrl.get(request.getRequestLine().split(" ")[1]));
        return request.getBody().readUtf8();
    }

    @Test
    public void callsReachAdServer() throws Exception {
        // Robolectric has already run AppContext.onCreate, so getInstance is set.
        AdApi api = AppContext.getInstance().getAdApi();
        // Queued before any call; the server hands the responses out one per request, in order.
        server.enqueue(new MockResponse().setBody("config"));
        server.enqueue(new MockResponse().setBody("ad"));
        server.enqueue(new MockResponse().setBody("stat"));

        // blockingFirst waits for each response, so the three requests arrive one after another in
        // the order that call expects.
        assertEquals("config", api.getConfig().blockingFirst().string());
        assertEquals("ad", api.requestAd(3, "p", "k", "c").blockingFirst().string());
        assertEquals("stat", api.reportStat("o", "d", "s").blockingFirst().string());

        call("GET", "http://api.gamma.example:82/ads/v2/config");
        assertEquals("ad_position=3&portrait=p&portrait_key=k&ad_custom=c",
                call("POST", "http://api.gamma.example:82/ads/v2"));
        assertEquals("openId=o&dateKey=d&stat_data=s",
                call("POST", "http://adtj.gamma.example:82/stat-v3/ad"));
    }
}
