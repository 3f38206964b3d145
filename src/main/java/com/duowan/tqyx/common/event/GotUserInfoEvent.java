package com.duowan.tqyx.common.event;

/**
 * 拿到用户信息后发布的事件
 * */
public class GotUserInfoEvent {
}
