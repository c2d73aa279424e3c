package com.ixtelin.service;

import com.igexin.sdk.PushService;

/**
 * 个推的推送服务
 */
public class GeTuiPushServer extends PushService {
}
