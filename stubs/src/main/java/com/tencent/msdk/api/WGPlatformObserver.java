// Stand-in for MSDK (midas): where login, share, wakeup and other results go.
package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

public interface WGPlatformObserver {
    void OnLoginNotify(LoginRet ret);

    void OnShareNotify(ShareRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(RelationRet ret);

    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();

    void OnLocationNotify(RelationRet ret);

    void OnLocationGotNotify(LocationRet ret);

    void OnFeedbackNotify(int flag, String desc);

    void OnAddWXCardNotify(CardRet ret);
}
