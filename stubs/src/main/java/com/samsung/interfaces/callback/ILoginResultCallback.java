// Stand-in for the Samsung pay SDK (samsung): where the login result goes.
package com.samsung.interfaces.callback;

import java.util.Map;

public interface ILoginResultCallback {
    void onSuccess(String signValue, Map<String, String> result);

    void onFaild(String errorCode, String errorMessage);

    void onCanceled();
}
