/*
 * Carries one error message as a plain value; the message stays null until setErrorMessage sets
 * it.
 */
package org.belmetor.auto.data.bus.event;

public class ErrorEvent {

    private String errorMessage;

    public ErrorEvent() {}

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
