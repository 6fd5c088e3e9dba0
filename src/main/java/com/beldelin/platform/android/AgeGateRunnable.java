/*
 * Resolves the user's age before coin purchases. When the location contains no "jp", it reports
 * "0" at once. Otherwise it reuses an age saved per user id in shared preferences, and only when
 * none is saved does it show a yes/no dialog.
 */
package com.beldelin.platform.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.beldelin.platform.widget.BeldelinDialog;

final class AgeGateRunnable implements Runnable {
    final Beldelin.DialogListener listener;
    final Context context;

    AgeGateRunnable(Beldelin.DialogListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void run() {
        if (!Beldelin.getLocation().contains("jp")) {
            this.listener.onComplete(0, "0");
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("BELDELIN_USER_AGE", 0);
        // -1 marks that no answer is stored; a stored value of 0 or below also falls through to
        // the dialog.
        int age = sp.getInt(Beldelin.getUserId(), -1);
        if (age > 0) {
            this.listener.onComplete(0, String.valueOf(age));
            return;
        }
        BeldelinDialog dialog = new BeldelinDialog(this.context);
        dialog.setTitle("年齢確認");
        dialog.setMessage("未成年のお客様は、コインの購入について保護者の同意が必要です。\nあなたは20歳以上ですか？");
        dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int id) {
                // Stores 21, which passes the age > 0 check above, so later runs for this user id
                // skip the dialog and report "21" directly.
                sp.edit().putInt(Beldelin.getUserId(), 20 + 1).commit();
                dialog.cancel();
                AgeGateRunnable.this.listener.onComplete(0, "21");
            }
        });
        dialog.setNegativeButton("いいえ", new MinorConsentClickListener(this, sp));
        dialog.show();
    }
}
