/*
 * Runs one submit of the real-name form. It calls lockView on the clicked view with 1000 and
 * copies each field into the dialog before checking it. It stops with a toast on an empty name or
 * an ID that isIdCard rejects; otherwise it calls verifyRealName with the dialog's verifyListener,
 * either directly behind a progress dialog or from the liveness callback.
 */
package com.beldelin.platform.android;

import android.text.TextUtils;
import android.view.View;

import com.beldelin.platform.android.common.BeldelinActivityUtil;

/**
 * Validates the real name and ID number typed into the dialog (kept in its mobileNumber and email
 * fields), then requests real-name verification. When getTypeFromMark2(1000) returns "8", a face
 * liveness check runs first.
 */
final class RealNameVerifyTask implements Runnable {
	final View view;
	final BeldelinLoginAppDialog.RealNameClickListener clickHandler;

	RealNameVerifyTask(BeldelinLoginAppDialog.RealNameClickListener clickHandler, View view) {
		this.clickHandler = clickHandler;
		this.view = view;
	}

	@Override
	public void run() {
		BeldelinLoginAppDialog.lockView(view, 1000);
		clickHandler.loginDialog.mobileNumber = clickHandler.mobileField.getText().toString();
		if (TextUtils.isEmpty(clickHandler.loginDialog.mobileNumber)) {
			BeldelinToastUtil.showMessage(clickHandler.loginDialog.activity, clickHandler.loginDialog.lang.getNameEmptyMessage());
			return;
		}
		// Both values are stored before their checks, so a rejected entry still replaces the
		// earlier one in the dialog.
		clickHandler.loginDialog.email = clickHandler.emailField.getText().toString();
		if (!BeldelinLoginAppDialog.isIdCard(clickHandler.loginDialog.email)) {
			BeldelinToastUtil.showMessage(clickHandler.loginDialog.activity, clickHandler.loginDialog.lang.getInvalidIdNumberMessage());
			return;
		}
		// Clears any progress dialog before branching; each path shows its own only when
		// verification is sent.
		BeldelinToastUtil.hideProgressDialog();
		String type = BeldelinUtil.getTypeFromMark2(1000);
		if ("8".equals(type)) {
			BeldelinLoginAppDialog.FaceLivenessControl login = clickHandler.loginDialog.new FaceLivenessControl(new Beldelin.DialogListener() {
				final RealNameVerifyTask outerTask;

				{
					// Keeps the enclosing task so the callback can reach clickHandler after the
					// liveness activity returns.
					outerTask = RealNameVerifyTask.this;
				}

				@Override
				public void onComplete(int resultCode, String dataResult) {
					BeldelinUtil.logd("BeldelinAppLogin", "faceLiveness:" + dataResult);
					// A nonzero liveness result sends nothing and shows no message.
					if (resultCode == 0) {
						BeldelinToastUtil.showProgressDialog(outerTask.clickHandler.loginDialog.activity, "", "");
						// The ID number held in email goes first, then the name held in
						// mobileNumber.
						Beldelin.verifyRealName(outerTask.clickHandler.loginDialog.email, outerTask.clickHandler.loginDialog.mobileNumber,
								outerTask.clickHandler.verifyListener);
					}
				}
			});
			BeldelinActivityUtil.start(clickHandler.loginDialog.activity, login);
		} else {
			BeldelinToastUtil.showProgressDialog(clickHandler.loginDialog.activity, "", "");
			Beldelin.verifyRealName(clickHandler.loginDialog.email, clickHandler.loginDialog.mobileNumber, clickHandler.verifyListener);
		}
	}
}
