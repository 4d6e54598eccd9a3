/*
 * Builds a PassportHttpRequest from the annotations on an interface method and the arguments of
 * one call. createApi wraps the interface in a dynamic proxy whose handler hands every invoked
 * method and its arguments to buildRequest. buildRequest reads the HttpMethod, Url and CryptMode
 * annotations. It collects each Param-annotated argument into either a query string or a sorted
 * map, then signs or encrypts through RequestSigner before returning the request.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Turns annotated interface methods into PassportHttpRequest objects. A call builds a request and returns
 * it; it does not send anything.
 */
public class ApiProxy {

    /**
     * Proxy.newProxyInstance throws IllegalArgumentException unless cls is an interface. Each call
     * on the returned proxy yields a request object, so the result must be assignable to the
     * interface method's declared return type.
     */
    public static Object createApi(final Class cls) {
        ClassLoader loader = cls.getClassLoader();
        Class[] interfaces = {cls};
        return Proxy.newProxyInstance(loader, interfaces, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                return buildRequest(method, args);
            }
        });
    }

    private static Object buildRequest(Method method, Object[] args) {
        StringBuilder sb = new StringBuilder();
        String url = null;

        // 0 puts the parameters into the query string, any other type sends them as params
        int requestType = 1;
        int crypt = 0;
        Annotation[] annotations = method.getAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof HttpMethod) {
                requestType = ((HttpMethod) annotation).value();
            } else if (annotation instanceof Url) {
                url = ((Url) annotation).value();
            } else if (annotation instanceof CryptMode) {
                crypt = ((CryptMode) annotation).value();
            }
        }

        TreeMap<String, String> params = null;
        Annotation[][] annotationsArray = method.getParameterAnnotations();
        boolean hasParams = false;
        // Index i of the parameter annotations matches args[i], so a Param takes its value from
        // the argument in the same position. A null argument becomes an empty string.
        for (int i = 0, l = annotationsArray.length; i < l; i++) {
            Annotation[] annotationArray = annotationsArray[i];
            for (Annotation annotation : annotationArray) {
                if (annotation instanceof Param) {
                    Param param = (Param) annotation;
                    String value = "";
                    if (args[i] != null) {
                        value = args[i].toString();
                    }
                    // For type 0, Params id=5 and name=a build "id=5&name=a&" here; the trailing
                    // '&' is cut before the string is appended to the URL.
                    if (requestType == 0) {
                        sb.append(param.value())
                                .append("=")
                                .append(value)
                                .append("&");
                    } else {
                        // The map is created only on the first Param, so it stays null when there
                        // are none. TreeMap keeps the keys sorted, and a repeated Param name keeps
                        // the last value.
                        if (params == null) {
                            params = new TreeMap<String, String>();
                        }
                        params.put(param.value(), value);
                    }
                    hasParams = true;
                }
            }
        }

        // Every request is typed as JSONObject and marked force-refresh, whatever annotations the
        // method carries.
        PassportHttpRequest<JSONObject> request = PassportHttpRequest.create(JSONObject.class)
                .setMethod(requestType)
                .setForceRefresh();
        // With no Param arguments, a type-0 request signs the bare URL. Other types get a fresh
        // map that holds only what signParams puts in it.
        if (!hasParams) {
            if (requestType == 0) {
                return request.setUrl(RequestSigner.signUrl(url));
            } else {
                TreeMap<String, String> commonParams = new TreeMap<>();
                RequestSigner.signParams(commonParams);
                return request.setUrl(url).setParams(commonParams);
            }
        } else {
            if (requestType == 0) {
                String queryString = sb.toString();
                if (!TextUtils.isEmpty(queryString)) {
                    // Remove last '&' sign.
                    queryString = queryString.substring(0, queryString.length() - 1);
                    url = PassportSdkUtils.appendQuery(url, queryString);
                }
                return request.setUrl(RequestSigner.signUrl(url));
            } else {
                // params is non-null here, because hasParams with a non-zero type means at least
                // one put ran. crypt 1 merges the configured common params before signing, crypt 2
                // encrypts instead of signing, and any other value only signs.
                if (crypt == 1) {
                    RequestSigner.addExtraParams(params, PassportFacade.getPassportConfig().getCommonParams());
                    RequestSigner.signParams(params);
                } else if (crypt == 2){
                    RequestSigner.encryptParams(params);
                } else {
                    RequestSigner.signParams(params);
                }
                return request.setUrl(url).setParams(params);
            }

        }
    }

}
