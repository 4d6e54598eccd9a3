/*
 * Base activity that caches the task id and fragment manager in onCreate and stays registered with
 * an event bus until destroy. It reports page start and end to MobclickAgent and reapplies
 * translucency on each resume. showFragment switches the visible fragment by hiding the current
 * one and showing the target. On destroy it clears input-method fields that still point at this
 * activity's views.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import iqiyi.com.dynamic.umeng.MobclickAgent;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.BaseEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragmentActivity extends SwipeBackActivity {

    public static final int DELAY_MS = 300;

    protected FragmentManager fragmentManager;
    protected Fragment currentFragment = null;

    /**
     * Captured from the platform in onCreate; getTaskId returns this copy, so it reads 0 before
     * onCreate runs.
     */
    int taskId;

    /**
     * 清除输入法泄露
     *
     * @param ctx 上下文
     */
    public static void clearInputMethodLeak(Context ctx) {
        if (ctx == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] viewPropertyNames = new String[]{
                "mCurRootView",       /**记录的最后一次显示软键盘的rootView*/
                "mServedView",        /** 当前被点击的输入框*/
                "mNextServedView"   /**最终要获得焦点并显示软键盘的输入框 最终之final*/
        };
        // Fields are checked in order; a null or non-View value moves on to the next, but the
        // first view belonging to another context stops the loop and leaves later fields
        // untouched.
        for (String name : viewPropertyNames) {
            Throwable throwable;
            try {
                // Reflection can fail per field, for example with NoSuchFieldException where the
                // platform lacks that field; the catch prints it and the loop tries the next name.
                Field field = imm.getClass().getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object context = field.get(imm);
                if (context != null && (context instanceof View)) {
                    View view = (View) context;
                    if (view.getContext() == ctx) {  // 被InputMethodManager持有引用的context是想要目标销毁的
                        field.set(imm, null); // 置空，破环掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
                        break;
                    }
                }
            } catch (Throwable th) {
                throwable = th;
                throwable.printStackTrace();
            }
        }
    }

    public void showFragment(Fragment targetFragment, String fragmentId) {
        if (fragmentManager != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // An instance already registered under the tag wins over the argument; with neither,
            // nothing changes.
            Fragment findF = fragmentManager.findFragmentByTag(fragmentId);
            if (findF != null) {
                targetFragment = findF;
            } else if (targetFragment == null) {
                return;
            }
            if (currentFragment != null && currentFragment != targetFragment) {
                ft.hide(currentFragment);
            }
            currentFragment = targetFragment;
            ft.show(currentFragment);
            // Allowing state loss avoids the exception a plain commit throws after the activity
            // has saved its state.
            ft.commitAllowingStateLoss();
        }
    }

    protected void initState() {
        TranslucentHelper.makeTranslucent(this);
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = super.getTaskId();
        fragmentManager = super.getSupportFragmentManager();
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearInputMethodLeak(this);
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onNullEvent(BaseEvent event) {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // getClass() yields the runtime subclass, so each subclass is reported as its own page.
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        initState();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }
}
