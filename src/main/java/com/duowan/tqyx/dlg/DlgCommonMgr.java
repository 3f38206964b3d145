/*
 * Shows the app's pop-up dialogs through one lazily created singleton that keeps a single Dialog
 * in the shared dialog field. Each pop or show method first calls CloseDlg to dismiss whatever is
 * showing. It then builds a new Dialog from a layout, fills its texts, wires its buttons and
 * stores it in that field, so at most one dialog from this manager is tracked at a time.
 * popupBlockDlg instead starts the BlockDlg activity and builds no Dialog.
 */
package com.duowan.tqyx.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.tqyx.R;

public class DlgCommonMgr {

	/**
	 * Created on the first getInstance call and kept from then on; getInstance is synchronized so
	 * two threads cannot each create one.
	 */
	private static DlgCommonMgr mInstance = null;
	
	/**
	 * The dialog most recently built here. CloseDlg and the built-in button handlers act on
	 * whatever this field holds at the moment they run.
	 */
	Dialog dialog=null;
	
	private DlgCommonMgr()
	{
		
	}
	
	public synchronized static DlgCommonMgr getInstance() {
		if (mInstance == null) {
			mInstance = new DlgCommonMgr();
		}
		
		return mInstance;
	}

	
	/**
	 * Resolves the string resource with the given context and shows it through the String
	 * overload.
	 */
	public void popCommonDlg(Context context, int strId)
	{
		String strTips = context.getString(strId);
		popCommonDlg(context, strTips);
	}
	
	//关闭对话框
	public void CloseDlg()
	{
		// Does nothing when no dialog has been built yet or the current one is already dismissed,
		// so every pop method can call it first.
		if(dialog!=null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}
	
	//弹出提示对话框
	public void popCommonDlg(Context context, String strTips)
	{			
		CloseDlg();
				
		dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		// The back key can also close it; the button only dismisses.
		dialog.setCancelable(true);	
        
		dialog.setContentView(R.layout.dlg_common_msg);
						
		TextView tv = (TextView) dialog.findViewById(R.id.text_tips);
		tv.setText(strTips);
		
		Button	btnExit = (Button) dialog.findViewById(R.id.text_exit);	
		btnExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				dialog.dismiss();
			}
		});
				
		dialog.show();
	}
	
	//弹出等待对话框
	public void popWaitingDlg(Context context, String strTips)
	{			
		CloseDlg();
				
		dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		dialog.setCancelable(true);	
						
		dialog.setContentView(R.layout.dlg_waiting_msg);
						
		TextView tv = (TextView) dialog.findViewById(R.id.msg_title);
		tv.setText(strTips);
		
		ImageView imgLoading=(ImageView)dialog.findViewById(R.id.img_loading);
		
		// The drawable in img_loading of dlg_waiting_msg must be an AnimationDrawable, or this
		// cast throws; start runs the loading frames.
		AnimationDrawable drawable=(AnimationDrawable)imgLoading.getDrawable();
		drawable.start();
		
		dialog.show();
	}
	
	//弹出等待对话框
	public void popWaitingDlg(Context context, String strTips, DialogInterface.OnCancelListener cancelListener)
	{			
		CloseDlg();
				
		dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		dialog.setCancelable(true);	
		// The listener fires only when the user cancels, for example with back. A later CloseDlg
		// dismisses without calling it.
		dialog.setOnCancelListener(cancelListener);
						
		dialog.setContentView(R.layout.dlg_waiting_msg);
						
		TextView tv = (TextView) dialog.findViewById(R.id.msg_title);
		tv.setText(strTips);
		
		ImageView imgLoading=(ImageView)dialog.findViewById(R.id.img_loading);
		
		AnimationDrawable drawable=(AnimationDrawable)imgLoading.getDrawable();
		drawable.start();
		
		dialog.show();
	}
	

	/**
	 * Shows a title and tips in the dlg_common_blockmsg layout as an in-window Dialog; its button
	 * only dismisses it.
	 */
	public void popQrcodeDlg(Context context, String strTitle, String strTips)
	{
		CloseDlg();
				
		dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		dialog.setCancelable(true);	
        
		dialog.setContentView(R.layout.dlg_common_blockmsg);
						
		TextView tv = (TextView) dialog.findViewById(R.id.text_tips);
		tv.setText(strTips);	
		
		tv=(TextView) dialog.findViewById(R.id.text_title);
		tv.setText(strTitle);
		
		Button	btnExit = (Button)dialog.findViewById(R.id.text_exit);
		btnExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Starts BlockDlg as a separate activity, passing the texts under the keys that
	 * BlockDlg.onCreate reads. CloseDlg runs first, but the dialog field is not replaced.
	 */
	public void popupBlockDlg(Context context, String strTitle, String strTips, String strBtn)
	{
		CloseDlg();
		
		Intent intent = new Intent();		
		Bundle bundle = new Bundle(); 
		bundle.putString("strTitle", strTitle);
		bundle.putString("strTips", strTips);
		bundle.putString("strBtn", strBtn);
	
		intent.setClass(context, BlockDlg.class);
		intent.putExtras(bundle);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity, such
		// as the application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 
		context.startActivity(intent);
	};
	
	/**
	 * Confirm and cancel sheet on the dlg_quitlogin_msg layout. confirmListener is attached to
	 * both the confirm row and its text, so a tap on either fires it; the listener must close the
	 * dialog itself if that is wanted. The cancel row only calls CloseDlg, which dismisses without
	 * invoking cancelListener, so cancelListener runs only when the user cancels with back.
	 */
	public void popupCommonButtomDlg1(Context context, String tips, String confirmStr,String cancelStr,View.OnClickListener confirmListener,
			DialogInterface.OnCancelListener cancelListener){
		CloseDlg();
		
		dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		dialog.setCancelable(true);	
		dialog.setOnCancelListener(cancelListener);
		dialog.setContentView(R.layout.dlg_quitlogin_msg);
		
		TextView tip = (TextView)dialog.findViewById(R.id.tv_tips);
		tip.setText(tips);
		// 确认
		RelativeLayout confirmDiv = (RelativeLayout)dialog.findViewById(R.id.div_quitlogin);
		TextView confrimText = (TextView)dialog.findViewById(R.id.tv_confrim_text);
		confrimText.setText(confirmStr);
		confirmDiv.setOnClickListener(confirmListener);
		confrimText.setOnClickListener(confirmListener);
		// 取消
		RelativeLayout cancelDiv = (RelativeLayout)dialog.findViewById(R.id.div_cancle);
		TextView cancelText = (TextView)dialog.findViewById(R.id.tv_cancel_text);
		cancelText.setText(cancelStr);
		cancelDiv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CloseDlg();
			}
		});
		
		dialog.show();
	}
	/**
	 * Single-button variant on dlg_common_popup_2. The confirm row and its text share one listener
	 * that just closes the dialog, and cancelListener runs only on a user cancel.
	 */
	public void popupCommonButtomDlg2(Context context, String tips, String confirmStr,
			DialogInterface.OnCancelListener cancelListener){
		CloseDlg();
		
		dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		dialog.setCancelable(true);	
		dialog.setOnCancelListener(cancelListener);
		dialog.setContentView(R.layout.dlg_common_popup_2);
		
		TextView tip = (TextView)dialog.findViewById(R.id.tv_tips);
		tip.setText(tips);
		// 确认
		RelativeLayout confirmDiv = (RelativeLayout)dialog.findViewById(R.id.div_quitlogin);
		TextView confrimText = (TextView)dialog.findViewById(R.id.tv_confrim_text);
		confrimText.setText(confirmStr);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CloseDlg();
			}
		};
		confirmDiv.setOnClickListener(listener);
		confrimText.setOnClickListener(listener);
		
		dialog.show();
	}
	
	 public void popCopyCodeDlg(Context context, String strTitle,String strTips, String confirmStr) {
		 	CloseDlg();
			dialog = new Dialog(context, R.style.Dialog_Fullscreen);
			// Not cancelable, so only the two buttons close it, and both share the same closing
			// listener.
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.dlg_copycode);
						
			TextView tv = (TextView)dialog.findViewById(R.id.text_title);			
			tv.setText(strTitle);	
			
			tv=(TextView)dialog.findViewById(R.id.text_tips);
			tv.setText(strTips);
			// 确定、取消
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CloseDlg();
				}
			};
			
			Button	btnCopy = (Button)dialog.findViewById(R.id.btn_copy);
			Button  btnClose = (Button) dialog.findViewById(R.id.btn_close);
			btnCopy.setText(confirmStr);	
				
			btnClose.setOnClickListener(listener);
			btnCopy.setOnClickListener(listener);
			dialog.show();
		
	 }
	
	/**
	 * These overloads pass a null title and may leave button texts or listeners null. The full
	 * method keeps the layout text for empty strings and installs a dismiss handler for a null
	 * listener.
	 */
	public Dialog showDialog(Context context, String strTips, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener){
		return showDialog(context,null, strTips, leftText, rightText, leftListener, rightListener);
	}
	
	public Dialog showDialog(Context context, String strTips, View.OnClickListener leftListener, View.OnClickListener rightListener){
		return showDialog(context,null, strTips, null, null, leftListener, rightListener);
	}
	
	public Dialog showDialog(Context context, String strTips, View.OnClickListener rightListener){
		return showDialog(context,null, strTips, null, null, null, rightListener);
	}
	
	/**
	 * Uses the default dialog theme rather than Dialog_Fullscreen. A caller's listener replaces
	 * the default dismiss handler and is not wrapped, so that caller must dismiss the dialog
	 * itself, for example through the returned Dialog.
	 */
	public Dialog showDialog(Context context, String strTitle, String strTips, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener){
		CloseDlg();
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //一定要在 setContentView()之前调用
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dlg_show_msg);
		
		TextView title = (TextView) dialog.findViewById(R.id.dlg_title);
		TextView textTips = (TextView) dialog.findViewById(R.id.dlg_tips);
		Button left = (Button) dialog.findViewById(R.id.dlg_left);
		Button right = (Button) dialog.findViewById(R.id.dlg_right);
		if(!TextUtils.isEmpty(strTitle)){
			title.setText(strTitle);
		}
		textTips.setText(strTips);
		
		if(!TextUtils.isEmpty(leftText)){
			left.setText(leftText);
		}
		if(!TextUtils.isEmpty(rightText)){
			right.setText(rightText);
		}
		
		if(leftListener == null){
			left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the shared field at click time, so it dismisses whichever dialog the
					// manager holds at that moment.
					if(dialog!=null && dialog.isShowing()){
						dialog.dismiss();
					}
				}
			});
		}else{
			left.setOnClickListener(leftListener);
		}
		
		if(rightListener == null){
			right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(dialog!=null && dialog.isShowing()){
						dialog.dismiss();
					}
				}
			});
		}else{
			right.setOnClickListener(rightListener);
		}
		
		dialog.show();
		return dialog;
	}

	public Dialog showTips(Context context, String strTips, View.OnClickListener clickListener) {
		return showTips(context,strTips, null,clickListener);
	}

	/**
	 * Back does nothing here, so the confirm button is the only way out. With a caller listener,
	 * the dialog stays until that listener dismisses it or another pop method replaces it.
	 */
	public Dialog showTips(Context context, String strTips,String confirmStr, View.OnClickListener clickListener) {
		//先关闭正在显示的
		CloseDlg();
		dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		dialog.setCancelable(false);	//强迫用户操作
		dialog.setContentView(R.layout.dlg_show_msg_1);
		
		TextView textTips = (TextView) dialog.findViewById(R.id.dlg_tips);
		Button confirm = (Button) dialog.findViewById(R.id.dlg_confirm);

		textTips.setText(strTips);

		if(!TextUtils.isEmpty(confirmStr)){
			confirm.setText(confirmStr);
		}

		if(clickListener == null){
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(dialog!=null && dialog.isShowing()){
						dialog.dismiss();
					}
				}
			});
		}else{
			confirm.setOnClickListener(clickListener);
		}
		
		dialog.show();
		
		return dialog;
	}
}
