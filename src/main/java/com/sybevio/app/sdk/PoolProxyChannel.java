/*
 * Connects the pool framework's proxy to the HuoUnion SDK, routing the SDK's asynchronous results
 * back to the game through listeners inherited from PoolProxy. onCreate registers one callback
 * object that receives init, login, logout, payment, role-submit and exit results. Login runs in
 * two steps: login() stores the custom string and starts the SDK login, and an SDK success becomes
 * a server-side token check in loginCheck. Payment creates a server order first and only then
 * hands an Order to the SDK. isInit turns true only from the init callback, and it gates the
 * floating button in onResume and onStop.
 */
package com.sybevio.app.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import com.sybevio.app.sdk.framework.PoolLoginChecker;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolPayCreateOrder;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderListener;
import com.sybevio.app.sdk.framework.PoolProxy;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.sybevio.app.sdk.framework.PoolSdkLog;
import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.HuoUnionPay;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUser;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PoolProxyChannel extends PoolProxy {
	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static PoolProxyChannel instance;
	//是否初始化成功
	private boolean isInit = false;
	private Activity mContext;
	// The custom of the latest pay, handed back when the SDK reports a failed or cancelled payment.
	private String payCustom;
	/**
	 * The constructor is package-private, so code outside this package gets the object through
	 * getInstance.
	 */
	PoolProxyChannel(){
		
	}
	
	/**
	 * Checks instance once without the lock and again inside it, so threads racing on the first
	 * call still create only one object.
	 */
	public static PoolProxyChannel getInstance(){
		//需要线程安全
		if(instance==null){
			synchronized (PoolProxyChannel.class) {
				if(instance==null){
					instance = new PoolProxyChannel();
				}
			}
		}
		
		return instance;
	}

	@Override
	public void onCreate(Activity activity) {
		// Stored for this object; no other shown method reads it.
		this.mContext = activity;

		//初始化成功
		PoolSdkHelper.hasInit = true;

		// The callback passed here is the only path by which SDK results reach the listeners, so
		// results arrive only after onCreate has run.
		HuoUnionHelper.getInstance().init(activity, new IHuoUnionSDKCallback() {
			@Override
			public void onInitResult(int i, String s) {
				//i:返回码，1:初始化成功 其他:失败
				//s:描述
				if(1==i){
					// Code 11 tells the game init succeeded. Any other code is reported as failure (-11).
					callBackListener.poolSdkCallBack(11,"初始化成功");
					// Only a result code of 1 sets this flag, and the flag is what lets onResume
					// show and onStop hide the float button.
					isInit  = true;
				}else{
					callBackListener.poolSdkCallBack(-11,"初始化失败");
					// Any code other than 1 is reported as -11; only -1 is also printed with its
					// description.
					if(-1==i){
						System.out.print("初始化失败"+"+"+i+"msg+"+s);
                    }
                }
            }

            @Override
            public void onLoginSuccess(UserToken userToken) {
                // The SDK token is not passed straight to loginListener; it is first verified
                // through PoolLoginChecker.
                loginCheck(userToken);
            }

            @Override
            public void onLoginFail(int i,String s) {
                //i:返回码，0:取消登录，1:登录成功，-1:登录失败
                //s:描述
                if(0==i){
                    System.out.println("取消登录");
                    // Cancel (0) and failure (-1) both reach onLoginFailed with the SDK's
                    // description. Code 1 is only printed, and any other code is ignored.
                    loginListener.onLoginFailed(s);
                }else{
                    if(1==i){
                        System.out.println("登录成功");
                    }else {
                        if(-1==i){
                            System.out.println("登录失败");
                            loginListener.onLoginFailed(s);
                        }
                    }

                }
            }

            @Override
            public void onLogoutFinished(int i) {
                //i:返回码，0：普通退出，1：切换账号，-1：过期退出
                logoutListener.onLogoutSuccess();
                // onLogoutSuccess has already fired for every code, so a normal exit, an account
                // switch and an expiry look the same to logoutListener; the branches below only
                // print.
                if(0==i){
                    System.out.println("普通退出");
                }else{
                    if(1==i){
                        System.out.println("切换账号");
                    }else {
                        if(-1==i){
                            System.out.println("过期退出");
                        }
                    }

                }
            }

            // Any failure code reaches onPayFailed with payCustom, the custom value of the latest
            // pay() call, because this callback carries no order data.
            @Override
            public void onPayFail(int i,String s) {
                //i:返回码，0:支付取消，-1:支付失败
                if (null != payListenter)
                    payListenter.onPayFailed(payCustom, s);
                if(-1==i){
                    System.out.println("支付失败");
                }else{
                    if(0==i){
                        System.out.println("支付取消");
                    }
                }
            }

            // The text passed to onPaySuccess is fixed, not an order id or custom value.
            @Override
            public void onPaySuccess() {
                //支付成功
                if (null != payListenter)
                    payListenter.onPaySuccess("----支付Suc----------");
                System.out.println("----支付Suc----------");
            }
            // Role-submit results are only printed; nothing is forwarded to a listener.
            @Override
            public void submitRoleEventResult(int i, String s) {
                //接口调用结果
                //s:描述
                if(1==i){
                    System.out.println("提交角色信息成功");
                }else{
                    if(-1==i){
                        System.out.println("提交角色信息失败");
                    }
                }
            }

            // 0 maps to -1 and 1 maps to 1 for exitDialogListener. For -1 the SDK's default exit
            // UI is shown instead, and this branch sends no result to the listener.
            @Override
            public void onExitGameResult(int i) {
                //i:返回码，0:取消退出，1:退出成功，-1:调用默认SDK退出UI
                if(0==i){
                    System.out.println("取消退出");
                    exitDialogListener.onDialogResult(-1,"取消退出");
                }else{
                    if(1==i){
                        System.out.println("退出成功");
                        exitDialogListener.onDialogResult(1,"退出成功");
                    }else{
                        if(-1==i){
                            System.out.println("");
                            //CP需执行操作
                            HuoUnionHelper.getInstance().showDefaultExitUI();
                        }
                    }
                }
            }
        },true);
	}

	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// The framework's handling runs first, then the same request code and results are
		// forwarded to the SDK.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		HuoUnionHelper.getInstance().onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public void submitRoleData(Activity activity,PoolRoleInfo poolRoleInfo) {
		String type = poolRoleInfo.getCallType();

		HuoUnionUserInfo info = new HuoUnionUserInfo();
		info.setServerId(poolRoleInfo.getServerID());
		info.setServerName(poolRoleInfo.getServerName());
		// Online time is in whole seconds since the epoch.
		info.setOnlineTime(System.currentTimeMillis() / 1000);
		info.setRoleId(poolRoleInfo.getRoleID());
		info.setRoleName(poolRoleInfo.getRoleName());

		String rolePower ="";
		// Role power is read from custom as JSON. For example, {"rolePower":"1500"} gives 1500.
		// Non-JSON custom or a missing key is caught, leaving "" and sending 0. A non-numeric
		// value makes Integer.parseInt throw NumberFormatException out of this method.
		try {
			JSONObject jo = new JSONObject(poolRoleInfo.getCustom());
			rolePower = jo.getString("rolePower");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		PoolSdkLog.logError("custom:"+poolRoleInfo.getCustom()+",rolePower:"+rolePower);
		if(rolePower.equals("")){
			info.setRolePower(0);
		}else{
			info.setRolePower(Integer.parseInt(rolePower));
		}
		// Every call submits once with only server, role and power fields set. Types 1, 2 and 3
		// then fill in more fields and submit the same object again.
		HuoUnionUser.getInstance().submitRoleEvent(info);

		// A null call type throws NullPointerException here. A type other than 1, 2 or 3 gets only
		// the first submission.
		if(type.equals("2")){
			info.setRoleLevel(1);
			info.setRoleVip(1);
			info.setEvent("2");
			HuoUnionUser.getInstance().submitRoleEvent(info);
		}else{
			if(type.equals("1")){
				// The role level must be a decimal integer string, or parseInt throws.
				info.setRoleLevel(Integer.parseInt(poolRoleInfo.getRoleLevel()));
				info.setRoleVip(0);
				info.setEvent("1");
				HuoUnionUser.getInstance().submitRoleEvent(info);
				PoolSdkLog.logError("open_id:0");
			}else{
				if(type.equals("3")){
					// Type 3 sets level and event but leaves vip unset on this object.
					info.setRoleLevel(Integer.parseInt(poolRoleInfo.getRoleLevel()));

					info.setEvent("3");
					HuoUnionUser.getInstance().submitRoleEvent(info);
				}
			}
		}
	}
	@Override
	public void onStart(Activity activity) {
	
	}

	@Override
	public void onRestart(Activity activity) {
        // Only restart, new intent, permission and activity-result events are forwarded to the
        // SDK. Start, pause, destroy and configuration changes do nothing here.
        HuoUnionHelper.getInstance().onRestart();
	}
	

	@Override
	public void onResume(Activity activity) {
		// The float button is shown only after the SDK reported a successful init.
		if(isInit){
            HuoUnionHelper.getInstance().showFloatButton();
		}
	}

	@Override
	public void onPause(Activity activity) {
		
	}

	@Override
	public void onStop(Activity activity) {
		if(isInit){
            HuoUnionHelper.getInstance().hideFloatButton();
		}
	}
	

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
        HuoUnionHelper.getInstance().onNewIntent(intent);
	}

	@Override
	public boolean hasSwitchAccount() {
		return false;
	}

	@Override
	public boolean hasChannelCenter(Activity activity) {
		return false;
	}

	@Override
	public void openChannelCenter(Activity activity) {
	}

	/**
	 * Logout is supported; it goes through the SDK, and the result returns via onLogoutFinished.
	 */
	@Override
	public boolean hasLogout() {
		return true;
	}

	@Override
	public void switchAccount(Activity activity) {
		
	}

	@Override
	public void login(Activity activity,String custom) {
		// Kept because the SDK reports login success later, through the callback, where loginCheck
		// attaches it to the check request.
		this.loginCustomString = custom;
        HuoUnionHelper.getInstance().login();
	}

    private void loginCheck(UserToken userToken){
        // createLoginInfo is inherited. The SDK's cp_user_token becomes the token and cp_mem_id
        // the open id, the timestamp is in milliseconds, and the user name is empty. The checker
        // reports its result to loginListener.
        PoolLoginInfo param = createLoginInfo();
        param.setToken(userToken.cp_user_token);
        param.setTimestamp(System.currentTimeMillis() + "");
        param.setOpenId(userToken.cp_mem_id);
        param.setCustom(loginCustomString);
        param.setUserName("");
        PoolLoginChecker checker = new PoolLoginChecker(param, loginListener);
        checker.startCheck();
    }
	@Override
	public void logout(Activity activity) {
        HuoUnionHelper.getInstance().logout();
	}

	@Override
	public boolean hasExitDialog() {
		return true;
	}

	@Override
	public void getChannelParams() {
		
	}

	@Override
	public void pay(Activity activity, final PoolPayInfo poolPayInfo) {
		// Saved for onPayFail. A second pay() before the first finishes overwrites it, so failures
		// are then reported with the newer custom value.
		payCustom = poolPayInfo.getCustom();
		// sdkUserId and createPayCreateOrderUrl are inherited. The server order must succeed
		// before the SDK payment starts.
		PoolPayCreateOrder createOrder = new PoolPayCreateOrder(poolPayInfo, sdkUserId, createPayCreateOrderUrl());
		createOrder.createOrder(activity, new PoolPayOrderListener() {

			@Override
			public void onCreateOrderSuccess(PoolPayOrderInfo order) {
                Order huoOrder = new Order();
                // The query id of the server order is used both as the cp order id and as ext. The
                // amount must be an integer string, e.g. "6" gives 6, while "6.00" makes parseInt
                // throw.
                huoOrder.setCurrency("CNY");
                huoOrder.setCpOrderId(order.getQueryId());
                huoOrder.setProductPrice(Integer.parseInt(poolPayInfo.getAmount()));
                huoOrder.setProductId(poolPayInfo.getProductID());
                huoOrder.setProductName(poolPayInfo.getProductName());
                huoOrder.setProductDesc(poolPayInfo.getProductDesc());
                huoOrder.setProductCnt(1);
                huoOrder.setIsStandard(1);
                huoOrder.setExt(order.getQueryId());
                HuoUnionPay.getInstance().pay(huoOrder);// 执行支付
			}
			
			@Override
			public void onCreateOrderFailed(String error) {
				// If order creation fails, no SDK payment starts, and the error goes out with this
				// call's own custom value.
				if(null != payListenter)
				    payListenter.onPayFailed(poolPayInfo.getCustom(), error);
			}
		});
	}

	@Override
	public void showExitDialog(Activity activity) {
        // The exit choice comes back asynchronously through onExitGameResult.
        HuoUnionHelper.getInstance().exitGame();
	}

	/**
	 * Builds a local confirm dialog that reports the same codes as onExitGameResult: 1 for confirm
	 * and -1 for cancel.
	 */
	private void exitDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// 设置大标题
		builder.setTitle("确定要退出游戏吗？");
		// 点击就会消失
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exitDialogListener.onDialogResult(1,"退出成功");
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exitDialogListener.onDialogResult(-1,"取消退出");
			}
		});
		builder.show();
	}
}
