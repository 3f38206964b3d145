/*
 * Runs the task centre screen: two task lists, score tasks and gold tasks, switched by a radio
 * group, under a header that shows the user's profile when logged in or a login prompt otherwise.
 * `onCreate` gives each `RecyclerView` its own `TaskListAdapter` and wires the tab switch. It then
 * requests both lists through `CustomNetwork.taskList`, passing type "0" for score and "1" for
 * gold, and each response refills its adapter. `onResume` and `onRestart` re-check the login
 * state, toggle the header groups, and when logged in fetch user info into `mData`, which
 * `setInfo` renders. Taps on either list go through `clickItem`, which requires login and picks a
 * detail or group screen by task type.
 */
package com.duowan.tqyx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.TaskListAdapter;
import com.duowan.tqyx.common.base.BaseActivity;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.model.entity.TaskEntity;
import com.duowan.tqyx.model.task.TaskListModel;
import com.duowan.tqyx.model.task.TaskListModelData;
import com.duowan.tqyx.model.user.UserInfoModel;
import com.duowan.tqyx.model.user.UserInfoModelData;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.Tq_loginIndexUI;
import com.duowan.tqyx.widget.TextProgressBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.Request;

public class TaskActivity extends BaseActivity {
    @BindView(R.id.riv_avatar)
    RoundedImageView avatar;

    @BindView(R.id.group_login)
    LinearLayout groupLogin;

    @BindView(R.id.group_unlogin)
    LinearLayout groupUnlogin;

    @BindView(R.id.btn_login)
    Button login;

    @BindView(R.id.tv_name)
    TextView name;

    @BindView(R.id.tv_level)
    TextView level;

    @BindView(R.id.text_progress_bar)
    TextProgressBar textProgressBar;

    @BindView(R.id.group_login_show)
    LinearLayout groupLoginShow;

    @BindView(R.id.tv_user_point)
    TextView userPoint;

    @BindView(R.id.tv_coin)
    TextView coin;

    @BindView(R.id.tv_help)
    TextView help;

    @BindView(R.id.recycler_view_score)
    RecyclerView recyclerView_score;
    @BindView(R.id.recycler_view_gold)
    RecyclerView recycler_view_gold;

    /**
     * One adapter per tab. Both are created in `onCreate` before any request is sent, so the
     * response callbacks always find a non-null adapter.
     */
    private TaskListAdapter adapter_score;
    private TaskListAdapter adapter_gold;
    @BindView(R.id.check_grounp)
    RadioGroup check_grounp;
    @BindView(R.id.check_score)
    RadioButton check_score;
    @BindView(R.id.check_gold)
    RadioButton check_gold;
    @BindView(R.id.pageline_0)
    LinearLayout pageline_0;
    @BindView(R.id.pageline_1)
    LinearLayout pageline_1;

    private KProgressHUD hud;

    private TaskEntity taskEntity;

    /**
     * The toolbar text that triggers this is made visible only when `onResume` or `onRestart`
     * finds the user logged in.
     */
    @OnClick(R.id.toolbar_right_text)
    void clickMyTask() {
        startActivity(new Intent(this, Tq_mytask.class));
    }

    @OnClick(R.id.btn_login)
    void clickLogin() {
        startActivity(new Intent(this, Tq_loginIndexUI.class));
    }

    @OnClick(R.id.tv_help)
    void clickHelp() {
        startActivity(new Intent(this, HelpPerson.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task;
    }

    @Override
    protected void handleToobarTitle(TextView title) {
        super.handleToobarTitle(title);
        title.setText("任务中心");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Vertical list, not reversed. `setHasFixedSize(true)` tells the `RecyclerView` that its
        // own size does not depend on the adapter's contents, so data changes need no relayout of
        // the list itself.
        LinearLayoutManager linearLayoutManager_score = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView_score.setLayoutManager(linearLayoutManager_score);
        recyclerView_score.setHasFixedSize(true);
        adapter_score = new TaskListAdapter(this);
        recyclerView_score.setAdapter(adapter_score);
        // 添加点击事件
        adapter_score.setOnItemClickListener(new TaskListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TaskListModelData task) {
                clickItem(task);
            }
        });

        LinearLayoutManager linearLayoutManager_gold = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view_gold.setLayoutManager(linearLayoutManager_gold);
        recycler_view_gold.setHasFixedSize(true);
        adapter_gold = new TaskListAdapter(this);
        recycler_view_gold.setAdapter(adapter_gold);
        // 添加点击事件
        adapter_gold.setOnItemClickListener(new TaskListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TaskListModelData task) {
                clickItem(task);
            }
        });

        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        // Registered before `check_score.setChecked(true)`, so that call runs the score branch
        // whenever it changes the checked state.
        check_grounp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.check_score: {
                        // The underline that is not selected becomes `INVISIBLE` and keeps its
                        // space, so the tab row does not shift. The list that is not selected
                        // becomes `GONE` and gives its space to the visible one.
                        pageline_0.setVisibility(View.VISIBLE);
                        pageline_1.setVisibility(View.INVISIBLE);
                        recyclerView_score.setVisibility(View.VISIBLE);
                        recycler_view_gold.setVisibility(View.GONE);
                    }
                    break;
                    case R.id.check_gold: {
                        pageline_0.setVisibility(View.INVISIBLE);
                        pageline_1.setVisibility(View.VISIBLE);
                        recyclerView_score.setVisibility(View.GONE);
                        recycler_view_gold.setVisibility(View.VISIBLE);
                    }
                    break;


                    default:
                        break;
                }
            }
        });

        check_score.setChecked(true);

        // Both requests run at once and may complete in either order. Each fills only its own
        // adapter, so the order does not matter.
        getInfo_gold();
        getInfo_score();


        // When logged in, tapping the avatar does nothing; only a logged-out tap opens the login
        // screen.
        avatar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if (!UserCurrentData.GetInstance().ismIsLogin()) {
                    startActivity(new Intent(TaskActivity.this, Tq_loginIndexUI.class));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a HUD that is still showing keeps its window from outliving the finished
        // activity.
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    public void getInfo_gold() {
        CustomNetwork network = new CustomNetwork();
        // Type "1" feeds the gold list, with the fixed arguments 0 and 50. Failures and server
        // errors are ignored, so the list keeps whatever it showed before.
        network.taskList("1", 0, 50, new ResponseCallback(TaskListModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                final TaskListModel dataResult = (TaskListModel) response;
                // A null result leaves the list unchanged. Otherwise the whole task list is
                // replaced and every row is redrawn.
                if (dataResult != null) {
                    adapter_gold.setTasks(dataResult.getData());
                    adapter_gold.notifyDataSetChanged();

                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {

            }
        });
    }

    public void getInfo_score() {
        CustomNetwork network = new CustomNetwork();
        // Same request as `getInfo_gold` but with type "0", filling the score list. Errors are
        // likewise ignored.
        network.taskList("0", 0, 50, new ResponseCallback(TaskListModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                final TaskListModel dataResult = (TaskListModel) response;
                if (dataResult != null) {
                    adapter_score.setTasks(dataResult.getData());
                    adapter_score.notifyDataSetChanged();

                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {

            }
        });
    }

    /**
     * A logged-out user is sent to login and nothing else happens. Otherwise type 0 opens the task
     * detail screen and any other type, for example 1 or 2, opens the group screen, both keyed by
     * the task id.
     */
    private void clickItem(TaskListModelData task) {
        if (!UserCurrentData.GetInstance().ismIsLogin()) {
            startActivity(new Intent(this, Tq_loginIndexUI.class));
            return;
        }
        if (task.getType() == 0)
            TaskDetailActivity.start(this, task.getTaskId());
        else {
            TaskGroupActivity.start(this, task.getTaskId());
        }
    }

    /**
     * Refreshed on every `onResume` and read only there.
     */
    private boolean isLogin = true;

    /**
     * Runs on every return to the foreground, including coming back from the login screen, so the
     * header always matches the current login state. When logged in, user info is fetched again
     * each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isLogin = UserCurrentData.GetInstance().ismIsLogin();
        if (isLogin) {
            groupUnlogin.setVisibility(View.GONE);
            groupLogin.setVisibility(View.VISIBLE);
            groupLoginShow.setVisibility(View.VISIBLE);
            // The "My tasks" toolbar entry is shown only to logged-in users, since the screen it
            // opens is per user.
            toolbarRightText.setText("我的任务");
            toolbarRightText.setVisibility(View.VISIBLE);
            getInfo();
        } else {
            groupUnlogin.setVisibility(View.VISIBLE);
            groupLogin.setVisibility(View.GONE);
            groupLoginShow.setVisibility(View.GONE);
            toolbarRightText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (UserCurrentData.GetInstance().ismIsLogin()) {
            groupUnlogin.setVisibility(View.GONE);
            groupLogin.setVisibility(View.VISIBLE);
            groupLoginShow.setVisibility(View.VISIBLE);
            toolbarRightText.setText("我的任务");
            toolbarRightText.setVisibility(View.VISIBLE);
            getInfo();
        } else {
            groupUnlogin.setVisibility(View.VISIBLE);
            groupLogin.setVisibility(View.GONE);
            groupLoginShow.setVisibility(View.GONE);
            toolbarRightText.setVisibility(View.GONE);
            // Resets the avatar only here, so a user who logged out elsewhere no longer sees the
            // previous user's picture.
            avatar.setImageResource(R.drawable.default_user_icon);
        }
        // Reloads both lists on every return, for example after finishing a task on the detail
        // screen.
        getInfo_gold();
        getInfo_score();
    }

    /**
     * Last user info received. Written by `getInfo`'s callback and read by `setInfo`; it stays
     * null until the first successful response.
     */
    UserInfoModelData mData;

    protected void getInfo() {
        CustomNetwork network = new CustomNetwork();
        network.getUserInfo(new ResponseCallback(UserInfoModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                UserInfoModel data = (UserInfoModel) response;

                // Stores the payload before `setInfo`, which reads it from the field rather than
                // from a parameter.
                mData = data.getData();

                setInfo();
            }

            @Override
            public void onReceivedError(int errorCode, String description) {

            }
        });
    }

    void setInfo() {
        if (mData != null) {
            final int max = mData.getMax();
            // A max of 0 skips the progress update to avoid dividing by zero, so the bar keeps its
            // previous text and progress.
            if (max != 0) {
                // Integer math truncates. For example, current 37 with max 120 gives 3700 / 120 =
                // 30 percent and the text "37/120".
                final int nPercent = mData.getCurrent() * 100 / max;
                String strProcess = mData.getCurrent() + "/" + max;
                textProgressBar.setText(strProcess);
                textProgressBar.setProgress(nPercent);
            }

            level.setText("Lv " + String.valueOf(mData.getGrade()));
            name.setText(mData.getNickname());
            coin.setText(String.valueOf(mData.getGold()));
            userPoint.setText(String.valueOf(mData.getPoints()));
            // Runs after the nickname was set, so a null or empty nickname is overwritten with
            // `getYyno()` as the display name.
            if (mData.getNickname() == null || mData.getNickname().length() == 0) {
                name.setText(String.valueOf(mData.getYyno()));
            }

            // 下载头像图
            final String strUrlImg = mData.getAvtarUrl();
            // A null or empty URL leaves the current avatar image as it is. `fit()` scales the
            // download to the avatar view's measured size.
            if (strUrlImg != null && strUrlImg.length() > 0) {
                Picasso.with(this)
                        .load(strUrlImg)
                        .fit()
                        .into(avatar);
            }
        }

    }
}
