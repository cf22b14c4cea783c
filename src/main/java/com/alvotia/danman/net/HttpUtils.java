/*
 * Sends JSON POST requests through OkHttp3 and reads the server's envelope of code, msg and data.
 * Success goes to ResponseListener.onResponse, and error codes are mapped to toasts, login, logout
 * or the recharge screen. A request flows from sendRequestRequestParams or its SubThread variant,
 * which check the activity and connectivity. The response then passes to handleData and on to
 * handJsonData. State is shared through the singleton, a lazily built Gson, and flagString, which
 * is set under the instance lock just before parsing so that code 802 can recognise a "oneBuy"
 * request.
 */
package com.alvotia.danman.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvotia.danman.R;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.UserInfoItem;
import com.alvotia.danman.ui.activity.RechargeActivity;
import com.alvotia.danman.ui.dialog.WaitDialogUtils;
import com.alvotia.danman.ui.utils.IntentUtils;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.utils.InternetUtils;
import com.alvotia.danman.utils.LanguageUtil;

import java.lang.reflect.Modifier;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	@SuppressLint("StaticFieldLeak")
	private static HttpUtils httpUtils;
	private static Gson gson;

	/**
	 * This Gson skips final, transient and static fields, so only non-final instance fields are
	 * serialized.
	 */
	public static Gson getGson() {
		if (gson == null) {
			GsonBuilder builder = new GsonBuilder();
			builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT,
					Modifier.STATIC);
			gson = builder.create();
		}
		return gson;
	}

	public static HttpUtils getInstance() {
		if (httpUtils == null) {
			synchronized (HttpUtils.class) {
				if (httpUtils == null) {
					httpUtils = new HttpUtils();
				}
			}
		}
		return httpUtils;
	}

	public interface OnDownloadListenerText {
		void onDownloadSuccess(String data);
	}

	public interface ResponseListener {
		void onResponse(String data);

		void onErrorResponse(String data);
	}

	/**
	 * Fetches text with a GET request. Failures are dropped, and a null or empty body never
	 * reaches the listener.
	 */
	public void downloadText(String url, Context context, final OnDownloadListenerText listener) {
		OkHttp3.getInstance(context).getAsyncHttp(url, new ResultCallback<String>() {
			@Override
			public void onFailure(Request request, Exception e) {
			}

			@Override
			public void onResponse(String response) {
				if (!TextUtils.isEmpty(response)) {
					listener.onDownloadSuccess(response);
				}
			}
		});
	}

	/**
	 * When the activity is null, finishing or destroyed, nothing is parsed and the listener is
	 * never called.
	 */
	public void handleData(boolean isSubThread, Activity activity, String data, ResponseListener listener) {
		if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
			handJsonData(isSubThread, data, listener, activity);
		}
	}

	private void handJsonData(boolean isSubThread, final String json, final ResponseListener listener, final Activity activity) {
		// The flag is copied now because the UI-thread runnable runs later, after the lock is
		// released and another response may have overwritten the field.
		final String requestFlag = flagString;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// getInt and getString throw JSONException when "code" or "msg" is missing, and that
			// path ends in onErrorResponse("").
			final int code = jsonObject.getInt("code");
			final String msg = jsonObject.getString("msg");
			String data = "";
			if (jsonObject.has("data")) {
				data = jsonObject.getString("data");
			}
			// An empty object or array becomes "". For example, {"code":0,"msg":"ok","data":{}}
			// gives onResponse("").
			if (data.equals("{}") || data.equals("[]")) {
				data = "";
			}
			if (code == 0) {
				// With isSubThread set, the listener runs on whatever thread handleData was called
				// from. Otherwise the call is posted to the UI thread.
				if (isSubThread) {
					listener.onResponse(data);
				} else {
					final String finalData = data;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onResponse(finalData);
						}
					});
				}
			} else {
				final String finalData1 = data;
				// Nonzero codes are always handled on the UI thread because they may show toasts
				// or start activities.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						switch (code) {
							case 0:
								listener.onResponse(finalData1);
								break;
							case 301:
								LoginUtils.goToLogin(activity);
								break;
							case 802:
								// Only a request sent with the flag "oneBuy" opens the gold
								// recharge screen; any other request gets a toast. Both paths
								// report "802".
								if (requestFlag != null && requestFlag.equals("oneBuy")) {
									activity.startActivity(new Intent(activity, RechargeActivity.class)
											.putExtra("RechargeTitle", Constant.getCurrencyUnit(activity) + LanguageUtil.getString(activity, R.string.MineNewFragment_chongzhi))
											.putExtra("RechargeRightTitle", LanguageUtil.getString(activity, R.string.BaoyueActivity_chongzhijilu)).putExtra("RechargeType", "gold"));
								} else {
									MyToast.ToastError(activity, msg);
								}
								listener.onErrorResponse("802");
								break;
							case 902:
								// The code is joined with the data: code 902 with data "x" gives
								// "902x", and with empty data it gives "902".
								listener.onErrorResponse(code + finalData1);
								break;
							case 1302:
								listener.onErrorResponse("1302");
								break;
							case 304:
								listener.onErrorResponse(code + finalData1);
								break;
							case 318:
								MyToast.ToastError(activity, msg);
								listener.onErrorResponse("");
								break;
							case 205:
							case 311:
								listener.onErrorResponse("" + code);
								MyToast.ToastError(activity, msg);
								break;
							// Code 315 counts as success: it shows a success toast and then calls
							// onResponse.
							case 315:
								MyToast.ToastSuccess(activity, msg);
								listener.onResponse(finalData1);
								break;
							// Closes the JVerification login screen, reports the code and then
							// signs the user out.
							case 302:
								JVerificationInterface.dismissLoginAuthActivity();
								MyToast.ToastError(activity, msg);
								listener.onErrorResponse("" + code);
								UserInfoItem.exitUser(activity, true);
								break;
							// These three codes never call the listener. They dismiss the wait
							// dialog, show a toast and open the recharge screen.
							case 701:
							case 602:
							case 704:
								WaitDialogUtils.dismissDialog();
								MyToast.ToastError(activity, msg);
								IntentUtils.StartActivity(activity, RechargeActivity.class);
								break;
							default:
								MyToast.ToastError(activity, msg);
								listener.onErrorResponse("" + code);
								break;
						}
					}
				});
			}
		} catch (JSONException e) {
			// A body that is not valid JSON is always reported on the UI thread as an empty error
			// string.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.onErrorResponse("");
				}
			});
		}
	}

	/**
	 * Dropping both statics makes the next getInstance and getGson build fresh objects.
	 */
	public void onCancel() {
		gson = null;
		httpUtils = null;
	}

	/**
	 * Set only by the flagged sendRequestRequestParams, under the instance lock, right before
	 * handleData reads it.
	 */
	private String flagString;
	public void sendRequestRequestParams(final Activity activity, String url, String paramsJson, final ResponseListener listener) {
		// Sends with an empty flag, so code 802 always shows a toast instead of opening recharge.
		sendRequestRequestParams(activity, url, paramsJson, "", listener);
	}

	/**
	 * Parses with isSubThread true, so a code-0 result is delivered without posting to the UI
	 * thread. A request failure passes the exception message, no network passes "no_net", and a
	 * dead activity passes "".
	 */
	public void sendRequestRequestParamsSubThread(final Activity activity, String url, String paramsJson, final ResponseListener listener) {
		if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
			if (InternetUtils.internet(activity)) {
				OkHttp3.getInstance(activity).postAsyncHttp(url, paramsJson, new ResultCallback<String>() {
					@Override
					public void onFailure(Request request, Exception e) {
						if (listener != null && !activity.isFinishing() && !activity.isDestroyed()) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									listener.onErrorResponse(e.getMessage());
								}
							});
						}
					}

					@Override
					public void onResponse(String data) {
						if (listener != null && !activity.isFinishing() && !activity.isDestroyed()) {
							handleData(true, activity, data, listener);
						}
					}
				});
			} else {
				if (listener != null)
					listener.onErrorResponse("no_net");

			}
		} else {
			if (listener != null)
				listener.onErrorResponse("");
		}

	}

	public void sendRequestRequestParams(final Activity activity, String url, String paramsJson,
										 String flagString, final ResponseListener listener){

		final String requestFlag = flagString;
        // Because && binds tighter than ||, this reads as (a live activity) or (no listener). With
        // a null listener the request is still sent, and each callback then skips delivery.
        if(activity != null && !activity.isFinishing() || listener == null){
			if (InternetUtils.internet(activity)) {
				OkHttp3.getInstance(activity).postAsyncHttp(url, paramsJson, new ResultCallback<String>() {
					@Override
					public void onFailure(Request request, Exception e) {
						if (listener != null && !activity.isFinishing()) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									listener.onErrorResponse("");
								}
							});
						}
					}

					@Override
					public void onResponse(String data) {
						if (listener != null && !activity.isFinishing()) {
							// The lock keeps the flag write and the flag read at the start of
							// handJsonData together, so a concurrent response cannot swap the flag
							// in between.
							synchronized (HttpUtils.this) {
								HttpUtils.this.flagString = requestFlag;
								handleData(false, activity, data, listener);
							}
						}
					}
				});
			} else {
				if (listener != null)
					listener.onErrorResponse("no_net");
			}
		}else{
			// Reached only with a listener present and the activity null or finishing.
			listener.onErrorResponse("");
        }
	}


}
