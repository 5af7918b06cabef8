package com.belreto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belreto.coreplayingnativelib.BelreToMainActivity;
import com.belreto.coreplayingnativelib.BelreToNativeLib;
import com.belreto.googlesign.ShieldActivity;
import com.belreto.signinwithfacebook.FacebookSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Plays the Unity game's scripts: launches the main activity, sets up the bridge and calls each
 * SDK as a game does, answering the sign-in screens. Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private BelreToMainActivity unity;

    @Test
    public void playAsUnity() throws Exception {
        unity = Robolectric.buildActivity(BelreToMainActivity.class).setup().get();
        BelreToNativeLib lib = BelreToNativeLib.getInstance();
        lib.Init((sdkName, functionName, isOK, code, jsonData) -> System.out.println(
                        "InvokeComplete(" + sdkName + ", " + functionName + ", " + isOK + ", \"" + code + "\", " + jsonData + ")"),
                (messageName, jsonData) -> System.out.println("Call(" + messageName + ", " + jsonData + ")"));
        lib.CastMessage("GameReady", "{\"level\":1}");

        lib.CallInvoke("googlesign", "GoogleSign", "OnSign", "demo-client.apps.googleusercontent.com");
        answer(startedActivity(ShieldActivity.class), new Intent().putExtra("id", "g-42").putExtra("idToken", "g-token"));
        lib.CallInvoke("googlesign", "GoogleSign", "OnSign", "demo-client.apps.googleusercontent.com");
        startedActivity(ShieldActivity.class);
        lib.CallInvoke("googlesign", "GoogleSign", "OnSignOut", "");

        lib.CallInvoke("signinwithfacebook", "SignInWithFacebook", "Init", "");
        lib.CallInvoke("signinwithfacebook", "SignInWithFacebook", "StartLogin", "");
        answer(startedActivity(FacebookSignActivity.class), new Intent().putExtra("user_id", "fb-7").putExtra("access_token", "fb-token"));
        lib.CallInvoke("signinwithfacebook", "SignInWithFacebook", "LogEvent",
                "[{\"event_name\":\"BattleStart\",\"Level\":\"SO\",\"Success\":true}]");
        lib.CallInvoke("signinwithfacebook", "SignInWithFacebook", "Logout", "");

        // Unity reaches the package-private AppsFlyerNativeLib through JNI; reflection plays that part.
        Class<?> appsFlyer = Class.forName("com.belreto.appsflyernativelib.AppsFlyerNativeLib");
        Method getInstance = appsFlyer.getMethod("getInstance");
        getInstance.setAccessible(true);
        Object appsFlyerLib = getInstance.invoke(null);
        Method init = appsFlyer.getMethod("Init", String.class, String.class);
        init.setAccessible(true);
        init.invoke(appsFlyerLib, "demo-dev-key", "");
        HashMap<String, Object> values = new HashMap<>();
        values.put("af_level", 2);
        Method sendEvent = appsFlyer.getMethod("SendEvent", String.class, HashMap.class);
        sendEvent.setAccessible(true);
        sendEvent.invoke(appsFlyerLib, "af_level_achieved", values);

        for (String tag : new String[] {"AppEventsLogger", "AppsFlyerLib"}) {
            ShadowLog.getLogsForTag(tag).forEach(log -> System.out.println(tag + ": " + log.msg));
        }
    }

    private <T extends Activity> T startedActivity(Class<T> activityClass) {
        Intent intent = shadowOf(unity).getNextStartedActivity();
        shadowOf(unity).clearNextStartedActivities();
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private void answer(Activity activity, Intent answer) {
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        System.out.println("sign-in screen asked for: " + screen.getExtras());
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, answer);
    }
}
