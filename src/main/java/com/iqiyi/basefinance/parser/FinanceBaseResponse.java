/*
 * Generic response envelope: string status fields with empty defaults, plus a typed data payload.
 */
package com.iqiyi.basefinance.parser;

public class FinanceBaseResponse<T> extends FinanceBaseModel {

    public String code = "";
    public String msg = "";
    public String is_window_fold = "";
    public String is_wipe_input = "";
    public String response_type = "";

    public T data;

}
