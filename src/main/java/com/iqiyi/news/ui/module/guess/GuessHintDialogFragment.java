/*
 * Shows one of two popups for a guessing game: a rules guide (dialogType 0), allowed once per
 * install, and a win notice (dialogType 1), allowed once per round for each logged-in user. Static
 * showDialog checks those limits and records each showing in shared preferences, then adds the
 * fragment with winCount and dialogType in its arguments. When the view is built, a Lottie
 * animation and a sound are loaded from assets, and the prepared and compositionLoaded flags make
 * the sound start when the later of the two finishes. The media player is released on click,
 * onStop and onDestroyView, and the guide also reports page show and hide times.
 */
package com.iqiyi.news.ui.module.guess;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.CachedLottieView;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.iqiyi.news.EmojiSpanBuilder;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.DpConverter;
import com.iqiyi.news.GuessDialogCallback;
import com.airbnb.lottie.LottieComposition;
import com.iqiyi.news.RomUtil;
import com.iqiyi.news.StatusBarUtils;
import com.iqiyi.news.ViewDisplayUtils;
import com.iqiyi.news.utils.JSON;
import com.iqiyi.news.widgets.LottieManager;
import com.iqiyi.passportsdkagent.Passport;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.pingbackapi.pingback.params.PageHidePbParam;
import com.iqiyi.pingbackapi.pingback.params.PageShowPbParam;
import com.iqiyi.spkit.SPKit;

import java.io.FileDescriptor;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuessHintDialogFragment extends DialogFragment implements MediaPlayer.OnPreparedListener {
    @BindView(R.id.tv_bg)
    public TextView background;
    @BindView(R.id.guess_dialog_guide_title)
    public TextView title;
    @BindView(R.id.guess_dialog_guide_content1)
    public LinearLayout guideContent1;
    @BindView(R.id.guess_dialog_guide_content2)
    public LinearLayout guideContent2;
    @BindView(R.id.guess_dialog_guide_content3)
    public LinearLayout guideContent3;
    @BindView(R.id.guess_dialog_guide_content4)
    public LinearLayout guideContent4;
    @BindView(R.id.guess_dialog_guide_btn)
    public TextView guideButton;
    @BindView(R.id.guess_hint_dialog_content_ll)
    public LinearLayout contentLayout;
    @BindView(R.id.guess_hint_dialog_layout)
    public View hintLayout;
    @BindView(R.id.guess_win)
    public CachedLottieView animView;
    Unbinder unbinder;
    MediaPlayer mediaPlayer;

    /**
     * prepared and compositionLoaded record which of the two asynchronous loads has finished;
     * soundPlayed keeps the sound from starting twice.
     */
    boolean prepared = false,  compositionLoaded = false,  soundPlayed = false;
    long winCount;
    int dialogType;
    GuessDialogCallback callback;
    /**
     * Set when the fragment is constructed and reset in each onResume; onPause reports the time
     * elapsed since then.
     */
    protected long startTime = SystemClock.elapsedRealtime();
    static final String TAG = GuessHintDialogFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.n1, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBusHelper.register(this);
        // The win dialog shrinks the content to 172 dp, hides the four guide rows and fills the
        // title with winCount.
        if (dialogType == 1) {
            contentLayout.getLayoutParams().height = DpConverter.dpToPx(172);
            ViewDisplayUtils.setVisibility(guideContent1, View.GONE);
            ViewDisplayUtils.setVisibility(guideContent2, View.GONE);
            ViewDisplayUtils.setVisibility(guideContent3, View.GONE);
            ViewDisplayUtils.setVisibility(guideContent4, View.GONE);
            title.setText(String.format(getResources().getString(R.string.g4), winCount));
            guideButton.setText(getResources().getString(R.string.g3));
        }
        // Both top margins subtract the status bar height. For example, at density 3 with a 72 px
        // bar, 147 dp becomes 441 - 72 = 369 px.
        if (hintLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) hintLayout.getLayoutParams()).setMargins(0, DpConverter.dpToPx(147) - StatusBarUtils.getStatusBarHeight(App.get()), 0, 0);
        }
        if (animView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) animView.getLayoutParams()).topMargin = DpConverter.dpToPx(65) - StatusBarUtils.getStatusBarHeight(App.get());
        }
        // Runs after the bindings above, since loadAnimation uses background and animView.
        loadAnimation(this);
        return view;
    }

    public void loadAnimation(final GuessHintDialogFragment fragment) {
        background.setAlpha(0.3f);
        try {
            InputStream is = EmojiSpanBuilder.openAssetStream(getContext(), "json/guess_hint_dialog_anim.json");
            // If the animation asset cannot be opened, a static image is shown and no sound is
            // prepared.
            if (is != null) {
                prepareSound(EmojiSpanBuilder.openAssetDescriptor(getContext(), "sound/guess_hint_dialog_anim.mp3"));
                LottieComposition.Factory.fromInputStream(getContext(), is, new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(@Nullable LottieComposition composition) {
                        // A null composition still marks the load as done below, so the sound can
                        // play without the animation.
                        if (composition != null && animView != null) {
                            animView.setComposition(composition);
                            LottieManager.getInstance().startLottieAnim(false, animView);
                        }
                        // Plays here only if the player finished preparing first; otherwise
                        // onPrepared starts it.
                        if (prepared) {
                            playSound();
                        }
                        compositionLoaded = true;
                    }
                });
            } else {
                if (animView != null) {
                    animView.setImageResource(R.drawable.sv);
                }
            }
        } catch (Exception ignored) {
        }
    }

    void prepareSound(FileDescriptor fileDescriptor) {
        // Without a descriptor, mediaPlayer stays null, so playSound does nothing.
        if (fileDescriptor == null) {
            return ;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setDataSource(fileDescriptor);
            // Preparation is asynchronous; this fragment's onPrepared is called when it completes.
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(false);

        } catch (Throwable t) {
        }
    }

    void releaseMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                // Clearing the field lets later calls of this method and of playSound skip the
                // released player.
                mediaPlayer = null;
            }
        } catch (Throwable t) {

        }
    }

    void playSound() {
        try {
            if (!soundPlayed) {
                // Set before starting, so a second call from onPrepared or from the composition
                // listener is ignored.
                soundPlayed = true;
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.start();
                }
            }
        } catch (Throwable t) {

        }
    }

    @OnClick({R.id.guess_dialog_guide_btn, R.id.guess_hint_dialog_layout})
    public void onClick(View v) {
        // Both the button and the outer layout close the dialog and release the player; only the
        // win dialog's button reaches the callback.
        this.dismissAllowingStateLoss();
        releaseMediaPlayer();
        switch (v.getId()) {
            case R.id.guess_dialog_guide_btn:
                if (dialogType == 1 && callback != null) {
                    callback.onButtonClick();
                }
                break;
            default:
                break;
        }
    }

    static void removeStaleEntries(LocalGuessHintEntityList entityList, int currentOrder, int minOrder, String userId) {
        // Lists of three entries or fewer, counting entries from all users, are never pruned.
        if (entityList == null || entityList.entities == null || entityList.entities.size() <= 3) {
            return ;//不需要删除
        }

        // entityOrderCount is the span of this user's orders and is at least 1; for a current
        // order of 5 and a minimum of 1 it is 5.
        int entityOrderCount = 1;
        if (currentOrder > minOrder) {
            entityOrderCount = currentOrder - minOrder + 1;
        }

        if (entityOrderCount <= 3) {
            return ;//不需要删除
        }

        //需要删除
        int removeThreshold = currentOrder - 3;
        boolean modified = false;
        // Walks backward so that removing by index does not skip the next entry. With a current
        // order of 5 the threshold is 2, so orders 1 and 2 are removed and orders 3 to 5 stay.
        for (int i = entityList.entities.size()-1; i >= 0; --i) {
            LocalGuessHintEntity entity = entityList.entities.get(i);
            if (entity == null) {
                continue;
            }
            if (userId.equals(entity.userId) && entity.order <= removeThreshold) {
                entityList.entities.remove(i);
                modified = true;
            }
        }

        // Writes back under the same key that recordRoundShown reads, and only when something was
        // removed.
        if (modified) {
            String entityListText = JSON.toJSONString(entityList);
            SPKit.getInstance().getSettingSharedPrefs().putString("guess_win_dialog", entityListText);
        }
    }

    // Returns true when the win dialog must not be shown for this round
    static boolean recordRoundShown(final String roundId) {
        // Any exception while reading the user or the stored list also ends in true, so a failure
        // suppresses the dialog.
        try {
            if (TextUtils.isEmpty(roundId)) {
                return true;
            }
            final String userId = Passport.getCurrentUser().getLoginResponse().getUserId();
            if (TextUtils.isEmpty(userId)) {
                return true;
            }
            String entityListText = SPKit.getInstance().getSettingSharedPrefs().getString("guess_win_dialog", "");
            LocalGuessHintEntityList entityList = JSON.parseObject(entityListText, LocalGuessHintEntityList.class);
            if (entityList != null && entityList.entities != null && entityList.entities.size() > 0) {
                boolean shown = false;
                // Both start at 1, so minOrder is never above 1. If only other users have entries,
                // the new entry gets order 2.
                int currentOrder = 1,  minOrder = 1;
                for (LocalGuessHintEntity entity : entityList.entities) {
                    if (entity == null) {
                        continue;
                    }
                    if (userId.equals(entity.userId)) {
                        if (currentOrder < entity.order) {
                            currentOrder = entity.order;
                        }
                        if (minOrder > entity.order) {
                            minOrder = entity.order;
                        }
                        if (roundId.equals(entity.roundId)) {
                            shown = true;
                        }
                    }
                }
                // A new round is stored with the next order; a round already seen instead triggers
                // pruning of this user's older entries.
                if (!shown) {
                    entityList.add(new LocalGuessHintEntity(userId, roundId, currentOrder + 1));
                    entityListText = JSON.toJSONString(entityList);
                    SPKit.getInstance().getSettingSharedPrefs().putString("guess_win_dialog", entityListText);
                } else {
                    removeStaleEntries(entityList, currentOrder, minOrder, userId);
                }
                return shown;
            } else {
                // When no stored list exists or it is empty, a fresh list starts with order 1 and
                // the dialog is allowed to show.
                entityList = new LocalGuessHintEntityList(new LocalGuessHintEntity(userId, roundId, 1));
                entityListText = JSON.toJSONString(entityList);
                SPKit.getInstance().getSettingSharedPrefs().putString("guess_win_dialog", entityListText);
                return false;
            }
        } catch (Throwable t) {
        }

        return true;
    }

    public static boolean isGuideShown() {
        // Reading also records: the first call returns false and sets the flag, so every later
        // call returns true.
        boolean showed = SPKit.getInstance().getSettingSharedPrefs().getBoolean("guess_guide_dialog_showed", false);
        if (!showed) {
            SPKit.getInstance().getSettingSharedPrefs().putBoolean("guess_guide_dialog_showed", true);
        }
        return showed;
    }

    public static boolean showGuideDialog(Context context) {
        return showDialog(context, "", 0, 0, null);
    }

    public static boolean showWinDialog(Context context, String roundId, long winCount, GuessDialogCallback callback) {
        return showDialog(context, roundId, winCount, 1, callback);
    }

    public static boolean showDialog(Context context, String roundId, long winCount, int dialogType, GuessDialogCallback callback) {
        // Returns false without touching the stored records when context is not a
        // FragmentActivity.
        if (!(context instanceof FragmentActivity)) {
            return false;
        }

        // Types other than 0 and 1 skip both checks.
        if (dialogType == 0) {//展示规则说明
            if (isGuideShown()) {
                return false;
            }
        } else if (dialogType == 1) {//展示中奖弹窗
            if (recordRoundShown(roundId)){
                return false;
            }
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        GuessHintDialogFragment dialog = new GuessHintDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("winCount", winCount);
        bundle.putInt("dialogType", dialogType);
        // winCount and dialogType go in the arguments and are read back in onCreate. The callback
        // is held only in a field, so a fragment recreated by the system has none.
        dialog.setArguments(bundle);
        dialog.setCallback(callback);
        // The tag is the dialog type as text, such as "1" for the win dialog.
        fm.beginTransaction().add(dialog, String.valueOf(dialogType)).commitAllowingStateLoss();
        return true;
    }

    public Map<String, String> getPingbackParams() {
        Map<String, String> params = new HashMap<>();
        params.put("gambling_subpage", "instructions");
        return params;
    }

    public void setCallback(GuessDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (RomUtil.isSpecialRom()) {
            setStyle(STYLE_NO_TITLE, R.style.jk);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.jj);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave dialogType at 0, the guide, and winCount at 0.
            dialogType = bundle.getInt("dialogType");
            winCount = bundle.getLong("winCount");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Checks compositionLoaded before setting prepared, mirroring the composition listener, so
        // whichever load finishes last starts the sound.
        if (compositionLoaded) {
            playSound();
        }
        prepared = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the guide reports page time; for example, a resume at 10000 ms and a pause at 13500
        // ms sends 3500.
        if (dialogType == 0) {
            Map<String, String> params = getPingbackParams();
            params.put("gambling_subpage", "instructions");
            new PageHidePbParam("gambling").setS2("").setTm(String.valueOf(SystemClock.elapsedRealtime() - startTime)).setParams(params).send();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dialogType == 0) {
            startTime = SystemClock.elapsedRealtime();
            new PageShowPbParam("gambling").setS2("").setParams(getPingbackParams()).send();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping releases the player, so no sound plays after the dialog comes back.
        releaseMediaPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseMediaPlayer();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Pairs with the register call in onCreateView.
        EventBusHelper.unregister(this);
        callback = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEnd(final LoginSuccessEvent event) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
