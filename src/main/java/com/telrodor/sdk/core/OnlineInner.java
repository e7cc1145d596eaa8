/*
 * Routes account, payment and lifecycle calls to channel classes named in
 * Constants.SDK_ARRAY_ONLINE. Each one is loaded by reflection through getOnline and skipped when
 * InitHandler refuses it for the call's position. Application and lifecycle hooks go to every
 * channel that loads, while the account, payment and notice methods stop at the first channel
 * whose Service flag equals payFlag. init has to run first: it stores the Activity used for class
 * loading, registers the listeners with the CallbackHandler singleton and sets payFlag. showExit
 * works differently and picks one channel through ChammdBean.getShowExit.
 */
package com.telrodor.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.extend.Online;
import com.telrodor.sdk.open.OrderInfo;
import com.telrodor.sdk.open.RoleInfo;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGInitCallback;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.SGLogoutCallback;
import com.telrodor.sdk.open.SGOnlineCallback;
import com.telrodor.sdk.open.UserInfo;

/**
 * Android渠道核心内部类，实现Android渠道扩展接口.
 */
public class OnlineInner implements Online {

	/**
	 * Created lazily on the first getInstance call and kept for the life of the process;
	 * getInstance uses no locking.
	 */
	private static OnlineInner online;

	/**
	 * Stays null until init runs; while it is null, getOnline takes the class loader from
	 * SDKInner's Activity.
	 */
	private Activity activity;
	/**
	 * This class never writes this field itself; only setUserInfo changes it.
	 */
	private UserInfo userInfo;
	private OrderInfo orderInfo;
	private RoleInfo roleInfo;
	/**
	 * Holds -1 until init or setPayFlag runs. With -1, the flag-gated methods reach a channel only
	 * if Service maps a listed name to -1.
	 */
	private int payFlag = -1;

	/**
	 * 渠道实例.
	 */
	public static OnlineInner getInstance() {
		if (online == null) {
			online = new OnlineInner();
		}
		return online;
	}

	private OnlineInner() {

	}

	/**
	 * Forwards to every listed channel whose InitHandler check passes at the Application position; no Activity
	 * exists yet, so the Application supplies the class loader.
	 */
	@Override
	public void appAttachBase(Application application) {
		// No Activity exists at this stage, so the Application is passed both as the class-loader
		// source and to each channel.
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(application, onlineName, InitHandler.POSITION_APPLICATION);
			if (online != null) {
				online.appAttachBase(application);
			}
		}
	}

	@Override
	public void appInit(Application application) {
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(application, onlineName, InitHandler.POSITION_APPLICATION);
			if (online != null) {
				online.appInit(application);
			}
		}
	}

	@Override
	public void init(Activity act, SGOnlineCallback onlineListener, SGInitCallback initListener) {
		this.activity = act;
		// The listeners are stored before any channel's init runs, so a channel that reports back
		// during init already finds them set.
		CallbackHandler.getInstance().setSgOnlineCallback(onlineListener);
		CallbackHandler.getInstance().setSgInitCallback(initListener);
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(act, onlineName, InitHandler.POSITION_ACTIVITY);
			if (online != null) {
				// Each channel gets the CallbackHandler singleton as both callbacks, not the
				// caller's listeners stored above.
				online.init(act, CallbackHandler.getInstance(), CallbackHandler.getInstance());
			}
		}
		// Set after the loop, so payFlag becomes Constants.SDK_QUICKSDK whichever channels
		// actually loaded.
		payFlag = Constants.SDK_QUICKSDK;
	}

	@Override
	public void pay(OrderInfo orderInfo, RoleInfo roleInfo) {
		// Kept so that getOrderInfo and getRoleInfo return the last order and role passed to pay.
		this.orderInfo = orderInfo;
		this.roleInfo = roleInfo;
		Service service = new Service();
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			// getOnline runs for every name before the flag check, so each listed channel up to
			// the match is still loaded.
			Online online = getOnline(activity, onlineName, InitHandler.POSITION_ACTIVITY);
			int sdkFlag = service.getSDKFlagBySDKName(onlineName);
			if (online != null) {
				// Only the first matching channel is paid. For example, with the names "A","B" and
				// only B's flag equal to payFlag, A is loaded but skipped and the loop ends at B.
				if (payFlag == sdkFlag) {
					online.pay(orderInfo, roleInfo);
					break;
				}
			}
		}
	}

	@Override
	public void login(SGLoginCallback loginListener) {
		CallbackHandler.getInstance().setSgLoginCallback(loginListener);
		Service service = new Service();
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(activity, onlineName, InitHandler.POSITION_ACTIVITY);
			// Same selection as pay: the loop ends at the first loaded channel whose flag equals
			// payFlag, and nothing is called if none matches.
			int sdkFlag = service.getSDKFlagBySDKName(onlineName);
			if (online != null) {
				if (payFlag == sdkFlag) {
					online.login(CallbackHandler.getInstance());
					break;
				}
			}
		}
	}

	@Override
	public boolean showExit(SGExitCallback exitCallback) {
		CallbackHandler.getInstance().setSgExitCallback(exitCallback);
		// The value "-1" means no exit channel is configured, and the method returns false without
		// loading anything.
		if (!"-1".equals(ChammdBean.getShowExit())) {
			// Uses the exit position rather than the Activity one, so InitHandler can allow a channel for exit alone.
			Online online = getOnline(activity, ChammdBean.getShowExit(), InitHandler.POSITION_EXIT);
			if (online != null) {
				return online.showExit(CallbackHandler.getInstance());
			}
		}
		// Also reached when the configured name is refused by InitHandler or resolves to no
		// channel instance.
		return false;
	}

	@Override
	public void logout(SGLogoutCallback logoutCallback) {
		CallbackHandler.getInstance().setSgLogoutCallback(logoutCallback);
		// Unlike init, logout does not reset payFlag, so a later login still targets the same
		// channel.
		Service service = new Service();
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(activity, onlineName, InitHandler.POSITION_ACTIVITY);
			int sdkFlag = service.getSDKFlagBySDKName(onlineName);
			if (online != null) {
				if (payFlag == sdkFlag) {
					online.logout(CallbackHandler.getInstance());
					break;
				}
			}
		}
	}

	@Override
	public void showUserCenter() {
		Service service = new Service();
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(activity, onlineName, InitHandler.POSITION_ACTIVITY);
			int sdkFlag = service.getSDKFlagBySDKName(onlineName);
			if (online != null) {
				if (payFlag == sdkFlag) {
					online.showUserCenter();
					break;
				}
			}
		}
	}

	@Override
	public void switchAccount() {
		Service service = new Service();
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(activity, onlineName, InitHandler.POSITION_ACTIVITY);
			int sdkFlag = service.getSDKFlagBySDKName(onlineName);
			if (online != null) {
				if (payFlag == sdkFlag) {
					online.switchAccount();
					break;
				}
			}
		}
	}

	@Override
	public void uploadRoleInfo(RoleInfo roleInfo, boolean createRole) {
		// Updates the role that getRoleInfo returns even if no channel matches payFlag.
		this.roleInfo = roleInfo;
		Service service = new Service();
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(activity, onlineName, InitHandler.POSITION_ACTIVITY);
			int sdkFlag = service.getSDKFlagBySDKName(onlineName);
			if (online != null) {
				if (payFlag == sdkFlag) {
					online.uploadRoleInfo(roleInfo, createRole);
					break;
				}
			}
		}
	}

	@Override
	public void showNotice() {
		Service service = new Service();
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(activity, onlineName, InitHandler.POSITION_ACTIVITY);
			int sdkFlag = service.getSDKFlagBySDKName(onlineName);
			if (online != null) {
				if (payFlag == sdkFlag) {
					online.showNotice();
					break;
				}
			}
		}
	}

	@Override
	public void onStart() {
		// Lifecycle hooks ignore payFlag and reach every channel that InitHandler accepts at the
		// Activity position.
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(activity, onlineName, InitHandler.POSITION_ACTIVITY);
			if (online != null) {
				online.onStart();
			}
		}
	}

	@Override
	public void onRestart() {
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(activity, onlineName, InitHandler.POSITION_ACTIVITY);
			if (online != null) {
				online.onRestart();
			}
		}
	}

	@Override
	public void onResume() {
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(activity, onlineName, InitHandler.POSITION_ACTIVITY);
			if (online != null) {
				online.onResume();
			}
		}
	}

	@Override
	public void onPause() {
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(activity, onlineName, InitHandler.POSITION_ACTIVITY);
			if (online != null) {
				online.onPause();
			}
		}
	}

	@Override
	public void onStop() {
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(activity, onlineName, InitHandler.POSITION_ACTIVITY);
			if (online != null) {
				online.onStop();
			}
		}
	}

	@Override
	public void onDestroy() {
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(activity, onlineName, InitHandler.POSITION_ACTIVITY);
			if (online != null) {
				online.onDestroy();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(activity, onlineName, InitHandler.POSITION_ACTIVITY);
			if (online != null) {
				online.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		for (String onlineName : Constants.SDK_ARRAY_ONLINE) {
			Online online = getOnline(activity, onlineName, InitHandler.POSITION_ACTIVITY);
			if (online != null) {
				online.onNewIntent(intent);
			}
		}
	}

	/**
	 * Returns null when InitHandler refuses the name for this flag. Otherwise it calls the static
	 * getInstance of com.telrodor.sdk.online.<lowercased name>.<name>. For example, "Abc" gives
	 * com.telrodor.sdk.online.abc.Abc. If context is null, the SDK's Activity supplies the class
	 * loader.
	 */
	private Online getOnline(Context context, String onlineName, int position) {
		// InitHandler.handle decides per name and position; for example, a channel accepted only
		// at the exit position returns null here in lifecycle calls.
		if (InitHandler.handle(onlineName, position)) {
			return (Online) PluginUtils.invokeStaticMethod((context != null ? context : SDKInner.getInstance().getActivity()).getClassLoader(), "com.telrodor.sdk.online." + onlineName.toLowerCase() + "." + onlineName, "getInstance", null, null);
		}
		return null;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public RoleInfo getRoleInfo() {
		return roleInfo;
	}

	public int getPayFlag() {
		return payFlag;
	}

	/**
	 * Changing this redirects pay, login, logout, showUserCenter, switchAccount, uploadRoleInfo
	 * and showNotice to a different channel.
	 */
	public void setPayFlag(int payFlag) {
		this.payFlag = payFlag;
	}

}
