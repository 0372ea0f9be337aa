/*
 * Receives WeChat SDK callbacks for this app. onCreate and onNewIntent pass the launching intent
 * to the API, and the API calls onResp with the outcome of a request sent to WeChat. onResp shows
 * a success or failure toast, stays silent on user cancel, and then closes the activity. The app
 * ID constant is also used by ShareTools when it creates its own API instance.
 */
package com.galsator.smallapp.horseyear.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.galsator.smallapp.horseyear.R;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	private IWXAPI api;
	/**
	 * ShareTools reads this constant for createWXAPI and registerApp, so both classes register
	 * under the same ID.
	 */
	public static final String WX_App_ID = "YOUR_WX_APP_ID";//微信注册时的ID
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		setContentView(image);
		api = WXAPIFactory.createWXAPI(this, WX_App_ID, false);//获得微信的API
		api.registerApp(WX_App_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent means later getIntent calls see this intent, not the one the
		// activity was first created with.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq arg0) {
	}


	@Override
	public void onResp(BaseResp resp) {
        // Zero means "no toast". The check below relies on resource IDs always being positive, so
        // user cancel leaves 0 and shows nothing.
        int result = 0;
        
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            result = R.string.text_sucess_circle;
            //异步调用返回的结果判定
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            // cancelled by the user: no toast
            break;
        default:
        	result = R.string.text_sucess_failed;
            break;
        }
        
        if(result > 0){
	        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        }
        // Every response closes this activity, whatever the error code.
        finish();
    }

}
