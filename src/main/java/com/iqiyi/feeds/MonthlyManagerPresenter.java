/*
 * Fetches the monthly plan's rights from the pay server, opens the plan and runs the cancel steps,
 * then reports each outcome to the page. The constructor registers the presenter with its view, so
 * the two reference each other. Each request goes to payHost plus a path and carries vipType and
 * the user's auth cookie. The cancel flow asks requestCancel first, which only hands control to
 * the page. requestCancelStepOne then picks a dialog or cancels at once, and cancelContract
 * reports the server's code. Most failures end in renderManager(null), and the page must accept
 * that null.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.monthly.models.MonthlyCancelResult;
import com.iqiyi.pay.monthly.models.MonthlyCancelStepOneResult;
import com.iqiyi.pay.monthly.models.MonthlyOpenResult;
import com.iqiyi.pay.monthly.models.MonthlyRights;
import com.iqiyi.pay.monthly.parsers.MonthlyRightsParser;
import com.velreren.net.adapter.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The monthly-plan page's data from the pay server: the plan and its rights ("/pay/monthly/rights"),
 * the pay types to open it with ("/pay/monthly/open"), and the cancel steps ("/pay/monthly/cancel/...").
 */
public class MonthlyManagerPresenter implements MonthlyManagerContract.Presenter {
    /**
     * Gets every result and failure; final, so it stays the same page for the presenter's whole
     * life.
     */
    private final MonthlyManagerContract.ManagerView view;

    public MonthlyManagerPresenter(MonthlyManagerContract.ManagerView view) {
        this.view = view;
        // Done in the constructor, so the page can call the presenter as soon as this object
        // exists.
        view.setPresenter(this);
    }

    /**
     * payHost is read on each call, so a changed host applies to the next request; the path is
     * appended as is, e.g. payHost + "/pay/monthly/rights".
     */
    private static String url(String path) {
        return GlobalContext.getInstance().payHost + path;
    }

    @Override
    public void loadRights(String vipType) {
        // The auth cookie is read when the request is built, so it belongs to whoever is logged in
        // at that moment.
        new HttpRequest.Builder<MonthlyRights>()
                .setUrl(url("/pay/monthly/rights"))
                .addParam("vipType", vipType)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new MonthlyRightsParser())
                .setResponseClass(MonthlyRights.class)
                .build()
                .enqueue(new HttpRequestCallback<MonthlyRights>() {
                    @Override
                    public void onSuccess(MonthlyRights value) {
                        view.renderManager(value);
                    }

                    @Override
                    public void onError(Exception e) {
                        // A null rights object is how the page learns the load failed.
                        view.renderManager(null);
                    }
                });
    }

    @Override
    public void requestOpen(String vipType) {
        new HttpRequest.Builder<MonthlyOpenResult>()
                .setUrl(url("/pay/monthly/open"))
                .addParam("vipType", vipType)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<MonthlyOpenResult>() {
                    @Override
                    public MonthlyOpenResult parse(@NonNull JSONObject json) {
                        MonthlyOpenResult result = new MonthlyOpenResult();
                        result.code = readString(json, "code");
                        result.msg = readString(json, "msg");
                        JSONArray payTypes = readArr(readObj(json, "data"), "payTypes");
                        // The list is created before the loop, so a reply whose payTypes array
                        // comes back null still gives an empty list, not null.
                        result.payTypes = new ArrayList<>();
                        // Entries stay in the server's order; each becomes one PayType with its
                        // code and url.
                        for (int i = 0; payTypes != null && i < payTypes.length(); i++) {
                            MonthlyOpenResult.PayType payType = new MonthlyOpenResult.PayType();
                            payType.code = readString(payTypes.optJSONObject(i), "code");
                            payType.url = readString(payTypes.optJSONObject(i), "url");
                            result.payTypes.add(payType);
                        }
                        return result;
                    }
                })
                .setResponseClass(MonthlyOpenResult.class)
                .build()
                .enqueue(new HttpRequestCallback<MonthlyOpenResult>() {
                    @Override
                    public void onSuccess(MonthlyOpenResult value) {
                        // Dialogs are closed before either outcome, so a waiting dialog never
                        // outlives the reply.
                        view.dismissDialogs();
                        // Only the success code shows the pay types; a null result or any other
                        // code goes the same way as a network failure.
                        if (value != null && PayTask.CODE_OK.equals(value.code)) {
                            view.showBindPayTypes(value.payTypes);
                        } else {
                            view.renderManager(null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        view.dismissDialogs();
                        view.renderManager(null);
                    }
                });
    }

    /** The plan's own cancel: the page decides how (a store's plan is cancelled in the store). */
    @Override
    public void requestCancel(String vipType) {
        // No request is sent here; the page chooses the next step after its dialogs are closed.
        view.dismissDialogs();
        view.onCancelRequested();
    }

    /**
     * What to show before cancelling: dialog types 3, 13 and 14 ask once more, any other the
     * privileges already used; with nothing to show the plan is cancelled at once.
     */
    @Override
    public void requestCancelStepOne(String vipType) {
        new HttpRequest.Builder<MonthlyCancelStepOneResult>()
                .setUrl(url("/pay/monthly/cancel/step1"))
                .addParam("vipType", vipType)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<MonthlyCancelStepOneResult>() {
                    @Override
                    public MonthlyCancelStepOneResult parse(@NonNull JSONObject json) {
                        MonthlyCancelStepOneResult result = new MonthlyCancelStepOneResult();
                        result.code = readString(json, "code");
                        result.msg = readString(json, "msg");
                        JSONObject data = readObj(json, "data");
                        // Without a data object result.data stays null, and the callback then
                        // cancels at once with an empty month type.
                        if (data != null) {
                            result.data = new MonthlyCancelStepOneResult.Data();
                            result.data.dialogType = readInt(data, "dialogType");
                            result.data.monthType = readString(data, "monthType");
                            JSONObject content = readObj(data, "content");
                            // Content is built only when present; a missing content object makes
                            // the callback skip every dialog.
                            if (content != null) {
                                MonthlyCancelStepOneResult.Content c = result.data.content = new MonthlyCancelStepOneResult.Content();
                                c.text1 = readString(content, "text1");
                                c.text2 = readString(content, "text2");
                                c.text3 = readString(content, "text3");
                                c.text4 = readString(content, "text4");
                                c.text5 = readString(content, "text5");
                                c.text6 = readString(content, "text6");
                                c.text7 = readString(content, "text7");
                                c.text8 = readString(content, "text8");
                                c.text9 = readString(content, "text9");
                                c.image1 = readString(content, "image1");
                                c.image2 = readString(content, "image2");
                                c.image3 = readString(content, "image3");
                                c.link1 = readString(content, "link1");
                                c.link2 = readString(content, "link2");
                                c.link3 = readString(content, "link3");
                            }
                        }
                        return result;
                    }
                })
                .setResponseClass(MonthlyCancelStepOneResult.class)
                .build()
                .enqueue(new HttpRequestCallback<MonthlyCancelStepOneResult>() {
                    @Override
                    public void onSuccess(MonthlyCancelStepOneResult value) {
                        view.dismissDialogs();
                        // For example, data with monthType "1" but no content calls doCancel("1"),
                        // while a null data calls doCancel("").
                        if (value == null || value.data == null || value.data.content == null) {
                            view.doCancel(value == null || value.data == null ? "" : value.data.monthType);
                        } else if (value.data.dialogType == 3 || value.data.dialogType == 13 || value.data.dialogType == 14) {
                            view.showCancelStepOne(value);
                        } else {
                            view.showCancelGotPrivilege(value);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        view.dismissDialogs();
                        // A failed first step does not cancel; the page is redrawn as after a
                        // failed load.
                        view.renderManager(null);
                    }
                });
    }

    /** The user keeps the plan after seeing its used privileges; the server closes the flow. */
    @Override
    public void requestCancelFinish(final String vipType) {
        // No month type is sent. Both outcomes reload the rights, so the page shows the server's
        // current state whether or not the finish call got through.
        cancelRequest("/pay/monthly/cancel/finish", vipType, "").enqueue(new HttpRequestCallback<MonthlyCancelResult>() {
            @Override
            public void onSuccess(MonthlyCancelResult value) {
                loadRights(vipType);
            }

            @Override
            public void onError(Exception e) {
                loadRights(vipType);
            }
        });
    }

    @Override
    public void cancelContract(String vipType, String monthType) {
        cancelRequest("/pay/monthly/cancel", vipType, monthType).enqueue(new HttpRequestCallback<MonthlyCancelResult>() {
            @Override
            public void onSuccess(MonthlyCancelResult value) {
                view.dismissDialogs();
                // A null result or a failed call both reach the page as "", so "" stands for "no
                // code received".
                view.showCancelResult(value == null ? "" : value.code);
            }

            @Override
            public void onError(Exception e) {
                view.dismissDialogs();
                view.showCancelResult("");
            }
        });
    }

    /** The fun VIP's plan (type 13). */
    @Override
    public void cancelFunContract(MonthlyRights rights) {
        // Uses cancelContract, so its result reaches the page through showCancelResult like any
        // other cancel.
        cancelContract("13", "");
    }

    /**
     * Builds but does not send; each caller enqueues it with its own callback. It is sent as POST
     * with vipType, monthType and the auth cookie, and the parser keeps only code and msg.
     */
    private static HttpRequest<MonthlyCancelResult> cancelRequest(String path, String vipType, String monthType) {
        return new HttpRequest.Builder<MonthlyCancelResult>()
                .setUrl(url(path))
                .setMethod(HttpRequest.Method.POST)
                .addParam("vipType", vipType)
                .addParam("monthType", monthType)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<MonthlyCancelResult>() {
                    @Override
                    public MonthlyCancelResult parse(@NonNull JSONObject json) {
                        MonthlyCancelResult result = new MonthlyCancelResult();
                        result.code = readString(json, "code");
                        result.msg = readString(json, "msg");
                        return result;
                    }
                })
                .setResponseClass(MonthlyCancelResult.class)
                .build();
    }
}
