/*
 * Extends the Unity player activity so that each lifecycle callback, plus new intents, activity
 * results and key presses, is rebroadcast inside the app. Every broadcast uses the
 * ActivityLifeCycleEvent name as both the action and the extra key, with the event name as that
 * extra's value. setPackage limits it to this package, so a receiver such as the one in Example
 * filters on one action and switches on the extra. The lifecycle callbacks call the superclass
 * first, so Unity handles the event before listeners hear of it. onKeyDown broadcasts first and
 * delegates afterwards.
 */
package com.belreto.coreplayingnativelib;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayerActivity;

public class BelreToMainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent=new Intent();
        // String.valueOf on an enum gives its name, so the key is "ActivityLifeCycleEvent" and the
        // value is "onCreateEvent"; receivers map the value back with ActivityLifeCycle.valueOf.
        intent.putExtra(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent),String.valueOf(ActivityLifeCycle.onCreateEvent));
        intent.setAction(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent));
        // Restricting the intent to this app's package keeps other apps' receivers from getting
        // it.
        intent.setPackage(getPackageName());
        // sendBroadcast returns at once, and receivers run later on their own schedule, not inside
        // this callback.
        this.sendBroadcast(intent);

        Log.d("BelreToMainActivity", "onCreate: ");
    }
    @Override
    protected void onStart() {
        super.onStart();

        Intent intent=new Intent();
        intent.putExtra(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent),String.valueOf(ActivityLifeCycle.onStartEvent));
        intent.setAction(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent));
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);

        Log.d("BelreToMainActivity", "onStart: ");
    }
    @Override
    protected void onRestart() {
        super.onRestart();

        Intent intent=new Intent();
        intent.putExtra(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent),String.valueOf(ActivityLifeCycle.onRestartEvent));
        intent.setAction(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent));
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);

        Log.d("BelreToMainActivity", "onRestart: ");
    }
    @Override
    protected void onResume() {
        super.onResume();

        Intent intent=new Intent();
        intent.putExtra(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent),String.valueOf(ActivityLifeCycle.onResumeEvent));
        intent.setAction(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent));
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);

        Log.d("BelreToMainActivity", "onResume: ");

    }
    @Override
    protected void onPause() {
        super.onPause();

        Intent intent=new Intent();
        intent.putExtra(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent),String.valueOf(ActivityLifeCycle.onPauseEvent));
        intent.setAction(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent));
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);

        Log.d("BelreToMainActivity", "onPause: ");
    }

    @Override
    protected void onStop() {
        super.onStop();

        Intent intent=new Intent();
        intent.putExtra(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent),String.valueOf(ActivityLifeCycle.onStopEvent));
        intent.setAction(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent));
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);

        Log.d("BelreToMainActivity", "onStop: ");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // super.onDestroy has already run here, so listeners hear of the destroy only after the
        // activity has begun tearing down.
        Intent intent=new Intent();
        intent.putExtra(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent),String.valueOf(ActivityLifeCycle.onDestroyEvent));
        intent.setAction(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent));
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);

        Log.d("BelreToMainActivity", "onDestroy: ");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The incoming intent keeps its action and target: only its extras go out, on a new intent.
        intent=new Intent().putExtras(intent);
        // The incoming intent's extras are kept, so a receiver can read them next to the event
        // name; an incoming extra with the same key is overwritten.
        intent.putExtra(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent),String.valueOf(ActivityLifeCycle.onNewIntentEvent));
        intent.setAction(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent));
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);

        Log.d("BelreToMainActivity", "onNewIntent: ");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // a result may come back without any data
        if(data==null)
        {
            data=new Intent();
        }
        // The result intent itself is reused, so its extras go out with the broadcast, while its
        // action and target package are replaced by the ones set below.
        data.putExtra(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent),String.valueOf(ActivityLifeCycle.onActivityResultEvent));
        // Both codes are stored as int extras, so receivers read them with getIntExtra.
        data.putExtra("requestCode",requestCode);
        data.putExtra("resultCode",resultCode);
        data.setAction(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent));
        data.setPackage(getPackageName());
        this.sendBroadcast(data);

        Log.d("BelreToMainActivity", "onActivityResult: ");
    }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The broadcast goes out before the superclass handles the key, and keyCode is the raw
        // Android key code.
        Intent intent=new Intent();
        intent.putExtra(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent),String.valueOf(ActivityLifeCycle.onKeyDown));
        intent.putExtra("keyCode",keyCode);
        intent.setAction(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent));
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);

        Log.d("BelreToMainActivity", "onKeyDown");
        // Whether the key counts as consumed is left entirely to the Unity activity's own
        // handling.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected String updateUnityCommandLineArguments(String cmdLine) {
        // Hands Unity's command line back unchanged.
        return super.updateUnityCommandLineArguments(cmdLine);
    }

}
