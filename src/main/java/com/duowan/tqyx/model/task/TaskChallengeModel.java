/*
 * Wraps a payload holding one challenge string; the payload is a non-static inner class, so it is
 * built as model.new TaskChallengeModelData() and keeps a reference to its outer model.
 */
package com.duowan.tqyx.model.task;

import com.duowan.tqyx.model.BaseModel;

public class TaskChallengeModel extends BaseModel {
    TaskChallengeModelData data;

    public TaskChallengeModelData getData() {
        return data;
    }

    public void setData(TaskChallengeModelData data) {
        this.data = data;
    }

    public class TaskChallengeModelData {
        public String getChallenge() {
            return challenge;
        }

        public void setChallenge(String challenge) {
            this.challenge = challenge;
        }

        String challenge;
    }
}
