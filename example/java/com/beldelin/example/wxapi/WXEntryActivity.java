package com.beldelin.example.wxapi;

import com.beldelin.platform.android.weixin.BaseWXEntryActivity;

/** WeChat starts this activity (<package>.wxapi.WXEntryActivity) with its sign-in and share responses. */
public class WXEntryActivity extends BaseWXEntryActivity {
}
