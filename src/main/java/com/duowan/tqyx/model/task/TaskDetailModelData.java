/*
 * Bean for the detail of one task: status and type codes, a long time, progress as current and max
 * counts, descriptions and activation code as strings, one TaskActionData and a list of
 * TaskChildData.
 */
package com.duowan.tqyx.model.task;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailModelData {
    /**
     * status is a plain int field here; the class does not extend BaseModel.
     */
    int status;
    /**
     * needPhone is an int rather than a boolean; its values are not checked here.
     */
    int needPhone;
    int taskType;
    /**
     * time is a long, wide enough for millisecond timestamps; its unit is not fixed by this class.
     */
    long time;
    /**
     * currentProgress and maxProgress are independent ints; nothing keeps current at or below max,
     * and a ratio computed from them has to handle a zero max, as in 3 of 0.
     */
    int currentProgress;
    int maxProgress;
    int userTaskId;
    String mainDescription;
    String rewardDescription;
    /**
     * auditTime is a string, unlike the long time above.
     */
    String auditTime;
    String otherDescription;
    String activationDescription;
    String activationCode;
    /**
     * action has no default and stays null until set.
     */
    TaskActionData action;
    /**
     * child starts empty so getChild is non-null until setChild replaces it.
     */
    List<TaskChildData> child = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNeedPhone() {
        return needPhone;
    }

    public void setNeedPhone(int needPhone) {
        this.needPhone = needPhone;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getUserTaskId() {
        return userTaskId;
    }

    public void setUserTaskId(int userTaskId) {
        this.userTaskId = userTaskId;
    }

    public String getMainDescription() {
        return mainDescription;
    }

    public void setMainDescription(String mainDescription) {
        this.mainDescription = mainDescription;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public void setRewardDescription(String rewardDescription) {
        this.rewardDescription = rewardDescription;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getOtherDescription() {
        return otherDescription;
    }

    public void setOtherDescription(String otherDescription) {
        this.otherDescription = otherDescription;
    }

    public String getActivationDescription() {
        return activationDescription;
    }

    public void setActivationDescription(String activationDescription) {
        this.activationDescription = activationDescription;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public TaskActionData getAction() {
        return action;
    }

    public void setAction(TaskActionData action) {
        this.action = action;
    }

    public List<TaskChildData> getChild() {
        return child;
    }

    public void setChild(List<TaskChildData> child) {
        this.child = child;
    }
}
