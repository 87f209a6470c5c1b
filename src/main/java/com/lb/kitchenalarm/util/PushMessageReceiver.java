package com.lb.kitchenalarm.util;

import cn.jpush.android.service.JPushMessageReceiver;

//定义接收消息的 Receiver
public class PushMessageReceiver extends JPushMessageReceiver {
}
