/*
 * Base RxJava subscriber for HTTP calls that checks connectivity at start and routes each end of a
 * request through the subclass's onFinished. When offline, onStart cancels the subscription and
 * calls onFinished at once. onCompleted and onError both call onFinished, and onError then sorts
 * the failure into network, API and other kinds, each logged and some shown as a toast.
 */
package com.sydelio.sydelio.net;

import com.sydelio.sydelio.api.ApiException;
import com.sydelio.sydelio.utils.NetUtils;
import com.sydelio.sydelio.utils.Toa;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * Description: 网络请求者的process的承接者,该类默认检查了网络状况<br/>
 * 在使用该类下onError传递过来的异常时,根据系统定义好的异常去处理,未知的异常不去处理<br/>
 * 提供了一个公共的onFinished方法,使得任务结束后使用回调方法处理<br/>
 */
public abstract class HttpSubscriber<R> extends Subscriber<R> {
    /**
     * 在订阅订阅着与被观察者时会执行该方法
     */
    @Override
    public void onStart() {
        super.onStart();
        // An offline request is dropped before it runs; onFinished is called here because an
        // unsubscribed subscriber gets no later onError or onCompleted.
        if (!NetUtils.isConnected()) {
            if (!isUnsubscribed()) {
                unsubscribe();
            }
            Toa.showShort("请检查网络连接后重试!");
            onFinished();
        }
    }

    @Override
    public void onError(Throwable e) {
        // onFinished runs before the error is classified, so subclasses finish their request state
        // whatever kind of error arrives.
        onFinished();
        if (e instanceof ConnectException ||
                e instanceof SocketTimeoutException ||
                e instanceof TimeoutException) {
            onNetworkException(e);//网络出错
        } else if (e instanceof ApiException) {//onError中收到的异常将是被转换过的异常
            onApiException(e);//服务器返回出错
        } else if (e instanceof HttpException) {//检测okhttp服务器http返回错误
            ((HttpException) e).code();
        } else {
            onUnknownException(e);//未知错误
        }
    }

    @Override
    public void onCompleted() {
        onFinished();
    }

    /**
     * 请求网络失败后调用,在请求完成时调用
     */
    public abstract void onFinished();

    /**
     * 网络错误,因为网络原因没有连上服务器
     *
     * @param e 异常
     */
    private void onNetworkException(Throwable e) {
        e.printStackTrace();
        Toa.showShort("获取数据失败，请检查网络状态");
    }

    /**
     * 服务器请求错误,因为api的定义错误请求失败,而不是服务器原因导致的
     *
     * @param e 异常
     */
    private void onApiException(Throwable e) {
        e.printStackTrace();
        // The ApiException message is shown to the user as it is, so it needs to be readable text.
        Toa.showShort(e.getMessage());
    }

    /**
     * 未知错误
     *
     * @param e 异常
     */
    private void onUnknownException(Throwable e) {
        // Other errors are only logged, with no toast.
        e.printStackTrace();
    }

}
