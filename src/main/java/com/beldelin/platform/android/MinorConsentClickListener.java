/*
 * Handles a click on the owning age-gate dialog by closing it and asking a yes/no follow-up about
 * parental consent for buying game points, then reports the answer to the owner's listener. "Yes"
 * writes a marker into the given preferences under the current user id before reporting success.
 * "No" shows a toast explaining that consent is required and reports failure without writing
 * anything.
 */
package com.beldelin.platform.android;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.beldelin.platform.widget.BeldelinDialog;

final class MinorConsentClickListener implements DialogInterface.OnClickListener {
    final AgeGateRunnable owner;
    final SharedPreferences prefs;

    MinorConsentClickListener(final AgeGateRunnable owner1, final SharedPreferences prefs1) {
        this.owner = owner1;
        this.prefs = prefs1;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        BeldelinDialog confirmDialog = new BeldelinDialog(this.owner.context);
        confirmDialog.setMessage("本ゲームのゲームポイント購入について、保護者の方の同意を得ていますか？");
        confirmDialog.setPositiveButton(
                "はい",
                new DialogInterface.OnClickListener() {
                    @Override public final void onClick(DialogInterface dialog, int which) {
                        // commit() writes synchronously, so the value 11 is stored before the
                        // listener hears about it; keying by user id keeps a separate entry for
                        // each user.
                        prefs.edit().putInt(Beldelin.getUserId(), 11).commit();
                        dialog.cancel();
                        // Code 0 with the same value 11, as a string, that was just stored.
                        owner.listener.onComplete(0, "11");
                    }
                });
        confirmDialog.setNegativeButton(
                "いいえ",
                new DialogInterface.OnClickListener() {
                    @Override public final void onClick(DialogInterface dialog, int which) {
                        BeldelinToastUtil.showMessage(
                                owner.context,
                                "未成年者のゲームポイント購入は保護者の同意が必要になります。");
                        dialog.cancel();
                        // Code 1 with message "0"; the preferences are left untouched on this
                        // path.
                        owner.listener.onComplete(1, "0");
                    }
                });
        confirmDialog.show();
    }
}
