/*
 * Runs the passport SDK's HTTP requests through the app's network library and reports how they
 * went. execute hands each PassportHttpRequest to sendRequest. sendRequest copies the method, URL,
 * timeouts, multipart body, headers, params and an optional host rewrite into a Request.aux
 * builder, then attaches a parser and a listener. The parser logs the body, reports any code other
 * than A00000 as a pingback and delegates to the request's own parser. The listener sends non-null
 * results to the callback and everything else to onError. Logs and pingbacks go to the passport
 * module as PassportExBean messages with no reply expected.
 */
package com.iqiyi.feeds;

import android.os.Bundle;

import com.iqiyi.passportsdk.model.PassportExBean;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

/**
 * 把gphone的http请求转发给网络请求库。
 */

public class GphoneHttpProxy implements HttpExecutor {
    /**
     * The accumulated text goes under the bundle key "log" and is sent without a callback.
     */
    private void sendLog(String log) {
        PassportExBean passportExBean = PassportExBean.obtain(315);
        passportExBean.bundle = new Bundle();
        passportExBean.bundle.putString("log", log);
        ModuleCommunicationManager.getInstance().getPassportModule().sendMessageNoCallback(passportExBean);
    }

    /**
     * The URL goes under "uri" and the codes under "fc", "sc" and "ec", with the message under
     * "emsg". Both callers in this class pass an empty fc.
     */
    private void sendPingback(String url, String code1, String code2, String code3, String message) {
        PassportExBean passportExBean = PassportExBean.obtain(316);//sendPingback
        passportExBean.bundle = new Bundle();
        passportExBean.bundle.putString("uri", url);
        passportExBean.bundle.putString("fc", code1);
        passportExBean.bundle.putString("sc", code2);
        passportExBean.bundle.putString("ec", code3);
        passportExBean.bundle.putString("emsg", message);
        ModuleCommunicationManager.getInstance().getPassportModule().sendMessageNoCallback(passportExBean);
    }

    private <T> void sendRequest(final PassportHttpRequest<T> request, String host) {

        // One builder, seeded with request.toString(), is captured by both the parser and the
        // listener. Each sendLog therefore sends the whole history so far. For example, a response
        // followed by an error produces a second log holding the request, the r_ok line and the
        // r_err line.
        final StringBuilder builder = new StringBuilder(request.toString());

        final DataParser<T> mParser = new DataParser<T>() {
            public T parseJson(JSONObject json) {
                appendResponse(builder, json);
                // For the stderr URL the response is still logged, but there is no pingback and no
                // delegated parse. The null result then fails isValid, and onError also skips
                // reporting for this URL.
                if (request.getUrl().contains("/v5/yhy/stderr?")){
                    return null;
                }
                // A missing code reads as "" through optString and is reported too, with sc "200".
                // A00101 is reported and then cut short to null, so that response ends in
                // onError(null) rather than in the callback.
                if(json != null && !"A00000".equals(json.optString("code")) ){
                    sendAbnormalCodePingback(request.getUrl(), json);
                }
                if(json != null && "A00101".equals(json.optString("code"))){
                    NoOpDebugLog.log("GphoneHttpProxy", "code:"+"A00101");
                    return null;
                }
                // The unchecked cast relies on the request's parser returning a T. A null JSON,
                // logged as "err" above, is still handed to that parser.
                return (T) request.getParser().parse(json);
            }

            @Override
            public T parse(byte[] data, String charsetName) throws Exception {
                return parseJson(ResponseBodyDecoder.parse(data, charsetName));
            }

            @Override
            public boolean isValid(T data) {
                return data != null;
            }
        };

        // A method value of 1 becomes POST. Any other value, including 0, becomes GET.
        final Request.aux<T> aux = new Request.aux<T>()
                .a(request.getMethod() == 1 ? Request.Method.POST : Request.Method.GET)
                .a(request.getUrl())
                .a(mParser);

        if (request.isForceRefresh()) {
            aux.b();
        }

        // Timeouts of zero or below leave the library's defaults in place. The read timeout value
        // is passed for all three arguments.
        if (request.getConnectTimeout() > 0) {
            aux.c(request.getConnectTimeout());
        }

        if (request.getReadTimeout() > 0) {
            aux.a(request.getReadTimeout(), request.getReadTimeout(), request.getReadTimeout());
        }

        // Null values are left out of the body. File values become file parts named after the
        // file, and every other value is sent as a field through toString.
        if (request.getBody() != null) {
            Map<String, Object> body = request.getBody();
            MultipartBody.Builder reqBuilder = new MultipartBody.Builder();
            for (Map.Entry<String, Object> entry : body.entrySet()) {
                if (entry.getValue() != null) {
                    if (entry.getValue() instanceof File) {
                        File file = (File) entry.getValue();
                        reqBuilder.addFile(entry.getKey(), file.getName(), file);    //本地文件,需要明确文件名
                    } else {
                        reqBuilder.addField(entry.getKey(), entry.getValue().toString());
                    }
                }

            }
            aux.a(reqBuilder.build());
        }

        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                aux.a(entry.getKey(), entry.getValue());
            }
        }

        if (request.getParams() != null) {
            for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
                aux.b(entry.getKey(), entry.getValue());
            }
        }

        // The host rewrite is installed only for a non-empty host. It returns host for
        // passport.video.example and null for any other origin. execute passes null, so calls
        // through execute never install it.
        if (!PassportSdkUtils.isEmpty(host)) {
            aux.a(new HostMapper() {
                @Override
                public String mapHost(String originHost) {
                    if ("passport.video.example".equals(originHost)) {
                        return host;
                    }
                    return null;
                }
            });
        }

        NoOpDebugLog.logFormat("GphoneHttpProxy", "url is %1$s", request.getUrl());
        aux.a(request.getResponseType()).a(new ResponseWithHeadersListener<T>() {
            @Override
            public void onResponse(T response, Map<String, List<String>> headers) {
                // A null result, whether from A00101, the stderr URL or a request parser that
                // returned null, is turned into onError(null). SimpleCallback also receives the
                // response headers through onData. Other callbacks get only onSuccess.
                if (mParser.isValid(response)) {
                    if (request.getCallback() != null) {
                        if (request.getCallback() instanceof SimpleCallback) {
                            ((SimpleCallback) request.getCallback()).onData(response, headers);
                        } else {
                            request.getCallback().onSuccess(response);
                        }
                    }
                } else {
                    onError(null);
                }
            }

            @Override
            public void onError(HttpException error) {
                // Outside the stderr URL, failure handling runs in order: pingback, onFailure
                // (possibly with a null error), a toast when the error text contains "SSL" or
                // "ssl", and then the log entry.
                if(!request.getUrl().contains("/v5/yhy/stderr?")) {
                    sendErrorPingback(request.getUrl(), error);
                    if (request.getCallback() != null) {
                        request.getCallback().onFailure(error);
                    }
                    if(error != null && (error.toString().contains("SSL") || error.toString().contains("ssl"))){
                        TipsToastUtils.showToast(QyContext.appContext, "网络异常");
                    }
                    appendError(builder, error);
                }
            }
        });
    }

    private void sendAbnormalCodePingback(String url, JSONObject json) {
        NoOpDebugLog.log("abnormalPingback", "code is not A00000");
        sendPingback(url, "", "200", json.optString("code"),json.optString("msg"));
    }

    private void sendErrorPingback(String url, HttpException error) {
        NoOpDebugLog.log("abnormalPingback", "onErrorResponse");
        // sc is the HTTP status code when the error carries a network response and "-1" otherwise,
        // and msg is error.toString() or "". For example, a 503 response gives "503", while a null
        // error gives "-1" with an empty message.
        String code1 = "-1";
        String code2 = code1;
        String msg = "";
        if(error != null){
            if(error.getNetworkResponse() != null){
                code2 = "" + error.getNetworkResponse().statusCode;
            }else{
                code2 = code1;
            }
            msg = error.toString();
        }
        sendPingback(url, "", code2, "", msg);
    }

    @Override
    public <T> void execute(PassportHttpRequest<T> request) {
        sendRequest(request, null);
    }

    private void appendResponse(StringBuilder builder, JSONObject json) {
        // %n is the platform line separator, so each entry starts on its own line. A null JSON is
        // written as "err".
        builder.append(String.format("%nr_ok= %s", json != null ? json.toString() : "err"));
        sendLog(builder.toString());
    }

    private void appendError(StringBuilder builder, HttpException error) {
        builder.append(String.format("%nr_err= %s", error != null ? error.toString() : "onErrorResponse"));
        sendLog(builder.toString());
    }
}
