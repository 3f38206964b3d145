/*
 * Lists either auction records or winning records for one gift round. startRecordActivity puts the
 * ids and types into the intent, and onCreate reads them back. initUI then sets the title and
 * attaches an empty RecordAdapter, after which otherType picks the request that fills it: 0 for
 * auction records, 1 for winning records. Both requests pass the same fixed arguments 0 and 100,
 * parse the reply as AuctionRecord and hand its data to the shared adapter.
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
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.activitycenter.AuctionRecord;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.activitycenter.RecordAdapter;

import java.io.IOException;

import okhttp3.Request;

public class RecordActivity extends AppCompatActivity {

    private String    mGiftId;
    private String    mGoodId;
    private int       mRoundId;

    private int       nType;
    private int       nOtherType;

    private RecordAdapter adapter;

    /**
     * The actType parameter is stored under the key "acType", and onCreate reads that same key, so
     * both spellings must stay in step.
     */
    public static void startRecordActivity(Context context, String giftId, String goodId, int roundId, int actType,  int otherType) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("giftId", giftId);
        intent.putExtra("goodId", goodId);
        intent.putExtra("acType", actType);
        intent.putExtra("roundId", roundId);
        intent.putExtra("otherType", otherType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record);

        Intent intent = getIntent();
        mGiftId = intent.getStringExtra("giftId");
        mGoodId = intent.getStringExtra("goodId");
        // A missing roundId defaults to -1 and is then sent as the string "-1"; a missing
        // otherType defaults to 0, which selects auction records.
        mRoundId = intent.getIntExtra("roundId", -1);
        nType = intent.getIntExtra("acType",-1);
        nOtherType = intent.getIntExtra("otherType",0);

        // initUI must run before either request, because the callbacks write into the adapter it
        // creates.
        initUI();

        // Only 0 and 1 start a request; any other value leaves the list empty, even though the
        // title code treats every non-zero value as winning records.
        if (nOtherType == 0)
        {
            getInfo_jingpai();
        }

        if (nOtherType == 1)
        {
            getInfo_zhongjiang();
        }
    }

    private void initUI() {

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // The else branch gives every non-zero otherType the winning-record title, not just 1.
        if (nOtherType == 0)
        {
            tv_title.setText("竞拍记录");
        }else {
            tv_title.setText("中将记录");
        }


        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView list_record = (ListView)findViewById(R.id.list_record);
        adapter = new RecordAdapter(this,getLayoutInflater());
        list_record.setAdapter(adapter);
    }


    private void  getInfo_jingpai() {
        CustomNetwork network = new CustomNetwork();
        network.auctionRecord(mGiftId, mGoodId, String.valueOf(mRoundId), 0, 100, new ResponseCallback(AuctionRecord.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(RecordActivity.this, "网络访问失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object result) {

                AuctionRecord record = (AuctionRecord) result;
                // A null result leaves the current rows untouched. Otherwise the new data replaces
                // the adapter's list rather than being appended to it.
                if (record != null) {
                    adapter.setData(record.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Toast.makeText(RecordActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getInfo_zhongjiang() {
        CustomNetwork network = new CustomNetwork();
        // Same flow as getInfo_jingpai; only the endpoint differs, and the reply is still parsed
        // as AuctionRecord.
        network.zhongjiangRecord(mGiftId, mGoodId, String.valueOf(mRoundId), 0, 100, new ResponseCallback(AuctionRecord.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(RecordActivity.this, "网络访问失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object result) {

                AuctionRecord record = (AuctionRecord) result;
                if (record != null) {
                    adapter.setData(record.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Toast.makeText(RecordActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
