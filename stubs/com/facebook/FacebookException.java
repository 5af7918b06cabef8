package com.facebook;

/**
 * Stand-in for Facebook's FacebookException: a failed login, with the login screen's message.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
