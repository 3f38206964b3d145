/*
 * Shows the user's tasks in a list. onCreate sets up the adapter, back button and title, then
 * getInfo fetches one batch into the adapter. The list is loaded only in onCreate, so returning to
 * the screen does not refresh it.
 */
package com.duowan.tqyx.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.user.MyTaskModel;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.person.TaskAdapter;

import java.io.IOException;

import okhttp3.Request;

public class Tq_mytask extends AppCompatActivity {
    TaskAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tq_mytask);
		ListView list = (ListView) findViewById(R.id.list_task);
        adapter = new TaskAdapter(this, getLayoutInflater());
        // The adapter is attached before getInfo runs, so the rows appear when setData is later
        // called on the callback.
        list.setAdapter(adapter);
        ImageButton back  = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.tv_title)).setText("我的任务");
        getInfo();
	}

    private void getInfo(){
        CustomNetwork network = new CustomNetwork();
        // Passes 1 and 100 where the other list screens pass 0 as the first argument; failures and
        // server errors are ignored and the list stays empty.
        network.getMyTasks(1, 100, new ResponseCallback(MyTaskModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                MyTaskModel result = (MyTaskModel) response;
                // A null result leaves the adapter untouched.
                if (result != null){
                    adapter.setData(result.getData());
                }
            }

            @Override
            public void onReceivedError(int errorCode, String message) {

            }
        });
    }
}
