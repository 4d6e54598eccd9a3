/*
 * Static entry points that send comment requests through a CommentApi built by ApiFactory. Most
 * results go to a subscriber bound to the caller's taskId instead of being returned. Delete,
 * report, publish and reply calls attach the login cookie from PassportUtil, and every CommentApi
 * request here appends appId as a string. The two image flows chain three steps: fetch an upload
 * token, compress and upload the picture with ImageUploader, then publish or reply with the
 * uploaded picture's data. A failed step ends the chain as an error.
 */
package com.iqiyi.feeds;

import com.iqiyi.comment.entity.QichuanTokenV2EntityWrapper;
import com.iqiyi.comment.entity.UploadImageEntity;
import com.iqiyi.comment.net.CommentApi;
import com.iqiyi.comment.net.CommentImageUploadEntity;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import java.util.ArrayList;

import venus.ImageItemEntity;
import venus.comment.CommentsEntity;

public class CommentApiClient {
    /**
     * Sent as a decimal string with each CommentApi request in this class, so 15 becomes "15". It
     * is not final, so changing it affects every later request.
     */
    static int appId = 15;

    /**
     * Whole seconds since the epoch: milliseconds divided by 1000 with the remainder dropped, so
     * 12345678 ms gives "12345".
     */
    public static String currentTimestamp() {
        return Long.toString(System.currentTimeMillis() / 1000);
    }

    /**
     * Wraps one upload result in a single-element list, copying the file id, share URL, file path,
     * inner URL and size. entity.data is read without a null check, and both callers reach here
     * only after upload.isSuccess() is true.
     */
    public static ArrayList<CommentImageUploadEntity> toImageUploadList(UploadImageEntity entity) {
        ArrayList<CommentImageUploadEntity> list = new ArrayList<>();
        CommentImageUploadEntity elem = new CommentImageUploadEntity();
        elem.picId = entity.data.file_id;
        elem.panURL = entity.data.share_url;
        elem.swift = entity.data.file_path;
        elem.innerURL = entity.data.httpInnerUrl;
        elem.oHeight = entity.data.height;
        elem.oWidth = entity.data.width;
        list.add(elem);
        return list;
    }

    /**
     * 删除回复评论
     * @param taskId 任务ID
     */
    public static void deleteReply2(int reason, int taskId, int commentId, String userId) {
        // The subscriber gets a null comment, false, and reason in its position slot. onCompleted
        // writes that slot into whichever GetReplyEvent, DeleteCommentEvent or CommentDeleteEvent
        // body comes back.
        ApiFactory.create(CommentApi.class).deleteReply(PassportUtil.getAuthcookie(), commentId, userId, CommentApiClient.appId + "").subscribe(new CommentRequestSubscriber(taskId, null, reason, false));
    }

    public static void deleteComment2(int reason, int taskId, int commentId, String userId, long timestamp) {
        // The five-argument subscriber carries reason, userId, commentId and timestamp.
        // onCompleted copies them onto a CommentDeleteEvent body as reason, message, code and
        // timestamp.
        ApiFactory.create(CommentApi.class).deleteComment(PassportUtil.getAuthcookie(), commentId, userId, CommentApiClient.appId + "").subscribe(new CommentRequestSubscriber(taskId, reason, userId, commentId, timestamp));
    }

    public static void reportComment2(int type, int targetId, String reason, String reasonType, String reportId) {
        // Subscribed without an observer, so no result is handed back to the caller.
        ApiFactory.create(CommentApi.class).reportComment(PassportUtil.getAuthcookie(), targetId, reason, reasonType, reportId, CommentApiClient.appId + "").subscribe();
    }

    public static void fetchCommentList(int taskId, long entityId, int tab, int type, boolean showDevice, int page, long timestamp, int rpage, String fstp, String feedbackExtension, String sourceType) {
        // currentTimestamp() is sent as the request time alongside the caller's paging timestamp,
        // so each call carries a fresh value even when timestamp is reused.
        ApiFactory.create(CommentApi.class).getRxCommentList(entityId, tab, type, showDevice, page, timestamp, rpage, fstp, currentTimestamp(), "02023221010000000000", feedbackExtension, sourceType, CommentApiClient.appId + "").subscribe(new RxEventSubscriber(taskId));
    }

    public static void publishWithImage(int taskId, final long sourceId, final long rootId, final long commentId, final String content, final String fakeDate, final int toolBarFlag, final long fstp, final ImageItemEntity image, final boolean flag, final String commentType) {
        QichuanTokenApi.getQichuanToken().flatMap(new RxFunction() {
            public ApiCall<UploadImageEntity> uploadImage(QichuanTokenV2EntityWrapper token) throws Exception {
                // Stage one: the token's image field becomes ImageUploader's upload tool. An
                // unsuccessful token ends the chain with "Get Token Failed" before any compression
                // or upload.
                if (!token._success()) {
                    return ApiCall.error(new Exception("Get Token Failed"));
                }
                return ImageUploader.uploadImage2(image, token.data.image, null);
            }

            @Override
            public Object apply(Object obj) throws Exception {
                return uploadImage((QichuanTokenV2EntityWrapper) obj);
            }
        }).flatMap(new RxFunction() {
            public ApiCall<ApiResponse<CommentPublishEvent>> publishAfterUpload(UploadImageEntity upload) throws Exception {
                // Stage two: a null or unsuccessful upload ends the chain. Otherwise the uploaded
                // picture is attached to the publish request through toImageUploadList.
                if (upload == null || !upload.isSuccess()) {
                    return ApiCall.error(new Exception("UploadImage Failed"));
                }
                return ApiFactory.create(CommentApi.class).publishObserver(PassportUtil.getAuthcookie(), CommentApiClient.appId + "", sourceId + "", rootId + "", commentId + "", content, fakeDate, toolBarFlag, fstp, CommentApiClient.toImageUploadList(upload), commentType);
            }

            @Override
            public Object apply(Object obj) throws Exception {
                return publishAfterUpload((UploadImageEntity) obj);
            }
        }).subscribeOn(RxSchedulers.io()).subscribe(new RxEventSubscriber(taskId) {
            @Override
            public void setResult(ApiResponse event) {
                super.setResult(event);
                // After the base class stores the result, the caller's flag overwrites the success
                // state of the CommentPublishEvent body. A null response or body skips this.
                if (event != null && event.getResponse() != null && event.getResponse().body() != null) {
                    ((CommentPublishEvent) event.getResponse().body()).setSuccess(flag);
                }
            }

            @Override
            public void onNext(Object obj) {
                // Routes each emitted item through setResult so the flag override above runs.
                setResult((ApiResponse) obj);
            }
        });
    }

    /**
     * Text-only publish: one request with no token or upload. It applies the same flag override to
     * the CommentPublishEvent body as the image flow.
     */
    public static void publish2(int taskId, long sourceId, long rootId, long commentId, String content, String fakeDate, int toolBarFlag, long fstp, final boolean flag, String commentType) {
        ApiFactory.create(CommentApi.class).publish(PassportUtil.getAuthcookie(), CommentApiClient.appId + "", sourceId + "", rootId + "", commentId + "", content, fakeDate, toolBarFlag, fstp, commentType).subscribe(new RxEventSubscriber(taskId) {
            @Override
            public void setResult(ApiResponse event) {
                super.setResult(event);
                if (event != null && event.getResponse() != null && event.getResponse().body() != null) {
                    ((CommentPublishEvent) event.getResponse().body()).setSuccess(flag);
                }
            }

            @Override
            public void onNext(Object obj) {
                setResult((ApiResponse) obj);
            }
        });
    }

    public static void fetchReplies(int taskId, String parentId, String sendId, int page, int type, boolean isHot, CommentsEntity comment, int position, boolean isReply) {
        // Replies are requested sorted by "add_time". The subscriber keeps comment, position and
        // isReply so onCompleted can stamp them onto a GetReplyEvent body.
        ApiFactory.create(CommentApi.class).getReplies(parentId, sendId, page, type, "add_time", isHot, CommentApiClient.appId + "").subscribe(new CommentRequestSubscriber(taskId, comment, position, isReply));
    }

    public static void likeComment(int taskId, String sourceId, String sessionId, int rootId, String commentId) {
        // rootId is sent as a decimal string. No login cookie is attached to this request.
        ApiFactory.create(CommentApi.class).like(sourceId, sessionId, rootId + "", commentId, CommentApiClient.appId + "").subscribe(new RxEventSubscriber(taskId));
    }

    public static void removeLike2(int taskId, String sourceId, String sessionId, String parentId, int type) {
        // type is sent as a decimal string. As with likeComment, no login cookie is attached.
        ApiFactory.create(CommentApi.class).removeLike(sourceId, sessionId, parentId, type + "", CommentApiClient.appId + "").subscribe(new RxEventSubscriber(taskId));
    }

    public static void reply2(int taskId, String sourceId, String sessionId, String parentId, String commentId, String source, int toolbarFlag, String fstp) {
        // sessionId and parentId are already strings, so appending "" only changes a null into
        // "null".
        ApiFactory.create(CommentApi.class).reply(PassportUtil.getAuthcookie(), sourceId, sessionId + "", parentId + "", CommentApiClient.appId + "", source, commentId, toolbarFlag, fstp).subscribe(new RxEventSubscriber(taskId));
    }

    /**
     * Same three-stage chain as publishWithImage, with two differences: a failed token yields an
     * error with no message, and the result goes to a plain RxEventSubscriber with no success-flag
     * override.
     */
    public static void replyWithImage(int taskId, final String sourceId, final String sessionId, final String parentId, final String commentId, final String source, final int toolbarFlag, final ImageItemEntity image, final String fstp) {
        QichuanTokenApi.getQichuanToken().flatMap(new RxFunction() {
            public RxObservableSource<UploadImageEntity> uploadImage(QichuanTokenV2EntityWrapper token) throws Exception {
                if (token._success()) {
                    return ImageUploader.uploadImage2(image, token.data.image, null);
                }
                return ApiCall.error(new Exception());
            }

            @Override
            public Object apply(Object obj) throws Exception {
                return uploadImage((QichuanTokenV2EntityWrapper) obj);
            }
        }).flatMap(new RxFunction() {
            public ApiCall<ApiResponse<CommentReplyEvent>> replyAfterUpload(UploadImageEntity upload) throws Exception {
                // A null or unsuccessful upload ends the chain with "UploadImage Failed".
                // Otherwise the reply carries the uploaded picture through toImageUploadList.
                if (upload != null && upload.isSuccess()) {
                    return ApiFactory.create(CommentApi.class).replyObserve(PassportUtil.getAuthcookie(), sourceId, sessionId, parentId, CommentApiClient.appId + "", source, commentId, toolbarFlag, fstp, CommentApiClient.toImageUploadList(upload));
                }
                return ApiCall.error(new Exception("UploadImage Failed"));
            }

            @Override
            public Object apply(Object obj) throws Exception {
                return replyAfterUpload((UploadImageEntity) obj);
            }
        }).subscribeOn(RxSchedulers.io()).subscribe(new RxEventSubscriber(taskId));
    }
}
