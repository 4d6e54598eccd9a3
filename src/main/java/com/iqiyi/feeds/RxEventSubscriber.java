/*
 * Observer that collects one API response and posts its body as an event on the event bus, tagged
 * with the subscriber's taskId. onNext only stores the result. onCompleted posts a synthesized
 * failure event when the response or its body is missing; otherwise it posts the body, with
 * responseCode set for a non-2xx status. onError posts only in the failure-event case.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.net.UnknownHostException;

import org.greenrobot.eventbus.BaseEvent;
import org.teldetix.newslib.rx.SafeObserver;

public class RxEventSubscriber<T extends ApiResponse<? extends BaseEvent> > extends SafeObserver {

    /**
     * Read by handleError to check connectivity. While it is null, the check is skipped and the
     * network counts as available.
     */
    static Context appContext;
    final String tag = RxEventSubscriber.class.getSimpleName();
    protected T result;
    protected int taskId;

    public RxEventSubscriber() {
    }

    public RxEventSubscriber(int taskId) {
        this.taskId = taskId;
    }

     static Context getContext() {
        return appContext;
    }

    public void setResult(T result) {
        try {
            this.result = result;

        }catch(Exception e){

            e.printStackTrace();
        }

    }


    /**
     * Sets responseCode on the body, which is a BaseEvent. With an error it is 1 for
     * UnknownHostException or no connectivity and 2 otherwise. Without an error, any status
     * outside 200 to 299 gives 2, so a 404 with a body gets 2 while a 200 keeps its value.
     */
    void handleError(Throwable e, T result){
        if(result==null||result.getResponse()==null) return;

        if(e!= null){
            boolean isNetworkAvailable=true;
            try {
                if (getContext() == null) {
                    throw new IllegalArgumentException("RxEventSubscriber Error: please init(context) first.");
                }
                isNetworkAvailable= NetworkChecker.isConnected(getContext());
            }catch (Exception ee){

            }
            if(result.getResponse().body()==null){
                return;
            }

            //做一些预判断
            if(e instanceof UnknownHostException || !isNetworkAvailable){ //如果报异常unknownhost或者没网络时，需要特殊错误码
                ((BaseEvent)result.getResponse().body()).responseCode = 1;
            } else{//其它错误情况都使用这种错误码
                ((BaseEvent)result.getResponse().body()).responseCode = 2;
            }
        } else{
            if(result.getResponse().body()==null){
                return;
            }

            int code = result.getResponse().code();
            //非2xx响应标记错误码
            if(!(code < 300 && code >= 200)){
                ((BaseEvent)result.getResponse().body()).responseCode = 2;
            }
        }

    }
    public void postEvent(BaseEvent event){

         EventBusUtils.getEventBus().post(event);

    }

    /**
     * Returns true when nothing more should be posted. For a missing response or body it posts an
     * empty instance of the response type, parsed from "{}", with success false, the error body
     * text and the HTTP status as responseCode, for example 500, or 2 when there is no response.
     */
    protected boolean handleResponseError(T result, Throwable throwable) {

        if (result == null) {
            return true;
        }else if(result.getResponse()!=null&&result.getResponse().body()!=null){
            return false;
        } else {

            try {

                BaseEvent event = (BaseEvent) FastJsonUtils.parseType("{}", result.getResponseType());
                event.success = false;
                //根据error body调用
                event.msg =  (result.getResponse() == null?  "response is null and no error msg." : "response body is null , error msg:" + (result.getResponse().errorBody() == null ? "none" : result.getResponse().errorBody().string()));
                event.responseCode = result.getResponse()==null? 2:result.getResponse().code();
                setTaskId(event);
                EventBusUtils.post(event);
            } catch (Exception e1) {
                e1.printStackTrace();
                String errMsg = "Network api response process error:" + e1.getLocalizedMessage();
                LevelLogger.error(tag,errMsg);
            }
            return true;
        }
    }

    /**
     * Posting happens only after handleResponseError returned false, which requires a result, a
     * response and a body, so the null checks below always pass.
     */
    void notifyCompleted(){
        if(handleResponseError(result,null)){
            return;
        }
        handleError(null, result);
        if(result!=null && result.getResponse()!=null && result.getResponse().body() != null){
            setTaskId(result.getResponse().body());
            postEvent((BaseEvent) result.getResponse().body());

        }
    }

    public void setTaskId(BaseEvent event){
        if(event == null) return;
        event.taskId = this.taskId;
    }

    @Override
    public void onCompleted() {

        // notifyCompleted runs before super.onCompleted, so the event is posted before the base
        // class completes.
        notifyCompleted();
        super.onCompleted();
    }

    @Override
    public void onError(Throwable throwable) {
        handleResponseError(result,throwable);
    }

    @Override
    public void onNext(Object t) {
        // Each item overwrites the last, so the item stored last before completion is the one that
        // gets posted.
        setResult((T)t);
    }
}
