/*
 * Static builders for the SDK's dialog views. dip2px converts dp to pixels and getGradientDrawable
 * makes rounded backgrounds. getTextButton combines getTextView with such a background and
 * LinearLayout params. Sizes given to the drawable are pixels, so callers convert dp first, as
 * getTextButton does for its corner radius and height.
 */
package com.beldelin.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small view builders for the SDK's own dialogs.
 */
public class ViewUtil {

	public static int dip2px(Context context, int dp) {
		// Adding 0.5 before the cast rounds positive values to the nearest pixel: 14 dp at density
		// 2.75 is 38.5, plus 0.5 is 39.0, giving 39 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Rounded rectangle; radius and stroke width in px.
	 */
	public static GradientDrawable getGradientDrawable(int radius, int strokeWidth, int strokeColor, int fillColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radius);
		// A stroke width of 0 draws no visible border; getTextButton uses this by passing 0 for
		// both stroke width and stroke color.
		drawable.setStroke(strokeWidth, strokeColor);
		drawable.setColor(fillColor);
		return drawable;
	}

	public static void setBackground(View view, int radius, int strokeWidth, int strokeColor, int fillColor) {
		view.setBackgroundDrawable(getGradientDrawable(radius, strokeWidth, strokeColor, fillColor));
	}

	/**
	 * Text in the given color ("#rrggbb") and size in sp.
	 */
	public static TextView getTextView(Context context, CharSequence text, String color, int textSize) {
		TextView textView = new TextView(context);
		textView.setText(text);
		// parseColor throws IllegalArgumentException for a string it cannot parse, so a bad color
		// fails here, when the view is built.
		textView.setTextColor(Color.parseColor(color));
		// SP units make this text follow the user's font scale, unlike the pixel sizes set in
		// BeldelinViewUtils.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		return textView;
	}

	/**
	 * White centred text on a rounded button of the given color. The layout params are
	 * LinearLayout.LayoutParams with the given width and a height in dp.
	 */
	public static TextView getTextButton(Context context, CharSequence text, String color, int textSize, int width,
			int height) {
		TextView button = getTextView(context, text, "#ffffff", textSize);
		button.setGravity(Gravity.CENTER);
		// The corner radius is 2 dp converted to pixels, there is no stroke, and the fill comes
		// from the given color string.
		button.setBackgroundDrawable(getGradientDrawable(dip2px(context, 2), 0, 0, Color.parseColor(color)));
		// The width is used as given, so it may be a pixel count, MATCH_PARENT or WRAP_CONTENT,
		// while the height is always converted from dp. These params are meant for a LinearLayout
		// parent.
		button.setLayoutParams(new LinearLayout.LayoutParams(width, dip2px(context, height)));
		return button;
	}
}
