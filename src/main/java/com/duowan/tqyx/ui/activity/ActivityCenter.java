/*
 * Activity-center screen. initUI attaches a Centeradapter to the list and sets the toolbar title,
 * then getInfo requests the activity entries and hands the response data to that adapter. initUI
 * must run first because the callback writes into mAdapter. Failures and error codes are ignored,
 * so the list simply stays as it was.
 */
package com.duowan.tqyx.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.activitycenter.ActivityCenterModel;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.activitycenter.Centeradapter;

import java.io.IOException;

import okhttp3.Request;

/*
 *用于加载活动的页面*/
public class ActivityCenter extends AppCompatActivity {
    Centeradapter mAdapter;
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_center);
        initUI();
        getInfo();
    }

    protected void initUI() {
        mListView = (ListView) findViewById(R.id.list_activity);
        // The adapter gets this activity and its layout inflater to build the rows.
        mAdapter = new Centeradapter(this,getLayoutInflater());
        mListView.setAdapter(mAdapter);
        ((TextView)findViewById(R.id.toolbar_title)).setText("活动中心");
    }



     private void getInfo(){
         CustomNetwork network = new CustomNetwork();
         // Requests the entries with arguments 0 and 50; both failure callbacks are left empty, so
         // nothing is shown to the user when the request fails.
         network.activtyCenter(0,50,new ResponseCallback(ActivityCenterModel.class) {
             @Override
             public void onFailure(Request request, IOException e) {
             }

             @Override
             public void onResponse(Object response) {
                 ActivityCenterModel result = ((ActivityCenterModel)response);
                 // A null parsed response leaves the adapter's existing data unchanged.
                 if (result != null){
                     mAdapter.setData(result.getData());

                 }
             }

             @Override
             public void onReceivedError(int errorCode, String description) {
             }
         });
     }

}
