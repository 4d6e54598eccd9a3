/*
 * Holds a pay order's fields and either turns them into form parameters or, when built around an
 * HttpRequest, sends that request and adapts its answer. toParams reads the fields by reflection,
 * so a new instance field declared here is sent under its own name with no other change.
 */
package com.iqiyi.feeds;

import com.velreren.net.adapter.HttpRequest;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A pay order as the cashier pages fill it; sent to the pay server as form fields, one a non-empty
 * field, under the field's name. The wallet pages' requests are PayRequests of their answer's
 * type T, sent with {@link #sendRequest}.
 */
public class PayRequest<T> implements Serializable {
    /**
     * Set only by the HttpRequest constructor; being transient, it is left out of serialization
     * and of toParams.
     */
    private transient HttpRequest<T> http;

    public String payType;
    public String pid;
    public String aid;
    public int amount;
    public String autoRenew;
    public String payAutoRenew;
    public String serviceCode;
    public String couponCode;
    public String cardId;
    public String partner;
    public String partnerOrderNo;
    public String platform;
    public String cashierType;
    public String channel;
    public String vipType;
    public String fc;
    public String fr;
    public String fv;
    public String peopleId;
    public String enableCustomCheckout;
    public String extra;
    public String extra1;
    public String extra2;
    public String extra3;
    public String extra4;
    public String googleAppId;
    public String fingerprintOpen;
    public String orderCode;
    public String phone;
    public String smsCode;
    public String smsOrderCode;
    public String redirectUrl;
    public String invoiceFlag;
    public String invoiceType;
    public String email;
    public String taxCode;
    public String contactInfo;
    public String recipientName;
    public String recipientAddress;

    public PayRequest() {
    }

    public PayRequest(HttpRequest<T> http) {
        this.http = http;
    }

    /**
     * The parsed reply is passed on as is, and any failure is wrapped in a PayHttpException, so
     * callers see one error type.
     */
    public void sendRequest(final PayRequestCallback<T> callback) {
        http.enqueue(new HttpRequestCallback<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onResponse(result);
            }

            @Override
            public void onError(Exception e) {
                callback.onErrorResponse(new PayHttpException(e));
            }
        });
    }

    /** The order's form fields: every set field, amount only when positive. */
    public Map<String, String> toParams() {
        Map<String, String> params = new LinkedHashMap<>();
        // Only fields declared on PayRequest itself are read, so fields added by subclasses, such
        // as PayParams' isFingerprintOpen, are not put in the map.
        for (Field field : PayRequest.class.getDeclaredFields()) {
            // Static and transient fields, such as the http request, are not order data.
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(this);
                // amount is the only int field, and an amount of 0 or less is left out: amount
                // 1200 sends "1200", amount 0 sends nothing. Strings go only when non-null and not
                // empty by CommonUtils.isEmpty.
                if (value instanceof Integer ? (Integer) value > 0 : value != null && !CommonUtils.isEmpty(value.toString())) {
                    params.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is logged and skipped, and the remaining fields are
                // still collected.
                ExceptionLogger.log(e);
            }
        }
        return params;
    }
}
