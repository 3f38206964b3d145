/*
 * Action attached to a task detail: an int action type, an int action id and a URL string.
 */
package com.duowan.tqyx.model.task;

public class TaskActionData {
    /**
     * actionType and actionId default to 0 when unset.
     */
    int actionType;
    int actionId;
    String url;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
