/*
 * Shows one task's details and drives its lifecycle through a single action button. onCreate reads
 * the task ID, binds the views, then fetches the details; the response is stored in mResultData,
 * and setUIInfo chooses the status panel and the button label. A click routes on the stored
 * status: accept the task (through an SMS dialog when a phone check is needed), jump to the task's
 * target, or claim the reward. mChallenge is shared state: it is filled when the accept call
 * answers with status 9, then sent with both the SMS request and the next accept call. A
 * successful accept reloads the details, which redraws the screen.
 */
package com.duowan.tqyx.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.MainActivityGroup;
import com.duowan.tqyx.R;
import com.duowan.tqyx.common.base.BaseActivity;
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

/*=======================================================
// 名称：TaskDetailActivity
// 描述：任务详情界面
=========================================================*/
public class TaskDetailActivity extends BaseActivity {
    /**
     * Extra key under which start() puts the task ID and onCreate reads it back.
     */
    public static final String INTENT_TASK = "INTENT_TASK";
    private int mTaskId = 0;//任务ID
    /**
     * Challenge token from an accept response with status 9; null until then, and passed unchanged
     * to both taskSmsCode and taskAccepte. The details object, mResultData, stays null until the
     * first detail response, and the button ignores clicks until then.
     */
    String mChallenge;
    /**
     * 任务结果数据
     */
    TaskDetailModelData mResultData;

    /**
     * setUIInfo toggles these four views. Its status checks run in order, so the last matching
     * block decides which one stays visible.
     */
    TextView tv_task_count_down_text;
    LinearLayout ll_task_complete;
    LinearLayout ll_task_no_time;
    LinearLayout ll_task_over_time;


    TextView text_tipsdes;
    TextView text_checktime;
    TextView text_other;
    TextView text_reward;
    Button btn_task_action;
    /**
     * At most one instance is live: startTimer cancels the previous one and onDestroy cancels the
     * last one.
     */
    CountDownTimer countDownTimer;


    /**
     * 启动界面
     *
     * @param activity 当前界面
     * @param taskId   任务ID
     */
    public static final void start(Context activity, int taskId) {
        // The task ID travels as an int extra under INTENT_TASK.
        Intent luncher = new Intent(activity, TaskDetailActivity.class);
        luncher.putExtra(INTENT_TASK, taskId);
        activity.startActivity(luncher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the extra is missing, and 0 is then sent as the task ID.
        mTaskId = getIntent().getIntExtra(INTENT_TASK, 0);
        // Views must be bound before getInfo, because its callback writes straight into them.
        initUI();
        getInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise keep writing to views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void handleToobarTitle(Toolbar title) {
        super.handleToobarTitle(title);
        title.setTitle("任务详情");
    }

    private void initUI() {
        tv_task_count_down_text = (TextView) findViewById(R.id.tv_task_count_down_text);
        ll_task_complete = (LinearLayout) findViewById(R.id.ll_task_complete);
        ll_task_no_time = (LinearLayout) findViewById(R.id.ll_task_no_time);
        ll_task_over_time = (LinearLayout) findViewById(R.id.ll_task_over_time);

        text_tipsdes = (TextView) findViewById(R.id.text_tipsdes);
        text_checktime = (TextView) findViewById(R.id.text_checktime);
        text_other = (TextView) findViewById(R.id.text_other);
        text_reward = (TextView) findViewById(R.id.text_reward);


        btn_task_action = (Button) findViewById(R.id.btn_task_action);
        // The action depends on the last loaded status. Statuses 3 and 4 disable the button in
        // setUIInfo, so the final else is reached for 2 and any other value.
        btn_task_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultData != null) {
                    if (mResultData.getStatus() == 0) {
                        // With a phone check pending, the SMS dialog collects the code first;
                        // otherwise the accept is sent without a code.
                        if (mResultData.getNeedPhone() == 1) {
                            popSms();
                        } else {
                            acceptTask(null);
                        }


                    } else if (mResultData.getStatus() == 1) {
                        doTask();
                    } else {
                        taskReward();
                    }
                }
            }
        });
    }

    private void getInfo() {

        CustomNetwork customNetwork = new CustomNetwork();
        // Network failures and server errors are dropped silently here, so the screen keeps its
        // previous content.
        customNetwork.taskDetail(String.valueOf(mTaskId), new ResponseCallback(TaskDetailModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                TaskDetailModel dataresult = (TaskDetailModel) response;
                if (dataresult != null) {
                    // Replaces the shared details that the click handler, timer and doTask read.
                    mResultData = dataresult.getData();
                    setUIInfo();
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {

            }
        });
    }


    /**
     * 设置UI数据
     */
    private void setUIInfo() {
        if (mResultData != null) {
            // Task type 0 shows the no-time panel, but a later status 2, 3 or 4 block can override
            // it.
            if (mResultData.getTaskType() == 0) {
                tv_task_count_down_text.setVisibility(View.GONE);
                ll_task_complete.setVisibility(View.GONE);
                ll_task_no_time.setVisibility(View.VISIBLE);
                ll_task_over_time.setVisibility(View.GONE);
            }
            // Only type-1 tasks that are not yet finished get a countdown. Each reload calls
            // startTimer, which swaps out any running timer.
            if ((mResultData.getStatus() == 0 || mResultData.getStatus() == 1) && mResultData.getTaskType() == 1) {
                tv_task_count_down_text.setVisibility(View.VISIBLE);
                ll_task_complete.setVisibility(View.GONE);
                ll_task_no_time.setVisibility(View.GONE);
                ll_task_over_time.setVisibility(View.GONE);
                tv_task_count_down_text.setText(TimeUtil.getRestTime(mResultData.getTime()));
                startTimer();
            }
            // Statuses 2 and 3 share the complete panel. Only the button text and enabled state
            // tell them apart.
            if (mResultData.getStatus() == 2 || mResultData.getStatus() == 3) {
                tv_task_count_down_text.setVisibility(View.GONE);
                ll_task_complete.setVisibility(View.VISIBLE);
                ll_task_no_time.setVisibility(View.GONE);
                ll_task_over_time.setVisibility(View.GONE);
            }
            if (mResultData.getStatus() == 4) {
                tv_task_count_down_text.setVisibility(View.GONE);
                ll_task_complete.setVisibility(View.GONE);
                ll_task_no_time.setVisibility(View.GONE);
                ll_task_over_time.setVisibility(View.VISIBLE);
            }

            if (mResultData.getStatus() == 0) {
                btn_task_action.setText("领取任务");
            }
            if (mResultData.getStatus() == 1) {
                btn_task_action.setText(mResultData.getCurrentProgress() + "/" + mResultData.getMaxProgress() + " 去完成");
            }
            // For status 3 this label is immediately overwritten by the next block.
            if (mResultData.getStatus() == 2 || mResultData.getStatus() == 3) {
                btn_task_action.setText("领取奖励");
            }
            if (mResultData.getStatus() == 3) {
                btn_task_action.setText("已完成");
                btn_task_action.setEnabled(false);
            }
            if (mResultData.getStatus() == 4) {
                btn_task_action.setText("已过期");
                btn_task_action.setEnabled(false);
            }


            // The descriptions arrive as HTML, and a null field leaves the layout's default text
            // in place.
            if (mResultData.getMainDescription() != null) {
                text_tipsdes.setText(Html.fromHtml(mResultData.getMainDescription()));

            }

            if (mResultData.getRewardDescription() != null) {
                text_reward.setText(Html.fromHtml(mResultData.getRewardDescription()));

            }

            if (mResultData.getAuditTime() != null) {
                text_checktime.setText(Html.fromHtml(mResultData.getAuditTime()));
            }
        }
    }

    private void startTimer() {
        // A one-element array gives the anonymous timer a tick counter it can change while the
        // reference stays final.
        final long[] start = {0};
        // A reload replaces the running timer, so only one counter drives the text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 每分钟把剩余时间减一并刷新显示
        countDownTimer = new CountDownTimer(1410065408, 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                start[0]++;
                // Each 60-second tick lowers the remaining value by one. For example, getTime() =
                // 90 shows 89 after the first tick and 87 after the third.
                long restTime = mResultData.getTime() - start[0];
                // Once the count reaches 0 the text stops changing, so the last value shown is
                // getRestTime(1).
                if (restTime > 0) {
                    tv_task_count_down_text.setText(TimeUtil.getRestTime(restTime));
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    private void popSms() {
        final Dialog dialog = new Dialog(TaskDetailActivity.this, R.style.Dialog_Fullscreen);
        dialog.setContentView(R.layout.dlg_sms_code);
        final EditText edit_phone = (EditText) dialog.findViewById(R.id.edit_phone);
        final EditText edit_code = (EditText) dialog.findViewById(R.id.edit_code);
        final Button btn_sendsms = (Button) dialog.findViewById(R.id.btn_sendsms);
        Button btn_cancle = (Button) dialog.findViewById(R.id.btn_cancle);
        Button btn_ok_smstaken = (Button) dialog.findViewById(R.id.btn_ok_smstaken);


        btn_sendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the send button for 30 seconds with one-second ticks. This timer is
                // separate from the task countdown.
                CountDownTimer timer = new CountDownTimer(30 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // The label shows whole seconds left. For example, millisUntilFinished =
                        // 25400 shows "25秒后重发".
                        btn_sendsms.setText(millisUntilFinished / 1000 + "秒后重发");
                        btn_sendsms.setClickable(false);
                    }

                    @Override
                    public void onFinish() {
                        btn_sendsms.setText("发送短信");
                        btn_sendsms.setClickable(true);

                    }
                };
                timer.start();
                // The phone text is sent as typed, together with the challenge from the earlier
                // status-9 response.
                String strPhone = edit_phone.getText().toString();
                sendSms(strPhone);

            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_ok_smstaken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered code goes to acceptTask, which reuses mChallenge. The dialog closes
                // before the server answers.
                String smsCode = edit_code.getText().toString();
                acceptTask(smsCode);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void sendSms(String strPhone) {
        CustomNetwork customNetwork = new CustomNetwork();
        // Success only shows a toast. The code itself is read later from the dialog's code field.
        customNetwork.taskSmsCode(String.valueOf(mTaskId), strPhone, mChallenge, new ResponseCallback(BaseModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                BaseModel result = (BaseModel) response;
                if (result != null) {
                    Toast.makeText(TaskDetailActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Toast.makeText(TaskDetailActivity.this, description, Toast.LENGTH_SHORT).show();

            }
        });

    }

    private void acceptTask(String smsCode) {
        CustomNetwork customNetwork = new CustomNetwork();
        // smsCode is null on the first attempt without a phone check, and mChallenge is null until
        // a status-9 reply has been seen.
        customNetwork.taskAccepte(String.valueOf(mTaskId), mChallenge, smsCode, new ResponseCallback(TaskAcceptModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(TaskDetailActivity.this, "网络访问失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response) {
                TaskAcceptModel result = (TaskAcceptModel) response;
                if (result != null) {

                    // Status 9 means the server wants SMS verification. Its data becomes the
                    // challenge, and needPhone is set to 1 so the next button click opens the
                    // dialog directly instead of repeating the plain accept.
                    if (result.getStatus() == 9) {
                        mChallenge = result.getData();
                        if (mResultData != null) {
                            mResultData.setNeedPhone(1);
                        }
                        popSms();
                        Toast.makeText(TaskDetailActivity.this, "需要验证短信", Toast.LENGTH_SHORT).show();
                    } else {
                        // The toast and reload happen only when the reply carries a non-empty
                        // message. A reply with an empty message leaves the screen unchanged.
                        if (result.getMessage().length() > 0) {
                            Toast.makeText(TaskDetailActivity.this, "任务领取成功", Toast.LENGTH_SHORT).show();
                            // Reloading moves the status forward, which changes the panel and
                            // button and restarts the countdown.
                            getInfo();
                        }

                    }

                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Toast.makeText(TaskDetailActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void taskReward() {
        CustomNetwork customNetwork = new CustomNetwork();
        // The reward call uses the user-task ID from the loaded details, not mTaskId, so it needs
        // mResultData to be non-null.
        customNetwork.taskReward(String.valueOf(mResultData.getUserTaskId()), new ResponseCallback(TaskRewardModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(TaskDetailActivity.this, "网络访问失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response) {
                TaskRewardModel result = (TaskRewardModel) response;
                // The reward description is shown in a common tips dialog. The details are not
                // reloaded afterwards.
                if (result != null && result.getData() != null) {
                    DlgCommonMgr.getInstance().showTips(TaskDetailActivity.this, result.getData().getDesc(), null);
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                Toast.makeText(TaskDetailActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 按任务动作类型跳转
     */
    private void doTask() {
        if (mResultData != null && mResultData.getAction() != null) {
            TaskActionData action = mResultData.getAction();
            // Types 1 and 5 open the main activity group with arguments 5 and 4, and any unknown
            // type falls back to the same call as type 1.
            switch (action.getActionType()) {
                case 1:
                    MainActivityGroup.startMain(TaskDetailActivity.this, 5);
                    break;
                case 2:
                    Tq_gameDetailUI.startGameDetail(TaskDetailActivity.this, action.getActionId());
                    break;
                case 3:
                    // The gift screen takes the action ID as a string plus the fixed "ACT_KA"
                    // argument.
                    Tq_giftDetailUI.startGiftDetail(TaskDetailActivity.this, String.valueOf(action.getActionId()), "ACT_KA");
                    break;
                case 4:
                    // Type 4 hands the task's URL to whatever app handles ACTION_VIEW for it.
                    Uri uri = Uri.parse(action.getUrl());
                    Intent web = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(web);
                    break;
                case 5:
                    MainActivityGroup.startMain(TaskDetailActivity.this, 4);
                    break;
                default:
                    MainActivityGroup.startMain(TaskDetailActivity.this, 5);
                    break;
            }
        }
    }
}
