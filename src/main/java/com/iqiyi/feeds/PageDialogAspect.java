package com.iqiyi.feeds;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import org.aspectj.lang.NoAspectBoundException;

/**
 * Singleton aspect that binds a dialog's content view to the pingback page tracker.
 */
public class PageDialogAspect {
    public static PageDialogAspect instance = null;
    private static Throwable initError;
    final static String tag = "cku";

    static {
        try {
            initInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    public static PageDialogAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.iqiyi.qiyipingback.aspect.PageParamAspect", initError);
        }
        return instance;
    }

    /**
     * Only PingbackPageInfo pages are bound; anything else is ignored. Throwables are printed and
     * swallowed.
     */
    public static void bindPage(Object pageReference, View view) {
        try {
            if (pageReference instanceof PingbackPageInfo) {
                PingbackPageInfo page = (PingbackPageInfo) pageReference;
                PingbackSdk.getInstance().pageTrackerStatic().setPage(page, view);
            } else {
                if (PingbackLog.enabled) {
                    PingbackLog.debug(tag, "not instanceof PingbackPage,just ignore.");
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static String getTag() {
        return tag;
    }

    private static void initInstance() {
        instance = new PageDialogAspect();
    }


    /**
     * proceed runs first so the dialog is shown and its decor view exists. The decor's first child
     * is taken as the content view. Errors from the show call are rethrown; binding errors are
     * logged and never rethrown.
     */
    public void aroundDialogShow(final AspectJoinPoint joinPoint) {
        Dialog dialog = (Dialog) joinPoint.getTarget();
        try {
            joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        try {
            ViewGroup content = (ViewGroup) dialog.getWindow().getDecorView();
            View contentView = (ViewGroup) content.getChildAt(0);
            bindPage(dialog, contentView);
        } catch (Throwable e) {
            e.printStackTrace();
            if (PingbackLog.enabled) {
                PingbackLog.error(getTag(), "Dialog aspect error");
            }
        }
    }
}
