/*
 * Stand-in for the sign-in SDK (no registry serves it). Accounts live in memory for the life of the JVM.
 * Every call answers through its listener on the caller's thread before it returns.
 * Register: registerGetSMSCode issues a 6-digit code for a new phone; registerByPhone with that code makes
 * an account (passport = the phone, new yyuid from 20001 on). Log in by passport (name or phone) and
 * password, or ShortcutLogin by the yyuid of a known account. A wrong password or code gives resCode 3; a wrong
 * picture code with the right password asks again with a new picture.
 * Codes it "sends" are printed as "[UDB stand-in] ..." lines and readable via lastSmsCode(), lastPicCode()
 * (the picture also shows it) and lastTokenCode().
 * Login token: "UDB" + yyuid + "." + lowercase hex MD5 of "udb-stand-in:" + yyuid; ExchangeTicketByte
 * returns its UTF-8 bytes.
 * Seed accounts, all with password "test123":
 *   yyuid  name     phone        second factor
 *   10001  tquser   13800000001  none
 *   10002  picuser  13800000002  picture code
 *   10003  smsuser  13800000003  SMS code (sent by the verify screen's send button)
 *   10004  mobuser  13800000004  mobile token (issued when the login asks for it)
 *   10005  hwuser   13800000005  hardware token (issued when the login asks for it)
 *   10006  squser   13800000006  security question "你出生的城市？", answer "广州"
 */
package com.yy.android.udbopensdk;

import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.DynamicToken;
import com.yy.android.udbopensdk.entity.GetPicCodeAck;
import com.yy.android.udbopensdk.entity.JumpCode;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.entity.Register4PhoneAck;
import com.yy.android.udbopensdk.entity.SendSmsCode4RegAck;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public enum OpenUdbSdk {
    INSTANCE;

    private static final int OK = 0, NEED_PIC = 1, NEED_TOKEN = 2, FAIL = 3, PHONE_TAKEN = 14;
    // second factor of an account: PIC, or the DynamicToken type it asks for
    private static final int NONE = 0, PIC = 1, MOBILE = 2, HW = 4, SMS = 8, QUESTION = 16;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

    private static class Account {
        long yyuid;
        String phone, password, question, answer, code;
        int factor;
    }

    private final Map<String, Account> byPassport = new HashMap<String, Account>();
    private final Map<Long, Account> byUid = new HashMap<Long, Account>();
    private final Map<String, String> regCodes = new HashMap<String, String>();
    private final Random random = new Random();
    private long nextUid = 20001;
    private Account pending;
    private String picId, picCode, smsCode, tokenCode;

    OpenUdbSdk() {
        add(10001, "tquser", "13800000001", "test123", NONE);
        add(10002, "picuser", "13800000002", "test123", PIC);
        add(10003, "smsuser", "13800000003", "test123", SMS);
        add(10004, "mobuser", "13800000004", "test123", MOBILE);
        add(10005, "hwuser", "13800000005", "test123", HW);
        Account q = add(10006, "squser", "13800000006", "test123", QUESTION);
        q.question = "你出生的城市？";
        q.answer = "广州";
    }

    public void LoginWithPassword(String passport, String password, String[] appids, String[] sessionIds, Object ext, OnResultListener l) {
        l.onResult(passwordLogin(passport, password));
    }

    public void LoginWithPassword(String passport, String password, String picId, String picCode, String[] appids, String[] sessionIds, Object ext, OnResultListener l) {
        l.onResult(picLogin(passport, password, picId, picCode));
    }

    public void LoginWithSMSCode(String code, String[] appids, String[] sessionIds, Object ext, OnResultListener l) {
        l.onResult(verify(SMS, code));
    }

    public void LoginWithMobileToken(String token, String[] appids, String[] sessionIds, Object ext, OnResultListener l) {
        l.onResult(verify(MOBILE, token));
    }

    public void LoginWithHWToken(String token, String[] appids, String[] sessionIds, Object ext, OnResultListener l) {
        l.onResult(verify(HW, token));
    }

    public void LoginWithSecQuestion(DynamicToken.LoginSecq secq, String[] appids, String[] sessionIds, Object ext, OnResultListener l) {
        l.onResult(verify(QUESTION, secq.answer));
    }

    public void ShortcutLogin(long yyuid, String[] appids, String[] sessionIds, OnResultListener l) {
        l.onResult(shortcut(yyuid));
    }

    public void refreshIdentifyCode(OnResultListener l) {
        l.onResult(newPic());
    }

    public void GetSMSCodeByPwd(String user, String password, Object ext, OnResultListener l) {
        SendSmsCode4RegAck ack = loginSms(user, password);
        if (ack == null) {
            l.onFail("用户名或密码错误");
        } else {
            l.onResult(ack);
        }
    }

    public void registerGetSMSCode(String phone, OnResultListener l) {
        l.onResult(registerSms(phone));
    }

    public void registerByPhone(String phone, String password, String code, Object ext, OnResultListener l) {
        l.onResult(register(phone, password, code));
    }

    /** Forgets stored accounts; this stand-in stores none, and a login under way keeps its second factor. */
    public synchronized void clearDbAccount() {
    }

    public synchronized JumpCode ExchangeTicketByte(long yyuid, String appid) {
        return new JumpCode(byUid.containsKey(yyuid) ? token(yyuid).getBytes(UTF8) : new byte[0]);
    }

    public synchronized String lastSmsCode() {
        return smsCode;
    }

    public synchronized String lastPicCode() {
        return picCode;
    }

    public synchronized String lastTokenCode() {
        return tokenCode;
    }

    private synchronized LoginAck2 passwordLogin(String passport, String password) {
        Account a = check(passport, password);
        if (a == null) return ack(FAIL);
        if (a.factor == NONE) return ok(a);
        if (a.factor == PIC) return needPic();
        pending = a;
        DynamicToken t = new DynamicToken();
        t.tokenType = a.factor;
        if (a.factor == SMS) {
            t.tokenData = a.phone.substring(0, 3) + "****" + a.phone.substring(7);
        } else if (a.factor == QUESTION) {
            t.tokenData = a.question;
        } else {
            a.code = tokenCode = digits(6);
            log((a.factor == MOBILE ? "mobile" : "hardware") + " token of " + a.phone + ": " + tokenCode);
        }
        LoginAck2 ack = ack(NEED_TOKEN);
        ack.dynamicTokenReqs.add(t);
        return ack;
    }

    private synchronized LoginAck2 picLogin(String passport, String password, String id, String code) {
        Account a = check(passport, password);
        boolean right = a != null && picId != null && picId.equals(id) && picCode.equalsIgnoreCase(code);
        picId = null;
        if (!right) return a == null ? ack(FAIL) : needPic();
        return a.factor == PIC ? ok(a) : passwordLogin(passport, password);
    }

    private LoginAck2 needPic() {
        LoginAck2 ack = ack(NEED_PIC);
        GetPicCodeAck pic = newPic();
        ack.picId = pic.strInternalId;
        ack.picData = pic.imgByte;
        return ack;
    }

    private synchronized LoginAck2 verify(int factor, String code) {
        Account a = pending;
        String want = a == null || a.factor != factor ? null : factor == QUESTION ? a.answer : a.code;
        if (want == null || !want.equals(code)) return ack(FAIL);
        pending = null;
        a.code = null;
        return ok(a);
    }

    private synchronized LoginAck2 shortcut(long yyuid) {
        Account a = byUid.get(yyuid);
        return a == null ? ack(FAIL) : ok(a);
    }

    private synchronized SendSmsCode4RegAck loginSms(String user, String password) {
        Account a = check(user, password);
        if (a == null) return null;
        a.code = sms(a.phone);
        return smsAck(OK);
    }

    private synchronized SendSmsCode4RegAck registerSms(String phone) {
        if (byPassport.containsKey(phone)) return smsAck(PHONE_TAKEN);
        regCodes.put(phone, sms(phone));
        return smsAck(OK);
    }

    private synchronized Register4PhoneAck register(String phone, String password, String code) {
        Register4PhoneAck ack = new Register4PhoneAck();
        String want = regCodes.get(phone);
        if (want == null || !want.equals(code) || byPassport.containsKey(phone)) {
            ack.resCode = FAIL;
            return ack;
        }
        regCodes.remove(phone);
        ack.yyuid = add(nextUid++, null, phone, password, NONE).yyuid;
        log("registered " + phone + " as yyuid " + ack.yyuid);
        return ack;
    }

    private synchronized GetPicCodeAck newPic() {
        picId = Long.toHexString(random.nextLong());
        picCode = digits(4);
        log("picture code " + picId + ": " + picCode);
        GetPicCodeAck ack = new GetPicCodeAck();
        ack.strInternalId = picId;
        ack.imgByte = png(picCode);
        return ack;
    }

    private Account add(long yyuid, String name, String phone, String password, int factor) {
        Account a = new Account();
        a.yyuid = yyuid;
        a.phone = phone;
        a.password = password;
        a.factor = factor;
        if (name != null) byPassport.put(name, a);
        byPassport.put(phone, a);
        byUid.put(yyuid, a);
        return a;
    }

    private Account check(String passport, String password) {
        Account a = byPassport.get(passport);
        return a != null && a.password.equals(password) ? a : null;
    }

    private String sms(String phone) {
        smsCode = digits(6);
        log("SMS code to " + phone + ": " + smsCode);
        return smsCode;
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private static void log(String msg) {
        System.out.println("[UDB stand-in] " + msg);
    }

    private static LoginAck2 ack(int resCode) {
        LoginAck2 ack = new LoginAck2();
        ack.resCode = resCode;
        return ack;
    }

    private static LoginAck2 ok(Account a) {
        LoginAck2 ack = ack(OK);
        ack.yyuid = a.yyuid;
        LoginAck2.JumpToken t = new LoginAck2.JumpToken();
        t.token = token(a.yyuid);
        ack.loginData.jumpTokens.add(t);
        log("signed in yyuid " + a.yyuid);
        return ack;
    }

    private static SendSmsCode4RegAck smsAck(int resCode) {
        SendSmsCode4RegAck ack = new SendSmsCode4RegAck();
        ack.resCode = resCode;
        return ack;
    }

    private static String token(long yyuid) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(("udb-stand-in:" + yyuid).getBytes(UTF8));
            return "UDB" + yyuid + "." + String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // The picture: the code's digits in a 3x5 pixel font, drawn 4 times as large, dark on light grey (PNG, RGB).
    private static byte[] png(String code) {
        int s = 4, w = (code.length() * 4 + 1) * s, h = 7 * s;
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(pixels);
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int col = x / s - 1, row = y / s - 1, cell = col / 4, c = col % 4;
                    boolean on = col >= 0 && cell < code.length() && c < 3 && row >= 0 && row < 5
                            && (DIGITS[code.charAt(cell) - '0'] >> (14 - row * 3 - c) & 1) == 1;
                    int v = on ? 0x20 : 0xE0;
                    z.write(v);
                    z.write(v);
                    z.write(v);
                }
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF8));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
