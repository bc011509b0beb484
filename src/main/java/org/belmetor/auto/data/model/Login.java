/*
 * Holds a reply where success decides the outcome. message and error are separate strings, and
 * either may be null.
 */
package org.belmetor.auto.data.model;

/**
 * Reply of login, registration and logout.
 */
public class Login {

    private boolean success;
    private String message;
    private String error;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }
}
