/*
 * Checks SignInWithFacebook's Init, StartLogin, Logout and LogEvent as Unity calls them through
 * CallInvoke. StartLogin makes the Unity activity start FacebookSignActivity, which UnityTestHost
 * creates. That activity opens the login screen for result and turns the answer into a reply.
 * Before each test a Logout drops any token kept from an earlier test, and its reply is cleared,
 * so every test starts logged out.
 */
package com.belreto.signinwithfacebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.belreto.UnityTestHost;
import com.belreto.coreplayingnativelib.BelreToNativeLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInWithFacebookTest {
    /**
     * The stubbed LoginManager reads "user_id" and "access_token" from the login screen's answer.
     */
    private final Intent token = new Intent().putExtra("user_id", "u1").putExtra("access_token", "t1");
    private UnityTestHost host;

    @Before
    public void startUnity() {
        host = new UnityTestHost();
        call("Logout", "");
        host.replies.clear();
    }

    private void call(String functionName, String param) {
        BelreToNativeLib.getInstance().CallInvoke("signinwithfacebook", "SignInWithFacebook", functionName, param);
    }

    private FacebookSignActivity startLogin() {
        call("StartLogin", "");
        return host.startedActivity(FacebookSignActivity.class);
    }

    /**
     * Whatever the answer, the login screen must have been asked for public_profile and email, and
     * the activity must finish afterwards.
     */
    private void answerLogin(FacebookSignActivity activity, Intent answer) {
        Intent login = UnityTestHost.answer(activity, Activity.RESULT_OK, answer);
        assertEquals(Arrays.asList("public_profile", "email"), login.getStringArrayListExtra("permissions"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initReplies() {
        call("Init", "");

        // Init's code is empty, which gives the two spaces before the JSON.
        assertEquals(Arrays.asList("SignInWithFacebook Init true  {\"success\":true}"), host.replies);
    }

    @Test
    public void loginReportsTheTokenAndKeepsIt() {
        FacebookSignActivity activity = startLogin();
        answerLogin(activity, token);
        // With the token kept, the second activity is expected to finish and reply again without
        // opening the login screen.
        FacebookSignActivity again = startLogin();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        // session_id carries the access token and user_id the user id.
        String loggedIn = "SignInWithFacebook StartLogin true  {\"user_id\":\"u1\",\"session_id\":\"t1\",\"success\":true}";
        assertEquals(Arrays.asList(loggedIn, loggedIn), host.replies);
    }

    @Test
    public void cancelledAndFailedLoginsReportFailure() {
        // An answer with no extras counts as a cancel and one with "error" as a failure. The reply
        // codes are "onCancel" and the FacebookException's toString.
        answerLogin(startLogin(), new Intent());
        answerLogin(startLogin(), new Intent().putExtra("error", "network down"));

        assertEquals(Arrays.asList(
                "SignInWithFacebook StartLogin false onCancel {\"success\":false}",
                "SignInWithFacebook StartLogin false com.facebook.FacebookException: network down {\"success\":false}"),
                host.replies);
    }

    @Test
    public void logoutRepliesAndTheNextLoginNeedsTheScreen() {
        answerLogin(startLogin(), token);
        host.replies.clear();
        call("Logout", "");
        // After Logout no token is kept, so StartLogin opens the login screen again; answering it
        // below checks that request.
        FacebookSignActivity again = startLogin();

        assertEquals(Arrays.asList("SignInWithFacebook Logout true  "), host.replies);
        answerLogin(again, new Intent());
    }

    @Test
    public void logEventLogsTheEventAndAlwaysReplies() {
        call("Init", "");
        host.replies.clear();
        // Clearing after Init leaves only the event lines in the AppEventsLogger log.
        ShadowLog.clear();
        call("LogEvent", "[{\"event_name\":\"BattleStart\",\"Level\":\"SO\",\"Success\":true}]");
        call("LogEvent", "[{\"event_name\":\"BattleEnd\"}]");
        // Text that is not a JSON array is expected to log no event, yet still give a success
        // reply.
        call("LogEvent", "not json");

        List<String> events = UnityTestHost.logged("AppEventsLogger");
        assertEquals(2, events.size());
        // Bundle key order is not fixed, so the parameters are checked with contains rather than
        // as one string.
        assertTrue(events.get(0).startsWith("BattleStart "));
        assertTrue(events.get(0).contains(" Level=SO"));
        assertTrue(events.get(0).contains(" Success=true"));
        // An event with no keys besides event_name is logged as its bare name.
        assertEquals("BattleEnd", events.get(1));
        String logged = "SignInWithFacebook LogEvent true  ";
        assertEquals(Arrays.asList(logged, logged, logged), host.replies);
    }
}
