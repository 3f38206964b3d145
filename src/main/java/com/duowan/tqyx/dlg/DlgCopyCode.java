/*
 * Activity laid out as a dialog that shows the code from the "code" intent extra under a fixed
 * title; the copy button puts it on the clipboard through MainApplication, shows a toast and
 * closes, and the close button only closes.
 */
package com.duowan.tqyx.dlg;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;

/**
 * Shows the code from the extra "code" and copies it to the clipboard.
 */
public class DlgCopyCode extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_copycode);
		// A missing extra leaves code null, so the text view shows nothing.
		final String code = getIntent().getStringExtra("code");

		((TextView) findViewById(R.id.text_title)).setText("激活码");
		((TextView) findViewById(R.id.text_tips)).setText(code);

		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btnCopy = (Button) findViewById(R.id.btn_copy);
		btnCopy.setText("复制");
		btnCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainApplication.getInstance().copyText(code);
				Toast.makeText(DlgCopyCode.this, "激活码复制成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		// Every close path ends in finish(), so both buttons get the dialog_enter and dialog_exit
		// transition.
		overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
	}
}
