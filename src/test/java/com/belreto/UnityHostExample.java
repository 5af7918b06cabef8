/*
 * Plays one session through the plug-in as a Unity game would, printing each reply and each cast
 * message instead of asserting anything. Google and Facebook sign-in are called through
 * CallInvoke, and each sign-in screen is answered through UnityTestHost. AppsFlyer is reached by
 * reflection. The UnityTestHost must exist before the Init call below, because its constructor
 * calls Init with its own listener and the printing listeners should be the ones set last.
 */
package com.belreto;

import android.app.Activity;
import android.content.Intent;

import com.belreto.coreplayingnativelib.BelreToNativeLib;
import com.belreto.googlesign.ShieldActivity;
import com.belreto.signinwithfacebook.FacebookSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Plays the Unity game's scripts: launches the main activity, sets up the bridge and calls each
 * SDK as a game does, answering the sign-in screens. Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void playAsUnity() throws Exception {
        // Building the host also sets up the Unity activity that the SDKs start their screens
        // from.
        UnityTestHost host = new UnityTestHost();
        BelreToNativeLib lib = BelreToNativeLib.getInstance();
        lib.Init((sdkName, functionName, isOK, code, jsonData) -> System.out.println(
                        "InvokeComplete(" + sdkName + ", " + functionName + ", " + isOK + ", \"" + code + "\", " + jsonData + ")"),
                (messageName, jsonData) -> System.out.println("Call(" + messageName + ", " + jsonData + ")"));
        lib.CastMessage("GameReady", "{\"level\":1}");

        lib.CallInvoke("googlesign", "GoogleSign", "OnSign", "demo-client.apps.googleusercontent.com");
        // No account is kept yet, so OnSign starts ShieldActivity, and answering its Google screen
        // with an "id" extra counts as a successful sign-in for account g-42.
        answer(host.startedActivity(ShieldActivity.class), new Intent().putExtra("id", "g-42").putExtra("idToken", "g-token"));
        // With g-42 now kept, GoogleSignTest expects this second shield to finish and reply
        // without opening Google's screen, so it is created here but never answered.
        lib.CallInvoke("googlesign", "GoogleSign", "OnSign", "demo-client.apps.googleusercontent.com");
        host.startedActivity(ShieldActivity.class);
        // Sign-out drops the kept account, so a later OnSign would need the screen again.
        lib.CallInvoke("googlesign", "GoogleSign", "OnSignOut", "");

        lib.CallInvoke("signinwithfacebook", "SignInWithFacebook", "Init", "");
        lib.CallInvoke("signinwithfacebook", "SignInWithFacebook", "StartLogin", "");
        // The stubbed LoginManager treats a "user_id" extra as a successful login and keeps the
        // token.
        answer(host.startedActivity(FacebookSignActivity.class), new Intent().putExtra("user_id", "fb-7").putExtra("access_token", "fb-token"));
        // The parameter is a JSON array of objects; each object's event_name becomes the logged
        // event and its other keys become parameters, as SignInWithFacebookTest checks.
        lib.CallInvoke("signinwithfacebook", "SignInWithFacebook", "LogEvent",
                "[{\"event_name\":\"BattleStart\",\"Level\":\"SO\",\"Success\":true}]");
        lib.CallInvoke("signinwithfacebook", "SignInWithFacebook", "Logout", "");

        // Unity reaches the package-private AppsFlyerNativeLib through JNI; reflection plays that part.
        Class<?> appsFlyer = Class.forName("com.belreto.appsflyernativelib.AppsFlyerNativeLib");
        Method getInstance = appsFlyer.getMethod("getInstance");
        // getMethod finds only public methods, but the class itself is not public, so invoking
        // them from this package needs setAccessible.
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

        // The stubbed AppEventsLogger and AppsFlyerLib write what they receive under these log
        // tags, so this prints what reached each SDK.
        for (String tag : new String[] {"AppEventsLogger", "AppsFlyerLib"}) {
            UnityTestHost.logged(tag).forEach(message -> System.out.println(tag + ": " + message));
        }
    }

    private static void answer(Activity activity, Intent data) {
        // answer returns the intent of the screen that the activity started for result; its extras
        // show what was requested, such as the clientId for Google or the permissions for
        // Facebook.
        System.out.println("sign-in screen asked for: " + UnityTestHost.answer(activity, Activity.RESULT_OK, data).getExtras());
    }
}
