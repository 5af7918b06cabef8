/*
 * Entry points that start Google sign-in and sign out for the Unity side. OnSign only launches
 * ShieldActivity with the client id, and that activity reports the sign-in result. OnSignOut
 * reports its completion itself through the shared listener.
 */
package com.belreto.googlesign;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.belreto.coreplayingnativelib.BelreToNativeLib;
import com.belreto.coreplayingnativelib.UnityListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

//登录的类
public class GoogleSign {

    private String TAG = "Unity";

    public void OnSign(String data){
        // Without a host activity no intent can be built, so the call logs and returns, and the
        // Unity side gets no callback from here.
        Activity activity = BelreToNativeLib.GetUnityActivity();
        if (activity == null){
            Log.e(TAG, "OnSign: NativeLib.GetUnityActivity() == null" );
            return;
        }

        //启動Google登入用Activity
        Intent intent = new Intent(activity, ShieldActivity.class);
        // ShieldActivity keeps its built-in client id when this extra is null or empty.
        intent.putExtra("clientId",data);
        activity.startActivity(intent);
    }

    public void OnSignOut(String data){
        Activity activity = BelreToNativeLib.GetUnityActivity();
        if (activity == null){
            Log.e(TAG, "OnSignOut: NativeLib.GetUnityActivity() == null" );
        }else{
            try {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build();
                GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(activity,gso);
                // The returned task is not awaited, so completion is reported as soon as the
                // request is issued.
                googleSignInClient.signOut();

                UnityListener listener = BelreToNativeLib.getInstance().GetListener();
                if (listener != null){
                    // The success flag is true here because any exception above skips this call.
                    listener.InvokeComplete("GoogleSign","OnSignOut",true,"","");
                }else{
                    Log.e(TAG, "OnSignOut:onComplete: listener == null" );
                }
            }catch (Exception e){
                Log.e(TAG, "OnSignOut: ", e);
            }
        }
    }
}
