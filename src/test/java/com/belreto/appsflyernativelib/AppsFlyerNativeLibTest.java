package com.belreto.appsflyernativelib;

import static org.junit.Assert.assertEquals;

import com.belreto.coreplayingnativelib.BelreToMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerNativeLibTest {

    @Before
    public void startUnity() {
        Robolectric.buildActivity(BelreToMainActivity.class).setup();
        ShadowLog.clear();
    }

    private List<String> appsFlyerLog() {
        List<String> lines = new ArrayList<>();
        ShadowLog.getLogsForTag("AppsFlyerLib").forEach(log -> lines.add(log.msg));
        return lines;
    }

    @Test
    public void initStartsWithTheKeyAndAnEmptyKeyKeepsIt() {
        AppsFlyerNativeLib.getInstance().Init("key-1", "EUR");
        AppsFlyerNativeLib.getInstance().Init("", "");

        assertEquals(Arrays.asList("start: devKey=key-1", "start: devKey=key-1"), appsFlyerLog());
    }

    @Test
    public void sendEventHandsTheEventOn() {
        HashMap<String, Object> values = new HashMap<>();
        values.put("af_revenue", 1.5);
        AppsFlyerNativeLib.getInstance().SendEvent("af_purchase", values);

        assertEquals(Arrays.asList("logEvent: af_purchase {af_revenue=1.5}"), appsFlyerLog());
    }
}
