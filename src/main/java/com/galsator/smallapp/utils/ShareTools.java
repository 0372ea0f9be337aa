/*
 * Shares images to WeChat and saves watermarked copies to storage. getInstance builds one instance
 * with double-checked locking and keeps the first Context it receives. The static IWXAPI is
 * created once with WXEntryActivity's app ID. shareWxSdk builds an image message for a chat (type
 * 0) or the timeline (any other type), logs an analytics event, then retries with smaller
 * thumbnails until sendReq accepts. StoreIntoSD watermarks a bitmap with addMark and writes it as
 * JPEG into the directory from getPath.
 */
package com.galsator.smallapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.os.Environment;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.galsator.smallapp.horseyear.R;
import com.galsator.smallapp.horseyear.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareTools {
	
	private static IWXAPI api;
	/**
	 * Byte budget for thumbnail pixel data (rowBytes × height). Larger bitmaps are scaled so their
	 * area shrinks toward this budget, times the scale factor squared.
	 */
	private static final int THUMB_SIZE = 33792;
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed
	 * instance to other threads.
	 */
	private static volatile ShareTools singleton = null;
    private Context mContext;
   
    private String mMemPath = "/data/money/";
    
    private ShareTools(Context context) {
        mContext = context;	
        
        // api is static, so only the first instance creates it; registerApp still runs for each
        // construction.
        if (api == null) {
			api = WXAPIFactory.createWXAPI(context,
					WXEntryActivity.WX_App_ID, true);
		}
        
        api.registerApp(WXEntryActivity.WX_App_ID);
    }
	
	public boolean isWxInstalled(){
		return api.isWXAppInstalled();
	}
    
    public static ShareTools getInstance(Context context) {
        if (context == null) {
            // Callers must handle null when they pass a null context. Once the singleton exists,
            // later contexts are ignored.
            return null;
        }
        if (singleton == null) {
            synchronized (ShareTools.class) {
                if (singleton == null) {
                    singleton = new ShareTools(context);                 
                }
            }
        }
        return singleton;
    }
    
//  分享
    public void shareWxSdk(int type, String path){
    	
		if (api != null) {
			api.registerApp(WXEntryActivity.WX_App_ID);
		}
		//初始化一个 WXImageObject 对象
		WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(path);
		// 用 WXImageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp suffix gives each request a distinct transaction string, e.g. "img"
		// followed by the current millis.
		req.transaction = buildTransaction("img");
		req.message = msg;
		
		if(type == 0){
			req.scene = SendMessageToWX.Req.WXSceneSession;
			MobclickAgent.onEvent(mContext, "weixin_c");
		}
		else{
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			MobclickAgent.onEvent(mContext, "friends_C");
		}
//		调用api接口发送数据到微信
		float rate = 4f;
		// The thumbnail is rebuilt from the file each pass, with scale 4.0, 3.7, … down to about
		// 0.1. That allows at most 14 attempts before rate drops to about -0.2 and the loop ends,
		// even if sendReq never succeeds.
		do{
			msg.setThumbImage(getThumb(path,rate));
			rate -= 0.3;
		}while(!api.sendReq(req) && rate > 0);
    };
    
    /**
     * inSampleSize 2 applies only to the fallback launcher icon; the file itself is decoded at
     * full size.
     */
    private Bitmap getThumb(String path, float scale){
    	BitmapFactory.Options options = new BitmapFactory.Options();  
        options.inSampleSize = 2;  
       
        Bitmap bmp = BitmapFactory.decodeFile(path);  
        if (bmp == null) { 
        	bmp =  BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher, options);
        }  
        
        
        // Example: a 1000×1000 ARGB_8888 image has 4,000,000 bytes, and its ratio to the budget is
        // about 118.4 (square root about 10.88). At scale 4 this gives 367×367, and at scale 1 it
        // gives 91×91. Bitmaps under the budget come back unscaled, so every retry sends the same
        // thumbnail.
        if (bmp.getRowBytes()*bmp.getHeight() > THUMB_SIZE) {
        	double rate = bmp.getRowBytes()*bmp.getHeight() / (double)THUMB_SIZE; 
        	rate = Math.sqrt(rate);  
        	// OPTIONS_RECYCLE_INPUT recycles the decoded source once the thumbnail is extracted.
        	bmp = ThumbnailUtils.extractThumbnail(bmp,(int)(bmp.getWidth()*scale/rate), (int)(bmp.getHeight()*scale/rate),ThumbnailUtils.OPTIONS_RECYCLE_INPUT); 
        }
        
        return bmp;
    }
    
    private String buildTransaction(final String type) {
		// A null type yields the millisecond timestamp alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
    
    /**
     * Picks an analytics event by source (sType 0, 1 or 2) and target (type 0 versus any other);
     * sTypes 1 and 2 attach id. Any other sType logs nothing.
     */
    private void setStatic(int type, int sType, String id){
    	
    	switch(sType){
    	case 0:
    		if(type == 0)
    			MobclickAgent.onEvent(mContext, "cweixinfriend");
    		else
    			MobclickAgent.onEvent(mContext, "cweixinfriends");
    		break;
    	case 1:
    		if(type == 0)
    			MobclickAgent.onEvent(mContext, "c_hot_sharefriend",id);
    		else
    			MobclickAgent.onEvent(mContext, "c_hot_sharefriends",id);
    		break;
    	case 2:
    		if(type == 0)
    			MobclickAgent.onEvent(mContext, "c_hot_page_sharefriend",id);
    		else
    			MobclickAgent.onEvent(mContext, "c_hot_page_sharefriends",id);
    	}
    }
	
	/**
	 * Writes the watermarked bitmap as imageName.jpg. If that file already exists, it returns the
	 * existing path without rewriting; if writing fails, it removes the file and returns null.
	 */
	public String StoreIntoSD(Bitmap bitmap, String imageName){
		File dir = new File(getPath(mContext));  
		File f = new File(dir,imageName+".jpg");
		Bitmap bit2 = addMark(bitmap);
		if(!f.exists()){
			try {  
			    f.createNewFile();  
			    FileOutputStream fOut = new FileOutputStream(f);  
			    // With a null bitmap, the file is created empty and its path is still returned.
			    if(bitmap != null){

			    	// Any real image exceeds 100 bytes (a 10×10 ARGB bitmap is already 400), so
			    	// JPEG quality is almost always 50.
			    	if((bit2.getHeight()*bit2.getRowBytes()>100))
			    		bit2.compress(Bitmap.CompressFormat.JPEG, 50, fOut);  
			    	else
			    		bit2.compress(Bitmap.CompressFormat.JPEG, 100, fOut); 
			    }
			    fOut.flush();  
			    fOut.close();   
			    
			} catch (IOException e) {  
			    e.printStackTrace();  
			    f.delete();
			    return null;
			}	    
			return f.getAbsolutePath();
		}else{
			if(f!=null)
    			return f.getAbsolutePath();
			else
				return null;
		}
			
	}
	
	/**
	 * Returns null for a null pic. Otherwise the result is a new ARGB_8888 copy the same size as
	 * pic, with the logo drawn near the bottom-left corner.
	 */
	private Bitmap addMark(Bitmap pic){
		
		Bitmap newb = null;
		if(pic==null)
			return newb;
		
		Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo);
		
		int w = pic.getWidth();
		int h = pic.getHeight();
		//create a new picture
		newb = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888 );
		
		Canvas cv = new Canvas( newb );
		cv.drawBitmap( pic, 0, 0, new Paint());
		// The margin is 1/40 of the width on both left and bottom: for w=800, the logo sits at
		// x=20, with its bottom edge 20 px above the image bottom.
		cv.drawBitmap( logo, w/40, h - logo.getHeight() - w/40, new Paint());
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		
		return newb;
	}
	
	private String getPath(Context context) {
		String path; 
		boolean sdCardExist = Environment.getExternalStorageState() 
				.equals(Environment.MEDIA_MOUNTED);	  
		// When storage is mounted, the folder sits under the external storage root; otherwise
		// mMemPath is used as an absolute path. The directory is created if missing.
		if (sdCardExist) { 
			path = Environment.getExternalStorageDirectory().getPath()
		                      + mMemPath;	
		} else {
			
			path = mMemPath;	
		}
		File dir = new File(path);
		if (!dir.exists()) { 
			dir.mkdirs();
		}
		
		return dir.getPath();
	}
	
}
