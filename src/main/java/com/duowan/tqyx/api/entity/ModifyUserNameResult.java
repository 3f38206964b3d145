/*
 * Response type with no fields of its own beyond BaseModel's status and message.
 */
package com.duowan.tqyx.api.entity;

import com.duowan.tqyx.model.BaseModel;

public class ModifyUserNameResult extends BaseModel {
}
