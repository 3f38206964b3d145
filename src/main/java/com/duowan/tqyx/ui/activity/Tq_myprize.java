/*
 * Shows the user's rewards in a list. onCreate sets up the adapter, back button and title, then
 * getInfo fetches one batch into the adapter. The fetch is repeated in onRestart, so coming back
 * to this screen from another one reloads the list. Unlike the booking and gift screens, this one
 * sends no page reports.
 */
package com.duowan.tqyx.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.user.RewardsModel;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.person.PrizeAdapter;

import java.io.IOException;

import okhttp3.Request;

public class Tq_myprize extends AppCompatActivity {

    ListView list;
    PrizeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tq_myprize);
        list = (ListView) findViewById(R.id.list_prize);
        adapter = new PrizeAdapter(this, getLayoutInflater());
        list.setAdapter(adapter);
        ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("我的奖品");
        getInfo();
    }

    @Override
    protected void onRestart() {
        // onRestart runs only when a stopped activity comes back, not on first creation, so the
        // list is loaded once on entry and again on each return.
        super.onRestart();
        getInfo();
    }

    void getInfo() {
        CustomNetwork network = new CustomNetwork();
        // Asks for arguments 0 and 100; failures and server errors are ignored and the current
        // rows stay shown.
        network.getMyRewards(0, 100, new ResponseCallback(RewardsModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                RewardsModel result = (RewardsModel) response;
                // result is the same object as response, cast, so checking response also keeps a
                // null result from reaching adapter.
                if (response != null)
                    adapter.setData(result.getData());
            }

            @Override
            public void onReceivedError(int errorCode, String message) {

            }
        });
    }
}
