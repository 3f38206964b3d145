/*
 * Shows the gifts the user has collected in a plain list. onCreate inflates the layout, init
 * creates the adapter and sets up the back button and title, and getMyGift then fetches one batch
 * and passes it to the adapter. Page visits are reported to HiidoSDK under the class name on
 * resume and pause.
 */
package com.duowan.tqyx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.MyGiftListViewAdapter;
import com.duowan.tqyx.common.base.BaseActivity1;
import com.duowan.tqyx.model.user.MyGiftModel;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.yy.hiidostatis.api.HiidoSDK;

import java.io.IOException;

import okhttp3.Request;

public class Tq_myGift extends BaseActivity1 {
    MyGiftListViewAdapter mlistViewAdater = null;
    ListView mListView = null;
    ImageButton back = null;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tq_mygift);
        // init must run first because the response callback writes into mlistViewAdater, which
        // init creates.
        init();
        getMyGift();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HiidoSDK.instance().onResume(1000, Tq_myGift.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        HiidoSDK.instance().onPause(Tq_myGift.class.getSimpleName(),
                HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }


    protected void init() {
        // The list must exist before setAdapter, so it is found by id right after setContentView
        // in onCreate.
        mListView = (ListView) findViewById(R.id.list_mygift);
        mlistViewAdater = new MyGiftListViewAdapter(this, getLayoutInflater());
        mListView.setAdapter(mlistViewAdater);
        back = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = (TextView) findViewById(R.id.tv_title);
        title.setText("我的礼包");
    }

    /**
     * Loads only once, when the screen is created, with arguments 0 and 50; failures and server
     * errors are ignored, so the list stays empty.
     */
    protected void getMyGift() {
        CustomNetwork netWork = new CustomNetwork();
        netWork.getMyGift(0, 50, new ResponseCallback(MyGiftModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                MyGiftModel dataResult = (MyGiftModel) response;
                // A null result leaves the adapter as it is; otherwise setData passes the returned
                // list to the adapter.
                if (dataResult != null)
                    mlistViewAdater.setData(dataResult.getData());
            }

            @Override
            public void onReceivedError(int errorCode, String message) {

            }

        });
    }
}
