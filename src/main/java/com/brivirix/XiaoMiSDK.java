/*
 * Adapts the Xiaomi game-center SDK to the app-store base class. init records user consent and
 * starts login, and the login listener stores the account in a static field and moves the shared
 * isLogining flag from 1 to 2, or exits the game on failure or cancel. doLogin, getLoginInfo and
 * waitLogin then read that state. pay picks either a product-code payment or an amount payment;
 * both end in dealWithPayResult, which closes the translucent overlay and reports the result
 * through CallBackManager. Back presses are routed to the SDK exit dialog.
 */
package com.brivirix;

import android.app.Activity;

import com.ixrevo.main.TranslucentActivity;
import com.global.sdk.base.PayErrorEvent;
import com.global.sdk.manager.CallBackManager;
import com.global.sdk.util.SDKLog;
import com.util.ObjectUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.MapUtils;
import org.json.JSONObject;

public class XiaoMiSDK extends ISdkAppStore {
	private static final String TAG = "XiaoMiSDK";
	/**
	 * Static, so every instance shares the logged-in account, and it stays null until the login
	 * listener reports code 0.
	 */
	private static MiAccountInfo accountInfo;
	
	@Override
	public void init(Activity activity) {
		// Repeated init calls return here; otherwise onUserAgreed is called before miLogin starts
		// the login.
		if(isInit) 
			return;
		super.init(activity);
		MiCommplatform.getInstance().onUserAgreed(mainActivity);
		login();
	}

	@Override
	protected boolean onKeyDownBack(Activity activity) {
		// Returning true marks the back key as handled; the process ends only if the exit dialog
		// reports 10001.
		onExitGame(activity);
		return true;
	}

	@Override
	public String getUID() {
		return null != accountInfo ? accountInfo.getUid() : null;
	}

	private String getNick() {
		if(null != accountInfo){
			String ret = accountInfo.getNikename();
			// A missing nickname or either default-account label becomes an empty string, while
			// null is kept for the not-logged-in case.
			if(ret == null || ret.equals("默认账号") || ret.equals("默认帐号")){
				ret = "";
			}
			return ret;
		}
		return null;
	}

	@Override
	public void doLogin() {
		// A null uid means the listener has not stored an account yet, so code 112 is sent with an
		// empty payload instead of the uid and nick map.
		String uid = getUID();
		if (uid != null) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("uid", uid);
            HashMap<String, Object> info = new HashMap<String, Object>();
            info.put("nick", getNick());
            info.put("figureurl", "");
            info.put("gender", 0);
			data.put("info", info);
			CallBackManager.makeCallBack(110, data);
		} else {
			CallBackManager.makeCallBack(112, "");
		}
	}

    @Override
    public Map<String, Object> getLoginInfo() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("nick", getNick());
        data.put("figureurl", "");
        data.put("gender", 0);
        return data;
    }

    @Override
	public boolean waitLogin(final Runnable givenTask, final Activity activity, int type) {
	    // 已登录则直接执行, 否则轮询等待登录完成
	    if(isLogining == 2){
			activity.runOnUiThread(givenTask);
			return true;
		}
		// Polls every 150 ms, starting at once, until isLogining turns 2, then cancels its Timer,
		// ending the Timer's thread, and runs the task on the UI thread; the method returns true on
		// both paths.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				if(isLogining == 2){
					timer.cancel();
					activity.runOnUiThread(givenTask);
				}
			}
		}, 0, 150);
		return true;
	}

	/**
	 * 登录
	 */
	private void login() {
		// 1 marks login in progress; the listener sets 2 on success and 0 on failure or cancel.
		isLogining = 1;
		MiCommplatform.getInstance().miLogin(mainActivity,loginProcessListener);
	}
	
	
	private OnLoginProcessListener loginProcessListener = new OnLoginProcessListener() {
		public void finishLoginProcess(int code, MiAccountInfo info) {
			switch (code) {
			case 0:// 登录成功
				isLogining = 2;
				XiaoMiSDK.accountInfo = info;
				SDKLog.d(TAG, "登录成功"+ "uid:" + XiaoMiSDK.accountInfo.getUid() + " sessionId:" + XiaoMiSDK.accountInfo.getSessionId()+ " nikeName:" + XiaoMiSDK.accountInfo.getNikename());
				break;
			case -102://登陆失败
				isLogining = 0;
				SDKLog.d(TAG, "登陆失败");
				ObjectUtil.exitGame();
				break;
			case -12://取消登录
				isLogining = 0;
				SDKLog.d(TAG, "取消登录");
				ObjectUtil.exitGame();
				break;
			// A duplicate request leaves isLogining unchanged, so the earlier attempt's result
			// still decides the state.
			case -18006:
				SDKLog.d(TAG, "正在执行，请不要重复操作");
				// 正在执行，请不要重复操作
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 指定计费的支付
	 * @param productId
	 */
	private void payProduct(final String productId, final int count, String orderId,String userInfo){
		// 指定计费
		 MiBuyInfo miBuyInfo  = new MiBuyInfo();
		 miBuyInfo.setProductCode(productId);// 商品ID 
		 miBuyInfo.setCount(count);//商品数量
		 miBuyInfo.setCpOrderId(orderId);//Cp生成的订单号
		 miBuyInfo.setCpUserInfo(userInfo);//Cp user info
		 // Both payment paths share dealWithPayResult, which also closes the overlay shown in pay.
		 MiCommplatform.getInstance().miUniPay(mainActivity, miBuyInfo, new OnPayProcessListener() {
			public void finishPayProcess(int code) {
				 dealWithPayResult(code);
			}
		});
	}

	@Override
	public void pay(Map<String, Object> payInfo) {
        try {
            // The overlay shown here is finished in dealWithPayResult for every result code.
            TranslucentActivity.show(ObjectUtil.mainActivity);

            String extra = MapUtils.getString(payInfo, "extra");
            Map orderInfo = MapUtils.getMap(payInfo, "orderinfo");
            double fee = MapUtils.getDoubleValue(orderInfo, "fee", 0.0);
            String orderId = MapUtils.getString(orderInfo, "orderid");
            // A fee of exactly 0.01 goes to the fixed debug_test product; otherwise the cast drops
            // the fraction, so a fee of 6.5 is charged as an amount of 6.
            boolean isTest = fee == 0.01;
            if(isTest) {
                payProduct("debug_test", 1, orderId, extra);
            }else{
                payMoney((int)fee, orderId, extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * 指定定价的支付
	 * @param fee 支付金额
	 * @param cpOrderId cp订单号
	 * @param cpUserInfo cp user info
	 */
	private void payMoney(final int fee, String cpOrderId, String cpUserInfo){
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(cpOrderId);  // 订单号
		miBuyInfo.setCpUserInfo(cpUserInfo);
		miBuyInfo.setAmount(fee);

		MiCommplatform.getInstance().miUniPay(mainActivity, miBuyInfo, new OnPayProcessListener() {
			public void finishPayProcess(int code) {
				dealWithPayResult(code);
			}
		});
	}

	/**
	 * 处理支付回调
	 * @param code
	 */
	private void dealWithPayResult(int code){
		// Finished first, so the overlay also closes for codes that fall to default and report
		// nothing.
		TranslucentActivity.doFinish();
		switch (code) {
		case 0:
			// 购买成功
			CallBackManager.makeCallBack(200, new JSONObject());
			break;
		case -18004:
		case -12:
			// 取消支付
            CallBackManager.makeCallBack(201);
			break;
		case -18003:
			// 支付失败
            PayErrorEvent.onFail(-1,"支付失败");
			break;
		default:
			break;
		}
	}

	/**
	 * Only code 10001 kills the process; any other code leaves the game running.
	 */
	private static void onExitGame(Activity activity) {
		// 退出游戏
		MiCommplatform.getInstance().miAppExit(activity,
				new OnExitListner() {
					public void onExit(int code) {
						if (code == 10001) {
							// 结束进程
							android.os.Process.killProcess(android.os.Process.myPid());
							System.exit(0);
						}
					}
				});
	}
}
