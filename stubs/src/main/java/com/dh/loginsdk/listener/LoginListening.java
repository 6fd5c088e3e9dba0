// Stand-in for the DH login SDK (dianhun2): login callbacks.
package com.dh.loginsdk.listener;

import com.dh.loginsdk.entities.LoginReturn;

public interface LoginListening {
    void OnSuccess(LoginReturn loginReturn);

    void OnFailure(int code, String msg);
}
