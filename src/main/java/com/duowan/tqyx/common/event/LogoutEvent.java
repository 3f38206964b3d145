package com.duowan.tqyx.common.event;

/**
 * 用户退出事件
 * */
public class LogoutEvent {
}
