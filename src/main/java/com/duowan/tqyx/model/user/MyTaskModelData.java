/*
 * Holds one task: taskId, type, name and status.
 */
package com.duowan.tqyx.model.user;

public class MyTaskModelData {
    int taskId;
    /**
     * type and status are bare ints with no range checks, so their meanings live wherever they are
     * compared; both read 0 until set.
     */
    int type;
    String name;
    int status;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
