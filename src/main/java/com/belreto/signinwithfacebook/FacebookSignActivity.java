/*
 * A full-screen activity that runs Facebook login when created and reports the user id and access
 * token to Unity. OnSign uses the current token if it is still active. Otherwise it registers a
 * callback and starts a login request, whose result onActivityResult forwards to callbackManager.
 * Every outcome goes through GetAccountInfo to the shared listener and then finishes the activity.
 */
package com.belreto.signinwithfacebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.belreto.coreplayingnativelib.BelreToNativeLib;
import com.belreto.coreplayingnativelib.UnityListener;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookSignActivity extends Activity {

    /**
     * One manager is shared by the callback registered in OnSign and the results forwarded from
     * onActivityResult.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();
    private String TAG = "Unity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //設置沒有標題
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //設置全螢幕
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        OnSign();

    }

    private void OnSign(){

        //检查用户是否已经授权过了，如果还在有效期内，则可以获取AccessToken来做重新认证，如果无法获取，
        //则重新认证
        if(!AccessToken.isCurrentAccessTokenActive()){

            // 注册回调函数
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.d(TAG, "Facebook：onSuccess");
                    String userId = loginResult.getAccessToken().getUserId();
                    // The access token string is sent to Unity as "session_id".
                    String sessionID  = loginResult.getAccessToken().getToken();
                    GetAccountInfo(userId,sessionID,true,"");
                    // Each callback reports first and then finishes, so the activity closes
                    // whichever outcome occurs.
                    finish();
                }
                @Override
                public void onCancel() {
                    Log.d(TAG, "Facebook：onCancel");
                    // A cancel is reported as failure with the text "onCancel" and a null id and
                    // token.
                    GetAccountInfo(null,null,false,"onCancel");
                    finish();
                }

                @Override
                public void onError(FacebookException exception) {
                    Log.d(TAG, "Facebook：onError");
                    GetAccountInfo(null,null,false,exception.toString());
                    finish();
                }
            });
            // 发起登录请求
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));

        }else{
            //如果用户已经登录过了，并且AccessToken也还在有效期内，则可以直接调用方法获取数据
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // An active token is reported with an empty error text, and the activity closes
            // without showing any login screen.
            GetAccountInfo(accessToken.getUserId(),accessToken.getToken(),true,"");
            finish();

        }
    }

    /**
     * Every activity result is handed to callbackManager, which dispatches it to the callback
     * registered in OnSign.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 将登录的请求交给callbackManager来处理
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void GetAccountInfo(String userId,String sessionId , boolean success,String errorText){
        //向Unity返回数据
        Log.d(TAG, "开始向Unity返回数据");
        UnityListener listener = BelreToNativeLib.getInstance().GetListener();
        if (listener != null){
            // The result is reported under "SignInWithFacebook"/"StartLogin", the names of the
            // call that launched this activity.
            listener.InvokeComplete("SignInWithFacebook","StartLogin",success,errorText,CreationJsonData(userId,sessionId,success).toString());
        }else{
            Log.e(TAG, "GetAccountInfo: listener == null" );
        }
    }

    private JSONObject CreationJsonData(String userId,String sessionId , boolean isSuccess){
        // A null userId or sessionId removes its key, so a cancel or error yields only
        // {"success":false}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",userId);
            jsonObject.put("session_id",sessionId);
            jsonObject.put("success",isSuccess);
        }catch (Exception e){
            Log.e(TAG, "CreationJsonData: 创建json文件失败", e);
        }
        return jsonObject;
    }
}
