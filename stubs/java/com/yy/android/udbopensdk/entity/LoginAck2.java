// Stand-in for the sign-in SDK's login reply. resCode: 0 signed in, 1 picture code needed, 2 dynamic token needed, else failed.
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

import java.util.ArrayList;
import java.util.List;

public class LoginAck2 implements IUdbResult {
    public int resCode;
    public long yyuid;
    public String picId;
    public byte[] picData;
    public LoginData loginData = new LoginData();
    public List<DynamicToken> dynamicTokenReqs = new ArrayList<DynamicToken>();

    public static class LoginData {
        public List<JumpToken> jumpTokens = new ArrayList<JumpToken>();
    }

    public static class JumpToken {
        public String token;
    }
}
