/*
 * Builds one white card centred over a dim full-screen layout and swaps forms in and out of it:
 * every page starts with startPage, which clears the card, adds a title and sets closeAction, the
 * runnable that the back key and every Cancel button end in. The login form's buttons call
 * Beldelin.autoRegist, login or regist, and the bind form calls Beldelin.bind, each with an
 * AccountResult that posts to BeldelinToastUtil.handler, stores typed credentials, dismisses and
 * hands success to the bind or login listener. The real-name form goes through
 * RealNameClickListener, which posts a RealNameVerifyTask. Failures toast the server's message and
 * leave the current form open.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.beldelin.platform.widget.BaseDialog;
import com.beldelin.platform.widget.ViewUtil;

/**
 * Native account dialog: user name and password login, register and guest login. showBindDialog
 * and showRealName put the bind form or the real-name form in place of the login form. Cancel and
 * the back key close the dialog and give the listener of the form on show -11.
 */
public class BeldelinLoginAppDialog extends BaseDialog {
	/**
	 * Set by the callers that open this dialog only for the real-name step (purchase gate, channel
	 * logins). Nothing in this class reads it.
	 */
	public boolean isFromPurchase;
	Activity activity;
	BeldelinLang lang;
	/** The real name typed in the real-name form, stored by RealNameVerifyTask. */
	String mobileNumber;
	/** The ID number typed in the real-name form, stored by RealNameVerifyTask. */
	String email;
	/**
	 * May be null; every use checks it, so the dialog also works with no login listener.
	 */
	private Beldelin.LoginListener loginListener;
	/**
	 * The card; pages replace its children, never the card itself.
	 */
	private LinearLayout body;
	/** Hands the close result to the listener of the form on show. */
	private Runnable closeAction;

	public BeldelinLoginAppDialog(Activity activity, Beldelin.LoginListener listener) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.activity = activity;
		this.lang = BeldelinLang.getInstance();
		this.loginListener = listener;
		RelativeLayout fatherLayout = new RelativeLayout(activity);
		fatherLayout.setGravity(Gravity.CENTER);
		// Black at alpha 40 of 255, about 16%, dims the game behind the card.
		fatherLayout.setBackgroundColor(Color.BLACK);
		//半透明背景
		fatherLayout.getBackground().setAlpha(40);
		setContentView(fatherLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		body = new LinearLayout(activity);
		body.setOrientation(LinearLayout.VERTICAL);
		// Fixed 300dp width; with 15dp side padding the forms are 270dp wide, and the height
		// follows the content.
		body.setLayoutParams(new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT));
		body.setPadding(dp(15), dp(12), dp(15), dp(12));
		ViewUtil.setBackground(body, dp(3), 0, 0, Color.WHITE);
		fatherLayout.addView(body);
		// The back key and the Cancel buttons both end here.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// closeAction is never null here: the constructor's showLogin sets it before the
				// dialog can be shown.
				closeAction.run();
			}
		});
		showLogin();
	}

	private void showLogin() {
		startPage(lang.getSignInTitle(), new Runnable() {
			@Override
			public void run() {
				if (loginListener != null) {
					// Closing the login form reports -11 with a null entity to the login listener.
					loginListener.onComplete(-11, "Close", null);
				}
			}
		});
		// The file name carries the location, so an account saved under one location is not
		// prefilled under another.
		SharedPreferences shared = activity.getSharedPreferences("BeldelinAppLogin." + Beldelin.getLocation(), Context.MODE_PRIVATE);
		final EditText userField = addField(lang.getUsernameLabel(), shared.getString("username", ""), false);
		// Prefilled from the same prefs file that saveCredentials writes, read through
		// Beldelin.getPsw.
		final EditText passField = addField(lang.getPasswordLabel(), Beldelin.getPsw(activity), true);
		final TextView regist = button(lang.getRegisterButtonText());
		final TextView guest = button(lang.getGuestLoginButtonText());
		final TextView login = button(lang.getSignInButtonText());
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guest login needs no fields; its AccountResult has no user, so nothing is saved
				// on success.
				if (v == guest) {
					BeldelinToastUtil.showProgressDialog(activity, "", "");
					Beldelin.autoRegist(activity, new AccountResult(null, null, null));
				} else if (filled(userField, passField)) {
					String user = userField.getText().toString();
					String password = passField.getText().toString();
					// AccountResult hides the progress dialog again, whatever the result.
					BeldelinToastUtil.showProgressDialog(activity, "", "");
					if (v == login) {
						Beldelin.login(activity, user, password, "", new AccountResult(user, password, null));
					} else {
						Beldelin.regist(activity, user, password, new AccountResult(user, password, null));
					}
				}
			}
		};
		regist.setOnClickListener(click);
		guest.setOnClickListener(click);
		login.setOnClickListener(click);
		// Set from the landing page by BeldelinSdkTracker.
		regist.setVisibility(hidden("hideRegist") ? View.GONE : View.VISIBLE);
		guest.setVisibility(hidden("hideAutoLogin") ? View.GONE : View.VISIBLE);
		addRow(regist, guest);
		// Cancel sits left and sign-in right; both rows split their width evenly through addRow.
		addRow(closeButton(lang.cancel()), login);
	}

	public void showBindDialog(final Beldelin.BindListener listener) {
		// The bind form replaces the login form in the same dialog; closing it reports -11 to the
		// bind listener only, not to the login listener.
		startPage(lang.getBindAccountText(), new Runnable() {
			@Override
			public void run() {
				listener.onComplete(-11, "Close", null);
			}
		});
		body.addView(ViewUtil.getTextView(activity, lang.getBindOfficialAccountMessage(), "#537fa8", 14));
		final EditText userField = addField(lang.getEmailLabel(), "", false);
		final EditText passField = addField(lang.getBindPasswordLabel(), "", true);
		TextView submit = button(lang.getSubmitBindText());
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (filled(userField, passField)) {
					String user = userField.getText().toString();
					String password = passField.getText().toString();
					BeldelinToastUtil.showProgressDialog(activity, "", "");
					// Passing the bind listener routes success to it instead of loginListener; the
					// bound email and password are then stored as the saved account.
					Beldelin.bind(activity, user, password, new AccountResult(user, password, listener));
				}
			}
		});
		addRow(closeButton(lang.getCancelBindText()), submit);
	}

	public void showRealName(final Beldelin.DialogListener listener) {
		// Closing reports -11 to this listener; a successful verify dismisses and reports the code
		// instead.
		startPage(lang.getRealNameAuthTitle(), new Runnable() {
			@Override
			public void run() {
				listener.onComplete(-11, "Close");
			}
		});
		body.addView(ViewUtil.getTextView(activity, lang.getRealNameRegulationNotice(), "#537fa8", 14));
		EditText nameField = addField(lang.getEnterRealNameHint(), "", false);
		EditText idCardField = addField(lang.getEnterIdNumberHint(), "", false);
		TextView submit = button(lang.getSubmitButtonText());
		// Beldelin.verifyRealName answers on its worker thread.
		submit.setOnClickListener(new RealNameClickListener(this, nameField, idCardField, new Beldelin.DialogListener() {
			@Override
			public void onComplete(final int code, final String message) {
				BeldelinToastUtil.handler.post(new Runnable() {
					@Override
					public void run() {
						// Only code 0 closes the form; any other code toasts the message and keeps
						// the typed values for another try.
						if (code == 0) {
							dismiss();
							listener.onComplete(code, message);
						} else {
							BeldelinToastUtil.showMessage(activity, message);
						}
					}
				});
			}
		}));
		addRow(closeButton(lang.cancel()), submit);
	}

	/**
	 * Writes what Beldelin.getPsw reads: prefs BeldelinAppLogin.&lt;location&gt;, the password
	 * encrypted with the device UUID.
	 */
	public static void saveCredentials(Context context, String user, String password) {
		// The same per-location file showLogin reads; commit writes before returning.
		SharedPreferences shared = context.getSharedPreferences("BeldelinAppLogin." + Beldelin.getLocation(), Context.MODE_PRIVATE);
		shared.edit().putString("username", user)
				.putString("password", BeldelinUtil.encrypt(password, BeldelinUtil.getDeviceUuid(context))).commit();
	}

	/** Keeps the view from taking more taps for the given time, against double submits. */
	static void lockView(final View view, int millis) {
		// postDelayed goes through the view, so the re-enable runs on the UI thread after millis;
		// 1000 blocks taps for one second.
		view.setEnabled(false);
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setEnabled(true);
			}
		}, millis);
	}

	/** 15 digits, or 17 digits and a digit or X: the forms of a resident ID number. */
	static boolean isIdCard(String idCard) {
		// 17 digits then "x" matches, as do 15 digits; 16 or 18 digits do not, since matches needs
		// the whole string to fit.
		return idCard != null && idCard.matches("\\d{15}|\\d{17}[0-9Xx]");
	}

	private static boolean hidden(String param) {
		String value = BeldelinConf.getParam(param);
		// Only "1" or "true" in any case hides a button; a missing param is null and keeps it
		// shown.
		return "1".equals(value) || "true".equalsIgnoreCase(value);
	}

	/** Toasts the hint of the first empty field. */
	private boolean filled(EditText... fields) {
		for (EditText field : fields) {
			// Fields are checked in argument order, so the user name is reported before the
			// password.
			if (TextUtils.isEmpty(field.getText())) {
				BeldelinToastUtil.showMessage(activity, String.valueOf(field.getHint()));
				return false;
			}
		}
		return true;
	}

	private void startPage(CharSequence title, Runnable close) {
		// Clearing first drops the previous page's fields and buttons; replacing closeAction makes
		// cancel report to the current page's listener.
		body.removeAllViews();
		body.addView(ViewUtil.getTextView(activity, title, "#567ea8", 24));
		closeAction = close;
	}

	private EditText addField(String hint, String text, boolean password) {
		EditText field = new EditText(activity);
		field.setHint(hint);
		field.setText(text);
		field.setSingleLine(true);
		if (password) {
			// TYPE_TEXT_VARIATION_PASSWORD needs TYPE_CLASS_TEXT with it to mask the input.
			field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		field.setPadding(dp(8), 0, dp(8), 0);
		ViewUtil.setBackground(field, dp(3), dp(1), Color.parseColor("#c8c8c8"), Color.WHITE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(42));
		// Each field is 42dp tall with a 10dp gap above it.
		params.topMargin = dp(10);
		body.addView(field, params);
		return field;
	}

	private TextView button(CharSequence text) {
		return ViewUtil.getTextButton(activity, text, "#5d86b1", 18, ViewGroup.LayoutParams.MATCH_PARENT, 42);
	}

	private TextView closeButton(CharSequence text) {
		TextView close = button(text);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel, not dismiss, so the OnCancelListener runs closeAction; the dismiss in
				// AccountResult on success does not, so no -11 follows a success.
				cancel();
			}
		});
		return close;
	}

	/** Adds the buttons side by side, of equal width. */
	private void addRow(View... buttons) {
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < buttons.length; i++) {
			// Width 0 with weight 1 shares the row evenly: two buttons in the 270dp card, less the
			// 10dp gap, are 130dp each.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(42), 1);
			params.leftMargin = i > 0 ? dp(10) : 0;
			row.addView(buttons[i], params);
		}
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rowParams.topMargin = dp(12);
		body.addView(row, rowParams);
	}

	private int dp(int value) {
		return ViewUtil.dip2px(activity, value);
	}

	/**
	 * Result of login, register, guest login and bind, which all answer on a worker thread. 0
	 * stores the account, closes the dialog and goes to the bind listener if one is given, else to
	 * the login listener. Anything else shows the server's message and keeps the dialog open.
	 */
	private class AccountResult implements Beldelin.LoginListener, Beldelin.RegistListener, Beldelin.BindListener {
		private final String user;
		private final String password;
		private final Beldelin.BindListener bindListener;

		AccountResult(String user, String password, Beldelin.BindListener bindListener) {
			this.user = user;
			this.password = password;
			this.bindListener = bindListener;
		}

		@Override
		public void onComplete(final int retCode, final String retMsg, final BeldelinEntity entity) {
			// Hidden for every result before the post, so it goes away even when the dialog stays
			// open.
			BeldelinToastUtil.hideProgressDialog();
			BeldelinToastUtil.handler.post(new Runnable() {
				@Override
				public void run() {
					// A failure returns before dismiss, so the form stays up for another try.
					if (retCode != 0) {
						BeldelinToastUtil.showMessage(activity, retMsg);
						return;
					}
					// A guest login has no typed account to store.
					if (user != null) {
						saveCredentials(activity, user, password);
					}
					// The dialog is closed before either listener runs.
					dismiss();
					// A given bind listener takes the result in place of the login listener; the
					// two are never both told.
					if (bindListener != null) {
						bindListener.onComplete(retCode, retMsg, entity);
					} else if (loginListener != null) {
						loginListener.onComplete(retCode, retMsg, entity);
					}
				}
			});
		}
	}

	/** Submit of the real-name form. RealNameVerifyTask checks the fields and sends the request. */
	static class RealNameClickListener implements View.OnClickListener {
		final BeldelinLoginAppDialog loginDialog;
		/** The real-name field. */
		final EditText mobileField;
		/** The ID-number field. */
		final EditText emailField;
		final Beldelin.DialogListener verifyListener;

		RealNameClickListener(BeldelinLoginAppDialog loginDialog, EditText mobileField, EditText emailField,
				Beldelin.DialogListener verifyListener) {
			this.loginDialog = loginDialog;
			this.mobileField = mobileField;
			this.emailField = emailField;
			this.verifyListener = verifyListener;
		}

		@Override
		public void onClick(View v) {
			// Posted to BeldelinToastUtil.handler, the handler the result callbacks also use,
			// instead of running inside the click.
			BeldelinToastUtil.handler.post(new RealNameVerifyTask(this, v));
		}
	}

	/**
	 * Face check that RealNameVerifyTask runs first when getTypeFromMark2(1000) is "8". This SDK
	 * carries no face-liveness library, so the check cannot pass: it says so and gives -1, and
	 * no real-name request is sent.
	 */
	public class FaceLivenessControl extends BeldelinActivityControl {
		private final Beldelin.DialogListener listener;

		public FaceLivenessControl(Beldelin.DialogListener listener) {
			this.listener = listener;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			BeldelinToastUtil.showMessage(activity, lang.notSupport());
			// The hosting activity is finished before the listener gets -1 with the same text that
			// was toasted.
			activity.finish();
			listener.onComplete(-1, lang.notSupport());
		}
	}
}
