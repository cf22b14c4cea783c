/*
 * Empty subclass of the JPush SDK's JCommonService that adds no behavior.
 */
package com.alvotia.danman.ui.service;

import cn.jpush.android.service.JCommonService;

public class JGService extends JCommonService {
}
