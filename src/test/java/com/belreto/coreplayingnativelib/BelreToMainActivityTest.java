/*
 * Checks that BelreToMainActivity turns its lifecycle and input callbacks into broadcasts with
 * action ActivityLifeCycleEvent. Each broadcast names its callback in the extra of that name and
 * carries the callback's arguments as further extras. The first test drives one activity through
 * every callback and compares the names received with ActivityLifeCycle's values. The second
 * checks that a new intent is forwarded with its extras while the caller's intent keeps its
 * action.
 */
package com.belreto.coreplayingnativelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.belreto.UnityTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BelreToMainActivityTest {

    @Test
    public void eachLifecycleCallbackIsBroadcastToRegisteredReceivers() {
        ActivityController<Example> example = Robolectric.buildActivity(Example.class).setup();
        // EnumMap keys come back in declaration order whatever order the broadcasts arrive in, so
        // the comparison below checks that each event arrived, not the order it was sent in; a
        // repeated event keeps only its last intent.
        Map<ActivityLifeCycle, Intent> received = new EnumMap<>(ActivityLifeCycle.class);
        example.get().registerReceiver(new MyBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The super call lets MyBroadcastReceiver do its own handling; the test later
                // expects an "onReceive: <event>" line under tag Example for each event.
                super.onReceive(context, intent);
                received.put(ActivityLifeCycle.valueOf(intent.getStringExtra("ActivityLifeCycleEvent")), intent);
            }
        }, new IntentFilter("ActivityLifeCycleEvent"));
        // Clearing here keeps earlier setup logging out of the Example lines checked below.
        ShadowLog.clear();

        // setup already runs the create, start and resume callbacks; the steps below fire the
        // rest.
        ActivityController<BelreToMainActivity> main = Robolectric.buildActivity(BelreToMainActivity.class).setup();
        BelreToMainActivity activity = main.get();
        main.newIntent(new Intent("open"));
        Intent pick = new Intent("pick");
        // Request code 7 should come back in the onActivityResultEvent broadcast along with the
        // result and the answer's extras.
        activity.startActivityForResult(pick, 7);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("picked", "sword"));
        activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        main.pause().stop().restart().destroy();
        // Robolectric delivers broadcasts on the main looper, so it must be idled before received
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<ActivityLifeCycle> expected = new ArrayList<>(Arrays.asList(ActivityLifeCycle.values()));
        // ActivityLifeCycleEvent is one of the enum values but is not a callback the activity is
        // expected to report, so it is removed from the expected list.
        expected.remove(ActivityLifeCycle.ActivityLifeCycleEvent);
        assertEquals(expected, new ArrayList<>(received.keySet()));
        List<String> exampleLogs = UnityTestHost.logged("Example");
        for (ActivityLifeCycle event : expected) {
            assertTrue(exampleLogs.contains("onReceive: " + event));
            // Every broadcast is expected to be limited to this package.
            assertEquals("com.belreto.coreplayingnativelib", received.get(event).getPackage());
        }
        Intent result = received.get(ActivityLifeCycle.onActivityResultEvent);
        assertEquals(7, result.getIntExtra("requestCode", 0));
        assertEquals(Activity.RESULT_OK, result.getIntExtra("resultCode", 0));
        assertEquals("sword", result.getStringExtra("picked"));
        assertEquals(KeyEvent.KEYCODE_A, received.get(ActivityLifeCycle.onKeyDown).getIntExtra("keyCode", 0));
    }

    @Test
    public void aNewIntentForThisActivityReachesReceiversAndKeepsItsAction() {
        ActivityController<BelreToMainActivity> main = Robolectric.buildActivity(BelreToMainActivity.class).setup();
        List<Intent> received = new ArrayList<>();
        main.get().registerReceiver(new MyBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("ActivityLifeCycleEvent"));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("game://level/3"), main.get(), BelreToMainActivity.class)
                .putExtra("from", "notification");
        main.newIntent(link);
        // The receiver was registered after setup, so only the new intent's broadcast can arrive.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("onNewIntentEvent", received.get(0).getStringExtra("ActivityLifeCycleEvent"));
        assertEquals("notification", received.get(0).getStringExtra("from"));
        // Forwarding must not change the intent the activity was given; its action stays
        // ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
    }
}
