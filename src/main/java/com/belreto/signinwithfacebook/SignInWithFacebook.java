/*
 * Unity-facing entry points for Facebook: setting up an app-events logger, starting login, logging
 * out and logging app events. Each method except LogEvent needs the Unity activity from
 * BelreToNativeLib. Completions go to the shared UnityListener as "SignInWithFacebook" plus the
 * method name. Login itself runs in FacebookSignActivity, which sends the StartLogin result. Init
 * must run before LogEvent because only Init sets the logger.
 */
package com.belreto.signinwithfacebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belreto.coreplayingnativelib.BelreToNativeLib;
import com.belreto.coreplayingnativelib.UnityListener;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

//登录的类
public class SignInWithFacebook {

    private String TAG = "Unity";
    /**
     * This field is set only in Init, so LogEvent depends on Init having run first.
     */
    AppEventsLogger logger ;
    public void Init(String data){
        Activity activity = BelreToNativeLib.GetUnityActivity();
        if (activity == null){
            Log.e(TAG, "OnInit: NativeLib.GetUnityActivity() == null" );
        }else{
            logger = AppEventsLogger.newLogger(activity);
            UnityListener listener = BelreToNativeLib.getInstance().GetListener();
            if (listener != null){
                // The payload here is {"success":true}.
                listener.InvokeComplete("SignInWithFacebook","Init",true,"",CreationJsonData(true).toString());
            }else{
                Log.e(TAG, "OnInit:onComplete: listener == null" );
            }

        }
    }

    public void StartLogin(String data){
        Activity activity = BelreToNativeLib.GetUnityActivity();
        if (activity == null){
            Log.e(TAG, "OnSign: NativeLib.GetUnityActivity() == null" );
            return;
        }

        //启動Facebook登入用Activity
        Intent intent = new Intent(activity, FacebookSignActivity.class);
        // No callback is sent here; FacebookSignActivity reports the login result when it
        // finishes.
        activity.startActivity(intent);
    }

    public void Logout(String data){
        Activity activity = BelreToNativeLib.GetUnityActivity();
        if (activity == null){
            Log.e(TAG, "OnSignOut: NativeLib.GetUnityActivity() == null" );
        }else{
            //退出登入
            LoginManager.getInstance().logOut();
            // Completion is reported right after logOut, with an empty error text and payload.
            UnityListener listener = BelreToNativeLib.getInstance().GetListener();
            if (listener != null){
                listener.InvokeComplete("SignInWithFacebook","Logout",true,"","");
            }else{
                Log.e(TAG, "OnSignOut:onComplete: listener == null" );
            }
        }
    }

    public void LogEvent(String Parameter){
        Log.e("FB_OnLogEvent : ",Parameter);
        try {
            // [{"event_name":"BattleStart","Level":"SO","Success":true}]
            JSONArray array = new JSONArray(Parameter);
            // Only the first array element is read, and any further elements are ignored.
            String dataStr = array.get(0).toString();
            Log.e("eventData: ",dataStr);
            HashMap<String,String> data = BelreToNativeLib.JsonToHashMap(dataStr);

            String event_name = data.get("event_name");
            Log.e("event_name: ",event_name);
            // With a "Level" key, both Level and Success are passed as string parameters of the
            // event.
            if (data.containsKey("Level")){
                String Level = data.get("Level");
                String Success = data.get("Success");
                Log.e("Level: ",Level);
                Bundle parameters = new Bundle();
                parameters.putString("Level", Level);
                parameters.putString("Success", Success);
                logger.logEvent(event_name, parameters);
                Log.e("Success: ",Success);

            }else{
                // Without "Level", the event is logged by name only, and any other keys are
                // dropped.
                logger.logEvent(event_name);
            }

        }catch (Exception e){
            // Parse and logging errors are only logged, and the method still goes on to report
            // below.
            Log.e("Unity", "LogEvent JSONArray: ", e);
        }

        UnityListener listener = BelreToNativeLib.getInstance().GetListener();
        if (listener != null){
            // The flag is true even when parsing or logging failed above.
            listener.InvokeComplete("SignInWithFacebook","LogEvent",true,"","");
        }else{
            Log.e(TAG, "LogEvent:onComplete: listener == null" );
        }
    }

    /**
     * Builds {"success":isSuccess}, which Init uses as its payload.
     */
    private JSONObject CreationJsonData(boolean isSuccess){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success",isSuccess);
        }catch (Exception e){
            Log.e(TAG, "CreationJsonData: 创建json文件失败", e);
        }
        return jsonObject;
    }
}
