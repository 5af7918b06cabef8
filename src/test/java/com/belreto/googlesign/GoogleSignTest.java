/*
 * Checks GoogleSign's sign-in and sign-out as Unity calls them through CallInvoke. OnSign makes
 * the Unity activity start ShieldActivity, which UnityTestHost then creates. The shield starts
 * Google's screen for result and turns the answer into a reply to the listener. Before each test,
 * any account kept from an earlier test is signed out and that reply is dropped, so every test
 * starts signed out with no replies.
 */
package com.belreto.googlesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.belreto.UnityTestHost;
import com.belreto.coreplayingnativelib.BelreToNativeLib;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignTest {
    private final BelreToNativeLib lib = BelreToNativeLib.getInstance();
    /**
     * The stubbed GoogleSignIn reads "id" and "idToken" from the screen's answer; without "id" the
     * sign-in counts as cancelled.
     */
    private final Intent account = new Intent().putExtra("id", "u1").putExtra("idToken", "t1");
    private UnityTestHost host;

    @Before
    public void startUnity() {
        host = new UnityTestHost();
        lib.CallInvoke("googlesign", "GoogleSign", "OnSignOut", "");
        host.replies.clear();
    }

    private ShieldActivity onSign(String clientId) {
        lib.CallInvoke("googlesign", "GoogleSign", "OnSign", clientId);
        return host.startedActivity(ShieldActivity.class);
    }

    @Test
    public void signInReportsTheAccountAndKeepsIt() {
        ShieldActivity shield = onSign("client-1");
        Intent signIn = UnityTestHost.answer(shield, Activity.RESULT_OK, account);
        // With the account kept, the second shield is expected to finish at once and reply again
        // without opening Google's screen.
        ShieldActivity again = onSign("client-1");

        assertEquals("client-1", signIn.getStringExtra("clientId"));
        assertTrue((shield.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(shield.isFinishing());
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        // Replies are sdk, function, isOK, code and JSON; the code is empty on success, hence the
        // two spaces. user_id comes from id and session_id from idToken.
        String signedIn = "GoogleSign OnSign true  {\"user_id\":\"u1\",\"session_id\":\"t1\",\"success\":true}";
        assertEquals(Arrays.asList(signedIn, signedIn), host.replies);
    }

    @Test
    public void cancelledSignInReportsTheError() {
        ShieldActivity shield = onSign("");
        Intent signIn = UnityTestHost.answer(shield, Activity.RESULT_CANCELED, null);

        // An empty client id is replaced by a default client id in the intent for Google's screen.
        assertEquals("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com", signIn.getStringExtra("clientId"));
        assertTrue(shield.isFinishing());
        // On failure the code is the exception's toString, which here carries the stub's
        // cancellation message.
        assertEquals(Arrays.asList("GoogleSign OnSign false com.google.android.gms.common.api.ApiException: "
                + "12501: sign-in cancelled {\"success\":false}"), host.replies);
    }

    @Test
    public void signOutRepliesAndTheNextSignInNeedsTheScreen() {
        UnityTestHost.answer(onSign("client-1"), Activity.RESULT_OK, account);
        host.replies.clear();
        lib.CallInvoke("googlesign", "GoogleSign", "OnSignOut", "");

        assertEquals(Arrays.asList("GoogleSign OnSignOut true  "), host.replies);
        // After sign-out the screen opens again; cancelling it here is only a way to get the
        // intent and check that the new client id reached it.
        assertEquals("client-2", UnityTestHost.answer(onSign("client-2"), Activity.RESULT_CANCELED, null).getStringExtra("clientId"));
    }

    @Test
    public void withoutUnityActivityNothingStarts() {
        // With no Unity activity, OnSign is expected neither to start a screen nor to reply.
        UnityPlayer.currentActivity = null;
        lib.CallInvoke("googlesign", "GoogleSign", "OnSign", "client-1");

        assertNull(shadowOf(host.unity).getNextStartedActivity());
        assertTrue(host.replies.isEmpty());
    }
}
