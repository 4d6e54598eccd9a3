/*
 * Runs the short-video recording screen. It reads the launch extras and builds a CameraController,
 * RecordController and FilterController around the preview view. It switches the toolbar between a
 * nothing-recorded state (music picker, local upload) and a has-segments state (delete last
 * segment, next step), following what the record state listener reports. Taps arrive through
 * onBtnClick, and the lifecycle callbacks start and stop preview, recording and music playback. On
 * next, the segment paths and info are copied into the draft, a loading dialog appears, and a
 * message to a handler on BackgroundLooper joins the clips, requires at least 3000 ms and saves
 * the draft as JSON before the UI is updated back on the main thread.
 */
package com.iqiyi.news.videougc.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.news.DpConverter;
import com.iqiyi.news.CameraDisplayView;
import com.iqiyi.news.CameraController;
import com.iqiyi.news.ActivityInitializer;
import com.iqiyi.news.RecordLoadingView;
import com.iqiyi.news.FilterInfo;
import com.iqiyi.news.RecordController;
import com.iqiyi.news.FilterController;
import com.iqiyi.news.CameraSettings;
import com.iqiyi.news.FilterUtils;
import com.iqiyi.news.ViewToggleUtils;
import com.iqiyi.news.BaseUgcActivity;
import com.iqiyi.news.MusicPickerLauncher;
import com.iqiyi.news.MusicFileChecker;
import com.iqiyi.news.VideoPathUtils;
import com.iqiyi.news.BaseDialogFragment;
import com.iqiyi.news.FilterOperateDialog;
import com.iqiyi.news.RecordOperateDialog;
import com.iqiyi.news.DialogHelper;
import com.iqiyi.news.PermissionChecker;
import com.iqiyi.news.DraftApi;
import com.iqiyi.news.MediaUtils;
import com.iqiyi.news.LoadingDialog;
import com.iqiyi.news.ButtonStyler;
import com.iqiyi.news.CloseRecordReceiver;
import com.iqiyi.news.ExitConfirmDialog;
import com.iqiyi.news.ViewAnimationUtils;
import com.iqiyi.news.BackgroundLooper;
import com.iqiyi.news.StartInfoParser;
import com.iqiyi.news.ClickGuard;
import com.iqiyi.news.DisplayConstants;
import com.iqiyi.news.TouchMoveView;
import com.iqiyi.news.SpeedControlView;
import com.iqiyi.news.MusicNoteView;
import com.iqiyi.news.plugin.bean.ImageItem;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.news.videougc.R;
import com.iqiyi.news.videougc.common.bean.CutMusicInfo;
import com.iqiyi.news.videougc.common.bean.DraftModel;
import com.iqiyi.news.videougc.common.bean.MediaInfo;
import com.iqiyi.news.videougc.common.bean.VideoExtraDataTransferBean;
import com.iqiyi.news.videougc.common.bean.VideoUGCStartInfo;
import com.iqiyi.news.videougc.pingback.UGCPingBackBridge;
import com.iqiyi.news.CameraPreferences;
import com.iqiyi.spkit.SPKit;
import com.iqiyi.video.mediaplayer.MvModel;
import com.iqiyi.video.ppq.camcorder.VideoJoiner;
import com.iqiyi.videougc.edit.sdk.model.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.teldetix.android.widgets.FastVideoView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import venus.Huati.HuatiInfoBean;
import venus.MusicEntity;

public class VideoRecordActivity extends BaseUgcActivity {
    static final String TAG = VideoRecordActivity.class.getSimpleName();

    /**
     * These action strings go into implicit intents: the select action opens the local video
     * picker in openLocalVideoPicker, and the upload action, with the item under EXTRA_VIDEO_ITEM,
     * starts the upload screen in sendVideoToUpload.
     */
    final String ACTION_UPLOAD_LOCAL_VIDEO = "com.iqiyi.news.plugin.user.local.video.upload";
    final String ACTION_SELECT_VIDEO = "com.iqiyi.news.action.single.select.video";
    final String EXTRA_VIDEO_ITEM = "INTENT_VIDEO_ITEM";

    /**
     * Filled by readIntentExtras and null when absent. initControllers checks startInfo for null,
     * but showMusicProgress reads its maxDuration directly, so it expects startInfo to be present.
     */
    VideoUGCStartInfo startInfo;
    MusicEntity musicEntity;
    HuatiInfoBean huatiInfo;
    /**
     * Set by the record state listener to !hasRecord, so it is true while no segment is recorded.
     * It picks which toolbar layout updateMusicUi shows and whether the music icon and upload
     * buttons choose music or delete a segment.
     */
    boolean isNoMusicSelected = true;
    /**
     * Becomes true once the record time listener reports at least 3000 ms, so 2999 keeps it false;
     * until then the next button only shows a toast.
     */
    boolean canNextStep = false;
    boolean useTestVideo = false;//调试用
    String testVideoPath;

    /**
     * Set by setMusic when a new track arrives. The next showMusicProgress clears it instead of
     * pushing cutMusicInfo.start into the note view, so the first panel opening after a track
     * change does not apply the earlier offset.
     */
    boolean musicStartPositionPending = false;


    DraftModel draftModel;
    /**
     * Entry source code from the launch bundle, 0 when absent. getSourcePage turns it into a
     * pingback page name. Source 2 is the only value for which restoreDraft replays a passed draft
     * and start skips the slide-in animation.
     */
    int recordSource = 0;

    /**
     * Created lazily by showLoadingDialog and reused. It stays up while segments are joined and is
     * dismissed from checkDraftDuration on the main thread.
     */
    LoadingDialog loadingDialog;

    /**
     * The receiver and manager are kept as fields so onDestroy can unregister the same instance
     * that onCreate registered.
     */
    BroadcastReceiver closeReceiver;
    LocalBroadcastManager broadcastManager;

    // 在后台线程拼接视频片段，然后检查时长
    Handler uiHandler = new Handler(BackgroundLooper.getLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler is bound to BackgroundLooper's looper, so this code runs off the main
            // thread. Only what == 1, sent by saveDraftAndNext with the draft under
            // key_draft_model, is handled; any other message returns false. A missing bundle or
            // draft consumes the message without doing anything.
            if (msg.what == 1) {
                final Bundle data = msg.getData();
                final DraftModel draft = data == null ? null : (DraftModel) data.getParcelable("key_draft_model");
                if (draft != null) {
                    // Must run before checkDraftDuration, which reads the draft.videoPath
                    // that this call sets.
                    joinVideos(draft);
                    checkDraftDuration(draft);
                }
                return true;
            }
            return false;
        }
    });


    // components and views
    SharedPreferences cameraPrefs;
    CameraDisplayView cameraView;
    RecordLoadingView recordLoadingView;
    CameraController cameraController;
    RecordController recordController;
    FilterController filterController;

    TextView centerInfoView;

    LottieAnimationView lottieButton;
    TouchMoveView touchMoveView;
    SpeedControlView speedControlView;


    MusicNoteView musicNoteView;
    TextView musicProgressTitleView;
    TextView musicSaveView;
    TextView musicStartPositionView;
    View musicProgressWrapper;

    ImageView cutMusicButton;
    TextView cutMusicTextView;
    /**
     * Only start is used here: the chosen music offset in ms. A dragged note sets it, new or
     * cleared music resets it to 0, and onResume and showMusicProgress reapply it.
     */
    CutMusicInfo cutMusicInfo = new CutMusicInfo(0L, 0L, 0L);

    // bottom bar
    TextView nextStepButton;
    ImageView cancelButton;
    ImageView switchCameraButton;
    ImageView flashLightButton;

    ImageView uploadButton;//upload video
    ImageView beautyButton;
    ImageView filterButton;
    ImageView countDownButton;
    ImageView musicIconButton;

    SimpleDraweeView filterCoverView;
    SimpleDraweeView musicCoverView;

    TextView uploadTextView;//upload video
    TextView musicTextView;
    TextView filterTextView;
    TextView beautyTextView;

    View musicContainer;
    View filterContainer;
    View rightMenuContainer;
    View uploadContainer;

    /**
     * Nothing is launched for a null activity, or for a FragmentActivity when ClickGuard reports a
     * repeated tap (argument 30L); other activity types bypass the guard. The raw startInfoData
     * string is parsed here, so the screen receives a built VideoUGCStartInfo. All arguments
     * travel in one nested bundle under key_video_ugc_start_bundle, using the same keys
     * readIntentExtras reads back, so both sides must keep those keys in step.
     */
    public static void start(Activity activity, String startInfoData, MusicEntity musicEntity,
                             HuatiInfoBean huatiInfo, int recordSource, DraftModel draftModel) {
        if (activity != null && (!(activity instanceof FragmentActivity)
                || !ClickGuard.isFastClick((FragmentActivity) activity, 30L))) {
            final VideoUGCStartInfo info = StartInfoParser.parse(startInfoData);
            final Intent intent = new Intent(activity, VideoRecordActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putParcelable("key_video_ugc_start_info", info);
            bundle.putParcelable("key_video_ugc_start_music_info", musicEntity);
            bundle.putSerializable("key_video_ugc_start_topic_entity", huatiInfo);
            bundle.putInt("key_record_source", recordSource);
            bundle.putParcelable("key_draft_model", draftModel);
            intent.putExtra("key_video_ugc_start_bundle", bundle);
            activity.startActivity(intent);
            // Source 2 opens without the bottom slide-in. Every other source slides in from the
            // bottom, mirrored by the slide-out in exitRecord.
            if (recordSource != 2) {
                activity.overridePendingTransition(R.anim.vc_record_bottom_in, 0);
            }
        }
    }

    /**
     * A missing intent or bundle leaves the fields at their defaults: null objects and
     * recordSource 0. It must run before initViews and initControllers, which hand these values to
     * the controllers.
     */
    void readIntentExtras() {
        final Intent data = getIntent();
        if (data != null) {
            final Bundle bundle = data.getBundleExtra("key_video_ugc_start_bundle");
            if (bundle != null) {
                startInfo = bundle.getParcelable("key_video_ugc_start_info");
                musicEntity = bundle.getParcelable("key_video_ugc_start_music_info");
                huatiInfo = (HuatiInfoBean) bundle.getSerializable("key_video_ugc_start_topic_entity");
                recordSource = bundle.getInt("key_record_source");
                draftModel = bundle.getParcelable("key_draft_model");
            }
        }
    }

    @Keep
    public void onBtnClick(View view) {
        final int id = view.getId();

        if (id == R.id.switchCamera) {
            UGCPingBackBridge.click("", "rec_video", "rec_video_main_area", "change_camera");

            cameraController.switchCamera();

            // Switching camera resets the flash icon to closed. The new facing is persisted, so
            // getCameraFacing opens the same camera on the next launch.
            flashLightButton.setImageResource(R.drawable.vc_ic_flash_close);
            saveCameraFacing(cameraController.getCameraFacing());

        } else if (id == R.id.flashLight) {
            toggleFlash();

        } else if (id == R.id.img_beauty) {
            UGCPingBackBridge.click("", "rec_video", "rec_video_main_area", "beauty");
            showOperateDialog(true);

        } else if (id == R.id.img_upload) {
            // Local upload is only offered while nothing is recorded; once segments exist,
            // updateMusicUi hides the upload button and this branch does nothing.
            if (isNoMusicSelected) {
                //打开视频选择并且上传页
                openLocalVideoPicker();
                UGCPingBackBridge.click("", "rec_video", "rec_video_main_area", "upload_local_video");
            }

        } else if (id == R.id.img_filter || id == R.id.simple_filter) {
            UGCPingBackBridge.click("", "rec_video", "rec_video_main_area", "filter");
            // The dialog gets the controller's filter list, or null without a controller. A pick
            // both sets the filter on the controller and updates the toolbar icon through
            // applyFilter.
            final BaseDialogFragment dialogFragment = BaseDialogFragment.show(this,
                    new FilterOperateDialog(), "FilterOperateDialogFragment");
            if (dialogFragment instanceof FilterOperateDialog) {
                ((FilterOperateDialog)dialogFragment).setFilters(filterController != null
                        ? filterController.getFilters() : null);
                ((FilterOperateDialog)dialogFragment).setFromRecord(true);
                ((FilterOperateDialog)dialogFragment).setOnFilterClickListener(new FilterOperateDialog.OnFilterClickListener() {
                    @Override
                    public void onFilterClick(FilterInfo filterInfo) {
                        filterController.setFilter(filterInfo);
                        applyFilter(filterInfo);
                    }
                });
                // While the dialog is open, recording mode hides the other controls and the record
                // button is gone. Dismiss restores both, so these calls must stay paired with the
                // ones below.
                dialogFragment.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setRecordingMode(false);
                        ViewToggleUtils.setVisible(lottieButton);
                    }
                });

                setRecordingMode(true);
                ViewToggleUtils.setGone(lottieButton);
            }

        } else if (id == R.id.next_step) {
            // canNextStep needs at least 3000 ms recorded. interceptNextStep gives
            // RecordController the first chance to handle the tap, and the draft is saved and
            // joined only when it returns false.
            if (canNextStep) {
                if (recordController != null) {
                    UGCPingBackBridge.click("", "rec_video", "rec_video_main_area", "rec_next");

                    final boolean handle = recordController.interceptNextStep();

                    if (!handle) {
                        saveDraftAndNext();
                    }
                }
            } else {
                Toast.makeText(this, getString(R.string.vc_can_not_next_toast), Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.img_music_icon) {
            // The same icon has two roles. With nothing recorded it opens the music picker
            // (request code 400, with a flag telling whether music is already set). Otherwise it
            // deletes the last segment after confirmation, matching the cancel icon set in
            // updateMusicUi.
            if (isNoMusicSelected) {
                UGCPingBackBridge.click("", "rec_video", "rec_video_main_area", "select_music");
                //打开选择音乐的页面
                MusicPickerLauncher.launch(VideoRecordActivity.this, 400, musicEntity != null);
            } else {
                //删除上一段视频
                UGCPingBackBridge.click("", "rec_video", "rec_video_main_area", "delete_rec");

                final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (recordController != null) {
                            recordController.deleteLastSegment();
                        }
                    }
                };
                String okBtnText = "删除";
                String cancelBtnText = "取消";
                DialogHelper.showDialog(this, "确认删除上一段视频?", okBtnText, okListener, cancelBtnText, null);
            }

        } else if (id == R.id.btn_cancel) {
            handleBackPress();

        } else if (id == R.id.img_count_down) {
            UGCPingBackBridge.click("", "rec_video", "rec_video_main_area", "countdown");
            //先显示倒计时动画，然后开始录制
            startCountdown();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as the recording window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.vc_activity_video_record);

        registerCloseReceiver();

        ActivityInitializer.init(this);

        readIntentExtras();

        initViews();
        initButtonStyles();
        initControllers();
        scheduleDelayedInit();
        restoreDraft();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterCloseReceiver();

        cameraController.release();
        if (recordController != null) {
            recordController.release();
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        releaseMusicNote();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preview only restarts when camera and audio permissions are both granted; otherwise
        // checkPermissions shows a dialog whose buttons finish the activity.
        if (checkPermissions()) {
            if (!cameraController.isPreviewing())
                cameraController.startPreview();
        }
        if (recordController != null) {
            recordController.onResume();
        }
        //从剪辑页或者其他页面，返回到录制页面：
        if (musicProgressWrapper != null
                && musicProgressWrapper.getVisibility() == View.VISIBLE
                && musicNoteView != null
                && cutMusicInfo != null) {

            // Coming back with the music panel still open restarts the music at the saved offset
            // and restores the note view, because onStop stopped both through releaseMusicNote.
            seekMusicPosition(cutMusicInfo.start);
            musicNoteView.setMusicStartPosition(cutMusicInfo.start);
            if (startInfo != null) {
                musicNoteView.setRecordDuration((int) startInfo.maxDuration);
            }
        }

        // Page pingback tagged s3 with the entry source name, e.g. recordSource 3 gives
        // topic_page.
        HashMap<String, String> map = new HashMap<>();
        map.put("s3", getSourcePage());
        UGCPingBackBridge.page("", "rec_video", map);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Leaving mid-recording pauses the current segment and puts the controls back, so the user
        // returns to the idle layout. Preview is then stopped to free the camera, and music is
        // stopped when the panel is open.
        if (cameraController.isRecording()) {
            if (recordController != null) {
                recordController.pauseRecord();
            }
            ViewToggleUtils.setVisible(lottieButton);
            setRecordingMode(false);
        }
        if (recordController != null) {
            recordController.onStop();
        }
        if (cameraController.isPreviewing()) {
            cameraController.stopPreview();
        }
        if (musicProgressWrapper != null
                && musicProgressWrapper.getVisibility() == View.VISIBLE) {
            releaseMusicNote();
        }

        // enterTime comes from the base class; the stay-time pingback is sent on every stop.
        UGCPingBackBridge.stayTime("", "rec_video", enterTime);
    }

    /**
     * Runs before initControllers, so the listeners attached here null-check the controllers they
     * call.
     */
    void initViews() {
        cameraView = findViewById(R.id.camera_displayView);
        lottieButton =  findViewById(R.id.lottie_btn);
        centerInfoView = findViewById(R.id.activity_video_record_tv_center_info);

        switchCameraButton =  findViewById(R.id.switchCamera);
        flashLightButton =  findViewById(R.id.flashLight);

        cancelButton =  findViewById(R.id.btn_cancel);
        uploadButton =  findViewById(R.id.img_upload);
        filterButton =  findViewById(R.id.img_filter);
        countDownButton =  findViewById(R.id.img_count_down);
        beautyButton =  findViewById(R.id.img_beauty);
        musicIconButton =  findViewById(R.id.img_music_icon);
        filterCoverView =  findViewById(R.id.simple_filter);
        musicCoverView = findViewById(R.id.simple_music_cover);

        nextStepButton =  findViewById(R.id.next_step);
        uploadTextView = findViewById(R.id.tv_upload);
        musicTextView = findViewById(R.id.tv_music);
        filterTextView = findViewById(R.id.tv_filter);
        beautyTextView = findViewById(R.id.tv_beauty);

        musicContainer = findViewById(R.id.contain_music);
        uploadContainer = findViewById(R.id.contain_upload);
        filterContainer = findViewById(R.id.contain_filter);
        rightMenuContainer = findViewById(R.id.contain_right_menu);

        touchMoveView =  findViewById(R.id.vc_activity_video_record_touch_move);
        speedControlView = findViewById(R.id.vc_speed_control_view);
        // The speed bar appears only when CameraSettings reports speed control enabled; otherwise
        // it is gone.
        setSpeedControlVisible(true);

        // A double tap on the preview also switches camera.
        cameraView.setOnGestureListener(new CameraDisplayView.OnGestureListener() {
            @Override
            public void onDoubleTapUp() {
                if (cameraController != null) {
                    cameraController.switchCamera();
                }
            }
        });

        if (DisplayConstants.standardRatio < ViewToggleUtils.getScreenRatio()) {
            cameraView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    cameraView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }

        speedControlView.setOnSpeedLevelChangeListener(new SpeedControlView.OnSpeedLevelChangeListener() {
            @Override
            public void onSpeedLevelChange(int level) {
                if (recordController != null) {
                    // The bar's level is shifted down by 3 before it reaches RecordController,
                    // e.g. level 3 becomes 0 and level 5 becomes 2.
                    recordController.updateSpeedMode(level - 3);
                }
            }
        });

        touchMoveView.setOnSelectIndexListenerForPB(new TouchMoveView.OnSelectIndexListenerForPB() {
            @Override
            public void onSelectIndex(int index) {
                UGCPingBackBridge.click("", "rec_video", "time", "");
            }
        });

        initCutMusicButton();
    }

    /**
     * Builds the controllers from the views and launch data, restores the saved beauty level and
     * filter, and forwards the launch music.
     */
    protected void initControllers() {
        // cameraPrefs must be loaded before getCameraFacing is evaluated as the CameraController
        // argument; without it, facing falls back to 0.
        cameraPrefs = getSharedPreferences("KEY_CAMERA_SHARED_PREFERENCES", 0);

        // Without startInfo, the camera gets no audio path and rotation 0.
        final String audioPath = startInfo == null ? null : startInfo.audioPath;
        final int degree = startInfo == null ? 0 : startInfo.degree;
        cameraController = new CameraController(this, cameraView, getCameraFacing(), audioPath, degree, new CameraController.OnCameraListener() {
            @Override
            public void onCameraOpened() {
            }
        });
        // -1 marks that no beauty level is saved. The first run applies level 1 and stores it;
        // later runs convert the stored level with RecordOperateDialog.getBeautyValue.
        final int beautyLevel = CameraPreferences.get(this).getBeautyLevel(-1);
        if (beautyLevel == -1) {
            cameraController.setBeauty(RecordOperateDialog.getBeautyValue(1));
            CameraPreferences.get(this).setBeautyLevel(1);
        } else {
            cameraController.setBeauty(RecordOperateDialog.getBeautyValue(beautyLevel));
        }

        recordLoadingView = findViewById(R.id.record_loading_view);

        // RecordController shares the camera controller, the preview, the record button and the
        // time bar, and also gets the launch data and draft.
        recordController = new RecordController(this, cameraController, recordLoadingView, (LottieAnimationView) findViewById(R.id.lottie_btn), touchMoveView, cameraView, startInfo, musicEntity, draftModel);
        recordController.setOnRecordStateListener(new RecordController.OnRecordStateListener() {
            @Override
            public void onRecordStateChanged(boolean hasRecord) {
                // hasRecord drives the whole toolbar state. Deleting the last segment reports
                // false, which sets isNoMusicSelected and brings back upload and music choice.
                isNoMusicSelected = !hasRecord;
                updateMusicUi();
            }
        });

        recordController.setOnRecordTimeListener(new RecordController.OnRecordTimeListener() {
            @Override
            public void onRecordTimeUpdate(long recordTime) {
                // The flag is re-evaluated on every update rather than latched, so it follows the
                // reported time both up and down.
                canNextStep = recordTime >= 3000L;
            }
        });

        filterController = new FilterController(cameraController, this);
        filterController.setInfoView(centerInfoView);
        // A stored filter id of 0 means no filter is saved. Otherwise the id is looked up in the
        // controller's list and reapplied; applyFilter ignores a null lookup.
        if (CameraPreferences.get(this).getFilterId() != 0)
        {
            final FilterInfo filterInfo = FilterUtils.findFilter(
                    filterController.getFilters(), CameraPreferences.get(this).getFilterId());
            filterController.setFilter(filterInfo);
            applyFilter(filterInfo);
        }

        // Runs after recordController exists, so the launch music is forwarded to it; a null
        // musicEntity leaves everything unchanged.
        setMusic(musicEntity, false);

        // Debug path: a test file whose media info reports a positive duration is handed to
        // RecordController.playTestVideo together with that duration.
        if (useTestVideo) {
            testVideoPath = "/sdcard/test.mp4";
            final MediaInfo info = MediaUtils.getMediaInfo(testVideoPath);
            if (info != null && info.duration > 0) {
                recordController.playTestVideo(cameraView, (FastVideoView)findViewById(R.id.video_view),
                        testVideoPath, info.duration);
            }
        }
    }

    /**
     * Must follow initViews, since it reads the buttons that initViews looked up.
     */
    protected void initButtonStyles() {
        ButtonStyler.applyPressEffect(switchCameraButton);
        ButtonStyler.applyPressEffect(flashLightButton);
        ButtonStyler.applyPressEffect(beautyButton);
        ButtonStyler.applyPressEffect(uploadButton);
        ButtonStyler.applyPressEffect(filterButton);
        ButtonStyler.applyPressEffect(musicIconButton);
        ButtonStyler.applyPressEffect(countDownButton);
        ButtonStyler.applyPressEffect(nextStepButton);
    }

    /**
     * The cut button's only action is opening the trim panel; setCutMusicVisible and
     * setCutMusicEnabled manage its visibility and enabled state.
     */
    void initCutMusicButton() {
        cutMusicTextView = findViewById(R.id.tv_cut_music);
        cutMusicButton = findViewById(R.id.cut_music);

        cutMusicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMusicProgress();
            }
        });
    }

    /**
     * Null is ignored. The original filter shows the stock icon and label. Any other filter swaps
     * in a circular cover loaded from the filter's local icon file, and is skipped when the text
     * or cover view is missing.
     */
    protected void applyFilter(FilterInfo filterInfo) {
        if (filterInfo != null) {
            if (filterInfo.isOriginal) {
                //原图：显示默认的滤镜按钮
                ViewToggleUtils.setGone(filterCoverView);
                ViewToggleUtils.setVisible(filterButton);

                if (filterTextView != null) {
                    filterTextView.setText("滤镜");
                }

            } else if (filterTextView != null && filterCoverView != null) {
                ViewToggleUtils.setGone(filterButton);
                ViewToggleUtils.setVisible(filterCoverView);
                filterTextView.setText(filterInfo.name);

                // Existing rounding params are reused when present, so their other settings
                // survive; only round-as-circle is forced.
                RoundingParams roundingParams = filterCoverView.getHierarchy().getRoundingParams();
                if (roundingParams == null) {
                    roundingParams = new RoundingParams();
                }
                roundingParams.setRoundAsCircle(true);
                filterCoverView.getHierarchy().setRoundingParams(roundingParams);

                filterCoverView.setImageURI(Uri.fromFile(new File(filterInfo.iconPath)));
            }
        }
    }

    /**
     * Null leaves the current music and UI untouched. shouldIgnoreDraft true shows the cut button
     * dimmed and disabled and hides the cover; false enables trimming and shows the cover. The
     * track is forwarded to RecordController when it exists, the note view is reset, and the
     * pending flag is set.
     */
    protected void setMusic(MusicEntity musicEntity, boolean shouldIgnoreDraft) {
        if (musicEntity != null) {
            this.musicEntity = musicEntity;

            if (shouldIgnoreDraft) {
                setCutMusicEnabled(false);
                ViewToggleUtils.setGone(musicCoverView);
            } else {
                setCutMusicEnabled(true);
                ViewToggleUtils.setVisible(musicCoverView);
            }
            musicCoverView.setImageURI(musicEntity.musicImageUrl);
            ViewAnimationUtils.setRoundBorder(musicCoverView, -1, 1);

            if (recordController != null)
                recordController.setMusic(musicEntity);

            musicStartPositionPending = true;

            if (musicNoteView != null) {
                musicNoteView.reset();
            }
        }
    }

    /**
     * Shows one of two fixed layouts. With nothing recorded: the time bar, upload, labels and
     * music chooser, with next hidden. With segments: the cancel icon for deleting plus next, with
     * the rest hidden. In the empty layout, the cover reappears only when music is set.
     */
    protected void updateMusicUi() {
        if (isNoMusicSelected) {
            //显示上传按钮
            ViewToggleUtils.setVisible(touchMoveView);
            ViewToggleUtils.setVisible(uploadButton);
            ViewToggleUtils.setVisible(uploadTextView);
            ViewToggleUtils.setVisible(musicTextView);
            musicIconButton.setImageResource(R.drawable.vc_ic_choose_music);
            ViewToggleUtils.setGone(nextStepButton);
            if (musicEntity != null) {
                ViewToggleUtils.setVisible(musicCoverView);
            }
        } else {
            //显示删除按钮和下一步
            ViewToggleUtils.setGone(touchMoveView);
            ViewToggleUtils.setGone(uploadButton);
            ViewToggleUtils.setGone(uploadTextView);
            ViewToggleUtils.setGone(musicTextView);
            musicIconButton.setImageResource(R.drawable.vc_ic_cancel);
            ViewToggleUtils.setVisible(nextStepButton);
            ViewToggleUtils.setGone(musicCoverView);
        }
    }

    protected void saveCameraFacing(int facing) {
        // Written under the same key getCameraFacing reads; apply stores the change in memory at
        // once and writes to disk asynchronously.
        cameraPrefs.edit().putInt("KEY_CAMERA_SWITCH_IS_FRONT", facing).apply();
    }

    protected int getCameraFacing() {
        // Falls back to 0 when nothing is saved or prefs are not yet loaded.
        return cameraPrefs != null
                ? cameraPrefs.getInt("KEY_CAMERA_SWITCH_IS_FRONT", 0)
                : 0;
    }

    protected void openLocalVideoPicker() {
        final Intent intent = new Intent();
        intent.setAction(ACTION_SELECT_VIDEO);
        final VideoExtraDataTransferBean bean = new VideoExtraDataTransferBean();
        bean.huatiInfoBean = huatiInfo;
        bean.musicEntity = musicEntity;

        // Duration bounds come from the settings prefs and default to 3000 ms minimum and 60000 ms
        // maximum.
        long durationLimit = SPKit.getInstance().getSettingSharedPrefs().getLong("LONG_UGC_MIN_UPLOAD_TIME", 3 * 1000);
        long durationMaxLimit = SPKit.getInstance().getSettingSharedPrefs().getLong("LONG_UGC_MAX_UPLOAD_TIME", 60 * 1000);
        intent.putExtra("INTENT_MAX_VIDEO_DURATION", durationMaxLimit);
        intent.putExtra("INTENT_MIN_VIDEO_DURATION", durationLimit);
        // Size cap of 200 * 1024 * 1024 = 209,715,200 bytes.
        intent.putExtra("INTENT_MAX_VIDEO_SIZE", 200 * 1024 * 1024L);
        intent.putExtra("INTENT_SHOW_CAMERA", false);
        intent.putExtra("INTENT_EXTRA_DATA", bean);

        // The picked videos come back through onActivityResult under request code 17.
        startActivityForResult(intent, 17);
    }

    protected String getSourcePage() {
        // Maps sources 0, 3, 1 and 4 to tabbar, topic_page, music_page and scores; anything else,
        // including 2, falls back to tabbar.
        return recordSource == 0 ? "tabbar"
                : recordSource == 3 ? "topic_page"
                : recordSource == 1 ? "music_page"
                : recordSource == 4 ? "scores"
                : "tabbar";
    }

    @Override
    protected int statusBarType() {
        return 3;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three request codes are handled: 17 from the local video picker, 400 from the music
        // picker, and 18, which only logs a pingback.
        if (requestCode == 17) {
            if (data != null) {
                // Only the first picked item is forwarded to the upload screen. An empty or
                // missing list sends nothing, but the return pingback below is logged either way.
                ArrayList uploadData = data.getParcelableArrayListExtra("extra_result_items");
                if (uploadData != null && !uploadData.isEmpty()) {
                    final ImageItem imageItem = (ImageItem) uploadData.get(0);
                    sendVideoToUpload(imageItem);
                }
            }

            UGCPingBackBridge.click("", "select_local_video", "return_from_local", "return_from_local");

        } else if (requestCode == 400) {
            //音乐选择页返回
            if (resultCode == 101) {
                // Result code 101 from the music picker clears the music: the offset returns to 0,
                // RecordController drops the track, and the cover and trim button are hidden.
                musicEntity = null;
                cutMusicInfo.start = 0;
                recordController.clearMusic();
                ViewToggleUtils.setGone(musicCoverView);
                setCutMusicVisible(false);

            } else if (data != null) {
                // A returned track is accepted only when its file exists. The offset is reset to 0
                // before setMusic, so later seeks start from the track's beginning.
                final MusicEntity musicEntity = (MusicEntity) data.getParcelableExtra("musicEntity");
                if (musicEntity != null && MusicFileChecker.exists(musicEntity.musicFilePath)) {
                    cutMusicInfo.start = 0;
                    setMusic(musicEntity, false);
                }
            }
        } else if (requestCode == 18) {
            UGCPingBackBridge.click("", "edit_video", "return_from_edit", "return_from_edit");
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the camera reports ready. An open music panel consumes the press;
        // only otherwise does the exit flow run.
        if (cameraController.isReady()) {
            if (!dismissMusicPanel()) {
                handleBackPress();
            }
        }
    }

    public void handleBackPress() {
        // With nothing recorded, the screen closes at once. Otherwise the confirm dialog must be
        // answered with the positive button; any other button keeps the recording.
        if (recordController != null && recordController.hasNoRecord()) {
            exitRecord();

        } else {
            final BaseDialogFragment dialogFragment = BaseDialogFragment.show(this, new ExitConfirmDialog(), ExitConfirmDialog.TAG);
            if (dialogFragment instanceof ExitConfirmDialog) {
                ((ExitConfirmDialog)dialogFragment).setOnConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            exitRecord();
                        }
                    }
                });
            }
        }
    }

    protected void exitRecord() {
        // Recorded segments are abandoned before finishing, and the bottom slide-out mirrors the
        // slide-in from start.
        if (recordController != null)
            recordController.abandonRecord();
        finish();
        overridePendingTransition(0, R.anim.vc_record_bottom_out);
    }

    void saveDraftAndNext() {
        // Repeat taps caught by the guard (30L) are dropped. Nothing happens when the controller
        // has no draft.
        if (ClickGuard.isFastClick(this, 30L))
            return;

        if (recordController != null && recordController.getDraftModel() != null) {

            final DraftModel draft = recordController.getDraftModel();
            // The draft is updated in place with the segment paths and segment info; joinVideos
            // reads imagePaths on the background looper.
            draft.imagePaths = recordController.getVideoPaths();
            draft.recordInfos = recordController.getSegmentInfo();

            // The loading dialog is shown here and only dismissed by checkDraftDuration, on either
            // outcome.
            showLoadingDialog();

            final Message msg = Message.obtain();
            msg.what = 1;

            final Bundle data = new Bundle();
            data.putParcelable("key_draft_model", draft);
            msg.setData(data);

            uiHandler.sendMessage(msg);
        }
    }

    void joinVideos(DraftModel draft) {
        // Invalid segments are dropped first. One survivor is used as is, with no join. Two or
        // more are joined into outputPath, and videoPath is set only if that file exists.
        // With no survivors or an exception, videoPath keeps its previous value.
        if (draft != null && draft.imagePaths != null && draft.imagePaths.size() >= 1) {
            final String outputPath = VideoPathUtils.getJoinedVideoPath(this);
            try {
                final ArrayList<String> validPaths = new ArrayList<>();
                for (int i = 0; i < draft.imagePaths.size(); i++) {
                    final String path = draft.imagePaths.get(i);
                    // Each path is checked on its own and the order is kept, so the joined clip
                    // follows recording order.
                    if (MediaUtils.isValidVideo(path)) {
                        validPaths.add(path);
                    }
                }
                if (validPaths.size() > 0) {
                    if (validPaths.size() == 1) {
                        draft.videoPath = validPaths.get(0);
                    } else {
                        // 多个片段时拼接成一个视频
                        new VideoJoiner(validPaths, outputPath).joinVideo();
                        if (new File(outputPath).exists()) {
                            draft.videoPath = outputPath;
                        }
                    }
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * Counts an int from 3 down to 0 over 3000 ms with linear timing and writes each value into
     * the center view. When the animator ends, recording starts through RecordController.
     */
    protected void startCountdown() {
        int totalMilis = 3000;
        final ObjectAnimator animator = new ObjectAnimator();
        animator.setIntValues(3, 0); //默认倒计时
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (centerInfoView == null) {
                    return;
                }

                int value = (Integer) animation.getAnimatedValue();
                // A value of 0 or below hides the view, so no 0 is shown at the end.
                if (value <= 0) {
                    centerInfoView.setVisibility(View.GONE);
                } else {
                    centerInfoView.setVisibility(View.VISIBLE);
                    centerInfoView.setText(String.valueOf(value));
                }

            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (recordController != null) {
                    recordController.startRecord();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(totalMilis);
        animator.start();

        if (centerInfoView != null) {
            // Both scale animators use the same 15 keyframes over 3000 ms, which gives 14 steps of
            // about 214 ms each. The text holds at 1 for two steps, shrinks to 0, holds two steps
            // and grows back, repeating until it ends at full size.
            final ObjectAnimator animatorx = ObjectAnimator.ofFloat(centerInfoView, "scaleX", 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1).setDuration(3000);
            final ObjectAnimator animatory = ObjectAnimator.ofFloat(centerInfoView, "scaleY", 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1).setDuration(3000);

            animatorx.setInterpolator(new LinearInterpolator());
            animatory.setInterpolator(new LinearInterpolator());
            animatorx.start();
            animatory.start();
        }
    }

    /**
     * true hides the camera, flash, cancel and next buttons, the side menu, the upload and music
     * containers, the time bar and the speed bar. false restores them and then calls
     * updateMusicUi, which hides again whatever the record state does not allow; for example, next
     * stays gone when nothing is recorded, and only updateMusicUi brings touchMoveView back.
     */
    protected void setRecordingMode(boolean isRecording) {
        if (isRecording) {
            ViewToggleUtils.setGone(switchCameraButton);
            ViewToggleUtils.setGone(flashLightButton);
            ViewToggleUtils.setGone(cancelButton);
            ViewToggleUtils.setGone(nextStepButton);
            ViewToggleUtils.setGone(rightMenuContainer);
            ViewToggleUtils.setGone(touchMoveView);
            ViewToggleUtils.setGone(uploadContainer);
            ViewToggleUtils.setGone(musicContainer);

            setSpeedControlVisible(false);
            // setSpeedControlVisible(false) only makes the bar invisible, so it is then set gone
            // as well to release its space.
            ViewToggleUtils.setGone(speedControlView);

        } else {
            ViewToggleUtils.setVisible(switchCameraButton);
            ViewToggleUtils.setVisible(flashLightButton);
            ViewToggleUtils.setVisible(cancelButton);
            ViewToggleUtils.setVisible(nextStepButton);
            ViewToggleUtils.setVisible(rightMenuContainer);
            ViewToggleUtils.setVisible(uploadContainer);
            ViewToggleUtils.setVisible(musicContainer);

            setSpeedControlVisible(true);

            updateMusicUi();
        }
    }

    protected void toggleFlash() {
        // Flips between flash modes 0 and 1 and updates the icon to match; any other mode leaves
        // both unchanged.
        if (cameraController.getFlashMode() == 0) {
            cameraController.setFlashOn(true);
            flashLightButton.setImageResource(R.drawable.vc_ic_flash_open);

        } else if (cameraController.getFlashMode() == 1) {
            cameraController.setFlashOn(false);
            flashLightButton.setImageResource(R.drawable.vc_ic_flash_close);
        }
    }

    /**
     * Opens the beauty dialog with isMopi in its arguments under KEY_IS_MOPI and hands it the
     * camera controller. As with the filter dialog, controls are hidden while it is open and
     * restored on dismiss.
     */
    public void showOperateDialog(boolean isMopi) {
        final BaseDialogFragment dialogFragment = BaseDialogFragment.show(this,
                new RecordOperateDialog(), "RecordOperateDialogFragment");

        final Bundle data = new Bundle();
        data.putBoolean("KEY_IS_MOPI", isMopi);
        dialogFragment.setArguments(data);

        if (dialogFragment instanceof RecordOperateDialog) {
            ((RecordOperateDialog)dialogFragment).setCameraController(cameraController);
        }
        dialogFragment.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                setRecordingMode(false);
                ViewToggleUtils.setVisible(lottieButton);
            }
        });

        setRecordingMode(true);
        ViewToggleUtils.setGone(lottieButton);
    }

    boolean checkPermissions() {
        boolean result = true;
        // Runtime permissions only apply from API 23; below that the result stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = PermissionChecker.getDeniedPermissions(this,
                    new String[] {
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                    });

            // Any denied camera or audio permission brings up a dialog whose two buttons both
            // finish the activity, the first after calling PermissionChecker.openSettings. It
            // returns false, so onResume skips starting the preview.
            if (permissions != null && permissions.length > 0) {

                DialogHelper.showDialog(this, getString(R.string.vc_permission_request), "前往设置",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionChecker.openSettings(VideoRecordActivity.this);
                                finish();
                            }
                        }, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }, false);
                result = false;
            }
        }
        return result;
    }

    void seekMusicPosition(long ms) {
        // Seeks the music held in RecordController's CameraSettings to ms and starts playback; it
        // does nothing when the controller or its settings are absent.
        if (recordController != null && recordController.getCameraSettings() != null) {
            final CameraSettings settings = recordController.getCameraSettings();
            settings.seekTo((int) ms);
            settings.play(true, false);
        }
    }

    protected void sendVideoToUpload(ImageItem imageItem) {
        // Null items are ignored; otherwise the item goes as a Parcelable extra to whichever
        // activity handles the upload action.
        if (imageItem != null) {
            final Intent uploadIntent = new Intent();
            uploadIntent.setAction(ACTION_UPLOAD_LOCAL_VIDEO);
            uploadIntent.putExtra(EXTRA_VIDEO_ITEM, (Parcelable) imageItem);
            startActivity(uploadIntent);
        }
    }

    protected void scheduleDelayedInit() {
        if (recordSource == 0) {
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .delay(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                        }
                    });
        }
    }

    void registerCloseReceiver() {
        // Registers on the app-local broadcast bus for the close-record action, and
        // CloseRecordReceiver is given this activity. Local broadcasts stay inside the app
        // process.
        closeReceiver = new CloseRecordReceiver(this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.iqiyi.news.action.close.video.record");
        broadcastManager.registerReceiver(closeReceiver, filter);
    }

    void unregisterCloseReceiver() {
        // The null checks cover a teardown with no receiver registered.
        if (broadcastManager != null && closeReceiver != null) {
            broadcastManager.unregisterReceiver(closeReceiver);
        }
    }

    void restoreDraft() {
        // Replays a saved draft's segment info and extra info into RecordController. It does so
        // only for source 2 with a draft that carries recordInfos.
        if (recordController != null && recordSource == 2 && draftModel != null && draftModel.recordInfos != null) {
            recordController.restoreDraft(draftModel.recordInfos, draftModel.extraInfo);
        }
    }

    void dismissLoading() {
        // Only dismisses a dialog that is showing, and any throwable from dismiss is swallowed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Throwable ignored) {}
        }
    }

    void setCutMusicVisible(final boolean visible) {
        if (visible) {
            ViewToggleUtils.setVisible(cutMusicButton);
            ViewToggleUtils.setVisible(cutMusicTextView);

        } else {
            ViewToggleUtils.setGone(cutMusicButton);
            ViewToggleUtils.setGone(cutMusicTextView);
        }
    }

    void setSpeedControlVisible(boolean visible) {
        // Showing honours the CameraSettings switch and sets the bar gone when speed control is
        // off. Hiding uses invisible, so the bar keeps its layout space.
        if (visible) {
            if (!CameraSettings.isSpeedControlEnabled()) {
                ViewToggleUtils.setGone(speedControlView);

            } else {
                ViewToggleUtils.setVisible(speedControlView);
            }
        } else {
            ViewToggleUtils.setInvisible(speedControlView);
        }
    }

    /**
     * Always makes the cut controls visible, then sets enabled and alpha together: 1 when enabled,
     * 30 / 100 = 0.3 when not.
     */
    void setCutMusicEnabled(boolean enabled) {
        setCutMusicVisible(true);

        final float alpha = enabled ? 1f : 30 / 100f;

        if (cutMusicButton != null) {
            cutMusicButton.setEnabled(enabled);
            cutMusicButton.setAlpha(alpha);
        }

        if (cutMusicTextView != null) {
            cutMusicTextView.setEnabled(enabled);
            cutMusicTextView.setAlpha(alpha);
        }
    }

    /**
     * Returns true when it closed an open music panel, which lets onBackPressed consume the press.
     * Closing also stops music and the note animation through releaseMusicNote.
     */
    boolean dismissMusicPanel() {
        if (musicProgressWrapper != null && musicProgressWrapper.getVisibility() == View.VISIBLE) {
            musicProgressWrapper.setVisibility(View.GONE);
            hideMusicProgress();
            releaseMusicNote();
            return true;
        }
        return false;
    }

    /**
     * Views are looked up and listeners attached only on the first opening, guarded by the null
     * fields, so later openings reuse them. It expects musicEntity and startInfo to be set, since
     * it reads the music file path and maxDuration.
     */
    void showMusicProgress() {
        if (musicProgressWrapper == null) {
            musicProgressWrapper = findViewById(R.id.vc_music_progress_wrapper_container);
            // The scroll frame is hidden once, when the wrapper is first found.
            ViewToggleUtils.setGone(findViewById(R.id.vc_music_progress_wrapper_scroll_frame));
        }

        ViewToggleUtils.setVisible(musicProgressWrapper);
        if (musicNoteView == null) {
            musicNoteView = findViewById(R.id.vc_music_progress_wrapper_note_view);
            final ViewGroup.LayoutParams lp = musicNoteView.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            musicNoteView.setLayoutParams(lp);
        }

        if (musicSaveView == null) {
            musicSaveView = findViewById(R.id.vc_music_progress_wrapper_save);
            musicSaveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save and cancel both close the panel and restore the idle controls; the
                    // offset was already stored by the note touch callback.
                    musicProgressWrapper.setVisibility(View.GONE);
                    hideMusicProgress();
                }
            });

            final View cancelView = findViewById(R.id.vc_music_progress_wrapper_cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    musicProgressWrapper.setVisibility(View.GONE);
                    hideMusicProgress();
                }
            });
        }

        if (musicStartPositionView == null) {
            musicStartPositionView = findViewById(R.id.vc_music_start_position_view);
        }

        if (musicProgressTitleView == null) {
            musicProgressTitleView = findViewById(R.id.vc_music_progress_wrapper_title);
            musicProgressTitleView.setText(R.string.vc_drag_music_record_hint_text);
        }

        final ViewGroup.LayoutParams layoutParams = musicProgressWrapper.getLayoutParams();
        // Panel height is fixed at 150 dp converted to pixels, and the panel is pinned to the
        // parent's bottom.
        layoutParams.height = DpConverter.dp2px(150.0F);
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        musicProgressWrapper.setLayoutParams(layoutParams);

        // When no media model can be read for the music file, the note view is left as it is, but
        // the panel stays visible and the block pingback still fires.
        final MediaModel media = MediaUtils.getMediaModel(musicEntity.musicFilePath);
        if (media != null) {
            // The note view gets the maximum record length and the music length so it can place
            // the note within the track.
            musicNoteView.setDuration(startInfo.maxDuration, media.duration);
            if (!musicStartPositionPending) {
                musicNoteView.setMusicStartPosition(cutMusicInfo.start);

            } else {
                musicStartPositionPending = false;
            }
            musicNoteView.setRecordDuration((int) startInfo.maxDuration);
            musicNoteView.setAnimationListener(new MusicNoteView.OnAnimationListener() {
                @Override
                public void onUpdate(int position) {
                    // 更新当前进度
                    if (musicStartPositionView != null) {
                        // Position in ms is shown in whole seconds, truncated, e.g. 7800 shows 7.
                        musicStartPositionView.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(position)));
                    }
                }
            });

            // Dropping a note stores its position as the trim start and restarts playback there,
            // so the offset is saved as soon as the note is moved.
            musicNoteView.setOnMusicNoteTouch(new MusicNoteView.OnMusicNoteTouch() {
                @Override
                public void onSelectMusic(int position) {
                    //保存已剪辑音频的开始时间
                    cutMusicInfo.start = position;
                    seekMusicPosition(position);
                }
            });

            // The draft's maxRecordTime wins when positive, else 15000 ms. Dragging is allowed
            // only when the music is at least that long, e.g. a 12000 ms track under the 15000 ms
            // default stays fixed.
            long duration = draftModel != null && draftModel.extraInfo != null && draftModel.extraInfo.maxRecordTime > 0L
                    ? draftModel.extraInfo.maxRecordTime : 15000L;
            // 音乐不短于最长录制时长时才可拖动音符
            if (media.duration >= duration) {
                if (musicNoteView != null)
                  musicNoteView.setDisableMove(false);
            } else {
                if (musicNoteView != null)
                    musicNoteView.setDisableMove(true);
            }

            // Each opening restarts playback at the current offset.
            seekMusicPosition(cutMusicInfo.start);
        }
        UGCPingBackBridge.block("", "rec_video", "edit_music", "");
    }

    /**
     * Restores the idle layout: the controls through setRecordingMode(false), plus the record
     * button and loading view. It does not stop the music itself; dismissMusicPanel calls
     * releaseMusicNote for that.
     */
    void hideMusicProgress() {
        ViewToggleUtils.setGone(musicProgressWrapper);
        setRecordingMode(false);
        ViewToggleUtils.setVisible(lottieButton);
        ViewToggleUtils.setVisible(recordLoadingView);
    }

    void releaseMusicNote() {
        // Each part is skipped when absent, so it can run even if the panel was never opened.
        if (recordController != null && recordController.getCameraSettings() != null) {
            recordController.getCameraSettings().stop();
        }
        if (musicNoteView != null)
            musicNoteView.stop();
    }

    /**
     * Runs on the BackgroundLooper thread after joinVideos. A joined clip of at least 3000 ms
     * passes and is kept as the user's draft ("" when signed out). A null MvModel counts as too
     * short, as when no valid segment produced a videoPath. In the too-short case, "continue" only closes the dialog, while "quit"
     * discards the recording and finishes.
     */
    protected void checkDraftDuration(DraftModel draft) {
        final MvModel mvModel = MediaUtils.getMvModel(draft.videoPath);
        if (mvModel != null && mvModel.getDuration() >= 3000L) {
            // The whole draft is serialized to JSON with fastjson before being stored through
            // DraftApi.
            new DraftApi(this).saveDraft(PassportUtil.isLogin() ? PassportUtil.getUserId() : "", JSON.toJSONString(draft));
            // This method runs on the background looper, so dialogs are touched only inside
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            });

        } else {
            //视频过短，不给下一步
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    DialogHelper.showDialog(VideoRecordActivity.this, getString(R.string.vc_click_next_step_too_short_toast), getString(R.string.vc_continue_record), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, getString(R.string.vc_record_dialog_quit_record), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitRecord();
                        }
                    });
                }
            });
        }
    }

    void showLoadingDialog() {
        // Created once and reused. It is made non-cancelable so back cannot close it while the
        // join runs, and it is never shown twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }
}
