// Stand-in for YSDK (qq, ysdk): what the crash reporter asks the game to add to a report.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
