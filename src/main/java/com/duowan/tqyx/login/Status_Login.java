package com.duowan.tqyx.login;

/**
 * Outcomes of a login attempt. Every value after the first two asks for a further verification
 * step.
 */
enum Status_Login {

	eLoginFail,
	eLoginSuccess,
    eLoginNeedPicVerify,//需要图片验证码
    eLoginNeedmobtoken,//需要手机令牌
    eLoginNeedhwtoken,//需要硬件令牌 安全令牌
    eLoginNeedsms,//需要短信口令
    eLoginNeedsecquestion,//需要设置密保
 
}
