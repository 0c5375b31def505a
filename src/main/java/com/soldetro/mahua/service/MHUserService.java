/*
 * Subclasses the JPush common service with no overrides, so its behavior is inherited unchanged.
 */
package com.soldetro.mahua.service;

import cn.jpush.android.service.JCommonService;

public class MHUserService extends JCommonService {
}
