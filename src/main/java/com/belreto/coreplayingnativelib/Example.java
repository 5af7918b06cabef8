/*
 * Sample activity. On create it registers a receiver for the ActivityLifeCycleEvent action,
 * reports a completed call to the listener held by BelreToNativeLib when one is set, and sends a
 * message through CastMessage. The receiver maps the broadcast's event extra back to an
 * ActivityLifeCycle value and logs it. onDestroy unregisters the receiver.
 */
package com.belreto.coreplayingnativelib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a consumer that listens for the lifecycle broadcasts and uses BelreToNativeLib.
 */
class Example extends AppCompatActivity {
    private BroadcastReceiver myBroadcastReceiver;

    public void Init()
    {
        // The message reaches the AndroidCaller only if BelreToNativeLib.Init has already supplied
        // one.
        BelreToNativeLib.getInstance().CastMessage("GoogleSign","{data:1}");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myBroadcastReceiver=new MyBroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);

                // valueOf throws for a broadcast that lacks this extra or carries an unknown name.
                // Every broadcast from BelreToMainActivity includes it.
                ActivityLifeCycle activityLifeCycle= ActivityLifeCycle.valueOf(intent.getStringExtra(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent)));
                if(activityLifeCycle==ActivityLifeCycle.onCreateEvent)
                {
                    intent.getIntExtra("requestCode",1);
                }

                Log.e("Example", "onReceive: "+activityLifeCycle);
            }
        };
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(String.valueOf(ActivityLifeCycle.ActivityLifeCycleEvent));
        // Registering here and unregistering in onDestroy ties the receiver's lifetime to this
        // activity.
        registerReceiver(myBroadcastReceiver,intentFilter);



        UnityListener unityListener=BelreToNativeLib.getInstance().GetListener();
        // The listener stays null until BelreToNativeLib.Init has run.
        if(unityListener!=null)
        {
            unityListener.InvokeComplete("sdkName","functionName",false,"err","jsonData");
        }
        else
        {
            Log.e("TAG", "onCreate: " );
        }
        // With no caller set yet, CastMessage logs an error and drops this message.
        BelreToNativeLib.getInstance().CastMessage("messageName","jsonData");

        
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceiver);
    }

}
