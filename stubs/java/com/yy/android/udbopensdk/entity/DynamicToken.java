// Stand-in for the sign-in SDK's second-factor request. tokenType: 2 mobile token, 4 hardware token, 8 SMS, 16 security question.
// tokenData: the masked bound phone (SMS) or the question text.
package com.yy.android.udbopensdk.entity;

public class DynamicToken {
    public int tokenType;
    public String tokenData;

    public static class LoginSecq {
        public String question;
        public String answer;
    }
}
