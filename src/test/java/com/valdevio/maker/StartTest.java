package com.valdevio.maker;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.valdevio.maker.activity.DashboardActivity;
import com.valdevio.maker.ads.AdIds;
import com.valdevio.maker.valdevio.helper.AppConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @After
    public void tearDown() {
        // AdIds keeps these ids in static fields, and the second test has launch() fill them, so
        // each of the six is emptied to keep values from leaking into the next test.
        AdIds.Companion.setFbBanner("");
        AdIds.Companion.setFbInterstial("");
        AdIds.Companion.setBanner("");
        AdIds.Companion.setInterstial("");
        AdIds.Companion.setNative("");
        AdIds.Companion.setSubscribe("");
    }

    @Test
    public void reachesTheDashboardWithoutTheServer() throws Exception {
        // Binds any free port and closes it at once, so the URL built from that port number has
        // nothing listening on it.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // This overrides the URL the rule set, for this test only; the rule's after() still
        // restores the URL from before the rule ran.
        AppConfig.INSTANCE.setBaseUrl("http://127.0.0.1:" + closed.getLocalPort() + "/");
        assertEquals(DashboardActivity.class, Start.launch().getClass());
    }

    @Test
    public void reachesTheDashboardWithTheAdIdsTheServerHoldsForThisPackage() throws Exception {
        assertEquals(DashboardActivity.class, Start.launch().getClass());
        JsonObject ids = server.stored().getAsJsonObject("adUnits").getAsJsonObject("com.valdevio.maker");
        // Pins one stored value to a known non-empty string; tearDown leaves the ids empty, so an
        // empty stored value would let the comparisons below pass with nothing copied.
        assertEquals("maker-fb-banner", ids.get("fbBanner").getAsString());
        assertEquals(ids.get("fbBanner").getAsString(), AdIds.Companion.getFbBanner());
        assertEquals(ids.get("fbInterstial").getAsString(), AdIds.Companion.getFbInterstial());
        assertEquals(ids.get("banner").getAsString(), AdIds.Companion.getBanner());
        assertEquals(ids.get("interstial").getAsString(), AdIds.Companion.getInterstial());
        assertEquals(ids.get("native").getAsString(), AdIds.Companion.getNative());
        assertEquals(ids.get("subscribe").getAsString(), AdIds.Companion.getSubscribe());
    }
}
