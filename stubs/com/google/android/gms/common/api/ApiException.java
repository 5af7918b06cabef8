package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' ApiException: a failed call, with its status as the message.
 */
public class ApiException extends Exception {
    public ApiException(String status) {
        super(status);
    }
}
