// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves: WeChat's
// answer to a request, carried back to the app's WXEntryActivity.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
}
