/*
 * Modal loading indicator: a dimmed full-screen overlay centring a dark rounded box with a small
 * spinner and an optional white message. The message and context are stored by the constructor,
 * and the view tree is built in onCreate when the dialog is first shown. Navigation hiding comes
 * from BaseDialog.
 */
package com.beldelin.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BeldelinProgressDialog extends BaseDialog {
	private String message;
	
	private Context context;
	
	public BeldelinProgressDialog(Context context, String message) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.message = message;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		//这里初始化弹框
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		RelativeLayout fatherLayout = new RelativeLayout(context);
		fatherLayout.setGravity(Gravity.CENTER); 
		fatherLayout.setBackgroundColor(Color.BLACK);
		//半透明背景
		fatherLayout.getBackground().setAlpha(40);
		setContentView(fatherLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		//横向布局
		LinearLayout subLayout = new LinearLayout(context);
		subLayout.setOrientation(LinearLayout.HORIZONTAL);
		subLayout.setGravity(Gravity.CENTER_VERTICAL);
		subLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		subLayout.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(Color.parseColor("#424242"));
		gradientDrawable.setCornerRadius(dpToPx(6));
		subLayout.setBackgroundDrawable(gradientDrawable);
		fatherLayout.addView(subLayout);
		
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(20), dpToPx(20)));
		subLayout.addView(progressBar);
		// Only an exact empty string omits the label; a null message still adds an empty TextView.
		if (!"".equals(message)) {
			TextView textView = new TextView(context);
			textView.setText(message);
			textView.setHeight(dpToPx(24));
			textView.setTextSize(14);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(dpToPx(5), 0, 0, 0);
			textView.setTextColor(Color.WHITE);
			subLayout.addView(textView);
		}
	}
	
	/**
	 * Multiplies by the screen density and rounds half up; for example, 5dp at density 1.5 gives
	 * (int)(7.5 + 0.5) = 8px.
	 */
	private int dpToPx(int dp){
		//加0.5是为了dp转换px时四舍五入
		return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

}
