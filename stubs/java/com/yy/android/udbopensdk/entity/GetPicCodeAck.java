// Stand-in for the sign-in SDK's new-picture-code reply.
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

public class GetPicCodeAck implements IUdbResult {
    public String strInternalId;
    public byte[] imgByte;
}
