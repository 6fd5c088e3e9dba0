/*
 * Custom alert dialog whose views are built and changed only through a Handler on the main looper.
 * The constructor queues message -100 to build a dimmed full-screen root holding a white 300dp
 * panel with three hidden rows: title (0), content (1) and buttons (2). Because messages run in
 * order, later set calls always find those rows ready. setButton keeps up to three buttons keyed
 * by the DialogInterface codes (-1 positive, -2 negative, -3 neutral) and rebuilds the button row
 * on every call. Clicks are delivered through the same handler.
 */
package com.beldelin.platform.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldelin.platform.android.BeldelinUtil;

import java.lang.ref.WeakReference;

public class BeldelinDialog extends BaseDialog implements DialogInterface{
	protected Context mContext;
	/**
	 * Index 0 holds the title row, 1 the content row and 2 the button row; the index matches the
	 * message code used to fill it.
	 */
	protected LinearLayout[] layout = new LinearLayout[3];
	protected SparseArray<TextView> array = new SparseArray<TextView>();
	/**
	 * Field initializers run in source order, so this is set before messageHandler below captures
	 * it in a weak reference.
	 */
	protected BeldelinDialog dialog = this;
	protected int btnOrientation = LinearLayout.HORIZONTAL;
	
	public BeldelinDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = context;
		// Only queues the build; the layout exists once the main looper processes the message, not
		// when the constructor returns.
		messageHandler.sendEmptyMessage(-100);
	}
	
	public BeldelinDialog(Context context, boolean vertical) {
		this(context);
		if(vertical){
			btnOrientation = LinearLayout.VERTICAL;
		}
	}
	
	private Handler messageHandler = new Handler(Looper.getMainLooper()) {
		WeakReference<DialogInterface> dialogRef = new WeakReference<DialogInterface>(dialog);

		public void handleMessage(Message msg) {
			LinearLayout childLayout;
			switch (msg.what) {
			case -100:
				//这里初始化弹框
				RelativeLayout fatherLayout = new RelativeLayout(mContext);
				fatherLayout.setGravity(Gravity.CENTER); 
				fatherLayout.setBackgroundColor(Color.BLACK);
				//半透明背景
				fatherLayout.getBackground().setAlpha(40);
				// Uses the two-argument Dialog method, because the one-argument setContentView is
				// overridden below to fill the content row instead.
				dialog.setContentView(fatherLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				
				LinearLayout subLayout = new LinearLayout(mContext);
				subLayout.setOrientation(LinearLayout.VERTICAL);
				subLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewUtil.dip2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
				subLayout.setPadding(ViewUtil.dip2px(mContext, 15), ViewUtil.dip2px(mContext, 12), ViewUtil.dip2px(mContext, 15), 0);
				ViewUtil.setBackground(subLayout, ViewUtil.dip2px(mContext, 3), 0, 0, Color.WHITE);
				fatherLayout.addView(subLayout);
				
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				for(int i=0;i<3;i++){
					layout[i] = new LinearLayout(mContext);
					layout[i].setLayoutParams(params);
					layout[i].setGravity(Gravity.CENTER);
					layout[i].setPadding(0, 0, 0, ViewUtil.dip2px(mContext, 12));
					layout[i].setVisibility(LinearLayout.GONE);
					subLayout.addView(layout[i]);
				}
				break;
			case -1:
				//positive按钮
			case -2:
				//negative按钮
			case -3:
				//neutral按钮
				BeldelinUtil.logd("BeldelinDialog", "handleMessage:"+msg);
				// Re-enables the button that the click handler disabled, so each button fires at
				// most once until its message is handled.
				array.get(msg.what).setClickable(true);
				if (msg.obj != null) {
					((OnClickListener)msg.obj).onClick(this.dialogRef.get(), msg.what);
				}
				break;
			case 0:
				//title
			case 1:
				//content
			case 2:
				//bottom
				childLayout = layout[msg.what];
				// A message with a null view hides its row, so passing null clears a title,
				// content or button area.
				if (childLayout != null && msg.obj != null) {
					View v = (View) msg.obj;
					childLayout.removeAllViews();
					childLayout.addView(v);
					childLayout.setVisibility(LinearLayout.VISIBLE);
				} else if(childLayout != null){
					childLayout.setVisibility(LinearLayout.GONE);
				}
				break;
			}
		}
		
	};
	

	public void setTitle(CharSequence text) {
		setTitleView(ViewUtil.getTextView(mContext, text, "#567ea8", 24));
	}
	
	public void setMessage(CharSequence text) {
		setContentView(ViewUtil.getTextView(mContext, text, "#537fa8", 18));
	}
	
	public void setTitleView(View view) {
		Message msgTitle = new Message();
		msgTitle.what = 0;
		msgTitle.obj = view;
		messageHandler.sendMessage(msgTitle);
	}

	/**
	 * Overrides Dialog's method, so callers set the body text area rather than replacing the whole
	 * window content.
	 */
	public void setContentView(View view) {
		Message msgTitle = new Message();
		msgTitle.what = 1;
		msgTitle.obj = view;
		messageHandler.sendMessage(msgTitle);
	}
	
	public void setBottomView(View view) {
		Message msgTitle = new Message();
		msgTitle.what = 2;
		msgTitle.obj = view;
		messageHandler.sendMessage(msgTitle);
	}
	
	/**
	 * Set a listener to be invoked when the positive button of the dialog is
	 * pressed.
	 */
	public void setPositiveButton(CharSequence text, final OnClickListener listener) {
		// These short forms dismiss the dialog after the click; the overloads with close=false
		// keep it open.
		setButton(BUTTON_POSITIVE, text, true, listener);
	}
	
	public void setPositiveButton(CharSequence text, boolean close, final OnClickListener listener) {
		setButton(BUTTON_POSITIVE, text, close, listener);
	}
	
	/**
	 * Set a listener to be invoked when the neutral button of the dialog is
	 * pressed.
	 */
	public void setNeutralButton(CharSequence text, final OnClickListener listener) {
		setButton(BUTTON_NEUTRAL, text, true, listener);
	}

	/**
	 * Set a listener to be invoked when the negative button of the dialog is
	 * pressed.
	 */
	public void setNegativeButton(CharSequence text, final OnClickListener listener) {
		setButton(BUTTON_NEGATIVE, text, true, listener);
	}
	
	public void setNegativeButton(CharSequence text, boolean close, final OnClickListener listener) {
		setButton(BUTTON_NEGATIVE, text, close, listener);
	}
	
	/**
	 * Empty or null text removes that button. After any change, the whole button row is rebuilt
	 * from the remaining buttons in positive, neutral, negative order.
	 */
	protected void setButton(final int which, CharSequence text,final boolean close, final OnClickListener listener){
		if(TextUtils.isEmpty(text)){
			array.remove(which);
		}else{
			boolean isVertical = isVerticalButtons();
			final TextView textButton = ViewUtil.getTextButton(mContext, text, "#5d86b1", 18, isVertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT , 42);
			textButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// dismiss runs right after the message is queued, so when close is true the
					// listener runs after the dialog is already dismissed.
					v.setClickable(false);
					Message msg = new Message();
					msg.what = which;
					msg.obj = listener;
					messageHandler.sendMessage(msg);
					if(close){
						dialog.dismiss();
					}
				}
			});
			textButton.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						 {
							 textButton.setBackgroundDrawable(ViewUtil.getGradientDrawable(
									 ViewUtil.dip2px(mContext, 2), 0, 0, Color.parseColor("#949494")));
						}
						break;
					case MotionEvent.ACTION_UP:
						 {
							 textButton.setBackgroundDrawable(ViewUtil.getGradientDrawable(
									 ViewUtil.dip2px(mContext, 2), 0, 0, Color.parseColor("#5d86b1")));
						}
						break;
					}
					// Returning false lets the click listener still receive the tap after the
					// pressed colour is applied.
					return false;
				}
			});
			array.put(which, textButton);
		}
		LinearLayout view = new LinearLayout(mContext);
		view.setOrientation(btnOrientation);
		if(isVerticalButtons()){
			view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));	
		}
		
		int k = 0;
		int size = array.size();
		// Horizontal buttons share 280dp minus 10dp gaps: 1 button is 270dp, 2 are 130dp and 3 are
		// 83dp, since (280-30)/3 truncates.
		int buttonWidth = ViewUtil.dip2px(mContext, size > 0 ? (280 - 10 * size)/size : 90);
		int[] buttonType = {BUTTON_POSITIVE, BUTTON_NEUTRAL, BUTTON_NEGATIVE};
		for(int i=0;i<buttonType.length;i++){	
			if (array.get(buttonType[i]) != null) {
				k++;
				if (!isVerticalButtons()) {
					array.get(buttonType[i]).setWidth(buttonWidth);
				}
				// Every button after the first gets a 10dp gap, on top in a vertical row and on
				// the left in a horizontal one.
				if(k > 1 && isVerticalButtons()){
					((LinearLayout.LayoutParams)array.get(buttonType[i]).getLayoutParams()).topMargin = ViewUtil.dip2px(mContext, 10);
				}else if(k > 1){
					((LinearLayout.LayoutParams)array.get(buttonType[i]).getLayoutParams()).leftMargin = ViewUtil.dip2px(mContext, 10);
				}
				// A button can sit in only one parent, so it is detached from the row built by the
				// previous call before being added here.
				if(array.get(buttonType[i]).getParent() != null){
					((LinearLayout)array.get(buttonType[i]).getParent()).removeAllViews();
				}
				
				view.addView(array.get(buttonType[i]));
			}
		}
		
		setBottomView(view);
	}
	
	private boolean isVerticalButtons(){
		return btnOrientation == LinearLayout.VERTICAL;
	}
}
