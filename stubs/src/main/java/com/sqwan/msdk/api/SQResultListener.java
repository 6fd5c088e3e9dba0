// Stand-in for the 37wan SDK (sy37): the result of an SDK call.
package com.sqwan.msdk.api;

import android.os.Bundle;

public interface SQResultListener {
    void onSuccess(Bundle result);

    void onFailture(int code, String msg);
}
