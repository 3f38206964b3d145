/*
 * Shows a blocking message screen as its own activity. onCreate copies the title, tips and button
 * text from the launching intent's extras into the three fields and the layout, and the button
 * closes the screen. DlgCommonMgr.popupBlockDlg starts it with the matching keys "strTitle",
 * "strTips" and "strBtn".
 */
package com.duowan.tqyx.dlg;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.tqyx.R;

public class BlockDlg extends Activity  {
	
	Handler mHandler = null;
	
	String strTips = "";
	String strTitle="";
	String strBtn="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dlg_common_blockmsg);

		// These extras overwrite anything stored earlier through setDlgInfo, so the launching
		// intent decides what is shown.
		Bundle bundle = this.getIntent().getExtras();		
		strTips = bundle.getString("strTips");
		strTitle = bundle.getString("strTitle");
		strBtn = bundle.getString("strBtn");
	
		TextView tv = (TextView)findViewById(R.id.text_tips);
		tv.setText(strTips);	
		
		tv=(TextView) findViewById(R.id.text_title);
		tv.setText(strTitle);
		
		Button	btnExit = (Button)findViewById(R.id.text_exit);
		btnExit.setText(strBtn);
	
		btnExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
	}
	
	@Override
	public void finish() {
	
		super.finish();
		
		// Runs after super.finish so the dialog_exit animation plays as this screen closes.
		overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
	}

	
	void setDlgInfo(String strTitle, String strTips, String strBtn)
	{
		this.strTips = strTips;
		this.strTitle = strTitle;
		this.strBtn = strBtn;
	}
	
}
