/*
 * Answers a security-question login check. Execute wraps the stored question and answer in a
 * DynamicToken.LoginSecq and passes it, with the inherited jump ids and the listener, to
 * LoginWithSecQuestion.
 */
package com.duowan.tqyx.login;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.DynamicToken;

public class LoginQuestionVerifyTask extends Taskbase {

    private OnResultListener mResultListener;
    private String mstrQuestion = "";
    private String mstrAnswer = "";

    @Override
    void Execute() {
        DynamicToken.LoginSecq _token = new DynamicToken.LoginSecq();
        _token.answer = mstrAnswer;
        _token.question = mstrQuestion;
        OpenUdbSdk.INSTANCE.LoginWithSecQuestion(
                _token, jumpAppids,jumpSessionids,null, mResultListener);
    }

    @Override
    void Stop() {
    }

    /**
     * Takes the answer before the question, the reverse of LoginRegisterManager.loginQuestion,
     * which swaps the two when it calls this.
     */
    void SetInfo(final String strAnswer, final String strQuestion, final OnResultListener Listener)
    {
        mResultListener = Listener;
        mstrQuestion = strQuestion;
        mstrAnswer = strAnswer;
    }
}
