/*
 * Shows one game's detail screen. It is launched through startGameDetail with a numeric game id
 * and inflates a list whose header holds the poster, name, intro, follow button and up to three
 * related-gift rows, while the list body shows the latest gifts. onCreate must run initUI before
 * getServerData, because the network callback writes straight into the header views that initUI
 * looks up. The response fills both the header and the adapter and keeps the game detail in
 * mGameDetail, which later drives the follow button's toggle through following(). getDetailGames
 * loads the same header views through NativeMgr and hands its updates to mHandler. Every click
 * from the header and the back button goes through the single onClick switch.
 */
package com.duowan.tqyx.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.IndexGiftHomeGiftListAdapter;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.model.BaseModel;
import com.duowan.tqyx.model.game.GameDetailData;
import com.duowan.tqyx.model.game.GameGiftsData;
import com.duowan.tqyx.model.game.GameModel;
import com.duowan.tqyx.nativefunc.DetailGame;
import com.duowan.tqyx.nativefunc.NativeCallBack;
import com.duowan.tqyx.nativefunc.NativeMgr;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.utils.ComomResUtil;
import com.duowan.tqyx.utils.ImageUtil;
import com.duowan.tqyx.widget.MyListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.yy.hiidostatis.api.HiidoSDK;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏详情界面
 */
public class Tq_gameDetailUI extends Activity implements View.OnClickListener {

    /**
     * Extra key holding the game id as a decimal string. startGameDetail writes it, onCreate reads
     * it, and the related-gift launch in onClick repeats the same literal value.
     */
    public static final String INTENT_GAME_ID = "INTENT_GAME_ID";
    /**
     * Views of the three related-gift rows in the list header, suffixed 1 to 3 by row. All are
     * looked up once in initUI. Only rows 1 and 2 have _bg layouts and dashed lines, which are
     * restyled when that row is the last one shown.
     */
    private Button claim_relate_gift_2;
    private View dashed_line_2;
    private TextView name_relate_gift_2;
    private Button claim_relate_gift_1;
    private View dashed_line_1;
    private TextView name_relate_gift_3;
    private RoundedImageView poster_relate_gift_3;
    private Button claim_relate_gift_3;
    private RoundedImageView poster_relate_gift_2;
    private LinearLayout viewgroup_relate_gift_2_bg;
    private LinearLayout viewgroup_relate_gift_1_bg;
    private ImageView pic_label_1;
    private TextView name_relate_gift_1;
    private TextView header_more_relate_gift;
    private ImageView pic_label_3;
    /**
     * Game id from the launching intent, kept as a string. getServerData parses it to an int,
     * while following and getDetailGames pass the string as it is.
     */
    private String gameId;
    private EditText searchGift;
    private ImageView scanQR;
    private ImageButton back;
    private TextView title;
    private TextView header_game_name;
    private TextView header_game_description;
    private TextView header_more_gift;
    private MyListView listview;
    private IndexGiftHomeGiftListAdapter adapter;
    private RoundedImageView header_game_poster;
    /**
     * Detail from the last successful getServerData response. It is null until then, so the follow
     * click checks it before reading getFollowing.
     */
    private GameDetailData mGameDetail;
    private Button header_follow;
    private LinearLayout viewgroup_relate_gift_1;

    private LinearLayout viewgroup_relate_gift_2;
    private LinearLayout viewgroup_relate_gift_3;
    private RoundedImageView poster_relate_gift_1;
    private Button moreConcern;
    private LinearLayout virwgroup_no_relate_gift;
    private ImageView pic_label_2;
    /**
     * Description expand state. True means the next tap expands the intro to unlimited lines;
     * false means the next tap collapses it to three ellipsized lines.
     */
    private boolean flag = true;
    /**
     * Result stored by getDetailGames when the native call reports code 0.
     */
    private DetailGame.DetailGameResult detailGame;

    /**
     * Related and latest gift lists from the same getServerData response. The related list decides
     * how many header rows show, and the latest list feeds the adapter.
     */
    private List<GameGiftsData> mGameRelative;
    private List<GameGiftsData> mGameLatest;

    /**
     * Turns the int id into its decimal string, e.g. 42 becomes "42", which getServerData later
     * parses back with Integer.valueOf.
     */
    public static void startGameDetail(Context context,int nGameId){
        Intent intent = new Intent(context, Tq_gameDetailUI.class);
        intent.putExtra(INTENT_GAME_ID, String.valueOf(nGameId));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameId = getIntent().getStringExtra(INTENT_GAME_ID);
        // An absent or empty id ends the activity before any layout is set, so initUI and the
        // request never run without a game to show.
        if (TextUtils.isEmpty(gameId)) {
            Log.e("Tq_gameDetailUI.class","gameId == null");
            finish();
            return;
        }
        // Layout and views must exist before getServerData, because its response writes into the
        // header views.
        setContentView(R.layout.activity_tq_game_detail_ui);
        initUI();
        getServerData();
    }


    /**
     * Initialize UI views
     */
    private void initUI() {
        back = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("游戏");
        listview = (MyListView) findViewById(R.id.listview1);

        //Add header to the listview.
        View headerView = getLayoutInflater().inflate(R.layout.listview_header_of_game_detail, null);
        header_game_poster = (RoundedImageView) headerView.findViewById(R.id.iv_game_poster);
        header_game_name = (TextView) headerView.findViewById(R.id.tv_game_name);
        header_game_description = (TextView) headerView.findViewById(R.id.tv_game_description);
        // Tapping the description toggles its expansion, and tapping the follow button books or
        // cancels; both are routed through onClick.
        header_game_description.setOnClickListener(this);
        header_follow = (Button) headerView.findViewById(R.id.btn_follow);
        header_follow.setOnClickListener(this);
        // relate gift items
        header_more_relate_gift = (TextView) headerView.findViewById(R.id.tv_more_relate_gift);
        viewgroup_relate_gift_1 = (LinearLayout) headerView.findViewById(R.id.ll_whole_item_1);
        viewgroup_relate_gift_1_bg = (LinearLayout) headerView.findViewById(R.id.viewgroup_relate_gift_1_bg);
        poster_relate_gift_1 = (RoundedImageView) headerView.findViewById(R.id.iv_game_poster_relate_gift_1);
        name_relate_gift_1 = (TextView) headerView.findViewById(R.id.tv_game_name_relate_gift_1);
        pic_label_1 = (ImageView) headerView.findViewById(R.id.pic_label_1);
        claim_relate_gift_1 = (Button) headerView.findViewById(R.id.btn_claim_relate_gift_1);
        dashed_line_1 = headerView.findViewById(R.id.dashed_line_1);
        viewgroup_relate_gift_2 = (LinearLayout) headerView.findViewById(R.id.ll_whole_item_2);
        viewgroup_relate_gift_2_bg = (LinearLayout) headerView.findViewById(R.id.viewgroup_relate_gift_2_bg);
        poster_relate_gift_2 = (RoundedImageView) headerView.findViewById(R.id.iv_game_poster_relate_gift_2);
        name_relate_gift_2 = (TextView) headerView.findViewById(R.id.tv_game_name_relate_gift_2);
        pic_label_2 = (ImageView) headerView.findViewById(R.id.pic_label_2);
        claim_relate_gift_2 = (Button) headerView.findViewById(R.id.btn_claim_relate_gift_2);
        dashed_line_2 = headerView.findViewById(R.id.dashed_line_2);
        viewgroup_relate_gift_3 = (LinearLayout) headerView.findViewById(R.id.ll_whole_item_3);
        poster_relate_gift_3 = (RoundedImageView) headerView.findViewById(R.id.iv_game_poster_relate_gift_3);
        name_relate_gift_3 = (TextView) headerView.findViewById(R.id.tv_game_name_relate_gift_3);
        pic_label_3 = (ImageView) headerView.findViewById(R.id.pic_label_3);
        claim_relate_gift_3 = (Button) headerView.findViewById(R.id.btn_claim_relate_gift_3);
        // no relate gift item
        virwgroup_no_relate_gift = (LinearLayout) headerView.findViewById(R.id.llt_whole_item_no_relate_gift);
        header_more_gift = (TextView) headerView.findViewById(R.id.tv_more_gift);
        header_more_gift.setOnClickListener(this);
        listview.addHeaderView(headerView);

        // The adapter starts empty and receives the latest gifts in onResponse.
        adapter = new IndexGiftHomeGiftListAdapter(this, getLayoutInflater());
        listview.setAdapter(adapter);
    }

    private void getServerData() {
        // A fresh CustomNetwork is used per request. Only onResponse acts; the failure and error
        // callbacks leave the screen as initUI built it.
        CustomNetwork customNetwork = new CustomNetwork();
        customNetwork.gameDetail(Integer.valueOf(gameId), new ResponseCallback<GameModel>(GameModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onReceivedError(int errorCode, String description) {

            }

            @Override
            public void onResponse(GameModel response) {
                // A null response changes nothing. Otherwise the detail, related and latest lists
                // are all read from the same getData() payload.
                if (response != null) {
                    mGameDetail = response.getData().getGameDetail();
                    mGameRelative = response.getData().getRelateGifts();
                    mGameLatest = response.getData().getLatestGifts();
                    // The related list is also handed to the app-wide UserCurrentData singleton,
                    // besides being kept in the field.
                    UserCurrentData.GetInstance().setGameRelative(mGameRelative);
                    adapter.setIndexGiftHomeGifts(mGameLatest);
                    // Picasso is skipped for an empty URL, which keeps the layout's default
                    // poster. fit() sizes the decoded image to the poster view.
                    if(!TextUtils.isEmpty(mGameDetail.getImageUrl())){
                        Picasso.with(Tq_gameDetailUI.this).load(mGameDetail.getImageUrl()).fit().into(header_game_poster);
                    }
                    header_game_name.setText(mGameDetail.getGameName());
                    // The intro is parsed as HTML, so its tags are rendered rather than shown as
                    // text. An empty intro leaves the layout's own text in place.
                    if (!TextUtils.isEmpty(mGameDetail.getIntro())) {
                        Spanned description = Html.fromHtml(mGameDetail.getIntro());
                        header_game_description.setText(description);
                    }
                    // Following 0 means not booked, so the button offers 预定 and stays clickable.
                    // Any other value shows 已预定 and disables the button, the same state that
                    // following(1) sets after a booking.
                    if(mGameDetail.getFollowing() ==0){
                        header_follow.setText("预定");
                        header_follow.setEnabled(true);
                    }else{
                        header_follow.setText("已预定");
                        header_follow.setEnabled(false);
                    }
                    // A null or empty related list hides all three rows and the more link, and
                    // shows the no-related-gift placeholder instead.
                    if(mGameRelative == null || mGameRelative.size() == 0){
                        header_more_relate_gift.setVisibility(View.GONE);
                        viewgroup_relate_gift_1.setVisibility(View.GONE);
                        viewgroup_relate_gift_2.setVisibility(View.GONE);
                        viewgroup_relate_gift_3.setVisibility(View.GONE);
                        virwgroup_no_relate_gift.setVisibility(View.VISIBLE);
                    }
                    else {
                        // Rows shown follow the list size, capped at three. For example, size 5
                        // takes the default branch: three rows are filled from items 0 to 2 and
                        // the more link is shown.
                        int relateGiftSize = mGameRelative.size();
                        virwgroup_no_relate_gift.setVisibility(View.GONE);
                        switch (relateGiftSize) {
                            case 1:
                                header_more_relate_gift.setVisibility(View.GONE);
                                viewgroup_relate_gift_1.setVisibility(View.VISIBLE);
                                // Row 1 is the last visible row here, so it gets the bottom
                                // background. Padding is read first and reapplied because setting
                                // a background drawable can replace a view's padding. Left is
                                // reused for right and top for bottom, e.g. 12 and 8 give (12, 8,
                                // 12, 8).
                                int paddingLeft1 = viewgroup_relate_gift_1_bg.getPaddingLeft();
                                int paddingTop1 = viewgroup_relate_gift_1_bg.getPaddingTop();
                                viewgroup_relate_gift_1_bg.setBackgroundResource(R.drawable.item_bg_normal_buttom);
                                viewgroup_relate_gift_1_bg.setPadding(paddingLeft1, paddingTop1, paddingLeft1, paddingTop1);
                                // Its dashed separator loses its margins. The cast relies on the
                                // line's parent being a LinearLayout.
                                LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) dashed_line_1.getLayoutParams();
                                lp1.setMargins(0,0,0,0);
                                dashed_line_1.setLayoutParams(lp1);
                                viewgroup_relate_gift_2.setVisibility(View.GONE);
                                viewgroup_relate_gift_3.setVisibility(View.GONE);
                                setRelateGift1(mGameRelative.get(0));
                                break;
                            case 2:
                                header_more_relate_gift.setVisibility(View.GONE);
                                viewgroup_relate_gift_1.setVisibility(View.VISIBLE);
                                viewgroup_relate_gift_2.setVisibility(View.VISIBLE);
                                // With two gifts, row 2 is the last one, so it gets the same
                                // bottom background, padding restore and zeroed dashed-line
                                // margins that row 1 gets in case 1.
                                int paddingLeft2 = viewgroup_relate_gift_2_bg.getPaddingLeft();
                                int paddingTop2 = viewgroup_relate_gift_2_bg.getPaddingTop();
                                viewgroup_relate_gift_2_bg.setBackgroundResource(R.drawable.item_bg_normal_buttom);
                                viewgroup_relate_gift_2_bg.setPadding(paddingLeft2, paddingTop2, paddingLeft2, paddingTop2);
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dashed_line_2.getLayoutParams();
                                lp.setMargins(0,0,0,0);
                                dashed_line_2.setLayoutParams(lp);
                                viewgroup_relate_gift_3.setVisibility(View.GONE);
                                setRelateGift1(mGameRelative.get(0));
                                setRelateGift2(mGameRelative.get(1));
                                break;
                            // With exactly three rows, row 3 keeps its layout styling, since it
                            // has no background or dashed-line fields to change.
                            case 3:
                                header_more_relate_gift.setVisibility(View.GONE);
                                viewgroup_relate_gift_1.setVisibility(View.VISIBLE);
                                viewgroup_relate_gift_2.setVisibility(View.VISIBLE);
                                viewgroup_relate_gift_3.setVisibility(View.VISIBLE);
                                setRelateGift1(mGameRelative.get(0));
                                setRelateGift2(mGameRelative.get(1));
                                setRelateGift3(mGameRelative.get(2));
                                break;
                            default: // more than three
                                // Only this branch attaches a listener to the more link, which
                                // onClick routes to the related-gift screen.
                                header_more_relate_gift.setVisibility(View.VISIBLE);
                                header_more_relate_gift.setOnClickListener(Tq_gameDetailUI.this);
                                viewgroup_relate_gift_1.setVisibility(View.VISIBLE);
                                viewgroup_relate_gift_2.setVisibility(View.VISIBLE);
                                viewgroup_relate_gift_3.setVisibility(View.VISIBLE);
                                setRelateGift1(mGameRelative.get(0));
                                setRelateGift2(mGameRelative.get(1));
                                setRelateGift3(mGameRelative.get(2));
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Built during field initialisation on the thread constructing the activity, which is the main
     * thread. Its callback returns false, but runnables posted with post() skip the callback and
     * run directly.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * Loads the same header through NativeMgr instead of CustomNetwork, using the string id
     * without parsing it.
     */
    private void getDetailGames() {
        NativeMgr.GetInstance().GetDetailGame(gameId, new NativeCallBack() {
            @Override
            public void GetDetailGame(String id, final DetailGame index) {
                super.GetDetailGame(id, index);
                // A null result or null payload returns before anything is posted, so getCode is
                // only checked when a result exists.
                if (index == null) {
                    return;
                }
                if ( index.getResult() == null) {
                    return;
                }

                // View updates are posted to mHandler so they run on its looper rather than on
                // whichever thread delivers the native callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 means success. Any other code shows "err:" followed by the
                        // message in a short toast.
                        if (index.getCode() == 0) {
                            detailGame = index.getResult();
                            // The poster is loaded here through ImageUtil.loadImage rather than
                            // Picasso.
                            ImageUtil.loadImage(detailGame.getImage(), header_game_poster);
                            header_game_name.setText(detailGame.getGame());
                            if(!TextUtils.isEmpty(detailGame.getIntro())) {
                                Spanned description = Html.fromHtml(detailGame.getIntro());
                                header_game_description.setText(description);
                            }
                            // A missing list wrapper or a missing inner list is handled like an
                            // empty list: all rows hidden and the placeholder shown.
                            if(detailGame.getList() == null || detailGame.getList().getList() == null){
                                header_more_relate_gift.setVisibility(View.GONE);
                                viewgroup_relate_gift_1.setVisibility(View.GONE);
                                viewgroup_relate_gift_2.setVisibility(View.GONE);
                                viewgroup_relate_gift_3.setVisibility(View.GONE);
                                virwgroup_no_relate_gift.setVisibility(View.VISIBLE);
                            }
                            else {
                                int giftSize = detailGame.getList().getList().size();
                                // Zero gifts also shows the placeholder, and the return ends run()
                                // before the switch.
                                if(giftSize == 0){
                                    header_more_relate_gift.setVisibility(View.GONE);
                                    viewgroup_relate_gift_1.setVisibility(View.GONE);
                                    viewgroup_relate_gift_2.setVisibility(View.GONE);
                                    viewgroup_relate_gift_3.setVisibility(View.GONE);
                                    virwgroup_no_relate_gift.setVisibility(View.VISIBLE);
                                    return;
                                }
                                else {
                                    virwgroup_no_relate_gift.setVisibility(View.GONE);
                                }
                                // Applies the same row-count rules as getServerData, but this
                                // switch only sets visibility and row backgrounds.
                                switch (giftSize) {
                                    case 1:
                                        header_more_relate_gift.setVisibility(View.GONE);
                                        viewgroup_relate_gift_1.setVisibility(View.VISIBLE);
                                        // Padding is saved and reapplied around
                                        // setBackgroundResource for the same reason as in
                                        // getServerData.
                                        int paddingLeft1 = viewgroup_relate_gift_1_bg.getPaddingLeft();
                                        int paddingTop1 = viewgroup_relate_gift_1_bg.getPaddingTop();
                                        viewgroup_relate_gift_1_bg.setBackgroundResource(R.drawable.item_bg_normal_buttom);
                                        viewgroup_relate_gift_1_bg.setPadding(paddingLeft1, paddingTop1, paddingLeft1, paddingTop1);
                                        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) dashed_line_1.getLayoutParams();
                                        lp1.setMargins(0,0,0,0);
                                        dashed_line_1.setLayoutParams(lp1);
                                        viewgroup_relate_gift_2.setVisibility(View.GONE);
                                        viewgroup_relate_gift_3.setVisibility(View.GONE);
                                        break;
                                    case 2:
                                        header_more_relate_gift.setVisibility(View.GONE);
                                        viewgroup_relate_gift_1.setVisibility(View.VISIBLE);
                                        viewgroup_relate_gift_2.setVisibility(View.VISIBLE);
                                        int paddingLeft2 = viewgroup_relate_gift_2_bg.getPaddingLeft();
                                        int paddingTop2 = viewgroup_relate_gift_2_bg.getPaddingTop();
                                        viewgroup_relate_gift_2_bg.setBackgroundResource(R.drawable.item_bg_normal_buttom);
                                        viewgroup_relate_gift_2_bg.setPadding(paddingLeft2, paddingTop2, paddingLeft2, paddingTop2);
                                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dashed_line_2.getLayoutParams();
                                        lp.setMargins(0,0,0,0);
                                        dashed_line_2.setLayoutParams(lp);
                                        viewgroup_relate_gift_3.setVisibility(View.GONE);
                                        break;
                                    case 3:
                                        header_more_relate_gift.setVisibility(View.GONE);
                                        viewgroup_relate_gift_1.setVisibility(View.VISIBLE);
                                        viewgroup_relate_gift_2.setVisibility(View.VISIBLE);
                                        viewgroup_relate_gift_3.setVisibility(View.VISIBLE);
                                        break;
                                    default: // more than three
                                        header_more_relate_gift.setVisibility(View.VISIBLE);
                                        header_more_relate_gift.setOnClickListener(Tq_gameDetailUI.this);
                                        viewgroup_relate_gift_1.setVisibility(View.VISIBLE);
                                        viewgroup_relate_gift_2.setVisibility(View.VISIBLE);
                                        viewgroup_relate_gift_3.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }

                        } else {
                            Toast.makeText(Tq_gameDetailUI.this, "err:" + index.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fills related-gift row 1 from one gift; a null gift leaves the row untouched, and an empty
     * image URL (which Picasso rejects) leaves the poster as it is. Rows 2 and 3
     * follow the same rules with their own views.
     */
    private void setRelateGift1(final GameGiftsData info){
        if(null != info) {
            if(!TextUtils.isEmpty(info.getImageUrl())){
                Picasso.with(Tq_gameDetailUI.this).load(info.getImageUrl()).fit().into(poster_relate_gift_1);
            }
            name_relate_gift_1.setText(info.getName());
            // ComomResUtil maps the label text to a drawable resource id, which becomes the badge
            // background.
            pic_label_1.setBackgroundResource(ComomResUtil.getLabelFromText(info.getLabel()));
            // A non-empty got value takes priority over status: the button reads 已领取 and is marked
            // selected.
            if(!TextUtils.isEmpty(info.getGot())){
                claim_relate_gift_1.setText("已领取");
                claim_relate_gift_1.setSelected(true);
            }else{
                claim_relate_gift_1.setSelected(false);
                if ("ing".equals(info.getStatus())) {
                    claim_relate_gift_1.setText("立即领取");
                } else if ("taohao".equals(info.getStatus())) {
                    claim_relate_gift_1.setText("淘号");
                } else if ("todo".equals(info.getStatus())) {

                    claim_relate_gift_1.setText("即将发号");
                }
            }
            // One listener serves both the whole row and its button, opening gift detail with the
            // gift id as a string plus its act type. It captures this info, so filling the row
            // again replaces both listeners.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tq_giftDetailUI.startGiftDetail(Tq_gameDetailUI.this,String.valueOf(info.getGiftId()), info.getActType());
                }
            };
            viewgroup_relate_gift_1.setOnClickListener(listener);
            claim_relate_gift_1.setOnClickListener(listener);
        }
    }
    /**
     * Row-2 counterpart of setRelateGift1, writing to the poster, name, badge and claim views
     * suffixed 2.
     */
    private void setRelateGift2(final GameGiftsData info){
        if(null != info) {
            if(!TextUtils.isEmpty(info.getImageUrl())){
                Picasso.with(Tq_gameDetailUI.this).load(info.getImageUrl()).fit().into(poster_relate_gift_2);
            }
            name_relate_gift_2.setText(info.getName());
            pic_label_2.setBackgroundResource(ComomResUtil.getLabelFromText(info.getLabel()));
            // Claimed state is checked before status here too, so a claimed gift never shows a
            // status text.
            if(!TextUtils.isEmpty(info.getGot())){
                claim_relate_gift_2.setText("已领取");
                claim_relate_gift_2.setSelected(true);
            }else{
                claim_relate_gift_2.setSelected(false);
                if ("ing".equals(info.getStatus())) {
                    claim_relate_gift_2.setText("立即领取");
                } else if ("taohao".equals(info.getStatus())) {
                    claim_relate_gift_2.setText("淘号");
                } else if ("todo".equals(info.getStatus())) {

                    claim_relate_gift_2.setText("即将发号");
                }
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tq_giftDetailUI.startGiftDetail(Tq_gameDetailUI.this,String.valueOf(info.getGiftId()), info.getActType());
                }
            };
            viewgroup_relate_gift_2.setOnClickListener(listener);
            claim_relate_gift_2.setOnClickListener(listener);
        }
    }
    /**
     * Row-3 counterpart of setRelateGift1. Row 3 has no background or dashed-line fields, so only
     * its content and listeners are set.
     */
    private void setRelateGift3(final GameGiftsData info){
        if(null != info) {
            if(!TextUtils.isEmpty(info.getImageUrl())){
                Picasso.with(Tq_gameDetailUI.this).load(info.getImageUrl()).fit().into(poster_relate_gift_3);
            }
            name_relate_gift_3.setText(info.getName());
            pic_label_3.setBackgroundResource(ComomResUtil.getLabelFromText(info.getLabel()));

            // Same claimed-then-status order as rows 1 and 2, writing to claim_relate_gift_3.
            if(!TextUtils.isEmpty(info.getGot())){
                claim_relate_gift_3.setText("已领取");
                claim_relate_gift_3.setSelected(true);
            }else{
                claim_relate_gift_3.setSelected(false);
                if ("ing".equals(info.getStatus())) {
                    claim_relate_gift_3.setText("立即领取");
                } else if ("taohao".equals(info.getStatus())) {
                    claim_relate_gift_3.setText("淘号");
                } else if ("todo".equals(info.getStatus())) {

                    claim_relate_gift_3.setText("即将发号");
                }
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tq_giftDetailUI.startGiftDetail(Tq_gameDetailUI.this,String.valueOf(info.getGiftId()), info.getActType());
                }
            };
            viewgroup_relate_gift_3.setOnClickListener(listener);
            claim_relate_gift_3.setOnClickListener(listener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //hiido statistic
        HiidoSDK.instance().onResume(1000L, Tq_gameDetailUI.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        //hiido statistic
        HiidoSDK.instance().onPause(Tq_gameDetailUI.class.getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }

    @Override
    public void onClick(View v) {
        // One switch handles every click listener set in this activity, keyed by view id.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_more_gift:
                // Opens the more-gift screen without passing the game id or any other extra.
                Intent moreGiftIntent = new Intent(Tq_gameDetailUI.this, Tq_moreGiftUI.class);
                startActivity(moreGiftIntent);
                break;
            case R.id.tv_game_description:
                // First tap sets flag false, removes the ellipsis and calls setSingleLine(false)
                // to lift the line limit so the full intro shows. The next tap restores the END
                // ellipsis and exactly three lines.
                if (flag) {
                    flag = false;
                    header_game_description.setEllipsize(null);
                    header_game_description.setSingleLine(flag);
                } else {
                    flag = true;
                    header_game_description.setEllipsize(TextUtils.TruncateAt.END);
                    header_game_description.setLines(3);
                }
                break;
            case R.id.btn_follow:
                // Nothing happens before the detail arrives. A following value of 1 means booked
                // and sends a cancel; any other value sends a booking.
                if(mGameDetail != null){
                    if(mGameDetail.getFollowing() ==1){
                        cancelFollowGame();
                    }else{
                        followGame();
                    }
                }
                break;
            case R.id.tv_more_relate_gift:
                // 相关礼包禁止折叠了，如果超过3个添加查看更多入口
                Intent relateGiftIntent = new Intent(Tq_gameDetailUI.this, Tq_gameRelateGiftUI.class);
                // Passes the id string under the same key value that this screen reads in
                // onCreate.
                relateGiftIntent.putExtra("INTENT_GAME_ID",gameId);
                startActivity(relateGiftIntent);

                break;
        }
    }

    private void cancelFollowGame() {
        // Action 0 asks the server to drop the booking.
        following(0);
    }

    private void followGame() {
        // Action 1 asks the server to book the game.
        following(1);
    }

    /**
     * Sends the action as "0" or "1" together with the game id. The UI changes only in onResponse;
     * server errors toast their description, while transport failures are silent.
     */
    private void following(final int action) {
        CustomNetwork customNetwork = new CustomNetwork();
        customNetwork.gameFollowing(gameId, String.valueOf(action), new ResponseCallback<BaseModel>(BaseModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Toast.makeText(Tq_gameDetailUI.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseModel response) {
                // Action 1 locks the button as booked and confirms with a toast. Action 0 only
                // resets the text and leaves the enabled state as it was.
                if (action == 1) {
                    header_follow.setText("已预定");
                    header_follow.setEnabled(false);
                    Toast.makeText(Tq_gameDetailUI.this, "预定成功", Toast.LENGTH_SHORT).show();
                } else {
                    header_follow.setText("预定");
                }
                // Storing the action in mGameDetail makes the next follow click choose the
                // opposite request.
                mGameDetail.setFollowing(action);
            }
        });


    }
}
