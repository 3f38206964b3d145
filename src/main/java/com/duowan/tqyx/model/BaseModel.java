/*
 * Base of the response types here, holding the int status code and message string that each
 * response carries.
 */
package com.duowan.tqyx.model;

public class BaseModel {
    int status;
    String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
