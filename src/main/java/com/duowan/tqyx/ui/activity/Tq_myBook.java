/*
 * Shows the user's booked games in a list whose rows can be swiped open. onCreate inflates the
 * layout, init wires the list, the swipe menu and the back button, and getInfo then fetches one
 * batch of bookings and hands it to the adapter. Swiping a row reveals a single cancel button.
 * Clicking it removes the row from the adapter and sends a cancel request for that game through
 * cancle. Page visits are reported to HiidoSDK on resume and pause.
 */
package com.duowan.tqyx.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.MyBookListViewAdapter;
import com.duowan.tqyx.common.base.BaseActivity1;
import com.duowan.tqyx.model.BaseModel;
import com.duowan.tqyx.model.user.MyBookModel;
import com.duowan.tqyx.model.user.MyBookModelData;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.widget.swipemenulistview.SwipeMenu;
import com.duowan.tqyx.widget.swipemenulistview.SwipeMenuCreator;
import com.duowan.tqyx.widget.swipemenulistview.SwipeMenuItem;
import com.duowan.tqyx.widget.swipemenulistview.SwipeMenuListView;
import com.yy.hiidostatis.api.HiidoSDK;

import java.io.IOException;

import okhttp3.Request;

public class Tq_myBook extends BaseActivity1 {
    MyBookListViewAdapter mlistViewAdater = null;
    SwipeMenuListView mListView = null;
    ImageButton back = null;
    private TextView title;

    /**
     * Refreshes the adapter when a message whose what equals R.id.getMyBookSuccess arrives on the
     * main thread; returning false lets the Handler's own handleMessage run after this callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.getMyBookSuccess:
                    // 完成主界面更新,拿到数据
                    mlistViewAdater.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id and
        // findViewById finds nothing before the layout is inflated.
        setContentView(R.layout.activity_tq_mybook);
        init();
        // Runs after init because the response callback writes into mlistViewAdater, which init
        // creates.
        getInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same simple class name is passed to onPause, so the two reports pair up under one
        // page name.
        HiidoSDK.instance().onResume(1000, Tq_myBook.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        HiidoSDK.instance().onPause(Tq_myBook.class.getSimpleName(),
                HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }


    protected void init() {
        mlistViewAdater = new MyBookListViewAdapter(this, getLayoutInflater());
        mListView = (SwipeMenuListView) findViewById(R.id.list_mybook);
        mListView.setAdapter(mlistViewAdater);
        // onCanMove returns true, so every row may be swiped; the start and end callbacks do
        // nothing.
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }

            @Override
            public boolean onCanMove(int position) {
                return true;
            }
        });
        // The list calls this to build each row's menu; each menu gets one red item, the "取消预订"
        // button, so the click listener below never reads index.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9,
                        0x09, 0x0E)));
                // set item width
                openItem.setWidth(dp2px(100));
                // set item title
                openItem.setTitle("取消预订");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }

            // Converts dp to pixels, rounding to the nearest pixel: 100 dp at density 1.5 gives
            // 150.5, cast to 150; at density 2.625 it gives 263.
            private int dp2px(int dp) {
                float density = getResources().getDisplayMetrics().density;
                return (int) (dp * density + 0.5f);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The item is read before deleteItem so its game id is still at hand once the row
                // is gone. The row leaves the list before the request is sent, so the list changes
                // without waiting for the server.
                MyBookModelData info = mlistViewAdater.getListItem(position);
                mlistViewAdater.deleteItem(position);
                Tq_myBook.this.cancle(info.getGameId());
                return false;
            }
        });

        title = (TextView) findViewById(R.id.tv_title);
        title.setText("我的预定");

        back = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void cancle(int gameid) {
        CustomNetwork netWork = new CustomNetwork();
        // Sends the game id as a string; a successful response is ignored, and a network failure
        // or server error only shows a toast, the server's message as it is.
        netWork.gameFollowing(String.valueOf(gameid),"0", new ResponseCallback(BaseModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(Tq_myBook.this, "取消失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response) {

            }

            @Override
            public void onReceivedError(int errorCode, String message) {
                Toast.makeText(Tq_myBook.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //获取我的预定
    protected void getInfo() {
        CustomNetwork netWork = new CustomNetwork();
        // One request with arguments 0 and 50 is the only load; failures and server errors are
        // ignored, so the list stays empty.
        netWork.getMyBook(0, 50, new ResponseCallback(MyBookModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                MyBookModel bookModel = (MyBookModel) response;
                // A null model leaves the adapter untouched; otherwise setmData hands the returned
                // list to the adapter.
                if (bookModel != null) {
                    mlistViewAdater.setmData(bookModel.getData());
                }
            }

            @Override
            public void onReceivedError(int errorCode, String message) {

            }
        });
    }
}
