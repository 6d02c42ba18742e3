/*
 * Adapts the MCApi channel SDK to the MZSDK framework through a lazily created singleton. initSDK
 * must run first: it reads the channel parameters, configures and initialises MCApi, registers an
 * exit observer and lifecycle hooks that drive the floating widget, then reports success to MZSDK.
 * login, pay and exit forward to MCApi and turn its numeric or string result codes into MZSDK
 * success, failure, logout or switch-account callbacks. The Activity in context is shared by every
 * callback and is replaced by each pay call, and pay relies on submitExtraData having stored the
 * player's data first.
 */
package com.evletix.mzsdk.yutang;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mchsdk.open.GPExitResult;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPExitObsv;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.OrderInfo;
import com.mchsdk.open.PayCallback;
import com.evletix.mzsdk.ActivityCallbackAdapter;
import com.evletix.mzsdk.InitResult;
import com.evletix.mzsdk.MZSDK;
import com.evletix.mzsdk.PayParams;
import com.evletix.mzsdk.PayResult;
import com.evletix.mzsdk.SDKParams;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.utils.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class YUTANGSDK {
	private static YUTANGSDK instance;
	private static final String TAG = YUTANGSDK.class.getSimpleName();
	private int CP_GAME_ID;
	private String CP_PRIVATE_KEY;
	private Activity context;
	private PayParams payParams;
    private UserExtraData udata = null;
    
    private String Paysdk_address;
	private String Paysdk_signkey;
	private String client_id;
	private String client_name;
	private String gameAppid;
	private String gameId;
	private String gameName;
    
	/**
	 * Creates the instance on first call; there is no locking, so this holds one instance only
	 * when calls come from a single thread such as the UI thread.
	 */
	public static YUTANGSDK getInstance() {
		if (instance == null) {
			instance = new YUTANGSDK();
		}
		return instance;
	}

	/**
	 * The seven values are read here before initSDK hands them to setParams; the sign key is left
	 * out of the log line.
	 */
	private void parseSDKParams(SDKParams params) {
		
		gameName = params.getString("gameName");
		client_id = params.getString("client_id");
		client_name = params.getString("client_name");
		gameId = params.getString("gameId");
		gameAppid = params.getString("gameAppid");
		Paysdk_signkey = params.getString("Paysdk_signkey");
		Paysdk_address = params.getString("Paysdk_address");
		Log.i(TAG, "parseSDKParams: CP_GAME_ID="+ client_id 
				+ client_name
				+ gameId
				+ gameAppid
				+ Paysdk_address
				+ gameName
				);
	}

	public void initSDK(final Activity context, SDKParams sdkParams) {
		this.context = context;
		parseSDKParams(sdkParams);
		Log.i(TAG, "initSDK start, packageName=" + context.getPackageName());   
		// Parameters reach MCApi before init is called, so init runs with the values just parsed.
		MCApiFactory.getMCApi().setParams(client_id, client_name, gameId, gameName, gameAppid, Paysdk_signkey, Paysdk_address);
		MCApiFactory.getMCApi().init(context,true);
		// Exits started from MCApi's own screens: code 1 is ignored, -4 ends the session, reported
		// as a switch-account when the ZMSCREORIEN metadata key exists and as a logout otherwise,
		// and any other code does nothing.
		MCApiFactory.getMCApi().initExitFromPersonInfoParams(new IGPExitObsv()
		{
			@Override
			public void onExitFinish(GPExitResult gpExitResult)
			{
				Log.i(TAG,"onExitFinish "+ gpExitResult.mResultCode);
				switch (gpExitResult.mResultCode)
				{
					case 1:
						break;
					case -4:
						if(MZSDK.getInstance().getMetaData().containsKey("ZMSCREORIEN")){
							MZSDK.getInstance().onSwitchAccount("succ");
						}else{
							MZSDK.getInstance().onLogout();
						}
						break;
				}
			}
		});
		// Ties the floating widget to the Activity lifecycle: shown on resume, hidden on stop and
		// destroy, so it does not stay up while the game is in the background.
		MZSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			@Override
			public void onStart() {
				Log.i(TAG, "onStart... ");
			}
			@Override
			public void onResume() {
				super.onResume();
				MCApiFactory.getMCApi().startFloating(YUTANGSDK.this.context);
		 	    // Here context is the initSDK parameter captured by the anonymous class, whereas
		 	    // the other hooks read the field, which pay may have replaced.
		 	    MCApiFactory.getMCApi().onResume(context);
			}
			
			@Override
			public void onStop() {
				Log.i(TAG, "onStop... ");
				MCApiFactory.getMCApi().stopFloating(YUTANGSDK.this.context);
				MCApiFactory.getMCApi().onStop(YUTANGSDK.this.context);
			}

			@Override
			public void onDestroy() {
				super.onDestroy();
				MCApiFactory.getMCApi().stopFloating(YUTANGSDK.this.context);
			}
		});
		
		// Success is reported right after the setup calls, without waiting for any MCApi callback.
		MZSDK.getInstance().onInitSuccess(new InitResult(false));
	}

	public void login() {
		Log.i(TAG, "start login");
		// Code 1 is success and -1 failure; any other code sends nothing to MZSDK.
		MCApiFactory.getMCApi().startlogin(context, new IGPUserObsv()
		{
		     public void onFinish(GPUserResult result)
		     {

				switch (result.getmErrCode()) {
		            case 1:

		                Log.i(TAG, ""+result);
		                MCApiFactory.getMCApi().startFloating(YUTANGSDK.this.context);
		                String uid = result.getAccountNo();
		                String token = result.getToken();
		                String account = result.getAccount();
		                Log.i(TAG, "userid = "+uid);
		                // Only whether the token is empty reaches the log.
		                Log.i(TAG, "token = "+(TextUtils.isEmpty(token) ? "" : "***"));
		                Log.i(TAG, "account = "+account);
						// MZSDK gets the Base64 JSON from encodeLoginResult rather than the raw
						// fields.
						MZSDK.getInstance().onLoginSuccess(encodeLoginResult(result));
		                break;
		            case -1:
		            	Log.e(TAG, "登录回调:登录失败 "+result.getmErrCode());
		            	// 配置了 ZMSCREORIEN 时提示后重新登录
		            	if(MZSDK.getInstance().getMetaData().containsKey("ZMSCREORIEN")){
		            		Toast.makeText(context, "登录失败", Toast.LENGTH_LONG).show();
		            		// Retries from inside the callback, so each further failure shows the
		            		// toast and reopens login until one succeeds.
		            		login();
		            	} else {
		            		MZSDK.getInstance().onLoginFail(-1, "登录失败");
		            	}
		            	
		                break;
		        }
		     }
		});
	
		
	}
	
	public void exit() {
		Log.i(TAG, "start exit");
		// Whatever the dialog reports, the callback hides the widget, sends the user to the home
		// screen, finishes the Activity and ends the process with System.exit(0).
		MCApiFactory.getMCApi().exitDialog(context, new IGPExitObsv()
		{
			@Override
			public void onExitFinish(GPExitResult exitResult)
			{
				Log.e(TAG, "onExitFinish 00");
				MCApiFactory.getMCApi().stopFloating(YUTANGSDK.this.context);
				Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		        homeIntent.addCategory(Intent.CATEGORY_HOME);
		        YUTANGSDK.this.context.startActivity(homeIntent);
		        YUTANGSDK.this.context.finish();
		      
		        System.exit(0);
			}
		});
	}

	public void pay(Activity context, final PayParams data) {
		Log.i(TAG, "start pay, data="+data);
		// Both fields are stored before the udata check, so even a rejected call changes the
		// Activity that later callbacks use.
		this.context = context;
		this.payParams = data;
		// udata is set only by submitExtraData; without it the order has no server id, so the
		// payment fails at once with code -1.
		if (udata == null) {
			Log.e(TAG, "缺少用户信息");
			MZSDK.getInstance().onPayFail(-1, "支付失败[缺少用户信息]");
		} else {
			
			OrderInfo orderInfo = new OrderInfo();
	        orderInfo.setAmount(data.getPrice());
	    	// The game's own order id travels as the extend info.
	    	orderInfo.setExtendInfo(data.getOrderID());
	    	// Appending "" turns the server id into a string whatever its type.
	    	orderInfo.setGameServerId(udata.getServerID()+"");
	    	orderInfo.setProductDesc(data.getProductDesc());
	    	orderInfo.setProductName(data.getProductName());
	    	MCApiFactory.getMCApi().pay(context, orderInfo, new PayCallback(){

				@Override
				public void callback(String errorcode) {
					Log.e(TAG, "pay callback code="+errorcode);
		            // A null or empty code sends no callback at all; "0" and "1" both count as
		            // success, so "1" builds a PayResult from the original PayParams, while "2"
		            // fails with the message ending in [2].
		            if(!TextUtils.isEmpty(errorcode)){
		            	Log.w(TAG, errorcode);
		            	if("0".equals(errorcode)||"1".equals(errorcode)) {
				            PayResult pr = new PayResult();
				            pr.setExtension(data.getExtension());
				            pr.setProductID(data.getProductId());
				            pr.setProductName(data.getProductName());
				            MZSDK.getInstance().onPaySuccess(pr);
		            	}else{
		            		MZSDK.getInstance().onPayFail(-1, "支付失败["+errorcode+"]");
		            	}
		            }
				}});	
		}
	}

	public void submitExtraData(UserExtraData extraData) {
		// A later call replaces the earlier data, and pay reads whichever was stored last.
		this.udata = extraData;
		Log.i(TAG, "udata="+udata);
	}

	/**
	 * Builds {"app":{appid, appkey, sdkid, zmuid}, "sdk":{channlesdkver, uid, token, account,
	 * sign, ts}} from MZSDK settings and the login result, then Base64-encodes its bytes; if a put
	 * throws, the empty result is encoded instead of partial JSON.
	 */
	private String encodeLoginResult(GPUserResult ret) {
		int sdkid = MZSDK.getInstance().getSDKChannel();
		int gameid = MZSDK.getInstance().getAppID();
		String appkey = MZSDK.getInstance().getAppKey();
		String zmuid = MZSDK.getInstance().getPhoneUtils().makeZmUid();
		String result = "";
		try {
			JSONObject params = new JSONObject();
			JSONObject app_param = new JSONObject();
			app_param.put("appid", gameid);
			app_param.put("appkey", appkey);
			app_param.put("sdkid", sdkid);
			app_param.put("zmuid", zmuid);
			params.put("app", app_param);
			JSONObject sdk_param = new JSONObject();
			sdk_param.put("channlesdkver", MZSDK.getInstance().getSDKVersionCode());
			sdk_param.put("uid", ret.getAccountNo());
			sdk_param.put("token", ret.getToken());
			sdk_param.put("account", ret.getAccount());
			sdk_param.put("sign", ret.getSign());
			sdk_param.put("ts", ret.getTimeStamp());
			params.put("sdk", sdk_param);
			result = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Base64.encode(result.getBytes());
	}
	
	private String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
		     packageManager = context.getApplicationContext().getPackageManager();
		  applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		     applicationInfo = null;
		}
		return (String) packageManager.getApplicationLabel(applicationInfo);
		}
}
