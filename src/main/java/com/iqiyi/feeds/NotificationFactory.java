/*
 * Builds and posts system notifications for push messages. createBuilder fills defaults into the
 * message, registers a channel on Android O and later, and sets up a builder with title, text,
 * big-text style, and click and dismiss intents. buildAndNotify posts that builder either straight
 * away or after a customizer has adjusted it, which happens once the message's image has been
 * fetched or has failed to load. The public show methods differ only in their customizers, which
 * swap in custom RemoteViews layouts whose text colors depend on the system's default notification
 * text color. Both posting paths, buildAndNotify with a message and showWithoutImage, also update
 * the launcher badge count.
 */
package com.iqiyi.feeds;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.iqiyi.badge.manager.NotificationBadgeManager;
import com.iqiyi.cpush.fgpush.R;
import com.iqiyi.cpush.fgpush.msg.PushMessage;

import java.util.LinkedList;

public class NotificationFactory {
    /**
     * Keeps the application context. If the context is null, only an error is logged and mContext
     * stays null, so a non-null context is a precondition for every later build or show call.
     */
    public NotificationFactory(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
            LevelLogger.logObject(NotificationFactory.class.getSimpleName(), "Comtext packageName " + mContext.getPackageName() + " Context  " + mContext);
            LevelLogger.logObject(NotificationFactory.class.getSimpleName(), "Comtext Application Context packageName " + mContext.getApplicationContext().getPackageName() + " Context  applicationContext " + mContext.getApplicationContext());
        } else {
            LevelLogger.error(NotificationFactory.class.getSimpleName(), "mContext is null!!!");
        }
    }

    /**
     * Returns the color of the last non-white TextView found in the view tree.
     */
    static int findTextColor(ViewGroup layout) {
        // Stays 0 when the tree has no TextView or every TextView is white, so callers get 0
        // rather than a real color in that case.
        int color = 0;
        // BFS
        LinkedList<ViewGroup> viewsToSearch = new LinkedList<ViewGroup>();
        viewsToSearch.add(layout);

        while (viewsToSearch.size() > 0) {
            ViewGroup view = viewsToSearch.getFirst();
            for (int i = 0; i < view.getChildCount(); ++i) {
                if (view.getChildAt(i) instanceof ViewGroup) {
                    viewsToSearch.add((ViewGroup) view.getChildAt(i));
                } else if (view.getChildAt(i) instanceof TextView) {
                    if (((TextView) view.getChildAt(i)).getCurrentTextColor() != Color.WHITE) {
                        color = ((TextView) view.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            // remove(Object) drops the first occurrence, which is the head just taken with
            // getFirst, so the loop ends once every nested group has been scanned.
            viewsToSearch.remove(view);
        }

        return color;
    }

    /**
     * Callback that adjusts the builder before it is built. bitmap is null when the message has no
     * image URL or the fetch failed.
     */
    public abstract static class NotificationCustomizer {

        public abstract void customize(NotificationCompat.Builder builder, Bitmap bitmap);

    }

    /**
     * Application context, or null if the constructor got null.
     */
    Context mContext;

    /**
     * Records a shown notification with the badge manager and pushes its count to the launcher
     * badge. The notification is returned unchanged, so the call can wrap a build().
     */
    private Notification updateBadge(Notification notification) {
        NotificationBadgeManager.INS.doShow();
        BadgeUtils.setBadgeCount(mContext, NotificationBadgeManager.INS.getCount());
        return notification;
    }

    /**
     * OR-ing in 0xFF000000 makes both colors opaque, so alpha plays no part. The test is Euclidean
     * distance in RGB against 180 (the maximum is about 441.7). For example, black against
     * 0x555555 gives sqrt(3*85^2) ≈ 147.2, which is similar, while black against 0x888888 gives
     * sqrt(3*136^2) ≈ 235.6, which is not.
     */
    static boolean isSimilarColor(int color1, int color2) {
        color1 = color1 | 0xFF000000;
        color2 = color2 | 0xFF000000;
        double d = Math.sqrt(Math.pow(Color.red(color1) - Color.red(color2), 2) + Math.pow(Color.green(color1) - Color.green(color2), 2)
                + Math.pow(Color.blue(color1) - Color.blue(color2), 2));
        return d < 180;
    }

    /**
     * True when the system's default notification text is far from black, which means light text,
     * usually on a dark background.
     */
    public static boolean isTextLight(Context context) {
        int sysColor = getDefaultTextColor(context);
        return !isSimilarColor(Color.BLACK, sysColor);
    }

    /**
     * Builds a throwaway BigTextStyle notification and inflates its content layout locally to read
     * the system title color. If the layout has no standard title view, it falls back to the
     * breadth-first scan. Each call repeats the inflation.
     */
    public static int getDefaultTextColor(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "miscellaneous");
        builder.setStyle(new NotificationCompat.BigTextStyle());
        Notification notification = builder.build();
        int layoutId = notification.contentView.getLayoutId();

        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        if (contentView.findViewById(android.R.id.title) != null) {
            return ((TextView) contentView.findViewById(android.R.id.title)).getCurrentTextColor();
        }
        return findTextColor(contentView);
    }

    /**
     * Returns null for a null message and posts nothing. Otherwise the customizer runs only on
     * Jelly Bean or later and only when one is given. Without that, the plain builder is posted as
     * it is.
     */
    Notification buildAndNotify(final int notificationId, final PushMessage message, final NotificationCustomizer customizer) {
        if (message == null) {
            // 推送消息为空
        } else {
            final NotificationCompat.Builder builder = createBuilder(mContext, message);
            final NotificationManagerCompat manager = NotificationManagerCompat.from(mContext);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && customizer != null) {
                if (message.contentModel != null && !TextUtils.isEmpty(message.contentModel.getImage())) {
                    // The fetch finishes later, so the notification is posted from the callback.
                    // On failure the customizer still runs, with a null bitmap, so the custom
                    // layout applies either way.
                    ImageFetcher.fetchBitmap(Uri.parse(message.contentModel.getImage()), new ImageFetcher.BitmapCallback() {
                        @Override
                        public void onFailure() {
                            super.onFailure();
                            if (customizer != null) {
                                customizer.customize(builder, null);
                            }

                            manager.notify(notificationId, builder.build());
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            super.onBitmapLoaded(bitmap);
                            if (customizer != null) {
                                customizer.customize(builder, bitmap);
                            }

                            manager.notify(notificationId, builder.build());
                        }
                    });
                } else {
                    // No image URL, so the customizer runs at once without a bitmap.
                    customizer.customize(builder, null);

                    manager.notify(notificationId, builder.build());
                }
            } else {
                manager.notify(notificationId, builder.build());
            }
            // Builds a second notification only for the badge update and the return value. On the
            // image path this runs before the fetch callback, so the returned notification does
            // not carry the customizer's changes.
            return updateBadge(builder.build());
        }

        return null;
    }

    NotificationCompat.Builder createBuilder(Context context, final PushMessage message) {
        // fillDefaults changes the caller's message in place, so the message must be non-null
        // here.
        PushMessage pendingMessage = fillDefaults(message);

        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), context.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            //设置Notification Channel的指示灯颜色
            channel.setLightColor(Color.GREEN);
            //设置Notification是否在lanucher上显示角标
            channel.setShowBadge(true);
            // 注册通道，注册后除非卸载再安装否则不改变
            manager.createNotificationChannel(channel);
        }

        int soundFlag = pendingMessage.soundFlag;
        // The builder starts on the "miscellaneous" channel, but setChannelId below switches it to
        // the package-name channel registered above.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "miscellaneous")
                .setContentTitle(pendingMessage.title)
                .setTicker(pendingMessage.title)
                .setContentText(pendingMessage.messageText)
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND)

                .setColor(context.getResources().getColor(R.color.default_red))

                .setPriority(NotificationCompat.PRIORITY_MAX)

                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.m_app_icon))

                .setOnlyAlertOnce(true).setAutoCancel(true)
                .setGroupSummary(true)
                .setChannelId(context.getPackageName())
                .setWhen(System.currentTimeMillis())
                .setStyle(
                        new NotificationCompat.BigTextStyle()
                                .bigText(pendingMessage.messageText))
                .setSmallIcon(R.drawable.m_app_icon);

        // A non-zero soundFlag resets the defaults to lights only, dropping DEFAULT_SOUND. For
        // example, soundFlag 1 gives a silent notification, while 0 keeps lights plus sound.
        if (soundFlag != 0) {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }

        Intent clickIntent = ReceiveMessageHandler.createMessageIntent(context, pendingMessage);
        // Using msgId as the request code gives each message id its own PendingIntent instead of
        // sharing one whose extras would be overwritten. FLAG_ONE_SHOT lets it fire once.
        PendingIntent pending = PendingIntent.getActivity(context, (int) pendingMessage.msgId, clickIntent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pending);

        // The dismiss intent is keyed by the same int id as the click intent.
        builder.setDeleteIntent(ReceiveMessageHandler.createDismissIntent(context, (int) pendingMessage.msgId));

        return builder;
    }

    /**
     * Collapsed-style layout with the app icon instead of an image, plus the extra-content line
     * when the message has one. message must be non-null.
     */
    RemoteViews createCompactViews(PushMessage message) {
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_style_no_img);

        remoteViews.setImageViewResource(R.id.qiyi_notification_icon, R.drawable.m_app_icon);
        remoteViews.setTextViewText(R.id.qiyi_notification_title, message.title);
        remoteViews.setTextViewText(R.id.qiyi_notification_content, message.messageText);

        applyTitleColor(remoteViews, R.id.qiyi_notification_title);
        applyContentColor(remoteViews, R.id.qiyi_notification_content);

        applyExtraContent(remoteViews, message);

        return remoteViews;
    }

    /**
     * Same fields as the compact layout, but with the fetched bitmap in place of the app icon.
     */
    RemoteViews createSmallImageViews(PushMessage message, Bitmap bm) {
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_style_small_img);
        remoteViews.setImageViewBitmap(R.id.qiyi_notification_small_image, bm);
        remoteViews.setTextViewText(R.id.qiyi_notification_title, message.title);
        remoteViews.setTextViewText(R.id.qiyi_notification_content, message.messageText);

        applyTitleColor(remoteViews, R.id.qiyi_notification_title);
        applyContentColor(remoteViews, R.id.qiyi_notification_content);

        applyExtraContent(remoteViews, message);

        // Only this layout gives the extra-content line the content color. The compact layout
        // leaves it at the layout's own color.
        applyContentColor(remoteViews, R.id.qiyi_notification_extra_content);

        return remoteViews;
    }

    /**
     * Keeps the system layout and only replaces the large icon when the image arrives.
     */
    public void showNotification(int notificationId, PushMessage message) {
        buildAndNotify(notificationId, message, new NotificationCustomizer() {
            @Override
            public void customize(NotificationCompat.Builder builder, Bitmap bitmap) {
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                }
            }
        });
    }

    /**
     * Title gets black text, or white when the system text is light. If reading the system color
     * throws, gray is used instead.
     */
    void applyTitleColor(RemoteViews remoteViews, int viewId) {
        try {
            setTextColorByBackground(remoteViews, viewId, Color.BLACK, Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
            remoteViews.setInt(viewId, "setTextColor", Color.GRAY);
        }
    }

    /**
     * Passes darkerColor when the system text is light and lightColor otherwise. Callers pass
     * white as darkerColor, so text turns white on dark backgrounds. Every call builds and
     * inflates the system layout again through isTextLight.
     */
    void setTextColorByBackground(RemoteViews remoteViews, int viewId, int lightColor, int darkerColor) {
        boolean light = isTextLight(mContext);
        remoteViews.setInt(viewId, "setTextColor", light ? darkerColor : lightColor);
    }

    /**
     * Hides the extra-content view when the message, its content model or its extra text is
     * missing or empty. Otherwise it fills and shows it, so a reused layout never keeps stale text
     * visible.
     */
    void applyExtraContent(RemoteViews remoteViews, PushMessage message) {
        if (message == null || message.contentModel == null
                || TextUtils.isEmpty(message.contentModel.getExtraContent())) {
            remoteViews.setViewVisibility(R.id.qiyi_notification_extra_content, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.qiyi_notification_extra_content, message.contentModel.getExtraContent());
            remoteViews.setViewVisibility(R.id.qiyi_notification_extra_content, View.VISIBLE);
        }
    }

    /**
     * Like the compact layout but without the extra-content line, so it fits the collapsed height.
     */
    RemoteViews createNormalViews(PushMessage message) {
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_style_normal);
        remoteViews.setImageViewResource(R.id.qiyi_notification_icon, R.drawable.m_app_icon);
        remoteViews.setTextViewText(R.id.qiyi_notification_title, message.title);
        remoteViews.setTextViewText(R.id.qiyi_notification_content, message.messageText);

        applyTitleColor(remoteViews, R.id.qiyi_notification_title);
        applyContentColor(remoteViews, R.id.qiyi_notification_content);

        return remoteViews;
    }

    /**
     * With a bitmap, both views use the small-image layout. Without one, the expanded view is the
     * compact layout, which includes extra content, and the collapsed view is the normal layout.
     */
    public void showWithCustomLayout(int notificationId, final PushMessage message) {
        buildAndNotify(notificationId, message, new NotificationCustomizer() {
            @Override
            public void customize(NotificationCompat.Builder builder, Bitmap bitmap) {
                RemoteViews contentView;
                if (bitmap != null) {
                    RemoteViews small = createSmallImageViews(message, bitmap);
                    // A second RemoteViews is built so that hiding the extra content in the
                    // collapsed view leaves the expanded view unchanged.
                    RemoteViews compact = createSmallImageViews(message, bitmap);
                    compact.setViewVisibility(R.id.qiyi_notification_extra_content, View.GONE);

                    builder.setCustomBigContentView(small);
                    contentView = compact;
                } else {
                    builder.setCustomBigContentView(createCompactViews(message));
                    contentView = createNormalViews(message);
                }

                builder.setCustomContentView(contentView);
            }
        });
    }

    /**
     * Content text gets gray, or white when the system text is light, with gray again as the
     * fallback on failure.
     */
    void applyContentColor(RemoteViews remoteViews, int viewId) {
        try {
            setTextColorByBackground(remoteViews, viewId, Color.GRAY, Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
            remoteViews.setInt(viewId, "setTextColor", Color.GRAY);
        }
    }

    /**
     * Changes the given message and returns that same object. An empty title takes the default
     * string, and empty text becomes a single space.
     */
    PushMessage fillDefaults(PushMessage message) {
        if (TextUtils.isEmpty(message.title)) {
            message.title = mContext.getResources().getString(R.string.notification_default_title);
        }

        if (TextUtils.isEmpty(message.messageText)) {
            message.messageText = " ";
        }

        // isEmpty is also true for null, so a null image becomes "" and callers can treat both
        // cases the same.
        if (message.contentModel != null && TextUtils.isEmpty(message.contentModel.getImage())) {
            message.contentModel.setImage("");
        }

        return message;
    }

    /**
     * Custom views are set only when the message has extra content. Otherwise the system layout
     * stays, and the bitmap is ignored.
     */
    public void showWithExtraContent(int notificationId, final PushMessage message) {
        buildAndNotify(notificationId, message, new NotificationCustomizer() {
            @Override
            public void customize(NotificationCompat.Builder builder, Bitmap bitmap) {
                if (message != null && message.contentModel != null
                        && !TextUtils.isEmpty(message.contentModel.getExtraContent())) {
                    builder.setCustomContentView(createNormalViews(message));
                    builder.setCustomBigContentView(createCompactViews(message));
                }
            }
        });
    }

    /**
     * The expanded view is the big-image layout when a bitmap arrived and the compact layout
     * otherwise. The collapsed view is always the normal layout.
     */
    public void showBigImageStyle(int notificationId, final PushMessage message) {
        buildAndNotify(notificationId, message, new NotificationCustomizer() {
            @Override
            public void customize(NotificationCompat.Builder builder, Bitmap bitmap) {
                RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_style_big_img);


                if (bitmap != null) {
                    remoteViews.setImageViewResource(R.id.qiyi_notification_icon, R.drawable.m_app_icon);
                    remoteViews.setTextViewText(R.id.qiyi_notification_title, message.title);
                    remoteViews.setTextViewText(R.id.qiyi_notification_content, message.messageText);

                    applyTitleColor(remoteViews, R.id.qiyi_notification_title);
                    applyContentColor(remoteViews, R.id.qiyi_notification_content);

                    applyExtraContent(remoteViews, message);

                    remoteViews.setImageViewBitmap(R.id.big_image, bitmap);
                } else {
                    remoteViews = createCompactViews(message);
                }

                builder.setCustomBigContentView(remoteViews);
                builder.setCustomContentView(createNormalViews(message));
            }
        });
    }

    /**
     * Skips the image fetch and customizers and posts synchronously. Unlike buildAndNotify it has
     * no null check, so message must be non-null.
     */
    public void showWithoutImage(int notificationId, PushMessage message) {
        NotificationCompat.Builder builder = createBuilder(mContext, message);

        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(mContext);
        managerCompat.notify(notificationId, updateBadge(builder.build()));
    }
}
