/*
 * Full-screen translucent dialog that lets the player pick QQ or WeChat login. onCreate builds the
 * whole view tree in code: a dim backdrop, a centred rounded panel, and two buttons built by
 * createLoginButton, each a coloured rounded bar with an icon, a thin divider and a label. Both
 * icons are cropped from one decoded bitmap. Clicks go straight to the two listeners supplied by
 * the caller. Pressing back reports a cancel to loginListener and closes the dialog.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinUtil;

public class YsdkLoginDialog extends Dialog {
    private String logTag = "YsdkLoginDialog";
    private Context context;
    private LinearLayout contentLayout;
    private View.OnClickListener qqClickListener;
    private View.OnClickListener wxClickListener;
    // 保存2个登录按钮的共享图像
    private String iconBase64 = "iVBORw0KGgoAAAANSUhEUgAAAHAAAAA4CAMAAAASNYx4AAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA2RpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMC1jMDYwIDYxLjEzNDc3NywgMjAxMC8wMi8xMi0xNzozMjowMCAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDowMEFBRTJENUVDMDBFODExQTg0MkExNzJBRUFCNEUxMSIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo1RTlDMDdERTAwRUUxMUU4QUNGNjk3QTEwQTZBRjg1MyIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo1RTlDMDdERDAwRUUxMUU4QUNGNjk3QTEwQTZBRjg1MyIgeG1wOkNyZWF0b3JUb29sPSJBZG9iZSBQaG90b3Nob3AgQ1M1IFdpbmRvd3MiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDowMkFBRTJENUVDMDBFODExQTg0MkExNzJBRUFCNEUxMSIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDowMEFBRTJENUVDMDBFODExQTg0MkExNzJBRUFCNEUxMSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PsLiaDMAAAAGUExURf///////1V89WwAAAACdFJOU/8A5bcwSgAAATVJREFUeNrM2MsWgyAMBNDJ//90F+05gvLITEIsO1vwAoImwJ4FTbHsgiV3gMSGSyex93JFOLxUER4vU3SCOAJCB/1V4fOWt+Eqh0G2utOb3YLuYRAUehgClS66QbDepI9uD7Q3FAMgoIgpYN+8vcoE+z9WVyqIvwEfU7p8EOoKgLNUgsuNT/d2W3fS8Bg4a3sEXMV+UFcA+HKB/MRIIAQQIRA/UHn2sgi25S6WqQaHb7j23Qp5Qznii9H3KgCad4S3dzsODTGvWLVo1aJVi2bV5KtDfAds9rgvEHB31EbL1OjIwz0z34r9/dmESg4xuIRYA53HFPsPsJ57CVl4NMdnxFjkzYtdXAqkilYOzk+LKJA9ceuDjQLwhm9AS/WurGI25ZYOrlPuwW/p56XrMCnrgPYjwADY2woeDVHOCgAAAABJRU5ErkJggg==";
    Beldelin.LoginListener loginListener;

    public YsdkLoginDialog(Context context, View.OnClickListener qqClickListener, View.OnClickListener wxClickListener, Beldelin.LoginListener loginListener) {
        // The translucent, title-less theme lets the dialog cover the screen, so the backdrop
        // built in onCreate spans it.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.qqClickListener = qqClickListener;
        this.wxClickListener = wxClickListener;
        this.loginListener = loginListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout rl = new RelativeLayout(context);
        rl.setGravity(Gravity.CENTER);
        // Black with alpha 50 of 255, about 20% opacity, dims the game behind the panel.
        rl.setBackgroundColor(0xff000000);
        rl.getBackground().setAlpha(50);
        // -1 is MATCH_PARENT for both width and height.
        this.setContentView(rl,new ViewGroup.LayoutParams(-1, -1));

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        // The panel is 270dp wide, and -2 (WRAP_CONTENT) lets its height grow with the buttons.
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(270), -2));
        contentLayout.setPadding(dpToPx(15), dpToPx(10), dpToPx(15), dpToPx(10));
        // Colours are ARGB: a 3dp corner, a 2dp cyan border at alpha 0x50 and a white fill at
        // alpha 0x75.
        contentLayout.setBackgroundDrawable(createRoundedDrawable(dpToPx(3), dpToPx(2), Color.parseColor("#5000FFFF"), Color.parseColor("#75FFFFFF")));
        contentLayout.setAlpha(Float.parseFloat("1"));

        rl.addView(contentLayout);

        LinearLayout ll;
        LinearLayout.LayoutParams lp;

        contentLayout.removeAllViews();
        // Both button icons are cut from this single bitmap.
        Bitmap bitmap = BeldelinUtil.Str2Img(iconBase64);

        // The crop uses raw bitmap pixels, not dp: the QQ icon is x 0 to 55 and the WeChat icon is
        // x 56 to 111 of the same row, so the bitmap must be at least 112 pixels wide and 56 tall.
        ll = createLoginButton(
                new LinearLayout.LayoutParams(-1, dpToPx(56)), "#00BFFF",
                Bitmap.createBitmap(bitmap, 0, 0, 56, 56, null, false),
                "用QQ登录");
        // getLayoutParams returns the same object given to createLoginButton, so setting margins
        // here still takes effect; the QQ button sits 15dp below the panel's padding.
        lp = (LinearLayout.LayoutParams) ll.getLayoutParams();
        lp.setMargins(dpToPx(0), dpToPx(15), dpToPx(0), dpToPx(0));
        ll.setOnClickListener(qqClickListener);
        this.contentLayout.addView(ll);

        ll = createLoginButton(
                new LinearLayout.LayoutParams(-1, dpToPx(56)), "#9ACD32",
                Bitmap.createBitmap(bitmap, 56, 0, 56, 56, null, false),
                "用微信登录");
        lp = (LinearLayout.LayoutParams) ll.getLayoutParams();
        // The WeChat button leaves a 20dp gap below the QQ button and 15dp above the panel's
        // bottom padding.
        lp.setMargins(dpToPx(0), dpToPx(20), dpToPx(0), dpToPx(15));
        ll.setOnClickListener(wxClickListener);
        this.contentLayout.addView(ll);

        BeldelinUtil.logd(logTag, "show beldelin ysdk login dialog already.");
    }

    /**
     * The caller's lp becomes the bar's own layout params, so changing its margins afterwards
     * moves the bar. Children run left to right: a 56x46dp icon with 8dp vertical padding, a 1dp
     * full-height divider, then the label filling the rest.
     */
    private LinearLayout createLoginButton(LinearLayout.LayoutParams lp, String bcolor, Bitmap bitmap, String name) {
        LinearLayout ll;
        View vw;
        ImageView iv;
        TextView tx;

        ll = new LinearLayout(context);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setLayoutParams(lp);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // A stroke width of 0 makes createRoundedDrawable skip the border, leaving only the
        // rounded fill in the given colour.
        ll.setBackgroundDrawable(createRoundedDrawable(dpToPx(3), 0, 0, Color.parseColor(bcolor)));
        ll.setPadding(dpToPx(1), 0, dpToPx(1), 0);

        iv = new ImageView(context);
        iv.setLayoutParams(new ViewGroup.LayoutParams(dpToPx(56), dpToPx(46)));
        iv.setImageBitmap(bitmap);
        iv.setPadding(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        ll.addView(iv);

        vw = new View(context);
        vw.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(1), -1));
        // The divider is black at alpha 0x15, a faint line on the coloured bar.
        vw.setBackgroundColor(Color.parseColor("#15000000"));
        ll.addView(vw);

        tx = new TextView(context);
        tx.setGravity(Gravity.LEFT);
        tx.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        tx.setText(name);
        tx.setTextColor(Color.WHITE);
        // Using pixel units with a dp-converted value scales the label with screen density but not
        // with the user's font-size setting.
        tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(24));
        tx.setPadding(dpToPx(15), 0, dpToPx(2), 0);
        ll.addView(tx);

        return ll;
    }

    /**
     * 返回键取消登录
     */
    @Override
    public void onBackPressed() {
        BeldelinUtil.logd(logTag, "login cancel");
        // -1 with the message "登录取消" is the cancel result; the listener is told before the dialog
        // is dismissed.
        loginListener.onComplete(-1, "登录取消", null);
        this.dismiss();
    }

    /**
     * 生成圆角Drawable
     */
    private static GradientDrawable createRoundedDrawable(int cornerRadius, int strokWidth, int strokColor, int bgColor) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(bgColor);
        // A radius or stroke width of 0 or less leaves that property unset: square corners, no
        // border, and strokColor ignored.
        if(cornerRadius>0) gd.setCornerRadius(cornerRadius);
        if(strokWidth>0) gd.setStroke(strokWidth, strokColor);
        return gd;
    }

    private int dpToPx(int dp) {
        // Multiplying by density and adding 0.5 before truncating rounds to the nearest pixel:
        // 15dp at density 2.625 gives 39.375 + 0.5 = 39.875, which becomes 39.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
