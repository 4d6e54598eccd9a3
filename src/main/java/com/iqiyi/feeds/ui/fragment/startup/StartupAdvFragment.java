/*
 * Shows the startup splash ad. onCreateView takes the first popup entry from the fragment
 * arguments. onViewCreated binds the views, shows that entry's cached image through Fresco in
 * place of the video view when a cache path can be built, and starts a countdown on the skip
 * button. The ad ends through finishAdv, which notifies the AdvListener; it is reached when the
 * countdown runs out, on a skip tap, on a redirect tap, or on a video playback error. Taps pass
 * through ViewClickAspect to the static click bodies, which send click pingbacks, while
 * onPageStart sends the show pingback.
 */
package com.iqiyi.feeds.ui.fragment.startup;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;
import com.iqiyi.downloadgo.DownloadGo;
import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.ClipboardUtils;
import com.iqiyi.feeds.DeepLinkCache;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.RouteMatcher;
import com.iqiyi.feeds.RouteNavigator;
import com.iqiyi.libraries.utils.StringUtils;
import com.iqiyi.feeds.StartupAdvFirstTask;
import com.iqiyi.feeds.StartupAdvSecondTask;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.teldetix.android.widgets.FastVideoView;

import venus.usergrowth.GrowthScreenPopupsEntity;
import venus.usergrowth.GrowthScreenPopupsListEntity;

public class StartupAdvFragment extends BaseFeedFragment implements MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {

    /**
     * Package-visible so the static click bodies can read it. It is null when the arguments carry
     * no non-empty list, and every reader checks for that.
     */
    GrowthScreenPopupsEntity popupEntity;


    /**
     * finishAdv calls onAdvFinished only while the fragment still has a FragmentManager.
     */
    public interface AdvListener {

        void onAdvPrepared();

        void onAdvFinished();
    }

    /**
     * Invoked from onDestroy after the base class teardown, if a callback was set.
     */
    public interface DestroyCallback {
        void onAdvDestroyed();
    }

    AdvListener listener;

    private DestroyCallback callback;

    /**
     * Builds the path where a downloaded asset for url would be stored: the MD5 string of the url,
     * used as the file name under DownloadGo's directory. Returns null for an empty url or an
     * empty hash. It does not check whether the file exists.
     */
    public static File getAdvFile(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String fileName = StringUtils.stringToMD5(url);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        return new File(DownloadGo.getInstance().getDGOPath(context), fileName);
    }

    @BindView(R.id.video_view)
    FastVideoView mVideoView;

    @BindView(R.id.redirect_view)
    View mRedirectView;

    @BindView(R.id.image_view)
    SimpleDraweeView mImageView;

    @BindView(R.id.btn_skip)
    TextView mSkipBtn;

    @BindView(R.id.adv_sign)
    TextView mAdvSignTextView;

    public void setDestroyCallback(DestroyCallback callback) {
        this.callback = callback;
    }

    public void setAdvListener(AdvListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false; onPageStart sends this page's show pingback itself, with the ad's tacticid.
     */
    @Override
    public boolean autoSendPagePingback() {
        return false;
    }

    public boolean isStarted() {
        return isPageStarted();
    }

    @Override
    public String getRpage() {
        return "entOpen_page";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first entry of the list serialized under startup_adv_cache_v2 is used. Missing
        // arguments, a null list or an empty list leave popupEntity null, and onViewCreated then
        // skips the image setup.
        GrowthScreenPopupsListEntity listEntity = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            listEntity = (GrowthScreenPopupsListEntity) arguments.getSerializable("startup_adv_cache_v2");
        }

        if (listEntity != null && listEntity.list != null && listEntity.list.size() > 0) {
            popupEntity = listEntity.list.get(0);
        }

        return inflater.inflate(R.layout.fragment_startup_adv, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback.onAdvDestroyed();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the countdown before the view goes away, so it cannot fire finishAdv after
        // teardown. The runnable reposts itself on mSkipBtn, so removing this same instance stops
        // the whole chain.
        if (countdownTask != null) {
            mSkipBtn.removeCallbacks(countdownTask);
            countdownTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        // On each page start the clipboard text is handed to DeepLinkCache. A show pingback for
        // entOpen_block then goes out, carrying tacticid when an entry exists and an empty
        // parameter map otherwise.
        DeepLinkCache.recordBkeyFromString(ClipboardUtils.getClipboardText(getContext()), 4);
        new ShowPbParam(getView()).setBlock("entOpen_block").setParams(buildPingbackParams(popupEntity)).send();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
    }


    /**
     * Wraps the tap in a join point built from redirectClickPoint and passes the fragment plus
     * that join point to aroundClick inside a StartupAdvSecondTask closure. The static parts are
     * set in the static initializer, so they exist before any instance.
     */
    @OnClick(R.id.redirect_view)
    void onRedirectClick() {
        // Runs onRedirectClickBody through the click aspect
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(redirectClickPoint, this, this);
        ViewClickAspect aspect = ViewClickAspect.aspectOf();
        Object[] state = {this, joinPoint};
        aspect.aroundClick(new StartupAdvSecondTask(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * With an entry present, a route URL left on the clipboard is cleared first, and then the app
     * navigates to the entry's jumpUrl. Any exception from parsing or routing is printed and
     * swallowed, so the pingback and finishAdv still run. Without an entry nothing is navigated,
     * tacticid is sent as an empty string, and the ad still finishes.
     */
    public static final void onRedirectClickBody(StartupAdvFragment fragment, JoinPoint joinPoint) {
        if (fragment.popupEntity != null) {
            try {
                if (RouteMatcher.isRouteUrl(ClipboardUtils.getClipboardText(fragment.getContext()))) {
                    ClipboardUtils.clearClipboard(fragment.getContext());
                }
                RouteNavigator.postcardForUri(Uri.parse(fragment.popupEntity.jumpUrl)).navigation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new ClickPbParam(fragment.getView()).setBlock("entOpen_block").setRseat("entOpen_rseat").setParam("tacticid", fragment.popupEntity == null ? "" : fragment.popupEntity.id).send();
        fragment.finishAdv();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoView.start();
    }

    @OnClick(R.id.btn_skip)
    void onSkipClick() {
        // Runs onSkipClickBody through the click aspect
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(skipClickPoint, this, this);
        ViewClickAspect aspect = ViewClickAspect.aspectOf();
        Object[] state = {this, joinPoint};
        aspect.aroundClick(new StartupAdvFirstTask(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Ends the ad before sending the openPass_rseat click pingback; unlike the redirect path, this
     * pingback carries no tacticid.
     */
    public static final void onSkipClickBody(StartupAdvFragment fragment, JoinPoint joinPoint) {
        fragment.finishAdv();
        new ClickPbParam(fragment.getView()).setBlock("entOpen_block").setRseat("openPass_rseat").send();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Starts playback once the texture surface exists, in addition to the start in onResume.
        mVideoView.start();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // 变换
        Matrix matrix = new Matrix();
        // width and height are the video's pixel size; containerWidth and contentHeight are the
        // view's. The matrix is composed so that a content point is first scaled by
        // width/viewWidth and height/viewHeight, which brings the view-filling content back to the
        // video's own proportions. The point is then shifted by dx and dy to center it, and
        // finally scaled by ratio about the view center.
        float containerWidth = mVideoView.getWidth();
        float contentHeight = mVideoView.getHeight();
        float dx = (containerWidth - width) / 2;
        float dy = (contentHeight - height) / 2;
        // Taking the larger ratio makes both sides at least as large as the view, so the video
        // fills it and the overflow is cropped. Example: a 1920x1080 video in a 1080x1920 view
        // gives dx -420, dy 420 and ratio max(0.5625, 1.778) = 1.778. The video then ends up 1920
        // tall and about 3413 wide, centered, and cropped left and right.
        float ratio = Math.max(containerWidth / width, contentHeight / height);
        matrix.preTranslate(dx, dy);
        matrix.preScale(((float) width) / mVideoView.getWidth(), ((float) height) / mVideoView.getHeight());
        matrix.postScale(ratio, ratio, containerWidth / 2, contentHeight / 2);
        mVideoView.setTransform(matrix);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the status bar and lets the layout extend behind the navigation bar.
        // ButterKnife.bind must come before any use of the annotated fields below.
        setStatusBarVisibility(false);
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        ButterKnife.bind(this, view);
        mVideoView.setOnVideoSizeChangedListener(this);
        // Returning true marks the error as handled, so MediaPlayer does not go on to its
        // completion callback.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // 有异常，直接调过
                finishAdv();
                return true;
            }
        });
        mVideoView.setSurfaceTextureListener(this);
        // When an entry exists, its bgImage URL maps to a cache file that Fresco shows with
        // animations playing, and the video view is hidden. The ad-sign label is hidden for any
        // entry, even when no cache path could be built.
        if (popupEntity != null) {
            File advFile = getAdvFile(getContext(), popupEntity.bgImage);
            if (advFile != null) {
                Uri uri = Uri.fromFile(advFile);
                mVideoView.setVisibility(View.GONE);
                mImageView.setVisibility(View.VISIBLE);
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
                mImageView.setController(controller);
            }
            mAdvSignTextView.setVisibility(View.INVISIBLE);
        }
        checkPopupEntity();
        // Starting from 5, the label reads 5, 4, 3, 2, 1 and 0 one second apart. finishAdv runs on
        // the tick that shows 0, about five seconds after this post.
        countdownTask = new CountdownRunnable(5);
        mSkipBtn.post(countdownTask);
    }

    private void checkPopupEntity() {
        if (popupEntity == null) {
        }
    }

    /**
     * Called from the countdown, both click bodies and the playback error listener. It keeps no
     * done flag, so each call made while getFragmentManager is non-null reaches onAdvFinished.
     * When getFragmentManager returns null, the call does nothing.
     */
    public void finishAdv() {
        if (getFragmentManager() == null) {
            return;
        }
        if (listener != null) {
            listener.onAdvFinished();
        }
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView; holding the instance lets onDestroyView
     * cancel the self-reposting countdown.
     */
    Runnable countdownTask;

    /**
     * Returns an empty map for a null entity, otherwise a map holding only tacticid.
     */
    Map<String, String> buildPingbackParams(GrowthScreenPopupsEntity entity) {
        Map<String, String> params = new HashMap<>();
        if (entity != null) {
            params.put("tacticid", entity.id);
        }
        return params;
    }


    /**
     * Each run shows the current count, then either decrements and reposts itself on mSkipBtn one
     * second later or, at 0, ends the ad. If mSkipBtn has already been nulled by unbind, it ends
     * the ad at once instead of ticking.
     */
    class CountdownRunnable implements Runnable {
        private int remainingSeconds;

        public CountdownRunnable(int second) {
            remainingSeconds = second;
        }

        @Override
        public void run() {
            if (mSkipBtn != null) {
                mSkipBtn.setText(buildSkipText(remainingSeconds));
                if (remainingSeconds >= 1) {
                    remainingSeconds--;
                    mSkipBtn.postDelayed(this, 1000);
                } else {
                    finishAdv();
                }
            } else {
                finishAdv();
            }
        }
    }

    /**
     * The text is the count followed by the skip label. A ReplacementSpan over just the digits
     * draws them unchanged but reports their measured width plus 5dp, which leaves a gap before
     * the label. For 10 the span covers both characters of "10". The dp conversion uses the system
     * display metrics, not the fragment's resources.
     */
    CharSequence buildSkipText(int seconds) {
        int length = String.valueOf(seconds).length();
        final float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, Resources.getSystem().getDisplayMetrics());
        SpannableString spannableString = new SpannableString(seconds + "跳过");
        spannableString.setSpan(new ReplacementSpan() {
            @Override
            public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
                canvas.drawText(text, start, end, x, y, paint);
            }

            @Override
            public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
                return (int) (padding + paint.measureText(text, start, end));
            }
        }, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private static JoinPoint.JoinPointStaticPart skipClickPoint;
    private static JoinPoint.JoinPointStaticPart redirectClickPoint;

    static {
        initJoinPoints();
    }

    /**
     * Builds the two static join-point parts that describe onSkipClick and onRedirectClick as
     * method executions of this class. They are built in the static initializer, so the click
     * methods can use them from the first instance on.
     */
    private static void initJoinPoints() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("StartupAdvFragment.java", StartupAdvFragment.class);
        skipClickPoint = joinPointFactory.makeStaticPart("method-execution", joinPointFactory.makeMethodSignature("0", "onSkipClick", "com.iqiyi.feeds.ui.fragment.startup.StartupAdvFragment", "", "", "", "void"), 246);
        redirectClickPoint = joinPointFactory.makeStaticPart("method-execution", joinPointFactory.makeMethodSignature("0", "onRedirectClick", "com.iqiyi.feeds.ui.fragment.startup.StartupAdvFragment", "", "", "", "void"), 260);
    }
}
