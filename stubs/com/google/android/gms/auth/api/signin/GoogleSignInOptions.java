package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google's GoogleSignInOptions: keeps the id token client id and the e-mail request.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    final String idTokenClientId;
    final boolean requestEmail;

    private GoogleSignInOptions(String idTokenClientId, boolean requestEmail) {
        this.idTokenClientId = idTokenClientId;
        this.requestEmail = requestEmail;
    }

    public static final class Builder {
        private String idTokenClientId;
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            idTokenClientId = options.idTokenClientId;
            requestEmail = options.requestEmail;
        }

        /**
         * This stub stores any client id, even null or empty, and replaces an earlier one;
         * Google's builder rejects an empty id.
         */
        public Builder requestIdToken(String serverClientId) {
            idTokenClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idTokenClientId, requestEmail);
        }
    }
}
