/*
 * Abstract base receiver with an empty onReceive, so subclasses that call super.onReceive get a
 * no-op.
 */
package com.belreto.coreplayingnativelib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
