/*
 * Unwraps an HttpResult to its datas payload, or turns a server failure into an ApiException.
 */
package com.sydelio.sydelio.api;

import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.XLog;

import rx.functions.Func1;

class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

    @Override
    public T call(HttpResult<T> httpResult) {
        // A failure needs both a code other than "0" and a message that is not blank or "null";
        // otherwise datas is returned, even for a nonzero code.
        if (!httpResult.resp_code.equals("0") && StringUtil.checkStr(httpResult.resp_msg)) {
            XLog.d(httpResult.resp_msg);
            // These two server messages are replaced by a single space, so the exception does not
            // carry their text.
            switch (httpResult.resp_msg) {
                case "未知异常":
                    httpResult.resp_msg = " ";
                    break;
                case "请求头中client信息为空":
                    httpResult.resp_msg = " ";
                    break;

                default:
                    break;
            }
            throw new ApiException(httpResult.resp_msg);
        }
        return httpResult.datas;
    }

}
