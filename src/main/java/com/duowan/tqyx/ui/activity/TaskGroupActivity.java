/*
 * Shows one task's details and drives it through its life cycle: onCreate reads the task id from
 * the intent, builds the list with a header and footer, then fetches the details, keeps them in
 * mResultData and renders them with setUIInfo. The single action button branches on the stored
 * status. It can accept the task (through an SMS dialog when needed), open the task's target
 * screen, or claim the reward. An accept answer of status 9 stores a challenge in mChallenge,
 * marks the task as needing a phone and opens the SMS dialog, whose send and confirm requests both
 * carry that challenge. A successful accept fetches the details again, so the screen follows the
 * new status.
 */
package com.duowan.tqyx.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.MainActivityGroup;
import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.R;
import com.duowan.tqyx.adapter.TaskgroupAdapter;
import com.duowan.tqyx.dlg.DlgCommonMgr;
import com.duowan.tqyx.model.BaseModel;
import com.duowan.tqyx.model.task.TaskAcceptModel;
import com.duowan.tqyx.model.task.TaskActionData;
import com.duowan.tqyx.model.task.TaskDetailModel;
import com.duowan.tqyx.model.task.TaskDetailModelData;
import com.duowan.tqyx.model.task.TaskRewardModel;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.Tq_gameDetailUI;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.utils.TimeUtil;

import java.io.IOException;

import okhttp3.Request;

public class TaskGroupActivity extends AppCompatActivity {

    public static final String INTENT_TASK = "INTENT_TASK";
    /**
     * Passes the task id in the INTENT_TASK extra; onCreate reads it back with a default of 0 when
     * the extra is missing.
     */
    public static final void start(Context context,int taskId) {
        Intent intent = new Intent(context,TaskGroupActivity.class);
        intent.putExtra(INTENT_TASK,taskId);
        context.startActivity(intent);

    }

    ListView mGview;
    /**
     * Task id sent with the detail, SMS and accept requests; the reward request uses the user-task
     * id from the loaded details instead.
     */
    private int mTaskId = 0;
    TaskgroupAdapter adapter;
    //任务信息
    TaskDetailModelData mResultData;
    //图形验证码
    String mChallenge;

    //计时器控件
    TextView tv_task_count_down_text;
    //任务完成界面
    LinearLayout ll_task_complete;
    //留存任务界面
    LinearLayout ll_task_no_time;
    //任务过期行界面
    LinearLayout ll_task_over_time;

    //描述信息
    TextView text_tipsdes;
    //复制到剪切板
    Button btn_copy;
    //激活码描述
    LinearLayout div_jihuoma;
    //激活说明
    Button btn_jihuoshuoming;
    //审核时间
    TextView text_checktime;
    //其他说明
    TextView text_other;
    //奖励信息
    TextView text_reward;
    //任务动作
    Button btn_task_action;
    //激活码
    TextView text_jihuoma;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is built because getInfo uses it right after initUI.
        mTaskId = getIntent().getIntExtra(INTENT_TASK,0);
        setContentView(R.layout.activity_task_group);
        initUI();
        getInfo();
    }

    private void initUI(){
        ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskGroupActivity.this.finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("任务详情");
        mGview = (ListView) findViewById(R.id.gview);
        adapter = new TaskgroupAdapter(this, getLayoutInflater());



        View headerView = getLayoutInflater().inflate(R.layout.taskgroup_head,null);
        View footerView = getLayoutInflater().inflate(R.layout.taskgroup_foot,null);

        // Header and footer are added before setAdapter, since older ListView versions throw when
        // a header is added after an adapter is set.
        mGview.addHeaderView(headerView);
        mGview.addFooterView(footerView);

        mGview.setAdapter(adapter);

        tv_task_count_down_text = (TextView) findViewById(R.id.tv_task_count_down_text);
        ll_task_complete = (LinearLayout) findViewById(R.id.ll_task_complete);
        ll_task_no_time = (LinearLayout) findViewById(R.id.ll_task_no_time);
        ll_task_over_time = (LinearLayout) findViewById(R.id.ll_task_over_time);

        // Views inside the inflated header and footer are looked up on those views rather than on
        // the activity, because the list has not attached them to the window yet; the remaining
        // views come from the activity layout.
        text_tipsdes = (TextView) headerView.findViewById(R.id.text_tipsdes);
        btn_copy = (Button) headerView.findViewById(R.id.btn_copy);
        div_jihuoma = (LinearLayout) headerView.findViewById(R.id.div_jihuoma);
        btn_jihuoshuoming = (Button) headerView.findViewById(R.id.btn_jihuoshuoming);
        text_checktime = (TextView) footerView.findViewById(R.id.text_checktime);
        text_other = (TextView) footerView.findViewById(R.id.text_other);
        text_reward = (TextView) findViewById(R.id.text_reward);
        btn_task_action = (Button) findViewById(R.id.btn_task_action);
        text_jihuoma = (TextView) findViewById(R.id.text_jihuoma);
        btn_task_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the details have loaded. Status 0 accepts the task, going
                // through the SMS dialog first when a phone is needed; status 1 opens the task
                // target; any other status claims the reward, though setUIInfo disables the button
                // for 3 and 4.
                if (mResultData != null){
                    if (mResultData.getStatus() == 0)
                    {
                        if (mResultData.getNeedPhone() == 1){
                            popSms();
                        }else{
                            acceptTask(null);
                        }
                    }else if (mResultData.getStatus() == 1){
                        //去做任务
                        doTask();
                    }else{
                        //领取奖励
                        taskReward();
                    }
                }

            }
        });


    }
    private void getInfo() {

        CustomNetwork network = new CustomNetwork();
        // Network failures and server errors are ignored, which leaves the previous data and views
        // as they were. A non-null response replaces mResultData and renders it again, which is
        // also how the screen refreshes after a successful accept.
        network.taskDetail(String.valueOf(mTaskId), new ResponseCallback(TaskDetailModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                TaskDetailModel dataresult = (TaskDetailModel) response;

                if (dataresult != null) {
                    mResultData = dataresult.getData();
                    setUIInfo();
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {

            }
        });
    }
    //刷新ui信息
    private void setUIInfo(){
        if (mResultData != null){
            //是否需要显示激活码
            if (mResultData.getActivationCode() == null || mResultData.getActivationCode() .length() == 0){
                // Hidden when the activation code is null or empty.
                div_jihuoma.setVisibility(View.GONE);
            }
            //0为普通任务，1为计时任务
            if (mResultData.getTaskType() == 0){
                tv_task_count_down_text.setVisibility(View.GONE);
                ll_task_complete.setVisibility(View.GONE);
                ll_task_no_time.setVisibility(View.VISIBLE);
                ll_task_over_time.setVisibility(View.GONE);
            }
            //0未领取，1进行中
            if ((mResultData.getStatus() == 0 || mResultData.getStatus() == 1) && mResultData.getTaskType() == 1){
                tv_task_count_down_text.setVisibility(View.VISIBLE);
                ll_task_complete.setVisibility(View.GONE);
                ll_task_no_time.setVisibility(View.GONE);
                ll_task_over_time.setVisibility(View.GONE);
                // A timed task that is not yet accepted or still running shows its remaining time,
                // formatted by TimeUtil.getRestTime from the task's time value.
                tv_task_count_down_text.setText(TimeUtil.getRestTime(mResultData.getTime()));
            }
            //2待领取，3已领取
            if (mResultData.getStatus() == 2 || mResultData.getStatus() == 3){
                tv_task_count_down_text.setVisibility(View.GONE);
                ll_task_complete.setVisibility(View.VISIBLE);
                ll_task_no_time.setVisibility(View.GONE);
                ll_task_over_time.setVisibility(View.GONE);
            }
            //已过期
            if (mResultData.getStatus() == 4){
                tv_task_count_down_text.setVisibility(View.GONE);
                ll_task_complete.setVisibility(View.GONE);
                ll_task_no_time.setVisibility(View.GONE);
                ll_task_over_time.setVisibility(View.VISIBLE);
            }

            if (mResultData.getStatus() == 0 ){
                btn_task_action.setText("领取任务");
            }

            //1:进行中 2:已完成(领取) 3:已领取(结束) 4:已过期
            if (mResultData.getStatus() == 1 ){
                // Progress comes before the label; current 2 and max 5 give "2/5 去完成".
                btn_task_action.setText(mResultData.getCurrentProgress()+"/"+mResultData.getMaxProgress() +" 去完成");
            }else if(mResultData.getStatus() == 2 ){
                btn_task_action.setText("领取奖励");
            }
            else if(mResultData.getStatus() == 3 ){
                btn_task_action.setText("已完成");
                // Finished and expired tasks get a disabled button, so the click handler never
                // tries to claim a reward for them.
                btn_task_action.setEnabled(false);
            }
            else if(mResultData.getStatus() == 4 ){
                btn_task_action.setText("已过期");
                btn_task_action.setEnabled(false);
            }


            // Each description is parsed as HTML and set only when non-null, so a missing field
            // keeps whatever text the view already has.
            if (mResultData.getMainDescription() != null )
            {
                String strDesc = mResultData.getMainDescription();
                Spanned spanned = Html.fromHtml(strDesc);
                text_tipsdes.setText(spanned);
            }
            if (mResultData.getOtherDescription() != null )
            {
                String strDesc = mResultData.getOtherDescription();
                Spanned spanned = Html.fromHtml(strDesc);
                text_other.setText(spanned);
            }
            if (mResultData.getRewardDescription() != null )
            {
                text_reward.setText(Html.fromHtml(mResultData.getRewardDescription()));
            }

            if (mResultData.getAuditTime() != null){
                String strDesc = mResultData.getAuditTime();
                Spanned spanned = Html.fromHtml(strDesc);
                text_checktime.setText(spanned);
            }

            text_jihuoma.setText(mResultData.getActivationCode());

            // Hands the child entries to the adapter and tells the list to redraw with them.
            adapter.setChild(mResultData.getChild());
            adapter.notifyDataSetChanged();

            // Listeners are set again on every refresh and read mResultData at click time, so they
            // act on the latest loaded details.
            btn_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mResultData != null){
                        // 复制到剪贴板
                        MainApplication.getInstance().copyText(mResultData.getActivationCode());
                        Toast.makeText(TaskGroupActivity.this,"卡码已经复制到剪贴板",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            btn_jihuoshuoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mResultData != null){
                        // A full-screen dialog shows the activation description as HTML. When that
                        // description is empty, the tips view keeps its layout text. The confirm
                        // button only dismisses the dialog.
                        final Dialog dialog = new Dialog(TaskGroupActivity.this, R.style.Dialog_Fullscreen);
                        dialog.setContentView(R.layout.dlg_show_code);
                        TextView textTips = (TextView) dialog.findViewById(R.id.dlg_tips);
                        Button confirm = (Button) dialog.findViewById(R.id.dlg_confirm);
                        confirm.setText("确认");

                        if (!TextUtils.isEmpty(mResultData.getActivationDescription()))
                        {
                            String strDesc = mResultData.getActivationDescription();
                            Spanned spanned = Html.fromHtml(strDesc);
                            textTips.setText(spanned);
                        }
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != dialog && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.show();
                    }

                }
            });
        }

    }

    private void popSms(){
        // Builds a new SMS verification dialog on each call. Send asks for a code for the typed
        // phone number, confirm accepts the task with the typed code, and cancel just closes the
        // dialog.
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.dlg_sms_code);

        final EditText edit_phone = (EditText) dialog.findViewById(R.id.edit_phone);
        final EditText edit_code = (EditText) dialog.findViewById(R.id.edit_code);
        final Button btn_sendsms = (Button) dialog.findViewById(R.id.btn_sendsms);
        Button btn_cancle = (Button) dialog.findViewById(R.id.btn_cancle);
        Button btn_ok_smstaken = (Button) dialog.findViewById(R.id.btn_ok_smstaken);

        //发送短信事件
        btn_sendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //倒计时30秒自按钮可点击
                new CountDownTimer(30 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        btn_sendsms.setText((millisUntilFinished / 1000) + "秒后重发");
                        btn_sendsms.setClickable(false);
                    }
                    @Override
                    public void onFinish() {
                        btn_sendsms.setText("发送短信");
                        btn_sendsms.setClickable(true);
                    }
                }.start();

                String strPhone = edit_phone.getText().toString();

                sendSms(strPhone);
            }
        });

        //关闭对话框时间
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //确认按钮
        btn_ok_smstaken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right after the accept request is sent. If the server answers
                // status 9 again, acceptTask opens a fresh SMS dialog.
                String smsCode = edit_code.getText().toString();
                acceptTask(smsCode);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    private void sendSms(String strPhone){

        CustomNetwork network = new CustomNetwork();
        // mChallenge stays null until an accept attempt has been answered with status 9, so a code
        // requested before that carries no challenge.
        network.taskSmsCode(String.valueOf(mTaskId), strPhone, mChallenge, new ResponseCallback(BaseModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                BaseModel result = (BaseModel) response;

                // Any non-null response counts as sent; no field of it is checked.
                if (result!= null) {
                    Toast.makeText(TaskGroupActivity.this,"短信发送成功",Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Toast.makeText(TaskGroupActivity.this,description,Toast.LENGTH_SHORT).show();

            }
        });

    }

    private void acceptTask(String smsCode){
        CustomNetwork network = new CustomNetwork();
        // smsCode is null when the task is accepted without going through the SMS dialog.
        network.taskAccepte(String.valueOf(mTaskId), mChallenge, smsCode, new ResponseCallback(TaskAcceptModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                TaskAcceptModel result = (TaskAcceptModel) response;

                if (result!= null) {
                    // Status 9 means the server wants SMS verification. Its data becomes the
                    // challenge for the next SMS and accept calls, and needPhone is set to 1 so
                    // later button taps open the SMS dialog instead of trying a direct accept.
                    if (result.getStatus() == 9){
                        //既然需要短信验证，重置验证码
                        mChallenge = result.getData();

                        if (mResultData != null)
                        {
                            mResultData.setNeedPhone(1);
                        }

                        popSms();
                        Toast.makeText(TaskGroupActivity.this,"需要验证短信",Toast.LENGTH_SHORT).show();
                    }else{
                        // Any other status counts as accepted only when the message is non-empty;
                        // the details are then fetched again so the button and panels follow the
                        // new status. An empty message shows nothing and changes nothing on
                        // screen.
                        if (result.getMessage().length() > 0){
                            Toast.makeText(TaskGroupActivity.this,"任务领取成功",Toast.LENGTH_SHORT).show();
                            getInfo();
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Toast.makeText(TaskGroupActivity.this,description,Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void taskReward(){
        CustomNetwork network = new CustomNetwork();
        // Claims with the user-task id from the loaded details rather than with mTaskId. The click
        // handler checks mResultData first, so it is set by the time this runs. The reward's
        // description is shown in a tips dialog, and the details are not fetched again here.
        network.taskReward(String.valueOf(mResultData.getUserTaskId()), new ResponseCallback(TaskRewardModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                TaskRewardModel result = (TaskRewardModel) response;

                if (result!= null) {
                    if (result.getData()!= null)
                    {
                        DlgCommonMgr.getInstance().showTips(TaskGroupActivity.this, result.getData().getDesc(), null);
                    }
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Toast.makeText(TaskGroupActivity.this,description,Toast.LENGTH_SHORT).show();

            }
        });
    }

    //没有小提示,点击去完成动作 1:跳转到游戏大厅，2:跳转到游戏详情，3:跳转到礼包详情，4:调用h5页面，5:跳转到积分详情页
    private void doTask(){
        // Nothing happens when the task has no action. Types 1 and 5 open MainActivityGroup with
        // different index arguments, types 2 and 3 open the game or gift detail for the action id,
        // and type 4 hands the action URL to any app that can view it. An unknown type falls back
        // to the same call as type 1.
        if ( mResultData != null && mResultData.getAction() != null){
            TaskActionData action = mResultData.getAction();
            switch (action.getActionType()) {
                //积分详情页
                case 5:
                    MainActivityGroup.startMain(this, 4);
                    break;
                //游戏大厅
                case 1:
                    MainActivityGroup.startMain(this, 5);
                    break;
                //游戏详情
                case 2:
                    Tq_gameDetailUI.startGameDetail(this, action.getActionId());
                    break;
                //礼包详情
                case 3:
                    Tq_giftDetailUI.startGiftDetail(this, String.valueOf(action.getActionId()), "ACT_KA");
                    break;
                //调用网页
                case 4:
                    Uri uri = Uri.parse(action.getUrl());
                    Intent web = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(web);
                    break;

                default:
                    MainActivityGroup.startMain(this, 5);
            }
        }
    }

}
