/*
 * Builds views against the context given at construction and converts dp sizes through
 * ViewUtil.dip2px, using that context's display density.
 */
package com.beldelin.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View builders bound to one context.
 */
public class BeldelinViewUtils {
	private Context context;

	public BeldelinViewUtils(Context context) {
		this.context = context;
	}

	public int dip2px(int dp) {
		return ViewUtil.dip2px(context, dp);
	}

	/**
	 * A row with a label and an input field; the field is found with findViewWithTag("editText").
	 */
	public LinearLayout createInputLayout(String label, String hint) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		TextView labelView = new TextView(context);
		labelView.setText(label);
		labelView.setTextColor(Color.parseColor("#537fa8"));
		// The size is set in pixels from 14 dp, so the label scales with screen density but not
		// with the user's font scale; the field below is sized the same way.
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(14));
		layout.addView(labelView);
		EditText editText = new EditText(context);
		editText.setTag("editText");
		editText.setHint(hint);
		editText.setSingleLine(true);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(14));
		// A width of 0 with weight 1 makes the field take all the width the label leaves in the
		// horizontal row.
		layout.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		return layout;
	}
}
