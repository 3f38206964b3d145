package com.duowan.tqyx.model.task;

import com.duowan.tqyx.model.BaseModel;

//获取短信验证码
public class TaskSmsCodeModel extends BaseModel{
}
