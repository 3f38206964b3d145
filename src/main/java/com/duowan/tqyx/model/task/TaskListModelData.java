/*
 * One task row of the task center list: type and task id, then name, image URL and reward
 * description; TaskListAdapter shows the last three and passes the whole object on a tap.
 */
package com.duowan.tqyx.model.task;

public class TaskListModelData {
    int type;
    int taskId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * Declared after the id accessors; field order has no effect on the bean.
     */
    String name;
    String imageUrl;
    String rewardDescription;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public void setRewardDescription(String rewardDescription) {
        this.rewardDescription = rewardDescription;
    }
}
