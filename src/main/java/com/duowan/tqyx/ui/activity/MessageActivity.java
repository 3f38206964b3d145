/*
 * Lists the user's messages. onCreate builds a two-line ArrayAdapter over MessageModelData with an
 * empty view, then getInfo requests the messages through CustomNetwork. A usable response replaces
 * the adapter's contents, while a failure or a server error shows a toast. start opens the screen
 * from any Context.
 */
package com.duowan.tqyx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.user.MessageModel;
import com.duowan.tqyx.model.user.MessageModelData;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;

import java.io.IOException;

import okhttp3.Request;

/**
 * 我的消息: the user's messages, newest first as the server sends them.
 */
public class MessageActivity extends AppCompatActivity {
    private ArrayAdapter<MessageModelData> mAdapter;

    /**
     * No extras are passed; the screen loads everything itself in onCreate.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ((TextView) findViewById(R.id.tv_title)).setText("我的消息");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView listView = (ListView) findViewById(R.id.list_message);
        // The ListView shows tv_empty whenever the adapter holds no items, including before the
        // response arrives and after an empty reply.
        listView.setEmptyView(findViewById(R.id.tv_empty));
        mAdapter = new ArrayAdapter<MessageModelData>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses simple_list_item_2 and writes the item's
                // toString into text1; both lines are then overwritten. Example: title "A",
                // content "B" and time "C" give text1 "A", and text2 "B", a line break, then "C".
                View view = super.getView(position, convertView, parent);
                MessageModelData item = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(item.getContent() + "\n" + item.getTime());
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        getInfo();
    }

    private void getInfo() {
        CustomNetwork network = new CustomNetwork();
        network.getMessageInfo(0, 50, new ResponseCallback<MessageModel>(MessageModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(MessageActivity.this, "获取消息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(MessageModel response) {
                // A null response or null data leaves the current list untouched. clear then
                // addAll replaces the list, and ArrayAdapter notifies the ListView after each call
                // by default.
                if (response != null && response.getData() != null) {
                    mAdapter.clear();
                    mAdapter.addAll(response.getData());
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Toast.makeText(MessageActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
