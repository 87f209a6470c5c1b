/*
 * Declares an empty JCommonService subclass; every behavior comes from JPush.
 */
package com.lb.kitchenalarm.util;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
