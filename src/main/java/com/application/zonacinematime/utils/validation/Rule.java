/*
 * Base for a check on a value of type T: subclasses implement isValid, and callers read the
 * failure message.
 */
package com.application.zonacinematime.utils.validation;

public abstract class Rule<T> {

    private String mFailureMessage;

    public Rule(String failureMessage) {
        this.mFailureMessage = failureMessage;
    }

    public String getFailureMessage() {
        return mFailureMessage;
    }

    public void setFailureMessage(String failureMessage){
        this.mFailureMessage = failureMessage;
    }

    public abstract boolean isValid(T value);

}
