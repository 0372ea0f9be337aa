// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves: a request
// to WeChat, checked by IWXAPI.sendReq before it is handed on.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;

	abstract boolean checkArgs();
}
