/*
 * A full-screen activity that runs Google sign-in as soon as it is created and sends the account
 * id and ID token back to Unity. onCreate passes the launching intent's "clientId" extra into
 * GoogleSign. GoogleSign either reports a cached account at once or opens the sign-in screen,
 * whose result arrives in onActivityResult. Both paths go through GetAccountInfo, which builds a
 * JSON payload for the shared listener, and then finish the activity.
 */
package com.belreto.googlesign;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.belreto.coreplayingnativelib.BelreToNativeLib;
import com.belreto.coreplayingnativelib.UnityListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

public class ShieldActivity extends Activity{

    /**
     * This is the default client id, replaced in GoogleSign when the intent carries a non-empty
     * "clientId" extra.
     */
    private String clientID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";

    private String TAG = "Unity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //設置沒有標題
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //設置全螢幕
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Sign-in starts straight from onCreate, so the activity exists only to host the sign-in
        // flow and its result.
        setContentView(R.layout.google_sign_activity);

        GoogleSign(getIntent().getStringExtra("clientId"));
    }

    //登入API
    private void GoogleSign(String ClientID){
        // A null or empty extra keeps the default; for example, an extra of "" leaves clientID
        // unchanged.
        if (ClientID != null && !ClientID.isEmpty()){
            clientID = ClientID;
        }

        try {
            //設定登入參數
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(clientID)
                    .requestEmail()
                    .build();
            // A cached account skips the sign-in screen. It is reported with an empty error text,
            // and the activity closes at once.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            if (account != null){//已登入
                Log.d(TAG, "IsSign: 已登录，直接获取数据");
                GetAccountInfo(account,"");
                finish();
            }else{//未登入
                Log.d(TAG, "IsSign: 未登录，拉起登录界面");
                GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this,gso);
                Intent signInIntent = googleSignInClient.getSignInIntent();
                // The outcome comes back in onActivityResult, which reports it and closes this
                // activity.
                startActivityForResult(signInIntent, 1);//開啓登入畫面
            }
        }catch (Exception e){
            Log.e(TAG, "GoogleSign: ", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            Log.d(TAG, "handleSignInResult: 开始获取登录界面返回的数据");
            // getResult throws ApiException when sign-in fails or is cancelled. The catch then
            // reports failure with the exception text and a null account.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            Log.d(TAG, "onActivityResult: 获取数据完成");
            GetAccountInfo(account,"");
            Log.d(TAG, "onActivityResult: 发送数据完成");
        }catch (Exception e){
            Log.e(TAG, "handleSignInResult: 登录异常，数据获取失败", e);
            GetAccountInfo(null,e.toString());
        }
        // finish runs after both success and failure, so control always returns to the launching
        // activity.
        finish();
    }

    //非横屏时解除方向锁定
    @Override
    protected void onResume() {
        // Unless landscape is requested, orientation is reset to unspecified before normal resume
        // handling.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onResume();
    }

    //向unity返回数据
    private void GetAccountInfo(GoogleSignInAccount account, String errorText){
        String id = null;
        String token = null;
        boolean success = false;
        // With a null account, success stays false and id and token stay null, so the payload
        // reports failure.
        if (account != null){
            success = true;
            id = account.getId();
            token = account.getIdToken();
        }
        //向Unity返回数据
        Log.d(TAG, "开始向Unity返回数据");
        UnityListener listener = BelreToNativeLib.getInstance().GetListener();
        if (listener != null){
            // The result is reported under "GoogleSign"/"OnSign", the same names as the call that
            // launched this activity.
            listener.InvokeComplete("GoogleSign","OnSign",success,errorText,CreationJsonData(id,token,success).toString());
        }else{
            Log.e(TAG, "GetAccountInfo: listener == null" );
        }
    }

    private JSONObject CreationJsonData(String id ,String token, boolean isSuccess){
        // JSONObject.put with a null value removes the key, so a failed sign-in yields only
        // {"success":false}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",id);
            jsonObject.put("session_id",token);
            jsonObject.put("success",isSuccess);
        }catch (Exception e){
            Log.e(TAG, "CreationJsonData: 创建json文件失败", e);
        }
        return jsonObject;
    }


}
