/*
 * Acts as the confirm button of the migration dialog that MessageHandler builds. It reads the
 * typed code, and an empty field only shows a prompt. A non-empty code goes to
 * Beldelin.setInheritByPwd. On result 0 it shows a restart notice and queues message 3 on the
 * stub's handler with a 3000 ms delay, which MessageHandler turns into System.exit(0). Any other
 * result shows the returned message.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;

final class InheritConfirmListener implements DialogInterface.OnClickListener {

    final BeldelinProxyStubImpl4huawei stub;
    final EditText text;

    InheritConfirmListener(BeldelinProxyStubImpl4huawei stub, EditText txt) {
        this.stub = stub;
        text = txt;
    }

    public void onClick(DialogInterface dialog, int witch) {
        String inheritCode=text.getText().toString();
        if(TextUtils.isEmpty(inheritCode)){
            BeldelinToastUtil.showMessage(stub.activity, "请输入迁移码");
        }
        else{
            Beldelin.setInheritByPwd(stub.activity, inheritCode, new Beldelin.LoginListener(){
                public void onComplete(int error, String message, BeldelinEntity beldelin) {
                    if(error==0){
                        BeldelinToastUtil.showMessage(stub.activity, "游戏3秒后即将推出,请您重启游戏！");
                        Message msg = stub.handler.obtainMessage();
                        msg.what = 3;
                        stub.handler.sendMessageDelayed(msg, 3000);
                    }else{
                        BeldelinToastUtil.showMessage(stub.activity,message);
                    }
                }});
        }
    }
}
