/*
 * Sends one POST through the MyHttpClient singleton after a connectivity check, logs the reply,
 * and hands the body string to a SetSuccesClick. With no connection, or when the request fails, it
 * only shows the network-error toast, so the callback is never called and the caller gets no other
 * signal.
 */
package com.talnoro.wuye.util;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talnoro.wuye.httpclient.MyHttpClient;
import com.xiao.xiao.R;

import java.util.Map;

/**
 * One post whose body goes to a SetSuccesClick; failures only show a toast.
 */
public class Xpost {

    public static void post(final Context context, String url, Map<String, Object> params, final SetSuccesClick click) {
        // Offline: nothing is sent
        if (!NetCheckUtil.checkConnection(context)) {
            ShowToast.Show(context, context.getResources().getString(R.string.网络错误请检查网络));
            return;
        }
        // The reply arrives later through this callback, so post returns before any result is
        // known.
        MyHttpClient.getInstance(context).post(url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logger.i("---->>post result:" + responseInfo.result);
                // The body is passed on unparsed; any status carried inside it is for the callback
                // to check.
                click.Set(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.i("---->>post failed:" + msg);
                ShowToast.Show(context, context.getResources().getString(R.string.网络错误请检查网络));
            }
        });
    }
}
