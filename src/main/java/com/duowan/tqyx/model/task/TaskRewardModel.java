/*
 * Wraps a reward payload with an int code, a description and a product type string; the payload is
 * an inner class, created through an existing TaskRewardModel instance.
 */
package com.duowan.tqyx.model.task;

import com.duowan.tqyx.model.BaseModel;

public class TaskRewardModel extends BaseModel {
    TaskRewardModelData data;

    public TaskRewardModelData getData() {
        return data;
    }

    public void setData(TaskRewardModelData data) {
        this.data = data;
    }

    public class TaskRewardModelData {
        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String des) {
            desc = des;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        /**
         * Primitive int, so an unset code reads as 0 and cannot be told apart from a real 0.
         */
        int code;
        String desc;
        String productType;
    }
}
