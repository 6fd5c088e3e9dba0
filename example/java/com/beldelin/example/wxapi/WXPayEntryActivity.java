package com.beldelin.example.wxapi;

import com.beldelin.platform.android.weixin.BaseWXEntryActivity;

/** WeChat starts this activity (<package>.wxapi.WXPayEntryActivity) with its pay responses. */
public class WXPayEntryActivity extends BaseWXEntryActivity {
}
