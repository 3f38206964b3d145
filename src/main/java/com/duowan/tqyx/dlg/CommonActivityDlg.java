/*
 * Displays a message activity whose title, tips and button text come from intent extras keyed by
 * the three public constants; empty values keep the layout's own text. The button finishes the
 * activity. The overridden finish calls MainActivityGroup.startMain(this, 1) before closing, so
 * every path that finishes this screen goes through that call, including default back handling.
 */
package com.duowan.tqyx.dlg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.tqyx.MainActivityGroup;
import com.duowan.tqyx.R;

public class CommonActivityDlg extends Activity {

	/**
	 * Extra keys a caller must use when filling the launching intent; each value is read with
	 * getString.
	 */
	public static final String commonTitleText = "commonTitleText";
    public static final String commonTipsText = "commonTipsText";
    public static final String commonButtonText = "commonButtonText";

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_activity_dlg);
        Intent in = getIntent();

        String title = null;
        String tips = null;
        String btn = null;

        Button btnConfirm = (Button) findViewById(R.id.btn_ok);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        TextView textView = (TextView) findViewById(R.id.text_line_1);
        TextView textTips = (TextView) findViewById(R.id.text_line_2);

        // With no extras at all, every view keeps the text defined in
        // activity_common_activity_dlg.
        if(in != null && in.getExtras() != null){
            Bundle bundle = in.getExtras();
            title = bundle.getString(commonTitleText);
            tips = bundle.getString(commonTipsText);
            btn = bundle.getString(commonButtonText);

            if(!title.isEmpty()){
            	textView.setText(title);
            }
            if(!tips.isEmpty()){
            	textTips.setText(tips);
            }
            if(!btn.isEmpty()){
            	btnConfirm.setText(btn);
            }
        }

    }
	@Override
	public void finish() {
		// Issued while the activity is still alive, before super.finish; overridePendingTransition
		// then applies the dialog_enter and dialog_exit animations to this change.
		MainActivityGroup.startMain(this,1);
		overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
        super.finish();
    }
}
