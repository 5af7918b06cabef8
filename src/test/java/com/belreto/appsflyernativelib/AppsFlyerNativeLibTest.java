/*
 * Checks that AppsFlyerNativeLib hands its key and events to AppsFlyerLib by reading the lines the
 * stubbed AppsFlyerLib logs. Each test first sets up a Unity activity, then clears the log so only
 * that test's lines count.
 */
package com.belreto.appsflyernativelib;

import static org.junit.Assert.assertEquals;

import com.belreto.UnityTestHost;
import com.belreto.coreplayingnativelib.BelreToMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerNativeLibTest {

    @Before
    public void startUnity() {
        Robolectric.buildActivity(BelreToMainActivity.class).setup();
        ShadowLog.clear();
    }

    @Test
    public void initStartsWithTheKeyAndAnEmptyKeyKeepsIt() {
        AppsFlyerNativeLib.getInstance().Init("key-1", "EUR");
        // An empty key is expected to keep the earlier key, so both start lines show key-1.
        AppsFlyerNativeLib.getInstance().Init("", "");

        assertEquals(Arrays.asList("start: devKey=key-1", "start: devKey=key-1"), UnityTestHost.logged("AppsFlyerLib"));
    }

    @Test
    public void sendEventHandsTheEventOn() {
        HashMap<String, Object> values = new HashMap<>();
        values.put("af_revenue", 1.5);
        AppsFlyerNativeLib.getInstance().SendEvent("af_purchase", values);

        // The values map is printed with HashMap's toString, giving {af_revenue=1.5}.
        assertEquals(Arrays.asList("logEvent: af_purchase {af_revenue=1.5}"), UnityTestHost.logged("AppsFlyerLib"));
    }
}
