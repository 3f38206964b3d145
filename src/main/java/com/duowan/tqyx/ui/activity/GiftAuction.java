/*
 * Shows one auction item with its rounds and lets the user place a bid in points. onCreate reads
 * the ids and the type from the intent extras written by startGiftAuction and builds the UI.
 * getInfo then fetches the auction and rebuilds one radio button per round; checking a button
 * copies that round's prices into the text views and stores its index in mCheck. The bid dialog,
 * the record button and auctionItem all read mRounds.get(mCheck), and both bottom buttons do
 * nothing until the first load has filled mRounds. A one-second CountDownTimer, started in initUI
 * and cancelled in onDestroy, counts seconds since the last load to show the selected round's
 * remaining time, while a bid goes through auction, which checks it against the user's points,
 * then auctionItem, which posts it and reloads via getInfo.
 */
package com.duowan.tqyx.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.MainActivityGroup;
import com.duowan.tqyx.R;
import com.duowan.tqyx.dlg.DlgCommonMgr;
import com.duowan.tqyx.model.BaseModel;
import com.duowan.tqyx.model.activitycenter.AuctionModel;
import com.duowan.tqyx.model.activitycenter.AuctionRoundsData;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

public class GiftAuction extends AppCompatActivity {
    /**
     * Starts the screen; the extra keys must match those read in onCreate, and acType decides
     * whether getInfo reads the gift part of the response (3) or the goods part (anything else).
     */
    public static void startGiftAuction(final Context context,final String giftId, final String goodId, final String actId, final int acType) {
        final Intent intent = new Intent(context,GiftAuction.class);
        intent.putExtra("giftId",giftId);
        intent.putExtra("goodId",goodId);
        intent.putExtra("actId",actId);
        intent.putExtra("acType",acType);
        context.startActivity(intent);

    }
    /**
     * Ids from the intent; the gift and good ids go to both requests and to the record screen, the
     * activity id only to getInfo.
     */
    private String mGiftId;
    private String mGoodId;
    private String mActId;
    /**
     * Auction type from the intent, -1 when the extra is absent, which makes getInfo read the
     * goods part.
     */
    private int nType;
    private RadioGroup gradiogroup_time;
    private AuctionModel mInfo;
    /**
     * Rounds from the last successful load; stays null until then, which is why both bottom
     * buttons return early.
     */
    private List<AuctionRoundsData> mRounds;
    /**
     * Index into mRounds of the selected round, set by the round buttons' listener and read by the
     * bid dialog, the record button and auctionItem; it survives reloads so the same round is
     * reselected.
     */
    private int mCheck = 0;
    /**
     * User's points from the last load; a bid is sent only if it does not exceed this.
     */
    private int nPoints;
    RadioGroup radio_tab_group;
    RadioButton radio_tab_0;
    RadioButton radio_tab_1;
    RadioButton radio_tab_2;
    LinearLayout div_tab_0;
    LinearLayout div_tab_1;
    LinearLayout div_tab_2;
    Button btn_left;
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gift_auction);
    final Intent intent = getIntent();
    mGiftId = intent.getStringExtra("giftId");
    mGoodId = intent.getStringExtra("goodId");
    mActId = intent.getStringExtra("actId");
    nType = intent.getIntExtra("acType",-1);

    // initUI must run first, since getInfo's callback writes into the views and the timer fields
    // it sets up.
    initUI();
    getInfo();
}
protected void initUI() {
    final ImageButton back = (ImageButton)findViewById(R.id.btn_back);
    back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            finish();
        }
    });
    gradiogroup_time = (RadioGroup)findViewById(R.id.gradiogroup_time);

    btn_left = (Button)findViewById(R.id.btn_left);
    btn_left.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (mRounds == null) {
                return;
            }
            // The dialog is built fresh on each click, and all its buttons act on edit_price.
            final Dialog dialog = new Dialog(GiftAuction.this, R.style.Dialog_Fullscreen);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.dlg_choice_auction);
            final EditText edit_price = (EditText) dialog.findViewById(R.id.edit_price);
            final TextView text_title = (TextView) dialog.findViewById(R.id.text_title);
            text_title.setText("本次出价");

            final Button btn_cancle = (Button) dialog.findViewById(R.id.btn_cancle);
            final Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dialog.dismiss();
                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    String strPrices = edit_price.getText().toString();
                    // An empty field is sent as a bid of 0.
                    if(strPrices==null || strPrices.length()==0){
                        strPrices = "0";
                    }
                    int nPrices = Integer.valueOf(strPrices);
                    auction(nPrices);
                    dialog.dismiss();
                }
            });
            // The suggested bid is the larger of start price and current highest bid, e.g. start
            // 100 and highest 150 gives 150.
            final AuctionRoundsData item = mRounds.get(mCheck);
            int nMyPrice = item.getStartPrice();
            int nMostPrice = item.getMaxPrice();
            if(nMyPrice<nMostPrice){
                nMyPrice = nMostPrice;
            }
            int nAddPrices = item.getIncriPrice();
            edit_price.setText(String.valueOf(nMyPrice));

            final ImageButton btn_add = (ImageButton) dialog.findViewById(R.id.btn_add);
            final ImageButton btn_reduce = (ImageButton) dialog.findViewById(R.id.btn_reduce);
            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    String text  =edit_price.getText().toString();
                    // Plus adds one increment, e.g. 150 with increment 10 becomes 160; an empty
                    // field becomes 1.
                    if(text != null && text.length()!=0){
                        int nPrice = Integer.valueOf(text);
                        nPrice += nAddPrices;
                        text = String.valueOf(nPrice);
                        edit_price.setText(text);
                    }else{
                        edit_price.setText("1");
                    }

                }
            });
            btn_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    String text  =edit_price.getText().toString();
                    if(text != null && text.length()!=0) {
                        int nPrice = Integer.valueOf(text);
                        nPrice -= nAddPrices;
                        // Minus never goes below 0, e.g. 5 with increment 10 gives 0; an empty
                        // field becomes 0.
                        if(nPrice <= 0){
                            nPrice = 0;
                        }
                        text = String.valueOf(nPrice);
                        edit_price.setText(text);
                    }else{
                        edit_price.setText("0");
                    }
                }
            });

            dialog.show();
        }
    });
    Button btn_right = (Button)findViewById(R.id.btn_right);
    btn_right.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (mRounds == null) {
                return;
            }
            AuctionRoundsData item = mRounds.get(mCheck);

            // Opens the records for the round chosen by mCheck.
            RecordActivity.startRecordActivity(GiftAuction.this,mGiftId,mGoodId,item.getRoundId(), nType, 0);
        }
    });
    div_tab_0 = (LinearLayout)findViewById(R.id.div_tab_0);
    div_tab_1 = (LinearLayout)findViewById(R.id.div_tab_1);
    div_tab_2 = (LinearLayout)findViewById(R.id.div_tab_2);

    radio_tab_0 = (RadioButton)findViewById(R.id.radio_tab_0);
    radio_tab_1 = (RadioButton)findViewById(R.id.radio_tab_1);
    radio_tab_2 = (RadioButton)findViewById(R.id.radio_tab_2);
    radio_tab_group = (RadioGroup) findViewById(R.id.radio_tab_group);
    radio_tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final RadioGroup group, final int checkedId) {
            // Shows only the panel matching the checked tab.
            switch (checkedId){
                case R.id.radio_tab_0:
                    div_tab_0.setVisibility(View.VISIBLE);
                    div_tab_1.setVisibility(View.GONE);
                    div_tab_2.setVisibility(View.GONE);
                    break;
                case R.id.radio_tab_1:
                    div_tab_0.setVisibility(View.GONE);
                    div_tab_1.setVisibility(View.VISIBLE);
                    div_tab_2.setVisibility(View.GONE);
                    break;
                case R.id.radio_tab_2:
                    div_tab_0.setVisibility(View.GONE);
                    div_tab_1.setVisibility(View.GONE);
                    div_tab_2.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    });
    // Checked after the listener is set so the listener runs and hides panels 1 and 2 on start.
    radio_tab_0.setChecked(true);

    text_0 = (TextView)findViewById(R.id.text_0);
    text_1 = (TextView)findViewById(R.id.text_1);
    text_2 = (TextView)findViewById(R.id.text_2);
    text_3 = (TextView)findViewById(R.id.text_3);
    text_4 = (TextView)findViewById(R.id.text_4);
    text_5 = (TextView)findViewById(R.id.text_5);
    text_detail = (TextView)findViewById(R.id.text_detail);
    text_jihuo = (TextView)findViewById(R.id.text_jihuo);
    text_time = (TextView)findViewById(R.id.text_time);
    img_pic = (ImageView)findViewById(R.id.img_pic);


    // Seconds since the last load; getInfo's callback resets it to 0 so each round's duration
    // counts from when it was received.
    nStartTime = 0;
    // Ticks once a second; onFinish is empty, so only the ticks matter.
    timer = new CountDownTimer(1410065408, 1000) {
        @Override
        public void onTick(final long millisUntilFinished) {
            nStartTime++;
            if(nCurrentType  != 0){
                // Remaining time is the round's duration minus ticks since the load, e.g. duration
                // 3725 after 5 ticks leaves 3720, shown as 01:02:00. Status 1 counts to the end, 2
                // to the start; nothing is written once it goes negative or for status 0, whose
                // text the round listener sets.
                long  nRest =  nCurrentRest - nStartTime;
                if(nRest>=0){
                    String strTime = getTimeString(nRest);
                    if(nCurrentType==1) {
                        text_time.setText("距结束:" + strTime);
                    }
                    if(nCurrentType==2) {
                        text_time.setText("距开始:" + strTime);
                    }
                }

            }
        }

        @Override
        public void onFinish() {

        }
    };
    timer.start();

}
@Override
protected void onDestroy() {
    super.onDestroy();
    // Stops the ticks so they no longer write into text_time after the activity is gone.
    timer.cancel();
}
/**
 * Timer state shared by onTick and the round listener: nCurrentType and nCurrentRest hold the
 * selected round's status and duration.
 */
CountDownTimer timer;
long nStartTime=0;
int nCurrentType = 0;
long nCurrentRest = 0;

/**
 * Fetches the auction and rebuilds the round buttons; called at start and again after every bid
 * reply except a network failure.
 */
private void getInfo(){
    final CustomNetwork netWork = new CustomNetwork();
    netWork.activitAuction(mGiftId, mGoodId, mActId, new ResponseCallback(AuctionModel.class) {
        @Override
        public void onFailure(final Request request, final IOException e) {
            Toast.makeText(GiftAuction.this,"网络访问失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onReceivedError(final int errorCode, final String description) {
            Toast.makeText(GiftAuction.this,description,Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(final Object response) {
            mInfo = (AuctionModel) response;
            String strUrlImg = null;
            // Description and instructions are HTML and are set only when present, so a reload
            // leaves the old text in place if they come back null.
            if(nType == 3){
                mRounds = mInfo.getData().getGift().getRounds();
                nPoints = mInfo.getData().getGift().getUserPoints();
                strUrlImg  = mInfo.getData().getGift().getImageUrl();
                if(mInfo.getData().getGift().getDescDetail()!=null){
                    Spanned htmlDoc = Html.fromHtml(mInfo.getData().getGift().getDescDetail());
                    text_detail.setText(htmlDoc);
                }
                if(mInfo.getData().getGift().getInstr()!=null){
                    Spanned htmlDoc = Html.fromHtml(mInfo.getData().getGift().getInstr());
                    text_jihuo.setText(htmlDoc);
                }
            }else{
                mRounds = mInfo.getData().getGoods().getRounds();
                nPoints = mInfo.getData().getGoods().getUserPoints();
                strUrlImg = mInfo.getData().getGoods().getImageUrl();
                if(mInfo.getData().getGoods().getDescDetail()!=null){
                    Spanned htmlDoc = Html.fromHtml(mInfo.getData().getGoods().getDescDetail());
                    text_detail.setText(htmlDoc);
                }
                if(mInfo.getData().getGoods().getInstr()!=null){
                    Spanned htmlDoc = Html.fromHtml(mInfo.getData().getGoods().getInstr());
                    text_jihuo.setText(htmlDoc);
                }
            }

            // The picture is loaded only for a non-empty URL.
            if(strUrlImg!=null && strUrlImg.length()!=0){
                Picasso.with(GiftAuction.this).load(strUrlImg).into(img_pic);
            }
            // Buttons from the previous load are removed before one is added per round.
            gradiogroup_time.removeAllViews();
            for (int i = 0; i < mRounds.size(); i++) {
                final int finalI = i;
                final AuctionRoundsData item = mRounds.get(i);
                RadioButton rb = (RadioButton) LayoutInflater.from(GiftAuction.this).inflate(R.layout.radioauction, null);
                String html = "<font>第%s场竞拍</font> <br> <small>%s</small>";
                String strStatus = "";
                if( item.getStatus()==0)strStatus = "已结束";
                if( item.getStatus()==1)strStatus = "正在进行中";
                if( item.getStatus()==2)strStatus = "即将开始";
                // Label is the round number in Chinese numerals plus a status line; a status other
                // than 0, 1 or 2 gets an empty line.
                Spanned htmlDoc = Html.fromHtml(String.format(html, Numeric(i+1), strStatus));
                rb.setText(htmlDoc);
                // Fixed width of 300 pixels per round button.
                rb.setLayoutParams(new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT));
                gradiogroup_time.addView(rb);

                // Filling the texts and enabling the bid button happen here, on check, so this
                // must be set before setChecked below for the reselection to fire it. Only status
                // 1 enables bidding; 0 and 2 disable it.
                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            mCheck = finalI;
                            text_0.setText(String.format("当前最高出价 %d积分", item.getMaxPrice()));
                            text_1.setText(String.format("起拍价 %d积分", item.getStartPrice()));
                            text_2.setText(String.format("加价幅度 %d积分", item.getIncriPrice()));
                            text_3.setText(String.format("我的出价 %d积分", item.getMyPrice()));
                            text_4.setText(String.format("我的积分 %d积分", nPoints));
                            text_5.setText(String.format("最高可出价 %d积分", item.getMyMaxPrice()));

                            if( item.getStatus()==0){// 已结束
                                text_time.setText("该活动已经结束");
                                btn_left.setEnabled(false);
                            }

                            if( item.getStatus()==1){// 正在进行中
                                btn_left.setEnabled(true);
                            }

                            if( item.getStatus()==2){// 即将开始
                                btn_left.setEnabled(false);
                            }
                            // Hands the round's duration and status to the timer, whose elapsed
                            // count restarts when the load finishes.
                            nCurrentRest = item.getDuration();
                            nCurrentType = item.getStatus();
                        }
                    }
                });
                // Reselects the round chosen before the reload.
                if(i == mCheck){
                    rb.setChecked(true);
                }
                // On the first load, select the first round that is running or upcoming
                if(bFirst){
                    // Round 0 is already checked by the line above, then the first running or
                    // upcoming round replaces it; if none exists, round 0 stays selected.
                    if(item.getStatus() == 1 || item.getStatus() == 2) {
                        rb.setChecked(true);
                        mCheck = i;
                        bFirst = false;
                    }
                }
            }
            // bFirst is cleared here as well, so the auto-pick runs only on the first load even
            // when no round qualified.
            nStartTime = 0;
            bFirst = false;
        }
    });
}
/**
 * True until the first load finishes; enables the auto-pick of a running or upcoming round.
 */
boolean bFirst = true;
TextView text_0;
TextView text_1;
TextView text_2;
TextView text_3;
TextView text_4;
TextView text_5;
TextView text_time;
TextView text_detail;
TextView text_jihuo;
ImageView img_pic;
/**
 * A bid equal to the user's points is allowed; a larger one shows a dialog whose first button
 * opens the main screen with argument 3 and whose second just closes it.
 */
private void auction(final int nPrices){
    if(nPrices<=nPoints){
        auctionItem(nPrices);
    }else{
        DlgCommonMgr.getInstance().showDialog(GiftAuction.this, "积分不足！", "赚积分", "取消", new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MainActivityGroup.startMain(GiftAuction.this,3);
                DlgCommonMgr.getInstance().CloseDlg();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                DlgCommonMgr.getInstance().CloseDlg();
            }
        });
    }
}
/**
 * Posts the bid for the round selected now. Both the error and the success branches call getInfo
 * to reload the rounds; on status 200 the captured item and text_3 are also updated at once with
 * the new price.
 */
private void auctionItem(final int nPrices){
    final CustomNetwork network = new CustomNetwork();
    final AuctionRoundsData item = mRounds.get(mCheck);
    network.activityAutionPrice( mGiftId, mGoodId, String.valueOf(item.getRoundId()), String.valueOf(nPrices), new ResponseCallback(BaseModel.class) {
        @Override
        public void onFailure(final Request request, final IOException e) {
            Toast.makeText(GiftAuction.this,"网络访问失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onReceivedError(final int errorCode, final String description) {

            Toast.makeText(GiftAuction.this,description,Toast.LENGTH_SHORT).show();
            getInfo();
        }

        @Override
        public void onResponse(final Object response) {
            BaseModel result = (BaseModel) response;
            getInfo();

            if (result.getStatus() == 200) {
                item.setMyPrice(nPrices);
                text_3.setText(String.format("我的出价 %d积分", item.getMyPrice()));
                Toast.makeText(GiftAuction.this,"竞拍成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(GiftAuction.this,result.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    });
}
    /**
     * Maps a round number to Chinese numerals 0 to 13; larger numbers wrap around the 14 entries,
     * e.g. 3 gives 三 and 14 gives 零.
     */
    String Numeric(final int index){
        String[] num = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九",
                "十" ,"十一","十二","十三"};
       return num[index%num.length];
    }
    /**
     * Formats seconds as hh:mm:ss with hours unbounded, e.g. 3720 gives 01:02:00 and 90000 gives
     * 25:00:00.
     */
    private String getTimeString(final long nSecond){
        long nS = nSecond%60;
        long nM = (nSecond/60)%60;
        long nh = (nSecond/3600);
        return String.format("%02d:%02d:%02d",nh,nM,nS);
    }
}
