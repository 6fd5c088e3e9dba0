/*
 * Runs the account-migration UI on the stub's handler, choosing the action by msg.what. Message 1
 * fetches the inheritance code through DataRequestCallback. Message 2 builds and shows a loading
 * dialog with the account name, a spinner, a clickable loading label and a migration link, then
 * queues message 4 for 2000 ms later. Message 3 ends the process with System.exit(0), and message
 * 4 dismisses the loading dialog if it is still showing. Both clickable views close that dialog
 * and open the same migration-code dialog, whose confirm button is an InheritConfirmListener. Any
 * other code is ignored.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.widget.BeldelinDialog;
import com.beldelin.platform.widget.BeldelinViewUtils;

final class MessageHandler extends Handler{
    final BeldelinProxyStubImpl4huawei owner;
    //事件处理
    MessageHandler(BeldelinProxyStubImpl4huawei stub){
        owner = stub;
    }
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);
    	switch(msg.what){
    		case 1:
				Beldelin.getInheritPwd(owner.activity, new DataRequestCallback(this));
    		break;
    		case 2:
    			//初始化进度条
    			owner.dialog = new BeldelinDialog(owner.activity);
    			LinearLayout dialogLayout = new LinearLayout(owner.activity);
    			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitting
    			// the content.
    			dialogLayout.setLayoutParams(new LayoutParams(-1,-2));
    			dialogLayout.setOrientation(LinearLayout.VERTICAL);
    			BeldelinViewUtils viewUtils = new BeldelinViewUtils(owner.activity);

    			LinearLayout headLayout = new LinearLayout(owner.activity);
    			// This single LayoutParams instance is shared by the header row, the account
    			// label, the spinner row and the bottom row.
    			LinearLayout.LayoutParams headLay = new LayoutParams(-1,-2);
    			dialogLayout.addView(headLayout);
    	    	headLayout.setGravity(Gravity.LEFT);
    	    	headLayout.setLayoutParams(headLay);
    	    	headLayout.setOrientation(LinearLayout.HORIZONTAL);

    	    	TextView accountTv=new TextView(owner.activity);
    		    accountTv.setLayoutParams(headLay);
    		    accountTv.setHeight(viewUtils.dip2px(40));
    		    accountTv.setTextColor(Color.parseColor("#15611c"));
    		    String account = Beldelin.getUname();
    		    accountTv.setText("账号："+account);
    	    	headLayout.addView(accountTv);
    	    	
    			//创建进度条布局
				LinearLayout layout = new LinearLayout(owner.activity);
				dialogLayout.addView(layout);
				layout.setLayoutParams(headLay);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setGravity(Gravity.CENTER);
				//创建一个进度条
				ProgressBar progressBar = new ProgressBar(owner.activity);
				progressBar.setLayoutParams(new LayoutParams(viewUtils.dip2px(30), viewUtils.dip2px(30)));
				layout.addView(progressBar);
				
    			TextView view=new TextView(owner.activity);
    			view.setText("加载中...");
    			view.setHeight(viewUtils.dip2px(50));
    			view.setGravity(Gravity.CENTER);
    			view.setPadding(viewUtils.dip2px(10), 0, viewUtils.dip2px(10), 0);
    			view.setTextColor(Color.parseColor("#15611c"));
    			// Tapping the loading label opens the same migration dialog as the link below, so
    			// both blocks must be changed together.
    			view.setOnClickListener(new View.OnClickListener() {
    				public void onClick(View v) {
						owner.dialog.dismiss();
						BeldelinDialog migrateDialog;
						BeldelinViewUtils viewUtils = new BeldelinViewUtils(owner.activity);
						String msg = "\n输入继承码后，继承码游戏进度会覆盖掉当前的游戏进度，该操作不可逆，请谨慎操作！";
						migrateDialog = new BeldelinDialog(owner.activity);
						migrateDialog.setTitle("账号迁移");
						LinearLayout layout = new LinearLayout(owner.activity);
						layout.setOrientation(LinearLayout.VERTICAL);
						LinearLayout usernameLayout = viewUtils.createInputLayout("迁移码：", "请输入迁移码");
						// The input is found by the tag "editText", so the layout from
						// createInputLayout must contain an EditText with that tag.
						final EditText usernameEdit = (EditText)usernameLayout.findViewWithTag("editText");
						layout.addView(usernameLayout);

						TextView tv = new TextView(owner.activity);
						tv.setText(msg);
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewUtils.dip2px(12));
						tv.setTextColor(Color.RED);
						layout.addView(tv);

						migrateDialog.setContentView(layout);

						migrateDialog.setNegativeButton("我不需要迁移", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int witch) {
							}
						});

						migrateDialog.setPositiveButton("确认迁移", false, new InheritConfirmListener(owner, usernameEdit));

						migrateDialog.show();
    			    }});
    			layout.addView(view);
    			
    			LinearLayout sline = new LinearLayout(owner.activity);
    			// An empty row of dip2px(8) height separates the spinner row from the bottom link.
    			sline.setLayoutParams(new LayoutParams(-1, viewUtils.dip2px(8)));
		    	dialogLayout.addView(sline);

    	    	//底部按钮布局
    	    	LinearLayout bottomLayout = new LinearLayout(owner.activity);
    			dialogLayout.addView(bottomLayout);
    			bottomLayout.setLayoutParams(headLay);
    			bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
    			
				LinearLayout lys = new LinearLayout(owner.activity);
				// Weight 1 lets this empty view take the free width of the bottom row ahead of the
				// link.
				lys.setLayoutParams(new LayoutParams(-1, -2, 1.0f));
				bottomLayout.addView(lys);
				TextView clickTxt=new TextView(owner.activity);
    			clickTxt.setTextColor(Color.parseColor("#5d86b2"));
				clickTxt.setGravity(Gravity.CENTER);
        		clickTxt.setText("账号迁移");
        		clickTxt.setOnClickListener(new View.OnClickListener() {
    				public void onClick(View v) {
    					owner.dialog.dismiss();
						BeldelinDialog migrateDialog;
						BeldelinViewUtils viewUtils = new BeldelinViewUtils(owner.activity);
						String msg = "\n输入继承码后，继承码游戏进度会覆盖掉当前的游戏进度，该操作不可逆，请谨慎操作！";
						migrateDialog = new BeldelinDialog(owner.activity);
						migrateDialog.setTitle("账号迁移");
						LinearLayout layout = new LinearLayout(owner.activity);
						layout.setOrientation(LinearLayout.VERTICAL);
						LinearLayout usernameLayout = viewUtils.createInputLayout("迁移码：", "请输入迁移码");
						final EditText usernameEdit = (EditText)usernameLayout.findViewWithTag("editText");
						layout.addView(usernameLayout);

						TextView tv = new TextView(owner.activity);
						tv.setText(msg);
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewUtils.dip2px(12));
						tv.setTextColor(Color.RED);
						layout.addView(tv);

						migrateDialog.setContentView(layout);

						migrateDialog.setNegativeButton("我不需要迁移", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int witch) {
							}
						});

						migrateDialog.setPositiveButton("确认迁移", false, new InheritConfirmListener(owner, usernameEdit));

						migrateDialog.show();
    			}});
				bottomLayout.addView(clickTxt);

    			owner.dialog.setContentView(dialogLayout);
    			owner.dialog.show();
    			// owner.handler is created by the stub as a MessageHandler, so message 4 returns
    			// here 2000 ms later and closes the dialog.
    			Message resmsg4 = owner.handler.obtainMessage();
				resmsg4.what = 4;
				owner.handler.sendMessageDelayed(resmsg4, 2000);
    			break;
    		case 3:
    			// Ends the whole process. InheritConfirmListener queues this message 3000 ms after
    			// a successful migration.
    			System.exit(0);
    		break;
    		case 4:
    			// Skips the dismiss when the dialog was never created or is already closed.
    			if(owner.dialog!=null&&owner.dialog.isShowing()){
    				owner.dialog.dismiss();
    			}
    		break;
    	}
    	
    }
}
