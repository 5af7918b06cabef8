package com.belreto.googlesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.belreto.coreplayingnativelib.BelreToMainActivity;
import com.belreto.coreplayingnativelib.BelreToNativeLib;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignTest {
    private final BelreToNativeLib lib = BelreToNativeLib.getInstance();
    private final List<String> replies = new ArrayList<>();
    private BelreToMainActivity unity;

    @Before
    public void startUnity() {
        unity = Robolectric.buildActivity(BelreToMainActivity.class).setup().get();
        lib.Init((sdkName, functionName, isOK, code, jsonData) ->
                replies.add(sdkName + " " + functionName + " " + isOK + " " + code + " " + jsonData), null);
        lib.CallInvoke("googlesign", "GoogleSign", "OnSignOut", "");
        replies.clear();
    }

    private ShieldActivity onSign(String clientId) {
        lib.CallInvoke("googlesign", "GoogleSign", "OnSign", clientId);
        Intent shield = shadowOf(unity).getNextStartedActivity();
        shadowOf(unity).clearNextStartedActivities();
        return Robolectric.buildActivity(ShieldActivity.class, shield).setup().get();
    }

    @Test
    public void signInReportsTheAccountAndKeepsIt() {
        ShieldActivity shield = onSign("client-1");
        Intent signIn = shadowOf(shield).getNextStartedActivityForResult().intent;
        shadowOf(shield).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("id", "u1").putExtra("idToken", "t1"));
        ShieldActivity again = onSign("client-1");

        assertEquals("client-1", signIn.getStringExtra("clientId"));
        assertTrue((shield.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(shield.isFinishing());
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        String signedIn = "GoogleSign OnSign true  {\"user_id\":\"u1\",\"session_id\":\"t1\",\"success\":true}";
        assertEquals(Arrays.asList(signedIn, signedIn), replies);
    }

    @Test
    public void cancelledSignInReportsTheError() {
        ShieldActivity shield = onSign("");
        Intent signIn = shadowOf(shield).getNextStartedActivityForResult().intent;
        shadowOf(shield).receiveResult(signIn, Activity.RESULT_CANCELED, null);

        assertEquals("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com", signIn.getStringExtra("clientId"));
        assertTrue(shield.isFinishing());
        assertEquals(Arrays.asList("GoogleSign OnSign false com.google.android.gms.common.api.ApiException: "
                + "12501: sign-in cancelled {\"success\":false}"), replies);
    }

    @Test
    public void signOutRepliesAndTheNextSignInNeedsTheScreen() {
        ShieldActivity shield = onSign("client-1");
        shadowOf(shield).receiveResult(shadowOf(shield).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("id", "u1").putExtra("idToken", "t1"));
        replies.clear();
        lib.CallInvoke("googlesign", "GoogleSign", "OnSignOut", "");

        assertEquals(Arrays.asList("GoogleSign OnSignOut true  "), replies);
        assertEquals("client-2", shadowOf(onSign("client-2")).getNextStartedActivityForResult().intent.getStringExtra("clientId"));
    }

    @Test
    public void withoutUnityActivityNothingStarts() {
        UnityPlayer.currentActivity = null;
        lib.CallInvoke("googlesign", "GoogleSign", "OnSign", "client-1");

        assertNull(shadowOf(unity).getNextStartedActivity());
        assertTrue(replies.isEmpty());
    }
}
