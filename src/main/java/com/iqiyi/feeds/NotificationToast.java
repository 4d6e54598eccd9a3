/*
 * Shows a push message as a floating banner added through WindowManager at the top of the screen,
 * held in one shared instance. init must run first, since it creates the main-looper handler and
 * stores the application context; show dereferences that handler. The handler drives a delayed
 * show one second after showDelayed and an automatic fade five seconds after each show. The fields
 * view and showing track the single current banner: a new show removes the old one, dragging it
 * upward dismisses it, and a tap goes to NotificationToastClickListener.
 */
package com.iqiyi.feeds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.cpush.fgpush.R;
import com.iqiyi.cpush.fgpush.msg.PushMessage;
import com.iqiyi.libraries.utils.SizeUtils;

/**
 * 通知栏提示
 */
public class NotificationToast {

    /**
     * Created lazily by getInstance.
     */
    static NotificationToast instance;

    /**
     * Application context stored by init. Handler messages show and hide with it.
     */
    private Context context;

    private Handler handler;

    private final String tag = NotificationToast.class.getSimpleName();

    // 是否显示
    boolean showing = false;

    /**
     * The banner most recently added. hideWithAnimation compares against it to tell whether a fade
     * still belongs to the current banner.
     */
    View view;

    /**
     * Raw Y of the last applied touch point. It is reset after each applied move, so drag deltas
     * are incremental.
     */
    float touchStartY;

    /**
     * Time of ACTION_DOWN. Moves count only once moveIntervalMs has passed since then.
     */
    long touchStartTime;

    // 处理Move事件的最小时间间隔
    int moveIntervalMs = 1;

    /**
     * Set once a drag has started. After that, any non-zero delta moves the banner.
     */
    boolean moved = false;

    private NotificationToast() {
    }

    public final static NotificationToast getInstance() {
        if (instance == null) {
            synchronized (NotificationToast.class) {
                if (instance == null) {
                    instance = new NotificationToast();
                }
            }
        }

        return instance;
    }

    /**
     * Text is forced to black because the banner draws its own background rather than the
     * system's.
     */
    private void bindMessage(View view, PushMessage message) {
        TextView title = (TextView) view.findViewById(R.id.qiyi_notification_title);
        TextView content = (TextView) view.findViewById(R.id.qiyi_notification_content);
        ImageView imageView = (ImageView) view.findViewById(R.id.qiyi_notification_icon);

        imageView.setImageResource(R.drawable.m_app_icon);
        title.setTextColor(Color.BLACK);
        title.setText(message.title);
        content.setTextColor(Color.BLACK);
        content.setText(message.messageText);
    }

    /**
     * Returns (0,0) when no WindowManager is available.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        if (wm != null) {
            wm.getDefaultDisplay().getSize(outSize);
        }
        return outSize;
    }

    /**
     * Acts only while a banner is showing. If removeView throws, the exception is printed and
     * showing stays true.
     */
    private void removeToast(Context context) {
        try {
            if (showing && view != null) {
                view.setVisibility(View.GONE);
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
                showing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades out over 300 ms. The end listener removes the window only if no newer banner has
     * replaced view, so a finishing fade cannot take down a banner shown during it.
     */
    final void hideWithAnimation(final Context context) {
        if (context != null && view != null) {
            final View fadingView = view;
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (view == fadingView) {
                        removeToast(context);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Translation is clamped to zero or below, so any non-zero value means the banner was dragged
     * upward and should fade out.
     */
    private boolean dismissIfDragged(final Context context) {
        if (Math.abs(view.getTranslationY()) > 0) {
            hideWithAnimation(context);
            return true;
        }

        return false;
    }

    /**
     * Only the first call creates the handler. Later calls only replace the stored context.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }

        if (handler == null) {
            handler = new MessageHandler(context.getMainLooper());
        }
        this.context = context.getApplicationContext();
    }

    /**
     * Bound to the main looper, so delayed shows and auto-hides touch views on the UI thread.
     */
    class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // 37779: 延迟显示，37778: 自动隐藏
            if (msg.what == 37779) {
                if (msg.obj instanceof PushMessage) {
                    PushMessage message = (PushMessage) msg.obj;
                    try {
                        show(context, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if(msg.what == 37778) {
                hideWithAnimation(context);
            }
        }
    }

    /**
     * Removing pending show messages means only the latest message within the one-second window
     * appears. Before init this does nothing.
     */
    public void showDelayed(final Context context, PushMessage message) {
        if (handler == null) {
            return;
        }

        handler.removeMessages(37779);
        Message msg = Message.obtain();
        msg.obj = message;
        msg.what = 37779;
        handler.sendMessageDelayed(msg, 1000);
    }

    public void show(final Context context, PushMessage message) {
        if (context == null || message == null) {
            return;
        }

        // Cancels the previous banner's auto-hide. Otherwise that timer would fade the new banner
        // early, since hiding acts on the current view.
        handler.removeMessages(37778);
        if (showing) {
            // Removed at once, without animation, to make room for the new banner.
            removeToast(context);
        }

        final Context appContext = context.getApplicationContext();
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);


        view = LayoutInflater.from(appContext).inflate(R.layout.notification_style_normal, null);

        bindMessage(view, message);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean disallowed = false;
                // An ACTION_UP that is neither dragged nor moved continues into the ACTION_CANCEL
                // branch. That branch checks the drag again and ends in a false return, so the tap
                // can still reach the click listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getRawY();
                        touchStartTime = System.currentTimeMillis();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (dismissIfDragged(appContext)) {
                            return true;
                        }

                        // A move that left the translation at zero is still consumed, so a
                        // vertical gesture does not count as a tap.
                        if (showing && moved) {
                            view.setTranslationY(0);
                            return true;
                        }
                    case MotionEvent.ACTION_CANCEL:
                        if (dismissIfDragged(appContext)) {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long nowTime = System.currentTimeMillis();

                        if (nowTime - touchStartTime >= moveIntervalMs) {
                            float yDistence = event.getRawY() - touchStartY;
                            LevelLogger.logObject(tag, "yDistence " + yDistence);

                            // A drag starts only past 2.5 px of vertical travel. Once started, any
                            // change moves the banner.
                            if ((!moved && Math.abs(yDistence) > 2.5) || (moved && yDistence != 0)) {
                                moved = true;

                                if (view.getTranslationY() > 0) {
                                    view.setTranslationY(0);
                                    disallowed = false;
                                    break;
                                }

                                float currentTranslationY = view.getTranslationY();
                                // Adds the incremental delta to the current offset and clamps it
                                // at zero, so the banner only moves up. For example, an offset of
                                // -10 with a delta of -5 gives -15, and an offset of -10 with a
                                // delta of +20 gives 0.
                                float dis = yDistence + currentTranslationY;
                                if (dis > 0) {
                                    dis = 0;
                                }
                                view.setTranslationY(dis);
                                touchStartY = event.getRawY();
                            }
                        }
                        break;
                }
                // False unless a branch above consumed the event, so the view's own click
                // detection still runs.
                return disallowed;
            }
        });

        view.setBackgroundResource(R.drawable.notification_bk);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.windowAnimations = android.R.style.Animation_Toast;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        // Not focusable and not touch-modal, so touches outside the banner reach the window below,
        // while the screen stays on.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        final int contentHeight = SizeUtils.dp2px(66f);
        final int contentOffsetPaddings = SizeUtils.dp2px(40f);
        // Subtracts 40 dp, leaving 20 dp on each side because the window is centered. For example,
        // a 1080 px wide screen at density 3 gives 1080 - 120 = 960 px.
        params.width = getScreenSize(appContext).x - contentOffsetPaddings;
        params.height = contentHeight;
        params.format = PixelFormat.RGBA_8888;

        view.setOnClickListener(new NotificationToastClickListener(this, appContext, message));

        windowManager.addView(view, params);
        showing = true;

        // Schedules the auto-hide five seconds after each show.
        Message msg = Message.obtain();
        msg.what = 37778;
        handler.sendMessageDelayed(msg, 5000);
    }

}
