/*
 * Shows a screen with three panels (grade, score and gold) that a radio group switches between,
 * with only the chosen panel visible. onCreate inflates the layout, initUI looks up the views and
 * attaches the list adapters and click handlers, and only then are the gold and score requests
 * sent, because their callbacks write into text_gold, text_score and the two adapters that initUI
 * creates. Each successful response puts a total into a text view and hands its list to the
 * matching adapter; failed or empty responses leave the panel as it was. The four gain and product
 * buttons open MainActivityGroup with a fixed index.
 */
package com.duowan.tqyx.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.tqyx.MainActivityGroup;
import com.duowan.tqyx.R;
import com.duowan.tqyx.model.user.GoldDetailModel;
import com.duowan.tqyx.model.user.ScoreDetailModel;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.person.GoldAdapter;
import com.duowan.tqyx.ui.person.ScoreAdapter;

import java.io.IOException;

import okhttp3.Request;

public class HelpPerson extends AppCompatActivity {
    RadioGroup gradiogroup_title;//单选按钮
    RadioButton radio_grade, radio_gold, radio_score;
    ScrollView div_dengji;//登级div
    LinearLayout div_score, div_gold;//积分＆金币
    TextView text_score, text_gold;//积分＆金币
    ListView list_score, list_gold;//积分&金币列表
    /**
     * Created in initUI and fed later by the network callbacks, which expect these adapters to be
     * assigned already.
     */
    GoldAdapter goldAdapter;
    ScoreAdapter scoreAdapter;
    Button btn_gain_gold, btn_product_gold, btn_product_point, btn_gain_point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, since every findViewById there reads from it.
        setContentView(R.layout.activity_help_person);
        initUI();
        // Both requests start after initUI, so their callbacks find the text views and adapters
        // already assigned.
        getInfo_Gold();
        getInfo_Score();
    }


    private void initUI() {
        ImageButton imgbtn_back = (ImageButton) findViewById(R.id.btn_back);
        imgbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gradiogroup_title = (RadioGroup) findViewById(R.id.gradiogroup_title);
        radio_grade = (RadioButton) findViewById(R.id.radio_grade);//等级
        radio_score = (RadioButton) findViewById(R.id.radio_score);//积分
        radio_gold = (RadioButton) findViewById(R.id.radio_gold);//金币

        div_dengji = (ScrollView) findViewById(R.id.div_dengji);
        div_score = (LinearLayout) findViewById(R.id.div_score);
        div_gold = (LinearLayout) findViewById(R.id.div_gold);
        list_score = (ListView) findViewById(R.id.list_score);
        list_gold = (ListView) findViewById(R.id.list_gold);
        text_score = (TextView) findViewById(R.id.text_score);
        text_gold = (TextView) findViewById(R.id.text_gold);
        //设置list_score
        scoreAdapter = new ScoreAdapter(this, getLayoutInflater());
        goldAdapter = new GoldAdapter(this, getLayoutInflater());
        list_gold.setAdapter(goldAdapter);
        list_score.setAdapter(scoreAdapter);

        // Each branch shows exactly one of the three panels and sets the other two to GONE, so
        // hidden panels also take no layout space.
        gradiogroup_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_grade:
                        div_dengji.setVisibility(View.VISIBLE);
                        div_score.setVisibility(View.GONE);
                        div_gold.setVisibility(View.GONE);
                        break;
                    case R.id.radio_score:
                        div_dengji.setVisibility(View.GONE);
                        div_score.setVisibility(View.VISIBLE);
                        div_gold.setVisibility(View.GONE);
                        break;
                    case R.id.radio_gold:
                        div_dengji.setVisibility(View.GONE);
                        div_score.setVisibility(View.GONE);
                        div_gold.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // The listener is attached first, so if this check changes the selection it runs the
        // switch above and the screen opens on the grade panel.
        radio_grade.setChecked(true);

        btn_gain_gold = (Button) findViewById(R.id.btn_gain_gold);
        btn_product_gold = (Button) findViewById(R.id.btn_product_gold);
        btn_product_point = (Button) findViewById(R.id.btn_product_point);
        btn_gain_point = (Button) findViewById(R.id.btn_gain_point);
        // Both gain buttons pass 3 and both product buttons pass 4 to MainActivityGroup.startMain,
        // so the gold and score panels lead to the same two destinations.
        btn_gain_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivityGroup.startMain(HelpPerson.this, 3);
            }
        });
        btn_product_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivityGroup.startMain(HelpPerson.this, 4);
            }
        });
        btn_product_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivityGroup.startMain(HelpPerson.this, 4);
            }
        });
        btn_gain_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivityGroup.startMain(HelpPerson.this, 3);
            }
        });
    }

    /**
     * 获取用户金币信息
     */
    protected void getInfo_Gold() {
        CustomNetwork customNetwork = new CustomNetwork();
        // Failures and error codes are ignored, so the gold total and list keep their previous
        // content.
        customNetwork.getGoldDetail(0, 100, new ResponseCallback(GoldDetailModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onReceivedError(int errorCode, String description) {

            }


            @Override
            public void onResponse(Object response) {
                GoldDetailModel result = (GoldDetailModel) response;
                // A null model or a missing data block is skipped rather than clearing the panel.
                if (result != null && result.getData() != null) {
                    // String.valueOf gives setText text to show rather than a number.
                    text_gold.setText(String.valueOf(result.getData().getCoins()));
                    goldAdapter.setList(result.getData().getList());
                }
            }
        });
    }

    /**
     * 获取用户积分信息
     */
    protected void getInfo_Score() {
        CustomNetwork customNetwork = new CustomNetwork();
        // Same flow as getInfo_Gold with the same fixed arguments, but the response is read as a
        // ScoreDetailModel and fills the score panel instead.
        customNetwork.getScoreDetail(0, 100, new ResponseCallback(ScoreDetailModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onReceivedError(int errorCode, String description) {

            }


            @Override
            public void onResponse(Object response) {
                ScoreDetailModel result = (ScoreDetailModel) response;
                if (result != null && result.getData() != null) {
                    // The points total goes into text_score and the entries go to scoreAdapter,
                    // mirroring the gold callback.
                    text_score.setText(String.valueOf(result.getData().getPoints()));
                    scoreAdapter.setList(result.getData().getList());
                }
            }
        });
    }

}
