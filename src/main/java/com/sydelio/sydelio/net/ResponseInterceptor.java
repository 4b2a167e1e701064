package com.sydelio.sydelio.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.event.LoginEvent;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: retrofit的http返回拦截器<br/>
 * 该类可以拦截所有的http返回信息<br/>
 * 1.拦截返回值
 * 2.过滤返回的值的空字符串("")
 */

public class ResponseInterceptor implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Response response = chain.proceed(request);
    ResponseBody body = response.body();
    if (body != null) {
      // The body stream can be read only once, so the rewritten text is wrapped in a new body
      // further down.
      String oldJson = body.string();
      String newJson = oldJson;
      // Empty strings, arrays and objects after a colon become null, so the parser leaves those
      // fields null. For example {"a":"","b":[]} becomes {"a":null,"b":null}. The replace is plain
      // text, so a string value that contains these characters is rewritten as well.
      if (newJson.contains(":\"\"")){
        newJson = newJson.replace(":\"\"", ":null");
      }
      if (newJson.contains(":[]")){
        newJson = newJson.replace(":[]", ":null");
      }
      if (newJson.contains(":{}")){
        newJson = newJson.replace(":{}", ":null");
      }
      // A non-200 reply may still carry a JSON error body, so it is parsed for resp_code before
      // the body is handed on; a body that is not JSON is handed on unparsed.
      if (response.code() != 200 && StringUtil.checkStr(newJson)) {//本来是异常的先转换错误字段
        HttpResult result = null;
        try {
          result = new Gson().fromJson(newJson, HttpResult.class);//转换
        } catch (JsonParseException e) {
          // An HTML or plain-text error page has no resp_code; the reply is handed on as it is.
        }
        if (result!=null && StringUtil.checkStr(result.resp_code) && !result.resp_code.equals("0")){//有错误码
          switch (result.resp_code){
            // Code 401 means the login has expired: the stored tokens and company data are
            // blanked, and a type 1 LoginEvent tells listeners to log out.
            case "401":
              //登录超时
              SharePreferenceUtil.saveToken(App.context,"");
              SharePreferenceUtil.saveRongToken(App.context,"");
              SharePreferenceUtil.saveCompanyName(App.context,"");
              SharePreferenceUtil.saveCompanyId(App.context,"");
              LoginEvent loginEvent = new LoginEvent();
              loginEvent.type=1;loginEvent.msg="登录失效";
              EventBus.getDefault().post(loginEvent);
              break;
          }
        }
        // The server message is toasted for any non-200 reply that has one, even when resp_code is
        // "0" or absent.
        if (result != null && StringUtil.checkStr(result.resp_msg))Toa.showShort(result.resp_msg);
      }

      // The original content type is kept, so callers see the same media type with the rewritten
      // text.
      ResponseBody newBody = ResponseBody.create(body.contentType(), newJson);
      response = response.newBuilder().body(newBody).build();
    }
    return response;
  }
}
