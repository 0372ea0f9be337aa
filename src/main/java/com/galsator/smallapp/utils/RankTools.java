/*
 * Maps a score to a tier and fetches a rank from a remote service. The constructor picks the tier,
 * and getComment and getHorsePic choose a comment array and a horse drawable from it. getOrder
 * runs a background thread that posts message 101 to the Handler given to rigistOb. Register the
 * handler first, since the thread reads mOb only when it finishes.
 */
package com.galsator.smallapp.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.galsator.smallapp.horseyear.R;

import java.util.Random;

import org.json.JSONObject;

public class RankTools {
	static public String Flag_Best_Rank = "best";
	static public String Flag_Result_Score = "result";

	
	private int mScore = 0;
	private int mType = 0;
	private int lastNum = 0;
	
	private Context mContext;
	private Handler mOb;
	
	private String Url = "http://api.rankservice.example/apps/v1/tc/getorder/?money=%s&ver=0.0.1";
	
	public RankTools(Context c, int score){
		mScore = score;
		// Strict comparisons: 800 gives tier 1 and 801 gives tier 2; 400 gives tier 0 and 401
		// gives tier 1.
		if(score>800)
			mType = 2;
		else if(score>400)
			mType = 1;
		else
			mType = 0;
		mContext = c;
	}
	
	public void rigistOb(Handler ob){
		mOb = ob;
	}
	
	public static int getCurRank(int score){
		
		return score;
	}
	
	public String getComment(int score, Resources rs){
		String[] list = rs.getStringArray(R.array.array_comment_btm);
		if(mType == 2)
			list = rs.getStringArray(R.array.array_comment_top); 
		else if(mType == 1)
			list = rs.getStringArray(R.array.array_comment_mid); 
		int n = list.length;
		Random rd = new Random();
		int t = rd.nextInt(n);
		// This avoids repeating the previous pick: with n=3, lastNum=2 and t=2, t becomes 0. Since
		// lastNum starts at 0, the first call never returns index 0 unless n is 1. An empty array
		// makes nextInt throw.
		if(t == lastNum)
			t = (t+1)%n;
		lastNum = t;
		return list[lastNum];
	}
	
	public int getHorsePic(){
		int id;
		switch(mType){
		case 2:
			id = R.drawable.ic_horse_top;
			break;
		case 1:
			id = R.drawable.ic_horse_mid;
			break;
		case 0:
		default:
			id = R.drawable.ic_horse_btm;
			break;
		}
		return id;
	}
	
	public void getOrder(){
		new Thread(){
			public void run(){
				if(HttpHelper.isNetworkAvailable(mContext)){
					String result = HttpHelper.parserHttpResponseToString(String.format(Url,mScore));
					
					if(!TextUtils.isEmpty(result)){
						try{
							JSONObject retobj  = new JSONObject(result);
							if(retobj != null){
								// The expected body is {"error":0,"data":{"order":N}}; a missing
								// key throws JSONException, which is caught below.
								if(retobj.getInt("error") == 0){
									JSONObject data = retobj.getJSONObject("data");
									int order = data.getInt("order");
									if(order > 0){
										if(mOb != null){
											mOb.obtainMessage(101,order,0).sendToTarget();
										}
										// Returning here skips the failure message, so the handler
										// gets exactly one message per getOrder.
										return;
									}
								}
							}
						}catch(Exception e){
							//It's okay.
						}
					}	
				}
				// No network, an empty body, a nonzero error, order ≤ 0 or a parse exception all
				// end here, with arg1 = 0.
				if(mOb != null){
					mOb.obtainMessage(101,0,0).sendToTarget();
				}
			}
		}.start();
	}
}
