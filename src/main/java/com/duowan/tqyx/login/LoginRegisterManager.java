/*
 * Central entry point for login, registration and related requests. One lazily created instance
 * owns the result listeners and a background WorkingThread. InitMgr must run first, because every
 * request method hands those objects to a new task. Most requests come in two forms: the plain
 * method starts a fresh Thread for each call, while the task-prefixed one gives the task to the
 * shared WorkingThread through AddTask. Listeners report back through loginResult, which passes
 * each Message to the working handler that WorkingCallBack objects are registered with.
 */
package com.duowan.tqyx.login;

import android.os.Message;
import android.webkit.CookieManager;

import com.duowan.tqyx.MainApplication;
import com.duowan.tqyx.config.UserConfig;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.utils.DataSingletonUtil;

public class LoginRegisterManager implements LoginListenerCallback {
    private static LoginRegisterManager mInstance = null;
    private LoginResultListener mloginResultListener = null;
    private RefreshPicResultListener mrefreshPicResultListener = null;
    private SendSmsResultListener msendSmsResultListener = null;
    private RegisterResultListener mregisterResultListener = null;
    private Workinghandler mworkingHandler = null;
    private WorkingThread mworkingThread = null;
    /**
     * Only read and written through its accessors; this class never changes it itself.
     */
    private boolean mbQuitRecent = false;

    private LoginRegisterManager() {

    }
    public boolean isMbQuitRecent() {
        return mbQuitRecent;
    }

    public void setMbQuitRecent(boolean mbQuitRecent) {
        this.mbQuitRecent = mbQuitRecent;
    }

    /**
     * Synchronized so that two threads calling first cannot create two instances. The private
     * constructor leaves this as the only way to get one.
     */
    public static synchronized LoginRegisterManager GetInstance() {
        if (mInstance == null) {
            mInstance = new LoginRegisterManager();
        }
        return mInstance;
    }

    /**
     * Creates the three login-side listeners, then the handler and the thread, and the register
     * listener last. SetHandler is called before start, so the thread has its handler from the
     * moment it begins running. A second call replaces the fields without quitting the first
     * thread.
     */
    public void InitMgr() {
        mloginResultListener = new LoginResultListener();
        mloginResultListener.SetCallBack(this);
        mrefreshPicResultListener = new RefreshPicResultListener();
        mrefreshPicResultListener.SetCallBack(this);
        msendSmsResultListener = new SendSmsResultListener();
        msendSmsResultListener.SetCallBack(this);

        mworkingHandler = new Workinghandler();
        mworkingThread = new WorkingThread();
        mworkingThread.SetHandler(mworkingHandler);
        mworkingThread.start();
        mregisterResultListener = new RegisterResultListener();
        mregisterResultListener.SetCallBack(this);
    }

    /**
     * Quits only the worker thread; the listeners and the handler stay assigned, and GetInstance
     * keeps returning this same object.
     */
    public void UnInitMgr() {
        mworkingThread.Quit();
    }

    /**
     * Hands every result Message to mworkingHandler, whatever its what id.
     */
    @Override
    public void loginResult(Message msg) {
        mworkingHandler.sendMessage(msg);
    }

    /**
     * Register and UnRegister go straight to the handler, so they need InitMgr first;
     * mworkingHandler is null before it runs.
     */
    public void Register(WorkingCallBack callback)
    {
        mworkingHandler.Register(callback);
    }

    public void UnRegister(WorkingCallBack callback)
    {
        mworkingHandler.UnRegister(callback);
    }

    /**
     * Starts a new thread for each call, so two quick calls run two logins at once. tasklogin
     * hands the task to the shared worker instead.
     */
    public void login(String strPassport, final String strPassword) {
        LoginTask task = new LoginTask();
        task.SetInfo(strPassport, strPassword, mloginResultListener);
        new Thread(task).start();
    }

    public void tasklogin(String strPassport, final String strPassword) {
        LoginTask task = new LoginTask();
        task.SetInfo(strPassport, strPassword, mloginResultListener);
        mworkingThread.AddTask(task);
    }

    /**
     * Sends the picture id and picture code along with the credentials; the outcome goes to the
     * same login listener as a plain login.
     */
    public void loginPic(final String strPassport, final String strPassword, final String picCode, final String picIdString) {
        LoginPicVerifyTask task = new LoginPicVerifyTask();
        task.SetInfo(strPassport, strPassword, picCode, picIdString, mloginResultListener);
        new Thread(task).start();
    }

    public void taskloginPic(final String strPassport, final String strPassword, final String picCode, final String picIdString) {
        LoginPicVerifyTask task = new LoginPicVerifyTask();
        task.SetInfo(strPassport, strPassword, picCode, picIdString, mloginResultListener);
        mworkingThread.AddTask(task);
    }

    /**
     * The SMS, mobile-token, hardware-token and security-question variants match the
     * eLoginNeedsms, eLoginNeedmobtoken, eLoginNeedhwtoken and eLoginNeedsecquestion messages that
     * LoginResultListener sends.
     */
    public void loginSms(final String strToken) {
        LoginSmsVerifyTask task = new LoginSmsVerifyTask();
        task.SetInfo(strToken, mloginResultListener);
        new Thread(task).start();
    }

    public void taskloginSms(final String strToken) {
        LoginSmsVerifyTask task = new LoginSmsVerifyTask();
        task.SetInfo(strToken, mloginResultListener);
        mworkingThread.AddTask(task);
    }

    public void loginMobleToken(final String strToken) {
        LoginMobleTokenVerifyTask task = new LoginMobleTokenVerifyTask();
        task.SetInfo(strToken, mloginResultListener);
        new Thread(task).start();
    }

    public void taskloginMobleToken(final String strToken) {
        LoginMobleTokenVerifyTask task = new LoginMobleTokenVerifyTask();
        task.SetInfo(strToken, mloginResultListener);
        mworkingThread.AddTask(task);
    }

    public void loginHWToken(final String strToken) {
        LoginHWTokenVerifyTask task = new LoginHWTokenVerifyTask();
        task.SetInfo(strToken, mloginResultListener);
        new Thread(task).start();
    }

    public void taskloginHWToken(final String strToken) {
        LoginHWTokenVerifyTask task = new LoginHWTokenVerifyTask();
        task.SetInfo(strToken, mloginResultListener);
        mworkingThread.AddTask(task);
    }

    /**
     * The arguments come as question then answer, but LoginQuestionVerifyTask.SetInfo takes the
     * answer first, so they are swapped here.
     */
    public void loginQuestion(final String strQuestion, final String strAnswer) {
        LoginQuestionVerifyTask task = new LoginQuestionVerifyTask();
        task.SetInfo(strAnswer, strQuestion, mloginResultListener);
        new Thread(task).start();
    }

    public void taskloginQuestion(final String strQuestion, final String strAnswer) {
        LoginQuestionVerifyTask task = new LoginQuestionVerifyTask();
        task.SetInfo(strAnswer, strQuestion, mloginResultListener);
        mworkingThread.AddTask(task);
    }

    /**
     * The result goes to mrefreshPicResultListener, which reports the new image under the
     * refreshPicCode message id.
     */
    public void refreshPicCode() {
        RefreshPicTask task = new RefreshPicTask();
        task.SetInfo(mrefreshPicResultListener);
        new Thread(task).start();
    }

    public void taskrefreshPicCode() {
        RefreshPicTask task = new RefreshPicTask();
        task.SetInfo(mrefreshPicResultListener);
        mworkingThread.AddTask(task);
    }

    /**
     * Shares msendSmsResultListener with sendRegisterSms, so both kinds of SMS request report
     * through one listener.
     */
    public void sendSms(final String strUser, final String strPassword) {
        SendLoginSmsTask task = new SendLoginSmsTask();
        task.SetInfo(strUser, strPassword, msendSmsResultListener);
        new Thread(task).start();
    }

    public void tasksendSms(final String strUser, final String strPassword) {
        SendLoginSmsTask task = new SendLoginSmsTask();
        task.SetInfo(strUser, strPassword, msendSmsResultListener);
        mworkingThread.AddTask(task);
    }

    /**
     * Takes phone, SMS code, password, while RegisterTask.SetInfo takes phone, password, SMS code;
     * the call reorders them.
     */
    public void register(String strPhone, String strSmsCode, String strPassword) {
        RegisterTask task = new RegisterTask();
        task.SetInfo(strPhone, strPassword, strSmsCode, mregisterResultListener);
        new Thread(task).start();
    }

    public void taskregister(String strPhone, String strSmsCode, String strPassword) {
        RegisterTask task = new RegisterTask();
        task.SetInfo(strPhone, strPassword, strSmsCode, mregisterResultListener);
        mworkingThread.AddTask(task);
    }

    public void sendRegisterSms(String strPhone) {
        SendRegisterSmsTask task = new SendRegisterSmsTask();
        task.SetInfo(strPhone, msendSmsResultListener);
        new Thread(task).start();
    }

    public void tasksendRegisterSms(String strPhone) {
        SendRegisterSmsTask task = new SendRegisterSmsTask();
        task.SetInfo(strPhone, msendSmsResultListener);
        mworkingThread.AddTask(task);
    }

    /**
     * Logs in with only a yyuid; the result goes to the normal login listener.
     */
    public void shortcutLogin(long yyuid) {
        ShortcutLoginTask task = new ShortcutLoginTask();
        task.SetInfo(yyuid, mloginResultListener);
        new Thread(task).start();
    }

    public void taskshortcutLogin(long yyuid) {
        ShortcutLoginTask task = new ShortcutLoginTask();
        task.SetInfo(yyuid, mloginResultListener);
        mworkingThread.AddTask(task);
    }

    /**
     * Logs out locally. It zeroes and saves the yyuid, drops the login flag and user info, empties
     * DataSingletonUtil and removes all WebView cookies.
     */
    public void QuitLogin() {
        UserConfig.getInstance().setYyuid(0);
        UserConfig.getInstance().SaveConfig(MainApplication.getInstance());
        UserCurrentData.GetInstance().setmIsLogin(false);
        UserCurrentData.GetInstance().setmUserLoginInfo(null);
        DataSingletonUtil.getInstance().clear();
        ClearCookie();
    }

    /**
     * Keeps cookie acceptance on, then removes session cookies and all other cookies; the same
     * steps as LoginResultListener.ClearCookie.
     */
    protected void ClearCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    /**
     * Despite the task prefix, this starts a new Thread rather than using the worker. Passing this
     * as the callback routes the reply through loginResult to the handler.
     */
    public void taskModifyUserName(String userName) {
        ModifyUserNameTask task = new ModifyUserNameTask();
        task.SetInfo(userName, this);
        new Thread(task).start();
    }
}
