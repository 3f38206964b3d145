/*
 * Shows the user's profile screen: navigation entries, a check-in button and account figures
 * fetched from the server. onCreate binds the views and wires click listeners, and most entries
 * check the login flag in UserCurrentData, sending a logged-out user to Tq_loginIndexUI instead of
 * the target screen. onResume re-reads that flag each time the screen comes back and, when logged
 * in, calls getInfo, whose callback stores the reply in mData before setInfo copies it into the
 * views. sign sends a check-in request and updates points, coins and the button from its own
 * reply.
 */
package com.duowan.tqyx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.dlg.DlgCommonMgr;
import com.duowan.tqyx.model.user.SignModel;
import com.duowan.tqyx.model.user.UserInfoModel;
import com.duowan.tqyx.model.user.UserInfoModelData;
import com.duowan.tqyx.network.CustomNetwork;
import com.duowan.tqyx.network.netcallback.ResponseCallback;
import com.duowan.tqyx.ui.Tq_loginIndexUI;
import com.duowan.tqyx.ui.Tq_settingUI;
import com.duowan.tqyx.widget.TextProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.Request;

public class MineActivity extends AppCompatActivity {

    LinearLayout div_mygift, div_mybook, div_persion, div_help, div_myprize, div_sys, div_task;
    ImageButton btn_message;
    Button btn_sign;
    TextView text_message;
    LinearLayout div_unlogin;
    Button btn_unlogin;
    LinearLayout div_login;
    RoundedImageView pic_login_user, pic_gift;
    TextView text_name, text_grade;
    TextProgressBar text_progress_bar;
    TextView text_score;
    TextView text_gold;

    /**
     * Latest user info from getInfo; it stays null until the first successful reply, and while it
     * is null setInfo leaves every view unchanged.
     */
    UserInfoModelData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);

        div_mygift =  (LinearLayout)findViewById(R.id.div_gift);
        div_mybook =  (LinearLayout)findViewById(R.id.div_mybook);
        div_persion =  (LinearLayout)findViewById(R.id.div_persion);
        div_help =  (LinearLayout)findViewById(R.id.div_help);
        div_myprize =  (LinearLayout)findViewById(R.id.div_myprize);
        div_sys =  (LinearLayout)findViewById(R.id.div_sys);
        div_task =  (LinearLayout)findViewById(R.id.div_task);
        btn_message =  (ImageButton)findViewById(R.id.btn_message);
        text_message =  (TextView)findViewById(R.id.text_message);
        btn_sign =  (Button)findViewById(R.id.btn_sign);

        div_unlogin =  (LinearLayout)findViewById(R.id.div_unlogin);
        btn_unlogin =  (Button)findViewById(R.id.btn_unlogin);

        // userinfo
        div_login =  (LinearLayout)findViewById(R.id.div_login);
        pic_login_user =  (RoundedImageView)findViewById(R.id.pic_login_user);
        pic_gift =  (RoundedImageView)findViewById(R.id.pic_gift);
        text_name =  (TextView)findViewById(R.id.text_name);
        text_grade =  (TextView)findViewById(R.id.text_grade);
        text_progress_bar =  (TextProgressBar)findViewById(R.id.text_progress_bar);
        text_score = (TextView)findViewById(R.id.text_score);
        text_gold = (TextView)findViewById(R.id.text_gold);

        div_mygift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to the login screen and the return skips the target
                // screen; the same guard repeats in the other gated entries below.
                if(UserCurrentData.GetInstance().ismIsLogin() == false)
                {
                    startActivity(new Intent(MineActivity.this, Tq_loginIndexUI.class));
                    return;
                }
                startActivity(new Intent(MineActivity.this, Tq_myGift.class));
            }
        });

        div_mybook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserCurrentData.GetInstance().ismIsLogin() == false)
                {
                    startActivity(new Intent(MineActivity.this, Tq_loginIndexUI.class));
                    return;
                }

                startActivity(new Intent(MineActivity.this, Tq_myBook.class));
            }
        });

        div_persion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Has no login check here, so PersonInfo.startPersion runs in either login state.
                PersonInfo.startPersion(MineActivity.this);
            }
        });

        div_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserCurrentData.GetInstance().ismIsLogin() == false) {
                    startActivity(new Intent(MineActivity.this, Tq_loginIndexUI.class));
                    return;
                }

                startActivity(new Intent(MineActivity.this, HelpPerson.class));
            }
        });

        div_myprize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserCurrentData.GetInstance().ismIsLogin() == false)
                {
                    startActivity(new Intent(MineActivity.this, Tq_loginIndexUI.class));
                    return;
                }

                startActivity(new Intent(MineActivity.this, Tq_myprize.class));
            }
        });

        div_sys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings open with no login check.
                startActivity(new Intent(MineActivity.this, Tq_settingUI.class));
            }
        });

        div_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserCurrentData.GetInstance().ismIsLogin() == false)
                {
                    startActivity(new Intent(MineActivity.this, Tq_loginIndexUI.class));
                    return;
                }
                startActivity(new Intent(MineActivity.this, Tq_mytask.class));
            }
        });

        btn_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserCurrentData.GetInstance().ismIsLogin() == false)
                {
                    startActivity(new Intent(MineActivity.this, Tq_loginIndexUI.class));
                    return;
                }

                MessageActivity.start(MineActivity.this);
            }
        });

        btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No login check here; the check-in request is sent whatever the login state.
                sign();
            }
        });

        // set login status
        if(UserCurrentData.GetInstance().ismIsLogin())
        {
            // Exactly one of the two panels is visible; onResume repeats this choice because the
            // login flag can change while another screen is on top.
            div_login.setVisibility(View.VISIBLE);
            div_unlogin.setVisibility(View.GONE);
        }
        else
        {
            div_login.setVisibility(View.GONE);
            div_unlogin.setVisibility(View.VISIBLE);
        }

        btn_unlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MineActivity.this, Tq_loginIndexUI.class));
            }
        });

        //设置 礼品点击事件为登录。
        pic_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen with no login check on the flag.
                startActivity(new Intent(MineActivity.this, Tq_loginIndexUI.class));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // set login status
        if(UserCurrentData.GetInstance().ismIsLogin())
        {
            div_login.setVisibility(View.VISIBLE);
            div_unlogin.setVisibility(View.GONE);
            // Runs only when logged in, so the figures are refreshed on every resume; when logged
            // out the login panel is hidden and its old values are left as they are.
            getInfo();
        }
        else
        {
            div_login.setVisibility(View.GONE);
            div_unlogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a new CustomNetwork per call; the callback is built with SignModel.class and
     * onResponse casts the received object to SignModel.
     */
    private void sign() {
        CustomNetwork network = new CustomNetwork();
        network.singIn(new ResponseCallback(SignModel.class) {
            @Override
            public void onResponse(Object response) {
                SignModel result = (SignModel) response;
                // A null result skips every update; otherwise points and coins are refreshed, the
                // gain message is shown in a tip dialog, and the button label switches to the
                // checked-in text, the same text setInfo uses when getSign() is non-zero.
                if (result != null) {
                    //刷新积分、游币
                    text_score.setText(String.valueOf(result.getData().getPoints()));
                    text_gold.setText(String.valueOf(result.getData().getGold()));

                    //弹窗显示签到获取的实物
                    DlgCommonMgr.getInstance().showTips(MineActivity.this, result.getData().getGainMessage(), null);

                    //刷新按钮状态
                    btn_sign.setText("已签到");
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure shows a fixed retry message.
                Toast.makeText(MineActivity.this, "签到失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                // A server-reported error shows the server's own description.
                Toast.makeText(MineActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Failures and received errors are ignored, so the views keep whatever they showed before.
     */
    protected void getInfo()
    {
        CustomNetwork network = new CustomNetwork();
        network.getUserInfo(new ResponseCallback(UserInfoModel.class) {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Object response) {
                UserInfoModel data = (UserInfoModel) response;
                // mData is replaced before setInfo runs, because setInfo reads only this field.
                mData = data.getData();
                setInfo();

            }

            @Override
            public void onReceivedError(int errorCode, String description) {

            }
        });

    }

    void setInfo()
    {
        //set info
        if(mData != null)
        {
            int nMax = mData.getMax();
            // A zero maximum skips the progress update, which avoids dividing by zero and leaves
            // the bar as it was.
            if(nMax != 0)
            {
                // Multiplies before dividing so integer division keeps the percentage; for example
                // current 37 and max 120 give 3700 / 120 = 30 (30.83 truncated), with the text
                // "37/120".
                int nPercent = mData.getCurrent() * 100 / nMax;
                String strProcess = mData.getCurrent() + "/" + nMax;

                text_progress_bar.setText(strProcess);
                text_progress_bar.setProgress(nPercent);
            }

            // The grade is shown with an "Lv " prefix.
            text_grade.setText("Lv " + String.valueOf(mData.getGrade()));
            text_name.setText(mData.getNickname());

            //名字为空，显示YYNO
            if(mData.getNickname() == null || mData.getNickname().length() == 0){
                // The nickname was already set above and is overwritten here when it is null or
                // empty; the null test comes first, so length() is never called on null.
                text_name.setText(String.valueOf(mData.getYyno()));
            }

            //设置游币，积分
            text_score.setText(String.valueOf(mData.getPoints()));
            text_gold.setText(String.valueOf(mData.getGold()));

            String strUrlImg = mData.getAvtarUrl();
            // A null or empty URL falls back to the bundled default icon; otherwise Picasso loads
            // the image and fit() scales it to the view's size.
            if(strUrlImg != null && strUrlImg.length() > 0)
                Picasso.with(this).load(strUrlImg).fit().into(pic_login_user);
            else
                pic_login_user.setImageResource(R.drawable.default_user_icon);

            // Only 0 shows the check-in label; any other value shows the checked-in label.
            if(mData.getSign() == 0)
            {
                btn_sign.setText("签到");
            }
            else
                btn_sign.setText("已签到");

            int nCount = mData.getMessageCount();
            // A zero count hides the unread badge; any other value, negative included, is written
            // into it and shown.
            if(nCount == 0)
                text_message.setVisibility(View.GONE);
            else
            {
                text_message.setText(String.valueOf(nCount));
                text_message.setVisibility(View.VISIBLE);
            }
        }
    }
}
