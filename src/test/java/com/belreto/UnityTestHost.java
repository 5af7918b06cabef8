package com.belreto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belreto.coreplayingnativelib.BelreToMainActivity;
import com.belreto.coreplayingnativelib.BelreToNativeLib;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A running Unity game for the tests: its activity, the replies that reach its listener, and the
 * activities and sign-in screens that the plug-in starts from it.
 */
public class UnityTestHost {
    public final BelreToMainActivity unity = Robolectric.buildActivity(BelreToMainActivity.class).setup().get();
    public final List<String> replies = new ArrayList<>();

    public UnityTestHost() {
        BelreToNativeLib.getInstance().Init((sdkName, functionName, isOK, code, jsonData) ->
                replies.add(sdkName + " " + functionName + " " + isOK + " " + code + " " + jsonData), null);
    }

    /** Creates the activity that the plug-in last started from the Unity activity. */
    public <T extends Activity> T startedActivity(Class<T> activityClass) {
        Intent intent = shadowOf(unity).getNextStartedActivity();
        shadowOf(unity).clearNextStartedActivities();
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Answers the screen that activity started for result, and returns that screen's intent. */
    public static Intent answer(Activity activity, int resultCode, Intent data) {
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(screen, resultCode, data);
        return screen;
    }

    /** The messages logged under tag, oldest first. */
    public static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(log -> messages.add(log.msg));
        return messages;
    }
}
