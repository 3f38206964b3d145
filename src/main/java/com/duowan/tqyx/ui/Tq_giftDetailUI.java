/*
 * Shows one gift's detail screen across three swipeable pages: the claim page, the activation-code
 * page and a list of related gifts. Setup runs in onCreate in a fixed order: the views are built
 * first, then the gift detail and the related list are requested, and their callbacks fill the
 * views. Gifts whose actType is ACT_TEQUAN carry per-tier entries, and nTqType selects one of
 * them. The claim, look and taohao actions all read that tier, and the countdown ticker reads it
 * too. A code claimed by the user is written back into mData, so later clicks see the gift as
 * already claimed.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.GiftDetailRelateGiftListAdapter;
import com.duowan.tqyx.dlg.DlgCommonMgr;
import com.duowan.tqyx.model.BaseModel;
import com.duowan.tqyx.model.gift.AllGiftModel;
import com.duowan.tqyx.model.gift.GetCode;
import com.duowan.tqyx.model.gift.GiftDetailModel;
import com.duowan.tqyx.model.gift.GiftDetailModelData;
import com.duowan.tqyx.model.gift.GiftTqData;
import com.duowan.tqyx.nativefunc.DetailGift;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.activity.TaohaoActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.yy.hiidostatis.api.HiidoSDK;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;

/**
 * 
 * 礼包详情页
 */

public class Tq_giftDetailUI extends Activity {

	private ImageButton back;
	private RoundedImageView gift_image;
	private TextView title;
	
	private RadioGroup radioGroup;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	
	private ViewPager viewPager;
	/**
	 * Holds the three page views in pager order (claim page, code page, related list). The
	 * PagerAdapter reads them back by position.
	 */
	private ArrayList<View> viewList = new ArrayList<View>();
	
	//UI 控件
    private RadioGroup radiogroup_tq;
    private RadioButton check_citizen;      //看客
    private RadioButton check_noble;        //贵族
    private RadioButton check_royal;        //皇族
    
    private ListView viewPagerListView2;
	private View viewPagerView0, viewPagerView1;
	private TextView viewPagerText1, viewPagerText2;
	private TextView text_getadition;
    private Button btn_yuding;
    private Button btn_fahao;
    private Button btn_taohao;
    private Button btn_taohaodaojishi;
    private Button btn_taohaodaojishi_set;
    private Button btn_look;
    private Button claim;
    private ImageView pic_ok;
	private ImageView pic_no;
	
	private LinearLayout div_yuding;
	private LinearLayout div_fahao;
	private LinearLayout div_taohaodaojishi;
	private LinearLayout div_taohao;
	private LinearLayout div_adition;
    
	private GiftDetailRelateGiftListAdapter relateGiftAdapter;
	
	private RelativeLayout viewgroupClaim;
	/**
	 * Created in setInfo once the detail arrives and cancelled in onDestroy; it stays null if the
	 * detail never loads.
	 */
	CountDownTimer timer;
	
	private DetailGift.ChildDetialGift detail;
	
	public final static String INTENT_GAME_ID = "INTENT_GAME_ID";
	
	String giftId;
	String actType;
	
	/**
	 * Stays null until the detail request returns. Every handler that reads it must cope with a
	 * click that comes before then.
	 */
	GiftDetailModelData mData = null;
	int nTqType = -1;      //当用户选择的为权限礼包时, 默认为   -1
	
	/**
	 * Counts the timer ticks since setInfo started the countdown, one per second. Every tier
	 * shares it, so switching tiers subtracts the same elapsed time from the new tier's countdown.
	 */
	int nStartTime = 0;

	/**
	 * Packs the ids into extras under the same "giftId" and "actType" keys that onCreate reads
	 * back.
	 */
	public static void startGiftDetail(Context context, String giftId, String actType) {
		Intent intent = new Intent(context, Tq_giftDetailUI.class);
	    intent.putExtra("giftId", giftId);
	    intent.putExtra("actType", actType);
	    context.startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// Either extra may be missing, which leaves the field null. actType is later compared with
		// compareTo, so it is expected to be present.
		this.giftId = getIntent().getStringExtra("giftId");
		this.actType = getIntent().getStringExtra("actType");
		
		this.setContentView(R.layout.activity_tq_gift_detail_ui);
		// Must run before the two requests, because their callbacks write into views and into
		// relateGiftAdapter, both of which initUI creates.
		initUI();
		
		getGiftDetail();
		getRelateList();
	}

	/**
	 * A null model leaves the page unfilled and shows no message. Only a transport failure shows a
	 * toast, and a server error is ignored.
	 */
	private void getGiftDetail()
	{
		CustomNetwork network = new CustomNetwork();
		network.giftDetail(this.giftId, this.actType, new ResponseCallback(GiftDetailModel.class) {
			@Override
			public void onResponse(Object model) {

				GiftDetailModel result = (GiftDetailModel) model;

				if ( null != result ) {
					mData = result.getData();
				
					setInfo();
				} 
			}

			@Override
			public void onFailure(Request request, IOException e) {
				Toast.makeText(Tq_giftDetailUI.this, "网络访问失败", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onReceivedError(int errorCode, String description) {
				
			}
		});
	}
	
	/**
	 * Called only after mData is set. It starts the countdown ticker, loads the image, picks the
	 * tier or plain values, fills both text pages and the booking button, and then passes the
	 * chosen values to setUIInfo.
	 */
	private void setInfo()
	{
		String strImgUrl = mData.getImageUrl();
		
		// Ticks every 1000 ms over a long total duration; onFinish does nothing.
		timer = new CountDownTimer(1410065408L, 1000) {  
	         
	        @Override  
	        public void onTick(long millisUntilFinished) {  

	        	// Counted before any early return, so the elapsed count keeps rising even on ticks
	        	// that leave the label unchanged.
	        	nStartTime ++;
	        	
	        	long nCountDown;
	        	
	        	if( actType.compareTo("ACT_TEQUAN") == 0 ) {
	        	
		        	// The checked tier is read again on every tick, so a tier switch changes the
		        	// countdown shown on the next tick.
		        	int checkedId = radiogroup_tq.getCheckedRadioButtonId();
		        	switch (checkedId) {
	                case R.id.check_citizen:
	                	nTqType = 0;
	                    break;
	                case R.id.check_noble:
	                	nTqType = 1;
	                    break;
	                case R.id.check_royal:
	                	nTqType = 2;
	                    break;
	            	}
	        	
		        	GiftTqData item = getTqFromType(nTqType);
		        	// A tier with no entry in the list leaves the label as it is.
		        	if( item == null ) return;
		        	nCountDown = item.getCountdown();
	        	}
	        	else
	        		nCountDown = mData.getFhGift().getCountdown();
	        	
	        	// Example: with a countdown of 10 and nStartTime at 3, lRest is 7 and the label
	        	// reads 00:00:07. Once nStartTime passes the countdown, the label keeps its last
	        	// text.
	        	if( nCountDown >= nStartTime )
	    		{
	    			long lRest = nCountDown - nStartTime;
	    			
	    			String strTIme = getTimeString(lRest);
	    			btn_taohaodaojishi.setText(strTIme);
	    		}
	        }  
	         
	        @Override  
	        public void onFinish() {  
	        	
	        }  
		};
		
		timer.start();
		
		// A null or empty URL skips loading and leaves the image view as it is.
		if( strImgUrl != null && strImgUrl.length() != 0 )
		{
			Picasso.with(this).load(strImgUrl).fit().into(gift_image);
		}
		
		
		//用户状态
		int nMeetCondition;
		String strConditionText;
		int status;
		String got;
		
		if( actType.compareTo("ACT_TEQUAN") == 0 ) {
			
			radiogroup_tq.setVisibility(View.VISIBLE);
			
			//是否有该选项
			if( getTqFromType(0) == null )
				check_citizen.setVisibility(View.GONE);
			
			if( getTqFromType(1) == null )
				check_noble.setVisibility(View.GONE);
			
			if( getTqFromType(2) == null )
				check_royal.setVisibility(View.GONE);
			
			
			// Checking a button fires the radiogroup_tq listener, and with mData already set that
			// listener sets nTqType and refreshes the page. This is how nTqType gets its value
			// before the lookup below.
			if( check_citizen.isShown() )
			{
				check_citizen.setChecked(true);
			}
			else if( check_noble.isShown() )
			{
				check_noble.setChecked(true);
			}
			else
			{
				check_royal.setChecked(true);
			}

        	// The checked tier's values, or the first entry's when no tier matched.
        	GiftTqData item = getTqFromType(nTqType);
        	if( item == null ) item = mData.getTqGifts().get(0);
        	nMeetCondition = item.getMeetedCondition();
        	strConditionText = item.getGetCodeCondition();
        	status = item.getStatus();
        	got = item.getGot();
        	
        	
		} else {
			//文字
	        if (mData.getFhGift().getDesc() != null) { //去掉dec为null的情况
	        	Spanned html = Html.fromHtml(mData.getFhGift().getDesc());
	        	viewPagerText1.setText(html);
	        }	
	        
	        nMeetCondition = mData.getFhGift().getMeetedCondition();
	        strConditionText = mData.getFhGift().getGetCodeCondition();
	        status = mData.getFhGift().getStatus();
	        got = mData.getFhGift().getGot();
        
		}
		//文字
        if (mData.getActivationIntro() != null) { //去掉dec为null的情况
        	Spanned html = Html.fromHtml(mData.getActivationIntro());
        	viewPagerText2.setText(html);
        }
		
        // A following value of 1 marks the game as already booked, so the booking button is
        // disabled up front.
        if( mData.getFollowing() == 1) {
        	btn_yuding.setText("已预订");
        	btn_yuding.setEnabled(false);
        }
        
        //按钮状态
		setUIInfo(nMeetCondition, strConditionText, status, got);
	}
	
	/**
	 * Maps the server status to one of four visible blocks and sets the claim and look buttons
	 * from whether a code is already held.
	 */
	private void setUIInfo(int nMeetCondition, String strConditionText, int status, String got)
	{
        //获取条件
        text_getadition.setText(strConditionText);
   
        //将接口的状态变化 -> 按钮显示的4种状态。
        if (status == 0) status = 1;

        // Each case shows exactly one of the four blocks. Any status outside 1 to 4 leaves the
        // visibility from the previous call unchanged.
        switch (status) {
            case 1: //领取礼包
            	
                div_yuding.setVisibility(View.GONE);
                div_fahao.setVisibility(View.VISIBLE);
                div_taohaodaojishi.setVisibility(View.GONE);
                div_taohao.setVisibility(View.GONE);
                
            	break;
            case 2: //淘号
            	
                div_yuding.setVisibility(View.GONE);
                div_fahao.setVisibility(View.GONE);
                div_taohaodaojishi.setVisibility(View.GONE);
                div_taohao.setVisibility(View.VISIBLE);
            	
            	break;
            case 3: //预订
            	
            	div_yuding.setVisibility(View.VISIBLE);
                div_fahao.setVisibility(View.GONE);
                div_taohaodaojishi.setVisibility(View.GONE);
                div_taohao.setVisibility(View.GONE);
            	
            	break;
            case 4: //淘号倒计时
            	
            	div_yuding.setVisibility(View.GONE);
                div_fahao.setVisibility(View.GONE);
                div_taohaodaojishi.setVisibility(View.VISIBLE);
                div_taohao.setVisibility(View.GONE);
                
            	break;
            default:
            	break;
        }
        
		// A non-empty got string means a code was already claimed. It enables the look button and
		// relabels the claim button.
		if( got != null && got.length() != 0 )
		{
			btn_look.setEnabled(true);
			btn_fahao.setText("已领取");
		}
		else
		{
			btn_look.setEnabled(false);
			btn_fahao.setText("领取礼包");
		}
	}
	
	/**
	 * Asks for at most 50 related gifts starting at offset 0 and passes the result's data straight
	 * to the adapter. Failure and error callbacks do nothing.
	 */
	private void getRelateList()
	{
		CustomNetwork network = new CustomNetwork();
		network.giftRelateList(this.giftId, this.actType, 0, 50, new ResponseCallback(AllGiftModel.class) {
			@Override
			public void onResponse(Object model) {

				AllGiftModel result = (AllGiftModel) model;

				relateGiftAdapter.setData(result.getData());
			}

			@Override
			public void onFailure(Request request, IOException e) {

				
			}
			
			@Override
			public void onReceivedError(int errorCode, String description) {
				
			}
		});
	}
	
	/**
	 * Inflates the claim page and binds its controls, then attaches every claim-page listener. The
	 * views are not attached to a parent until the pager instantiates them.
	 */
	private void initPage0()
	{
		viewPagerView0 = getLayoutInflater().inflate(R.layout.viewpage_gift_0, null);
		
		div_adition = (LinearLayout)viewPagerView0.findViewById(R.id.div_adition);
        text_getadition = (TextView)viewPagerView0.findViewById(R.id.text_getadition);
        
        viewPagerText1 = (TextView)viewPagerView0.findViewById(R.id.tv_viewpager_text);
        
        radiogroup_tq = (RadioGroup)viewPagerView0.findViewById(R.id.radiogroup_tq);
        check_citizen = (RadioButton)viewPagerView0.findViewById(R.id.check_citizen);
        check_noble = (RadioButton)viewPagerView0.findViewById(R.id.check_noble);
        check_royal = (RadioButton)viewPagerView0.findViewById(R.id.check_royal);
        
        pic_no = (ImageView)viewPagerView0.findViewById(R.id.pic_no);
        pic_ok = (ImageView)viewPagerView0.findViewById(R.id.pic_ok);
        
        div_yuding = (LinearLayout)viewPagerView0.findViewById(R.id.div_yuding);
        div_fahao = (LinearLayout)viewPagerView0.findViewById(R.id.div_fahao);
        div_taohaodaojishi = (LinearLayout)viewPagerView0.findViewById(R.id.div_taohaodaojishi);
        
        div_taohaodaojishi = (LinearLayout)viewPagerView0.findViewById(R.id.div_taohaodaojishi);
        div_taohao = (LinearLayout)viewPagerView0.findViewById(R.id.div_taohao);
        
        btn_yuding = (Button)viewPagerView0.findViewById(R.id.btn_yuding);
        btn_fahao = (Button)viewPagerView0.findViewById(R.id.btn_fahao);
        btn_taohaodaojishi = (Button)viewPagerView0.findViewById(R.id.btn_taohaodaojishi);
        btn_taohao = (Button)viewPagerView0.findViewById(R.id.btn_taohao);
        btn_taohaodaojishi_set = (Button)viewPagerView0.findViewById(R.id.btn_taohaodaojishi_set);
        
        
        btn_yuding.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	
            	CustomNetwork network = new CustomNetwork();
        		// Uses mData's game id, so a click made before the detail loads would have no data
        		// to read.
        		network.gameFollowing(String.valueOf( mData.getGameId()), "1", new ResponseCallback(BaseModel.class) {
        			@Override
        			public void onResponse(Object model) {

        				BaseModel data = (BaseModel) model;

        				if( data != null )
        					Toast.makeText(Tq_giftDetailUI.this, "预定成功", Toast.LENGTH_SHORT).show();
        				
        				// The button switches to booked on any response, whether or not the parsed
        				// model is null.
        				btn_yuding.setText("已预订");
        	        	btn_yuding.setEnabled(false);
        			}

        			@Override
        			public void onFailure(Request request, IOException e) {

        				
        			}
        			
        			@Override
        			public void onReceivedError(int errorCode, String description) {
        				Toast.makeText(Tq_giftDetailUI.this, description, Toast.LENGTH_SHORT).show();
        			}
        		});
            }
        });
        
        // A claim needs the act id and the current got value. For tier gifts both come from the
        // checked tier and its privId; otherwise they come from giftId and getFhGift.
        btn_fahao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            	if( mData != null )
            	{
            		// giftId is the default act id. For tier gifts it is replaced only when a tier
            		// entry is found.
            		String strActId = giftId;
                    String strGot;
            		
            		if( actType.compareTo("ACT_TEQUAN") == 0 ) {

            			GiftTqData item = getTqFromType(nTqType);
            			if( item != null ) {
	            			strActId = String.valueOf(item.getPrivId());
	            			strGot = item.getGot();
	            		}
	            		else {
	            			strGot = null;
	            		}
            		} else
            			strGot = mData.getFhGift().getGot();
            		
            		
            		
            		// If a code is already held, no request is sent. Checking radioButton2 makes
            		// the radioGroup listener move the pager to the code page.
            		if( strGot != null && strGot.length() > 0 )
                		radioButton2.setChecked(true);
            		else		//未领取, 走领取流程
            		{
            			// Captured here because nTqType can change while the request is in flight.
            			final int nClaimType = nTqType;
            			CustomNetwork network = new CustomNetwork();
    	        		network.getCode(strActId, actType, new ResponseCallback(GetCode.class) {
    	        			@Override
    	        			public void onResponse(Object model) {

    	        				GetCode dataResult = (GetCode) model;

    	        				if( dataResult != null ) {
    	        					if( dataResult.getData() != null ) {
    	        					
    		        					String textCode = dataResult.getData();
    		        					
    	                    			// The code is written back into the model so that later
    	                    			// clicks on 查看 and 领取 see it as claimed. The tier is the
    	                    			// one checked when the click happened.
    	                    			if( actType.compareTo("ACT_TEQUAN") == 0 ) {
    	    	            				GiftTqData item = getTqFromType(nClaimType);
    	    	            				item.setGot(textCode);
	    		        				} else
	    		        					mData.getFhGift().setGot(textCode);
    	                    			
    	                    			
    	                    			btn_look.setEnabled(true);
    	                    			btn_fahao.setText("已领取");
    	        			    		//已领取
    	        			    		radioButton2.setChecked(true);
    	        						Toast.makeText(Tq_giftDetailUI.this, "领取成功", Toast.LENGTH_SHORT).show();
    	    						}
    	        				}
    	        			}

    	        			@Override
    	        			public void onFailure(Request request, IOException e) {

    	        				
    	        			}
    	        			
    	        			@Override
    	        			public void onReceivedError(int errorCode, String description) {
    	        				Toast.makeText(Tq_giftDetailUI.this, description, Toast.LENGTH_SHORT).show();
    	        			}
    	        		});
            		}
            	}
            }
        });
        
        // Asks the server to send a notice for this gift when the countdown ends. The response
        // message is shown as a toast.
        btn_taohaodaojishi_set.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            	CustomNetwork network = new CustomNetwork();
        		network.giftNotice(giftId, actType, new ResponseCallback(BaseModel.class) {
        			@Override
        			public void onResponse(Object model) {

        				BaseModel data = (BaseModel) model;

        				if( data != null )
        					Toast.makeText(Tq_giftDetailUI.this, data.getMessage(), Toast.LENGTH_SHORT).show();
        				
        			}

        			@Override
        			public void onFailure(Request request, IOException e) {
        				Toast.makeText(Tq_giftDetailUI.this, "设置失败", Toast.LENGTH_SHORT).show();
        				
        			}
        			
        			@Override
        			public void onReceivedError(int errorCode, String description) {
        				Toast.makeText(Tq_giftDetailUI.this, description, Toast.LENGTH_SHORT).show();
        			}
        		});
            }
        });
        
        // Opens the taohao screen. For tier gifts the checked tier's privId is sent as the act id,
        // falling back to giftId when no tier matches.
        btn_taohao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	String strActId = giftId;
            	
            	if (actType.compareTo("ACT_TEQUAN") == 0) {
            		
            		GiftTqData item = getTqFromType(nTqType);
        			if( item != null )
        				strActId = String.valueOf(item.getPrivId());
            	}

            	//actid需要区分是否在权限礼包
            	TaohaoActivity.startTaohaoActivity(Tq_giftDetailUI.this, strActId, actType, mData.getGiftName());
            }
        });
        
        // Fires on user taps and also on the programmatic checks in setInfo. Each change reloads
        // the tier's description, intro and button state.
        radiogroup_tq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
		
				// Taps made before the detail arrives, or on a gift with no tier list, are
				// ignored, and nTqType keeps its previous value.
				if( mData == null || mData.getTqGifts() == null ) return;
					
				switch (checkedId) {
	                case R.id.check_citizen:                //看客
	                	nTqType = 0;
	                    break;
	                case R.id.check_noble:                  //贵族
	                	nTqType = 1;
	                    break;
	                case R.id.check_royal:                  //皇族
	                	nTqType = 2;
	                    break;
            	}
				
				GiftTqData item = getTqFromType(nTqType);
				if( item == null ) return;
				
				int nMeetCondition = item.getMeetedCondition();
	        	String strConditionText = item.getGetCodeCondition();
	        	int status = item.getStatus();
	        	String got = item.getGot();
				
				if (item.getDesc() != null) { //去掉dec为null的情况
		        	Spanned html = Html.fromHtml(item.getDesc());
		        	viewPagerText1.setText(html);
		        }
				
				if (item.getActivationIntro() != null) { //去掉dec为null的情况
		        	Spanned html = Html.fromHtml(item.getActivationIntro());
		        	viewPagerText2.setText(html);
		        }
				

				if( got != null && got.length() != 0 )
				{
					btn_look.setEnabled(true);
					btn_fahao.setText("已领取");
				}
				else
				{
					btn_look.setEnabled(false);
					btn_fahao.setText("领取礼包");
				}
				
				//设置状态
				setUIInfo(nMeetCondition, strConditionText, status, got);
			}
        });
        
	}
	
	/**
	 * Builds the code page. Its text view shows the activation intro, and its look button copies
	 * the held code.
	 */
	private void initPage1()
	{
		viewPagerView1 = getLayoutInflater().inflate(R.layout.viewpage_gift_1, null);
		
		viewPagerText2 = (TextView)viewPagerView1.findViewById(R.id.tv_viewpager_text);
		
	//查看激活码按钮
	btn_look = (Button)viewPagerView1.findViewById(R.id.btn_look);
	// Reads the code from the checked tier or from getFhGift, matching where the claim handler
	// stores it. A null or empty code gives a toast instead of the copy dialog.
	btn_look.setOnClickListener(
			new OnClickListener(){
				public void onClick(View v) {				
					String textCode = null;
					if( actType.compareTo("ACT_TEQUAN") == 0 ) {

						GiftTqData item = getTqFromType(nTqType);
						if( item != null )
							textCode = item.getGot();
					} else if( mData != null )
						textCode = mData.getFhGift().getGot();
					
					
					
					if( textCode != null && textCode.length() > 0 ) {
						MainApplication.getInstance().copyText(textCode);
						DlgCommonMgr.getInstance().popCopyCodeDlg(Tq_giftDetailUI.this, "激活码复制成功", textCode, "确定");
					} else 
						Toast.makeText(Tq_giftDetailUI.this, "卡码为空", Toast.LENGTH_SHORT).show();
			    }
				
	});

	}
	/**
	 * The related-gift list is the third page. Its adapter starts empty until getRelateList
	 * supplies data.
	 */
	private void initPage2()
	{
		viewPagerListView2 = (ListView) getLayoutInflater().inflate(R.layout.viewpage_gift_2, null);
		
		relateGiftAdapter = new GiftDetailRelateGiftListAdapter(this, getLayoutInflater());
		viewPagerListView2.setAdapter(relateGiftAdapter);
	}
	
	
	
	/**
	 * Binds the header views, builds all three pages into viewList and wires the pager and the tab
	 * radio group to follow each other.
	 */
	private void initUI() {
		
		
		//返回
		ImageButton back = (ImageButton) findViewById(R.id.btn_back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		//标题
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("礼包");

		//礼包图片
		gift_image = (RoundedImageView) findViewById(R.id.iv_gift_image);
		
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		radioButton1 = (RadioButton) findViewById(R.id.radio_button1);
		radioButton2 = (RadioButton) findViewById(R.id.radio_button2);
		radioButton3 = (RadioButton) findViewById(R.id.radio_button3);
		
		//获取viewpager控件
		viewPager = (ViewPager) findViewById(R.id.viewpager2);
		// With only three pages, a limit of 3 keeps every page attached, so the views bound in
		// initPage0 and initPage1 are never removed while off screen.
		viewPager.setOffscreenPageLimit(3);

		
		initPage0();
		initPage1();
		initPage2();
		//将相应的页卡View添加到容器中去
		viewList.add(viewPagerView0);
		viewList.add(viewPagerView1);
		viewList.add(viewPagerListView2);
		
	
		//初始化适配器 
		PagerAdapter pagerAdapter = new PagerAdapter()	{
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return viewList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(viewList.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(viewList.get(position));
				return viewList.get(position);
			}
		};
		
		
		//设置ViewPager的适配器
		viewPager.setAdapter(pagerAdapter);
		

		
		// 单选按钮状态改变监听
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			// Tab taps scroll the pager to the matching page with animation. Ids outside the three
			// tabs are ignored.
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_button1:
					viewPager.setCurrentItem(0, true);
					break;
				case R.id.radio_button2:
					viewPager.setCurrentItem(1, true);
					break;
				case R.id.radio_button3:
					viewPager.setCurrentItem(2, true);
					break;
				}
			}
		});
		
		// Keeps the tab in step when the user swipes.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				
				// A tab is checked only when it differs from the new page. That check fires the
				// radioGroup listener, which asks the pager for the page it already shows.
				switch (radioGroup.getCheckedRadioButtonId()) {

				case R.id.radio_button1:
					if (position != 0)
						setRadioButtonChecked(position);
					break;
				case R.id.radio_button2:
					if (position != 1)
						setRadioButtonChecked(position);
					break;
				case R.id.radio_button3:
					if (position != 2)
						setRadioButtonChecked(position);
					break;
				}
			}
			public void onPageScrollStateChanged(int state) {
			
			}
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
		});

		}

	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Reports this screen to the HiidoSDK statistics library under its simple class name. The
		// call pairs with the onPause report.
		HiidoSDK.instance().onResume(1000, Tq_giftDetailUI.class.getSimpleName());
		
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		
		// The report option defers sending the pause until a later resume.
		HiidoSDK.instance().onPause(Tq_giftDetailUI.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
		
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		// The countdown runs for days; it stops with the screen.
		if( timer != null )
			timer.cancel();
	}
	
	//页卡切换时同步选中对应的radioButton
	private void setRadioButtonChecked(int position) {
		// Positions other than 0 to 2 change nothing.
		switch (position) {
		case 0:
			radioButton1.setChecked(true);
			break;
		case 1:
			radioButton2.setChecked(true);
			break;
		case 2:
			radioButton3.setChecked(true);
			break;
		}
	}
	
	
	/**
	 * Scans the tier list in order and returns the first entry whose privType equals Type. It
	 * returns null when mData or its list is null or no entry matches. For example, nTqType of -1
	 * never matches.
	 */
	GiftTqData getTqFromType( int Type ) {
		if( mData == null )
			return null;
		
		if( mData.getTqGifts() != null ) {
			for( int i = 0 ; i < mData.getTqGifts().size() ; i ++ ) {
				if( mData.getTqGifts().get(i).getPrivType() == Type )
					return mData.getTqGifts().get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Splits a count of seconds into hours, minutes and seconds. For example, 3725 gives 01:02:05.
	 * Hours are not wrapped, so 90000 gives 25:00:00.
	 */
	private String getTimeString(long nSecond)
	{
		long nS = nSecond % 60;
		long nM = (nSecond / 60) % 60;
		
		long nh = nSecond / 3600;
		
		return String.format("淘号倒计时\n%02d:%02d:%02d", nh, nM, nS);
	}

	
}
