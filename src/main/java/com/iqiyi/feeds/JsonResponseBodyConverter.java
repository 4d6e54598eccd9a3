/*
 * Turns an HTTP response body into an object of the given Type by reading it as a string and
 * parsing it with FastJsonUtils. Every failure ends in a null result instead of an exception.
 * Parse failures also log the raw body and write it to a file in the public Downloads folder.
 */
package com.iqiyi.feeds;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T>
        implements Converter {

    Type type;

    public JsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    /**
     * FileWriter opens the file without append, so it holds only the most recent failing body.
     */
    public static void logException(String json) {
        LevelLogger.error("JSONResponseBodyConverter-Exception", json);
        BufferedWriter bw = null;
        try {

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "exceptionJson.log");
            if (!file.exists()) {
                file.createNewFile();
            }
            bw = new BufferedWriter(new FileWriter(file));
            bw.write(json);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A read failure is only printed. A parse failure, whether an Exception or an Error, also logs
     * the body. If the body could not be read, json is still null, so "null" is what gets logged.
     */
    public T convertBody(ResponseBody value) throws IOException {
        String json = null;
        try {
            json = value.string();
            return FastJsonUtils.parseType(json, type);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Error t) {
            t.printStackTrace();
            logException(String.valueOf(json));
            LevelLogger.error("JSONResponseBodyConverter-Error", String.valueOf(json));
        } catch (Exception e) {
            e.printStackTrace();
            logException(String.valueOf(json));
            LevelLogger.error("JSONResponseBodyConverter-Exception", String.valueOf(json));
        }
        return null;
    }

    /**
     * Entry point for the raw Converter. The argument is cast to ResponseBody, so any other type
     * throws ClassCastException.
     */
    @Override
    public Object convert(Object body) throws IOException {
        return convertBody((ResponseBody) body);
    }
}
