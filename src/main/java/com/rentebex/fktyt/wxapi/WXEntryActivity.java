/*
 * Receives WeChat SDK callbacks for this app. onCreate creates and registers the shared API handle
 * in Constants if it is absent, then passes the launching intent to it, which calls back onReq or
 * onResp on this activity. A successful login authorization passes its code to
 * NetWorkUtil.getWxTokenCode. Every other outcome is only logged.
 */
package com.rentebex.fktyt.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rentebex.fktyt.Constants;
import com.rentebex.fktyt.network.NetWorkUtil;
import com.rentebex.fktyt.utils.LogUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handle lives in a static field, so later launches reuse it instead of registering
        // again.
        if (Constants.wx_api == null) {
            Constants.wx_api = WXAPIFactory.createWXAPI(getApplicationContext(), Constants.WX_APP_ID, true);
            Constants.wx_api.registerApp(Constants.WX_APP_ID);
        }
        Constants.wx_api.handleIntent(getIntent(), this);
    }

    public void onReq(BaseReq req) {
        LogUtil.d("WXEntryActivity onReq");
    }

    public void onResp(BaseResp resp) {
        LogUtil.d("WXEntryActivity onResp " + resp.getType());
        switch (resp.getType()) {
            // Only authorization replies are handled here; any other response type goes to the
            // default branch.
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp re = ((SendAuth.Resp) resp);
                int code = resp.errCode;
                if (code == BaseResp.ErrCode.ERR_OK) {
                    //这里登录逻辑
                    Log.e("onResp", "用户微信授权登录成功 " + re.code);
                    // The authorization code is passed on before the activity closes.
                    NetWorkUtil.getWxTokenCode(re.code);
                    finish();
                } else {
                    if (code == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                        Log.e("onResp", "用户取消微信授权登录");
                        finish();
                    } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        Log.e("onResp", "用户拒绝微信授权登录 " + re.state);
                        finish();
                    } else {
                        //其他错误
                        Log.e("onResp", "微信授权登录失败");
                        finish();

                    }
                }
                break;
            default:
                Log.e("onResp", "微信授权登录失败");
        }
        // Runs for every response type, including the default branch, which never calls finish
        // itself.
        onBackPressed();
    }
}
