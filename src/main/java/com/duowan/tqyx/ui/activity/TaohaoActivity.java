/*
 * Shows one gift's list, fetched once when the activity opens. startTaohaoActivity passes giftId,
 * actType (a String here) and name through the intent. onCreate wires the back button and fixed
 * title, attaches a TaohaoListAdapter and then calls getInfo. getInfo requests the data with
 * giftId and actType and fills the adapter.
 */
package com.duowan.tqyx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.gift.GiftTaohao;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.allgift.TaohaoListAdapter;

import java.io.IOException;

import okhttp3.Request;

public class TaohaoActivity extends AppCompatActivity {

    String giftId;
    String actType;
    String name;

    ListView mListView;
    TaohaoListAdapter mAdapter;

    public static void startTaohaoActivity(Context context, String giftId, String actType, String name) {
        Intent intent = new Intent(context, TaohaoActivity.class);
        intent.putExtra("giftId", giftId);
        intent.putExtra("actType", actType);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_taohao);

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("淘号");


        // Extras are read after the views are set up but before getInfo, which sends giftId and
        // actType as they are, null included.
        giftId = getIntent().getStringExtra("giftId");
        actType = getIntent().getStringExtra("actType");
        name = getIntent().getStringExtra("name");

        mListView = (ListView) findViewById(R.id.list_taohao);
        mAdapter = new TaohaoListAdapter(this, getLayoutInflater());
        // The adapter is attached before the request starts, so the list is empty until the
        // response arrives.
        mListView.setAdapter(mAdapter);
        getInfo();
    }

    /**
     * The request passes the fixed arguments 0 and 10, and nothing requests more. Both failure
     * callbacks are empty, so a network error or server error simply leaves the list blank with no
     * message.
     */
    protected void getInfo() {
        CustomNetwork network = new CustomNetwork();
        network.giftTaoHao(giftId, actType, 0, 10, new ResponseCallback(GiftTaohao.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object result) {
                GiftTaohao taohao = (GiftTaohao) result;
                // The response replaces the adapter's data, and notifyDataSetChanged makes the
                // ListView redraw with it.
                mAdapter.setData(taohao.getData());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onReceivedError(int errorCode, String description) {

            }
        });

    }
}
