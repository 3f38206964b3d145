/*
 * Runs the gift-centre screen: a ViewPager of gift lists with a tab strip above it and a filter
 * panel of platform, gift-type and send-state radios. Tab taps and swipes meet in onPageSelected,
 * which records the page in mPos and redraws the tab marks and the price arrow. Filter buttons and
 * the score tab call refresh, and getInfo turns the checked radios and mExtern into query options
 * for CustomNetwork.allGift. Results go to PageViewAllGiftAdapter.setData. init must run before
 * the intent extras are applied, because it creates the views and the adapter they touch.
 */
package com.duowan.tqyx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.gift.AllGiftModel;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.allgift.PageViewAllGiftAdapter;

import java.io.IOException;

import okhttp3.Request;

public class AllGiftActivity extends AppCompatActivity {
    RadioButton radio_moblie;
    RadioButton radio_pc;
    RadioButton radio_web;

    RadioButton radio_zhengxi;
    RadioButton radio_dujia;
    RadioButton radio_jihuoma;
    RadioButton radio_xinshouka;
    RadioButton radio_fahaozhong;
    RadioButton radio_jijiangfahao;
    RadioButton radio_taohaozhong;
    RadioButton radio_tequan;

    RelativeLayout div_choose;

    LinearLayout pageline_0;
    LinearLayout pageline_1;
    LinearLayout pageline_2;
    LinearLayout pageline_3;

    CheckedTextView text_0;
    CheckedTextView text_1;
    CheckedTextView text_2;
    ImageView price_arrow;
    CheckedTextView text_3;
    LinearLayout ll_text2;

    ViewPager viewPageAllGift;
    PageViewAllGiftAdapter pageViewAdapter;

    /**
     * Index of the selected pager page. Only onPageSelected writes it, and refresh reads it to
     * decide which page to reload.
     */
    int mPos = 0;
    //1 积分降序 ， 2 积分升序
    int mExtern = 1;


    public static final void start(Context context){
        Intent intent = new Intent(context, AllGiftActivity.class);
        context.startActivity(intent);
    }

    /**
     * pos is the pager page to open, used only when it is 2 or less. giftType 1, 2 or 3 pre-checks
     * the mobile, PC or web platform radio, and any other value leaves all three unchecked.
     */
    public static void startGift(Context context, int pos, int giftType){
        Intent intent = new Intent(context, AllGiftActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("giftType", giftType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_gift);
        init();
        Intent intent = getIntent();
        if (null != intent) {
            // Both extras default to 0, so start(), which puts neither, opens page 0 with no
            // platform filter.
            int pos = intent.getIntExtra("pos", 0) ;
            int type = intent.getIntExtra("giftType", 0) ;
            if ( pos <= 2 )
                viewPageAllGift.setCurrentItem(pos, true);//第几页
            if (type == 1)
                radio_moblie.setChecked(true);
            if (type == 2)
                radio_pc.setChecked(true);
            if (type == 3)
                radio_web.setChecked(true);
        }

        // This is the last step of onCreate, so it runs after init has built the adapter and after
        // the page and platform from the intent are applied.
        pageViewAdapter.getInfo();
    }

    private void init() {
        ImageButton back =(ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        radio_moblie = (RadioButton) findViewById(R.id.radio_moblie);
        radio_pc = (RadioButton) findViewById(R.id.radio_pc);
        radio_web = (RadioButton) findViewById(R.id.radio_web);

        radio_zhengxi = (RadioButton) findViewById(R.id.radio_zhengxi);
        radio_dujia = (RadioButton) findViewById(R.id.radio_dujia);
        radio_jihuoma = (RadioButton) findViewById(R.id.radio_jihuoma);
        radio_xinshouka = (RadioButton) findViewById(R.id.radio_xinshouka);

        radio_fahaozhong = (RadioButton) findViewById(R.id.radio_fahaozhong);
        radio_jijiangfahao = (RadioButton) findViewById(R.id.radio_jijiangfahao);
        radio_taohaozhong = (RadioButton) findViewById(R.id.radio_taohaozhong);
        radio_tequan = (RadioButton) findViewById(R.id.radio_tequan);

        div_choose = (RelativeLayout) findViewById(R.id.div_choose);

        pageline_0 = (LinearLayout) findViewById(R.id.pageline_0);
        pageline_1 = (LinearLayout) findViewById(R.id.pageline_1);
        pageline_2 = (LinearLayout) findViewById(R.id.pageline_2);
        pageline_3 = (LinearLayout) findViewById(R.id.pageline_3);

        text_0 = (CheckedTextView) findViewById(R.id.text_0);
        text_1 = (CheckedTextView) findViewById(R.id.text_1);
        text_2 = (CheckedTextView) findViewById(R.id.text_2);
        price_arrow = (ImageView) findViewById(R.id.price_arrow);
        text_3 = (CheckedTextView) findViewById(R.id.text_3);
        ll_text2 = (LinearLayout) findViewById(R.id.ll_text2);

        viewPageAllGift = (ViewPager) findViewById(R.id.viewPager);
        pageViewAdapter = new PageViewAllGiftAdapter();
        pageViewAdapter.setContext(this);
        pageViewAdapter.init();

        viewPageAllGift.setAdapter(pageViewAdapter);
        // Tab taps only call setCurrentItem; this listener does all the tab highlighting, so
        // swipes and taps end in the same state.
        viewPageAllGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // All four underlines and tab texts are cleared first, so only the one for the new
                // page is left marked. Only positions 0 to 2 have a case below.
                pageline_0.setVisibility(View.INVISIBLE);
                pageline_1.setVisibility(View.INVISIBLE);
                pageline_2.setVisibility(View.INVISIBLE);
                pageline_3.setVisibility(View.INVISIBLE);
                text_0.setChecked(false);
                text_1.setChecked(false);
                text_2.setChecked(false);
                text_3.setChecked(false);

                mPos = position;

                switch (position){
                    case 0:
                    {
                        text_0.setChecked(true);
                        pageline_0.setVisibility(View.VISIBLE);
                        price_arrow.setImageResource(R.drawable.icon_price_normal);
                    }
                    break;
                    case 1:
                    {
                        text_1.setChecked(true);
                        pageline_1.setVisibility(View.VISIBLE);
                        // Pages 0 and 1 do not sort by score, so the arrow is set back to its
                        // neutral icon.
                        price_arrow.setImageResource(R.drawable.icon_price_normal);
                    }
                    break;
                    case 2:
                    {
                                text_2.setChecked(true);
                        pageline_2.setVisibility(View.VISIBLE);
                        // The arrow shows the sort order kept in mExtern. It is not toggled here,
                        // so swiping back to page 2 keeps the last order the user chose.
                        if (mExtern == 1)
                            price_arrow.setImageResource(R.drawable.icon_price_up);
                        else
                            price_arrow.setImageResource(R.drawable.icon_price_down);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        text_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPageAllGift.setCurrentItem(0, true);
            }
        });
        text_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPageAllGift.setCurrentItem(1,true);
            }
        });
        ll_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap from another page only switches to page 2. A tap while page 2 is
                // already shown flips mExtern between 1 and 2, redraws the arrow and reloads. For
                // example, with mExtern 1, a tap makes it 2, shows icon_price_down, and getInfo
                // sends SCORE_ASC.
                int nCurrent = viewPageAllGift.getCurrentItem();
                if (nCurrent == 2)
                {
                    if ( mExtern == 1)
                        mExtern = 2;
                    else
                        mExtern = 1;

                    if (mExtern == 1)
                        price_arrow.setImageResource(R.drawable.icon_price_up);
                    else
                        price_arrow.setImageResource(R.drawable.icon_price_down);

                    refresh();
                }
                viewPageAllGift.setCurrentItem(2, true);
            }
        });
        text_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is false for both INVISIBLE and GONE, so this toggle also reopens the
                // panel after the OK or reset button has set it to GONE.
                if (div_choose.isShown()) {
                    div_choose.setVisibility(View.INVISIBLE);

                } else {
                    div_choose.setVisibility(View.VISIBLE);
                }

            }
        });

        TextView text_title = (TextView) findViewById(R.id.tv_title);

        text_title.setText("礼包中心");
        Button btn_reset = (Button)findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking all eleven radios makes the three get*Opt methods return null, so the
                // refresh below loads the current page with no filters.
                radio_moblie.setChecked(false);
                radio_pc.setChecked(false);
                radio_web.setChecked(false);

                radio_zhengxi.setChecked(false);
                radio_dujia.setChecked(false);
                radio_jihuoma.setChecked(false);
                radio_xinshouka.setChecked(false);

                radio_fahaozhong.setChecked(false);
                radio_jijiangfahao.setChecked(false);
                radio_taohaozhong.setChecked(false);
                radio_tequan.setChecked(false);

                refresh();
                div_choose.setVisibility(View.GONE);
            }
        });
        Button btn_ok = (Button)findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies whatever radios are checked now by reloading the current page from its
                // first server page, then hides the panel.
                refresh();
                div_choose.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The first checked radio in this order wins. radio_pc maps to the MMO option, and with none
     * checked the result is null.
     */
    public String getGamePlatOpt(){
        if (radio_moblie.isChecked())
            return "SELECT_GAMEPLAT_MOBILE";
        else if (radio_pc.isChecked())
            return "SELECT_GAMEPLAT_MMO";
        else if (radio_web.isChecked())
            return "SELECT_GAMEPLAT_WEBGAME";
        else
            return null;
    }

    /**
     * Checked in the order jihuoma, zhengxi, dujia, xinshouka, tequan, which differs from the
     * field order. The first checked one wins, and null is returned when none is checked.
     */
    public String getActTypeOpt(){
        if (radio_jihuoma.isChecked())
           return  "SELECT_ACTTYPE_JIHUOMA";
        else if (radio_zhengxi.isChecked())
            return  "SELECT_ACTTYPE_TREASURE";
        else if (radio_dujia.isChecked())
            return  "SELECT_ACTTYPE_EXCLUSIVE";
        else if (radio_xinshouka.isChecked())
            return  "SELECT_ACTTYPE_XINSHOUKA";
        else if (radio_tequan.isChecked())
            return  "SELECT_ACTTYPE_TEQUAN";
        return null;
    }

    public String getSendTypeOpt(){
        if (radio_fahaozhong.isChecked())
             return  "SELECT_SENDTYPE_SEND";
        else if (radio_jijiangfahao.isChecked())
            return  "SELECT_SENDTYPE_BEFORE";
        else if (radio_taohaozhong.isChecked())
            return  "SELECT_SENDTYPE_TAO";
        return null;
    }

    /**
     * nPage is the pager page to load. bMore false restarts it at server page 0, and true asks for
     * the next page after the rows the adapter already holds. The request has ten rows per page.
     */
    public void getInfo(final int nPage, final boolean bMore, final int nExtern  ){
        CustomNetwork network = new CustomNetwork();
        int nLimit = 10;
        // Rows held, rounded up to whole pages: 20 gives server page 2, and a short last page
        // (e.g. 25) gives the page after it (3), so it is not fetched twice; 0 rows give 0.
        int nCurrentPage = (pageViewAdapter.getCurrent(nPage) + nLimit - 1) / nLimit;
        // When the page holds no rows yet there is nothing to continue, so a load-more call stops
        // here without a request.
        if (nCurrentPage == 0 && bMore){
            return;
        }
        nCurrentPage = bMore ? nCurrentPage : 0;
        // Page 0 sends no sort option, page 1 sorts by HOT, and page 2 sorts by score, descending
        // when mExtern is 1 and ascending otherwise.
        String sortOpt = null;
        if (nPage == 1)
            sortOpt = "HOT";

        if (nPage == 2) {
            if (mExtern == 1)
                sortOpt = "SCORE_DESC";
            else
                sortOpt = "SCORE_ASC";
        }
        // Each filter comes from the radios at the moment of the call, so a load-more after the
        // filters change uses the new filters.
        network.allGift(nCurrentPage,nLimit, getGamePlatOpt(), getActTypeOpt(), getSendTypeOpt(), sortOpt, new ResponseCallback(AllGiftModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                AllGiftModel dataResult = (AllGiftModel) response;
                // A null model and both failure callbacks leave the adapter untouched, so the list
                // keeps its old rows with no message to the user.
                if (dataResult != null) {
                    pageViewAdapter.setData(dataResult, nPage, bMore);
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {

            }
        });
    }

    public void refresh(){
        // Always a fresh load of the selected page (bMore false), so existing rows are replaced
        // from server page 0.
        getInfo(mPos, false, -1);
    }
}
