/*
 * About screen that shows a fixed title and the app version. Tapping the site row or its URL text
 * opens the site in another app; the back button only finishes the activity. Resume and pause are
 * reported to HiidoSDK under the class's simple name.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.utils.UtilsFunc;
import com.yy.hiidostatis.api.HiidoSDK;

public class Tq_aboutUI extends Activity {

	private ImageButton back=null;
	private RelativeLayout tqWebsite = null;
	private TextView tqUrl = null;
	private TextView textVision = null;
	private TextView title;
	@Override
    protected void onResume()
    {
        super.onResume();
        // Pairs with the onPause report below, which uses the same page name, so the analytics SDK
        // can match the two ends of the visit.
        HiidoSDK.instance().onResume(1000, Tq_aboutUI.class.getSimpleName());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        HiidoSDK.instance().onPause(Tq_aboutUI.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tq_about_ui);
		
		back = (ImageButton) findViewById(R.id.btn_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//设置header title
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("关于");

		// 跳转到天启官网
		tqWebsite = (RelativeLayout) findViewById(R.id.div_tq_website);
		tqWebsite.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				visitTqWebsite();
			}
		});
		// The URL text and the row around it both call visitTqWebsite, so either one opens the
		// page.
		tqUrl = (TextView) findViewById(R.id.tv_tq_url);
		tqUrl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				visitTqWebsite();
			}
		});
		
		textVision = (TextView) findViewById(R.id.text_version);
		textVision.setText("V" + UtilsFunc.getVersion(this));
	}
	
	public void visitTqWebsite () {
		// The implicit VIEW intent lets whichever installed app handles http links open the page;
		// startActivity throws ActivityNotFoundException if no app can.
		Intent intent = new Intent();        
        intent.setAction("android.intent.action.VIEW");    
        Uri content_url = Uri.parse("http://www.app-site.example/");   
        intent.setData(content_url);  
        startActivity(intent);
	}

}
