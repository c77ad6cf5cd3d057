package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stand-in for xUtils 2's RequestCallBack: xUtils isn't served by any registry here. The project's
 * MyHttpClient makes the request and reports to it.
 */
public abstract class RequestCallBack<T> {

    // Called before the request is sent; screens override it to show a loading dialog.
    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /**
     * There is no onLoading progress callback and no onCancelled here, unlike xUtils' own
     * RequestCallBack.
     */
    public abstract void onFailure(HttpException error, String msg);
}
