package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google's sign-in service (Google Play services, not part of this project). The
 * sign-in screen answers with extras "id" and "idToken"; an answer without "id" is a cancelled
 * sign-in. The signed-in account is kept for this process until signOut.
 */
public final class GoogleSignIn {
    static GoogleSignInAccount lastSignedInAccount;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        if (id == null) {
            return new Task<>(null, new ApiException("12501: sign-in cancelled"));
        }
        lastSignedInAccount = new GoogleSignInAccount(id, data.getStringExtra("idToken"));
        return new Task<>(lastSignedInAccount, null);
    }
}
