/*
 * One child entry of a task detail, with its own task id, int status and reward description
 * string.
 */
package com.duowan.tqyx.model.task;

public class TaskChildData {
    int taskId;
    /**
     * status is an int here, as in TaskDetailModelData.
     */
    int status;
    String rewardDescription;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public void setRewardDescription(String rewardDescription) {
        this.rewardDescription = rewardDescription;
    }
}
