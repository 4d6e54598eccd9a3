// Stand-in for the IM SDK's response parser (com.iqiyi.hcim.http.ResponseParser).
package com.iqiyi.hcim.http;

public interface ResponseParser<T> {
    T parse(String data);
}
