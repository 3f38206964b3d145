/*
 * Runs a search screen that shows a paged hot-word grid, a stored search history, live suggestion
 * tips and a result list, switching panels by visibility. Typing triggers a tips request through
 * the text watcher. Enter, a history tap, a tip tap or a hot-word tap starts a result search, and
 * some of these paths also record the word in the history database. The result and tips callbacks
 * post to mHandler, which updates the panels, while the hot-word callback fills the grid directly
 * through AddHotSearchWords. The bEnter flag, shared between enterkey and the text watcher, stops
 * text set by the code from firing a tips request. Back first closes the tips or results panel and
 * finishes the activity only when neither is showing.
 */
package com.duowan.tqyx.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.SearchGiftResultAdapter;
import com.duowan.tqyx.adapter.SearchKeyHistoryAdapter;
import com.duowan.tqyx.adapter.SearchWordsTipsAdapter;
import com.duowan.tqyx.common.db.DatabaseManager;
import com.duowan.tqyx.dlg.DlgCommonMgr;
import com.duowan.tqyx.model.search.SearchHot;
import com.duowan.tqyx.model.search.SearchHotItem;
import com.duowan.tqyx.model.search.SearchResult;
import com.duowan.tqyx.model.search.SearchResultData;
import com.duowan.tqyx.model.search.SearchTips;
import com.duowan.tqyx.nativefunc.ListHotSearchKeys;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.widget.ClearableEditText;
import com.duowan.tqyx.widget.pagerecyclerview.PageIndicatorView;
import com.duowan.tqyx.widget.pagerecyclerview.PageRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class Tq_searchUI extends AppCompatActivity {
    /**
     * Null until the getHotList response builds it. Afterwards it holds the hot-word names plus
     * blank padding entries, and the grid callbacks index into it by position.
     */
    ListHotSearchKeys hotSearchKeys;

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, Tq_searchUI.class);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_back)
    ImageView back;

    //搜索热词
    @BindView(R.id.prv_hot_search)
    PageRecyclerView hotWordPageRecyclerView;
    /**
     * Built in initUI with an empty list, because hotSearchKeys is only filled later by the
     * getHotList response.
     */
    PageRecyclerView.PageAdapter searchHotWordAdapter;
    //搜索历史
    @BindView(R.id.list_history)
    ListView listHistory;
    @BindView(R.id.div_body)
    LinearLayout divBody;
    @BindView(R.id.div_historywords)
    LinearLayout divHistory;
    //搜索提示
    @BindView(R.id.list_tips)
    ListView listTips;

    /**
     * Set by enterkey just before it sets the edit text. The next afterTextChanged then skips one
     * tips request and clears the flag, so later typing works normally.
     */
    boolean bEnter = false;
    @BindView(R.id.div_searchtips)
    RelativeLayout divTips;
    //搜索输入框
    @BindView(R.id.et_search_gift)
    ClearableEditText editSearch;
    //搜索结果
    @BindView(R.id.list_searchreuslt)
    ListView listSearchResult;

    @BindView(R.id.text_noresult)
    TextView textNoResult;

    @BindView(R.id.div_resultbody)
    RelativeLayout divResultBody;

    //搜索历史adapter
    SearchKeyHistoryAdapter keyHistoryAdapter;
    //搜索提示adapater
    SearchWordsTipsAdapter tipsAdapter;
    //搜索结果adapater
    SearchGiftResultAdapter giftResultAdapter;

    //删除历史删除
    @BindView(R.id.btn_removeHistory)
    Button btnDelete;


    /**
     * Callback that the history and tips adapters use to report a tapped word or a history
     * removal. The tips adapter's implementation ignores removal.
     */
    public interface SearchListener {
        void onEnterKey(String searchWords);

        void onRemoveHistory(String searchWords);
    }

    /**
     * Holds the rank badge and the word text of one hot-word grid cell, found in the inflated item
     * layout.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView number = null;
        public TextView word = null;

        public MyHolder(View itemView) {
            super(itemView);
            number = (TextView) itemView.findViewById(R.id.tv_number);
            word = (TextView) itemView.findViewById(R.id.tv_word);
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        handleBack();
    }

    /**
     * Asks for confirmation, then deletes all history. It reloads the now-empty list into the
     * adapter, hides the history section and closes the dialog.
     */
    @OnClick(R.id.btn_removeHistory)
    void removeHistory() {
        DlgCommonMgr.getInstance().showDialog(this, "是否删除搜索历史记录？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseManager.getInstance(Tq_searchUI.this).deleteAllHistory();
                keyHistoryAdapter.setmData(DatabaseManager.getInstance(Tq_searchUI.this).getAllHistory());
                keyHistoryAdapter.notifyDataSetChanged();
                showHistory(false);
                DlgCommonMgr.getInstance().CloseDlg();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tq_search_ui);
        ButterKnife.bind(this);
        initUI();
        getHotList();
    }

    private void initUI() {
        // The page indicator is looked up directly rather than bound, and it must be attached
        // before the adapter is set.
        hotWordPageRecyclerView.setIndicator((PageIndicatorView) findViewById(R.id.indicator));
        hotWordPageRecyclerView.setPageMargin(30);

        // hotSearchKeys is still null here on first creation, so the grid starts empty until
        // AddHotSearchWords swaps in the data.
        searchHotWordAdapter = hotWordPageRecyclerView.new PageAdapter((hotSearchKeys == null) ?
                new ArrayList<String>() : hotSearchKeys.getResult(), new PageRecyclerView.CallBack() {


            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(Tq_searchUI.this).inflate(R.layout.item_gird_layout_hot_word, parent, false);
                return new MyHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

                // The badge cycles through 1 to 4 by position. For example, position 6 gives 6 % 4
                // = 2, which shows "3" on the yellow color.
                int number = position % 4;

                String strText = hotSearchKeys.getResult().get(position);
                // Empty strings are the padding entries added in getHotList. They get no number
                // and a transparent badge, so the cell looks blank.
                if (strText.length() != 0) {
                    switch (number) {
                        case 0:
                            ((MyHolder) holder).number.setText("1");
                            ((MyHolder) holder).number.setBackgroundColor(getResources().getColor(R.color.hot_wrod_search_red));
                            break;
                        case 1:
                            ((MyHolder) holder).number.setText("2");
                            ((MyHolder) holder).number.setBackgroundColor(getResources().getColor(R.color.hot_word_search_orange));
                            break;
                        case 2:
                            ((MyHolder) holder).number.setText("3");
                            ((MyHolder) holder).number.setBackgroundColor(getResources().getColor(R.color.hot_wrod_search_yellow));
                            break;
                        case 3:
                            ((MyHolder) holder).number.setText("4");
                            ((MyHolder) holder).number.setBackgroundColor(getResources().getColor(R.color.hot_word_search_gray));
                            break;
                    }
                } else {
                    ((MyHolder) holder).number.setText("");
                    ((MyHolder) holder).number.setBackgroundColor(Color.parseColor("#00ffffff"));
                }


                ((MyHolder) holder).word.setText(strText);
            }

            @Override
            public void onItemClickListener(View view, int position) {
                String strText = hotSearchKeys.getResult().get(position);
                // Padding cells are not clickable in effect, because an empty word starts no
                // search.
                if (strText.length() != 0) {
                    SearchGift(strText);
                }
            }

            @Override
            public void onItemLongClickListener(View view, int position) {


            }
        });
        hotWordPageRecyclerView.setAdapter(searchHotWordAdapter);

        //搜索历史
        List<String> strArrayHistory = DatabaseManager.getInstance(this).getAllHistory();
        keyHistoryAdapter = new SearchKeyHistoryAdapter(this, getLayoutInflater(), new SearchListener() {
            @Override
            public void onEnterKey(String searchWords) {
                enterkey(searchWords);
            }

            @Override
            public void onRemoveHistory(final String searchWords) {
                //删除历史
                DlgCommonMgr.getInstance().showDialog(Tq_searchUI.this, "是否删除搜索历史记录？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is refreshed only when the delete reports success, and the
                        // section hides once the last word is gone. The dialog closes in either
                        // case.
                        if (DatabaseManager.getInstance(Tq_searchUI.this).deleteHistory(searchWords)) {
                            List<String> historyList = DatabaseManager.getInstance(Tq_searchUI.this).getAllHistory();
                            keyHistoryAdapter.setmData(historyList);
                            keyHistoryAdapter.notifyDataSetChanged();
                            if (historyList.isEmpty()) {
                                showHistory(false);
                            }
                        }
                        DlgCommonMgr.getInstance().CloseDlg();
                    }
                });
            }
        }
        );

        listHistory.setAdapter(keyHistoryAdapter);
        if (strArrayHistory.size() == 0) {
            showHistory(false);
        } else {
            keyHistoryAdapter.setmData(strArrayHistory);
            keyHistoryAdapter.notifyDataSetChanged();
        }
        // Tapping a tip goes through enterkey, the same as a history tap, so it also records
        // history and fills the edit text.
        tipsAdapter = new SearchWordsTipsAdapter(this, getLayoutInflater(), new SearchListener() {
            @Override
            public void onEnterKey(String searchWords) {
                enterkey(searchWords);
            }

            @Override
            public void onRemoveHistory(String searchWords) {

            }
        });

        listTips.setAdapter(tipsAdapter);

        // The result adapter's list is filled by SearchGift's callback and read back by the
        // handler to choose between the list and the no-result text.
        giftResultAdapter = new SearchGiftResultAdapter(this, getLayoutInflater());
        listSearchResult.setAdapter(giftResultAdapter);
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int KeyCode, KeyEvent event) {
                // Returning true keeps Enter from reaching the edit text. The search runs on key
                // down only, not again on key up.
                if (KeyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        String strGetText = editSearch.getText().toString();
                        interEnterKey(strGetText);
                    }
                    return true;
                }
                return false;
            }
        });
        // Every edit, including clearing the field, sends a tips request with the current text.
        // The only exception is the single skip after enterkey.
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (bEnter) {
                    bEnter = false;
                    return;
                }
                String strGetText = editSearch.getText().toString();
                GetSearchTips(strGetText);

            }
        });

        // Starting state: the hot words and history body are shown and the results are hidden.
        divBody.setVisibility(View.VISIBLE);
        divResultBody.setVisibility(View.GONE);
    }

    public void showHistory(boolean bShow) {
        if (bShow) {
            divHistory.setVisibility(View.VISIBLE
            );
        } else {
            divHistory.setVisibility(View.GONE
            );
        }
    }


    //历史记录等发送的回车
    public void enterkey(String strGetText) {
        // interEnterKey runs first. bEnter is set only afterwards, just before setText, so the
        // watcher that setText fires skips the tips request. The selection puts the cursor at the
        // end, for example at index 3 for "abc".
        interEnterKey(strGetText);
        bEnter = true;
        editSearch.setText(strGetText);
        editSearch.setSelection(strGetText.length());
    }

    //键盘的回车事件
    protected void interEnterKey(String strGetText) {
        // Empty input only hides the results and returns to the body. Non-empty input starts the
        // search, shows the history section and stores the word. The tips panel closes in both
        // cases.
        divBody.setVisibility(View.VISIBLE);

        if (strGetText.length() == 0) {
            divResultBody.setVisibility(View.GONE);
        } else {
            SearchGift(strGetText);
            showHistory(true);
            addHistory(strGetText);

        }
        divTips.setVisibility(View.GONE);

    }

    //添加历史记录
    protected void addHistory(String strGetText) {
        // Stores the word with the current time, then reloads the whole history from the database
        // rather than adding one row to the adapter.
        DatabaseManager.getInstance(this).insertHistory(strGetText, System.currentTimeMillis());
        keyHistoryAdapter.setmData(DatabaseManager.getInstance(this).getAllHistory());
        keyHistoryAdapter.notifyDataSetChanged();
    }

    //搜索礼包结果
    protected void SearchGift(String strKeyword) {
        CustomNetwork network = new CustomNetwork();
        // All three outcomes send the same message, so the result panel opens even after a
        // failure, showing whatever list the adapter already holds.
        network.searchGame(strKeyword, 0, 100, new ResponseCallback(SearchResult.class) {

            @Override
            public void onFailure(Request request, IOException e) {
                mHandler.sendEmptyMessage(R.id.getSearchGiftResultSuccess);
            }

            @Override
            public void onResponse(Object response) {
                SearchResult result = (SearchResult) response;
                // A null response leaves the adapter's previous list in place, and the handler
                // then judges the empty state from that list.
                if (result != null) {
                    giftResultAdapter.setIndexSearchGiftsList(result.getData());
                }
                mHandler.sendEmptyMessage(R.id.getSearchGiftResultSuccess);
            }

            @Override
            public void onReceivedError(int i, String s) {
                mHandler.sendEmptyMessage(R.id.getSearchGiftResultSuccess);
            }
        });


    }

    //搜索tips
    protected void GetSearchTips(String strKeyword) {
        CustomNetwork network = new CustomNetwork();
        // Failures and errors are ignored, so the tips panel keeps its current state and content.
        network.searchTips(strKeyword, new ResponseCallback(SearchTips.class) {

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                SearchTips result = (SearchTips) response;

                // The tips list travels as the message object, and the handler casts it back to
                // List<String>.
                Message message = mHandler.obtainMessage();
                message.what = R.id.getSearchtipsSuccess;
                message.obj = result.getData();
                mHandler.sendMessage(message);
            }

            @Override
            public void onReceivedError(int i, String s) {

            }
        });
    }

    @SuppressLint("NewApi")
    protected void AddHotSearchWords() {
        // Swaps the filled list into the adapter that initUI built with an empty list, then
        // redraws the grid.
        if (hotSearchKeys != null && hotSearchKeys.getResult() != null) {
            List<String> listResult = hotSearchKeys.getResult();
            searchHotWordAdapter.setDataList(listResult);
            searchHotWordAdapter.notifyDataSetChanged();

            Log.e("AddHotSearchWords", "AddHotSearchWords");
        }

    }

    private void getHotList() {
        CustomNetwork network = new CustomNetwork();
        network.searchHot(new ResponseCallback(SearchHot.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                SearchHot result = (SearchHot) response;
                if (result != null && result.getData() != null) {
                    // A fresh holder is built for each response, and the names of each category
                    // are appended to its result list in turn: client, then mobile, then web.
                    hotSearchKeys = new ListHotSearchKeys();
                    if (result.getData().getClientGame() != null) {
                        List<SearchHotItem> array = result.getData().getClientGame();
                        for (int nIndex = 0; nIndex < array.size(); nIndex++) {
                            hotSearchKeys.getResult().add(array.get(nIndex).getName());
                        }
                        // Each category that is present is padded with blanks to at least four
                        // entries. For example, 2 names get 2 blanks and make 4 entries, while 6
                        // names get none. A missing category adds nothing.
                        int nMax = array.size();
                        for (int nIndex = 0; nIndex < 4 - nMax; nIndex++) {
                            hotSearchKeys.getResult().add("");
                        }
                    }
                    if (result.getData().getMobileGame() != null) {
                        List<SearchHotItem> array = result.getData().getMobileGame();
                        for (int nIndex = 0; nIndex < array.size(); nIndex++) {
                            hotSearchKeys.getResult().add(array.get(nIndex).getName());
                        }
                        int nMax = array.size();
                        for (int nIndex = 0; nIndex < 4 - nMax; nIndex++) {
                            hotSearchKeys.getResult().add("");
                        }

                    }
                    if (result.getData().getWebGame() != null) {
                        List<SearchHotItem> array = result.getData().getWebGame();
                        for (int nIndex = 0; nIndex < array.size(); nIndex++) {
                            hotSearchKeys.getResult().add(array.get(nIndex).getName());
                        }
                        int nMax = array.size();
                        for (int nIndex = 0; nIndex < 4 - nMax; nIndex++) {
                            hotSearchKeys.getResult().add("");
                        }
                    }
                    AddHotSearchWords();
                }
            }

            @Override
            public void onReceivedError(int i, String s) {

            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there. Returning false only reports the message as not consumed.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.getSearchtipsSuccess:
                    divTips.setVisibility(View.VISIBLE);
                    tipsAdapter.setmData((List<String>) msg.obj);
                    tipsAdapter.notifyDataSetChanged();
                    break;
                case R.id.getSearchGiftResultSuccess:
                    handleGetSearchGiftResultSuccess();

                    break;
            }
            return false;
        }

        // Chooses between the no-result text and the result list from the adapter's current list
        // (null or size 0 counts as empty). It then replaces the body with the result panel.
        private void handleGetSearchGiftResultSuccess() {
            List<SearchResultData> result = giftResultAdapter.getIndexSearchGiftsList();
            if (result == null || result.size() == 0) {
                textNoResult.setVisibility(View.VISIBLE);
                listSearchResult.setVisibility(View.GONE);
            } else {
                textNoResult.setVisibility(View.GONE);
                listSearchResult.setVisibility(View.VISIBLE);
            }
            divBody.setVisibility(View.GONE);
            divResultBody.setVisibility(View.VISIBLE);
            giftResultAdapter.notifyDataSetChanged();
        }
    });

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the system back never finishes the activity directly;
        // handleBack decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void handleBack() {
        // If tips or results are showing, this collapses both, restores the body and drops focus
        // from the search field. Only a second back on the plain body finishes.
        if (divTips.getVisibility() == View.VISIBLE || divResultBody.getVisibility() == View.VISIBLE) {
            divTips.setVisibility(View.GONE);
            divResultBody.setVisibility(View.GONE);
            divBody.setVisibility(View.VISIBLE);
            editSearch.clearFocus();
        } else
            finish();
    }
}
