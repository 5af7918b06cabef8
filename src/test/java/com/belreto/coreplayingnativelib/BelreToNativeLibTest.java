/*
 * Checks BelreToNativeLib, the singleton bridge between Unity and the SDK classes. It covers
 * setting the listener and caller through Init, CastMessage, CallInvoke's reflective dispatch to
 * one object per SDK name, JsonToHashMap, and finding the running Unity activity. The singleton is
 * shared, so each test sets up the state it relies on.
 */
package com.belreto.coreplayingnativelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belreto.googlesign.GoogleSign;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BelreToNativeLibTest {
    private final BelreToNativeLib lib = BelreToNativeLib.getInstance();

    @Test
    public void castMessageReachesTheCallerOnlyAfterInit() {
        List<String> calls = new ArrayList<>();
        UnityListener listener = (sdkName, functionName, isOK, code, jsonData) -> { };
        lib.Init(null, null);
        // With a null caller, CastMessage is expected to do nothing and not throw, so only the
        // second cast reaches calls.
        lib.CastMessage("GoogleSign", "{data:1}");

        lib.Init(listener, (messageName, jsonData) -> calls.add(messageName + " " + jsonData));
        lib.CastMessage("GoogleSign", "{data:1}");

        assertSame(lib, BelreToNativeLib.getInstance());
        assertSame(listener, lib.GetListener());
        assertEquals(Arrays.asList("GoogleSign {data:1}"), calls);
    }

    @Test
    public void callInvokeCreatesOneInstancePerSdkAndPassesNullAsText() {
        BelreToMainActivity unity = Robolectric.buildActivity(BelreToMainActivity.class).setup().get();
        // A null parameter is expected to reach GoogleSign as the text "null", as the second
        // started intent shows; this first call also creates the node.
        lib.CallInvoke("googlesign", "GoogleSign", "OnSign", null);
        BelreToNativeLib.SDKNode node = lib.GetSDKNode("googlesign");
        lib.CallInvoke("googlesign", "GoogleSign", "OnSign", "client");

        assertTrue(node.getInstance() instanceof GoogleSign);
        // The second call reuses the same node and instance rather than creating another.
        assertSame(node, lib.GetSDKNode("googlesign"));
        assertEquals("client", shadowOf(unity).getNextStartedActivity().getStringExtra("clientId"));
        // getNextStartedActivity hands back the newest start first, so the second call's "client"
        // comes out before the first call's "null".
        assertEquals("null", shadowOf(unity).getNextStartedActivity().getStringExtra("clientId"));
    }

    @Test
    public void callInvokeLogsAnUnknownClassOrMethod() {
        ShadowLog.clear();
        // These three calls fail in different ways: an unknown class, an unknown method and an
        // unknown SDK name. Each is expected to log one line with the reflection-failure prefix
        // under tag Unity rather than throw.
        lib.CallInvoke("googlesign", "NoSuchClass", "OnSign", "x");
        lib.CallInvoke("googlesign", "GoogleSign", "NoSuchMethod", "x");
        lib.CallInvoke("nosuchsdk", "GoogleSign", "OnSign", "x");

        assertNull(lib.GetSDKNode("nosuchsdk"));
        long failures = ShadowLog.getLogsForTag("Unity").stream()
                .filter(log -> log.msg.startsWith("CallInvoke: 反射调用有问题")).count();
        assertEquals(3, failures);
    }

    @Test
    public void jsonToHashMapKeepsEveryValueAsText() {
        Map<String, String> expected = new HashMap<>();
        expected.put("Level", "1");
        expected.put("Success", "true");
        // Nested objects and non-string values are kept as their JSON text, so 1 becomes "1" and
        // the Data object stays a string.
        expected.put("Data", "{\"a\":\"b\"}");

        assertEquals(expected, BelreToNativeLib.JsonToHashMap("{\"Level\":1,\"Success\":true,\"Data\":{\"a\":\"b\"}}"));
        // Input that is not valid JSON gives an empty map instead of an exception.
        assertTrue(BelreToNativeLib.JsonToHashMap("[not json").isEmpty());
    }

    @Test
    public void getUnityActivityIsTheRunningUnityActivity() {
        // currentActivity is a static field, so it is cleared first to be sure no activity left
        // from another test is found.
        UnityPlayer.currentActivity = null;
        assertNull(BelreToNativeLib.GetUnityActivity());

        BelreToMainActivity unity = Robolectric.buildActivity(BelreToMainActivity.class).setup().get();
        assertSame(unity, BelreToNativeLib.GetUnityActivity());
    }
}
