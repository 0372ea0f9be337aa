// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves: a message
// sent to a chat session or to the timeline.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		boolean checkArgs() {
			return message != null && message.checkArgs();
		}
	}
}
