/*
 * Lets the user browse local images or videos, grouped into folders, in a grid and pick one or
 * several of them. The shared ImagePicker singleton is configured either by the static launch
 * helpers or from the launching intent in parseIntent. onCreate reads the intent, then starts
 * ImageLoaderTask or VideoLoaderTask once storage permission is granted. onFoldersLoaded fills the
 * grid and folder list, and picks come back through onSelectionChanged. Results leave as an
 * activity result with code 1005, or, when the intent sets REMOTE, as an ImageSelectEvent posted
 * locally and to the main process.
 */
package com.iqiyi.feeds;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.apmq.event.ProcessEventBus;
import com.iqiyi.apmq.util.ProcessUtil;
import com.iqiyi.imagepicker.R;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.news.DensityUtils;
import com.iqiyi.imagepicker.imagepicker.bean.ImageSelectEntity;
import com.iqiyi.imagepicker.imagepicker.event.ImageSelectEvent;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.android.widgets.TextToast;

import venus.ImageItemEntity;
import venus.VideoExtraDataTransferBean;

/**
 * ImagePicker
 * 功能：图片选择
 */
public class ImageGridActivity extends BaseFragmentActivity implements View.OnClickListener, ImageLoaderTask.ImageLoaderListener, ImagePicker.ImagePickerListener, ImageGridAdapter.ImageGridListener {

    /*对外*/
    public static final int MODE_CROP = 1;
    /**
     * Request modes chosen in parseIntent from the intent action, and only when REMOTE is set.
     */
    public static final int MODE_MULTI_SELECT = 2;

    /**
     * Crop size extras read by startImagePicker; a missing extra falls back to 300.
     */
    public static final String CROP_WIDTH = "crop_width";
    public static final String CROP_HEIGHT = "crop_height";

    /**
     * Video extras written by startVideoPicker and read back by parseIntent. Durations are shown
     * divided by 1000 in the duration toast. Sizes are shown divided by 1024 twice in the size
     * toast.
     */
    public static final String EXTRA_VIDEO_PICK = "INTENT_VIDEO_PICK";
    public static final String EXTRA_MIN_VIDEO_SIZE = "INTENT_MIN_VIDEO_SIZE";
    public static final String EXTRA_MAX_VIDEO_SIZE = "INTENT_MAX_VIDEO_SIZE";
    public static final String EXTRA_MIN_VIDEO_DURATION = "INTENT_MIN_VIDEO_DURATION";
    public static final String EXTRA_MAX_VIDEO_DURATION = "INTENT_MAX_VIDEO_DURATION";
    public static final String EXTRA_SHOW_CAMERA = "INTENT_SHOW_CAMERA";
    public static final String EXTRA_DATA        = "INTENT_EXTRA_DATA";


    /**
     * Process-wide singleton, so its flags and selection outlive this screen. This is why each
     * launch helper and parseIntent set the mode flags again instead of relying on earlier values.
     */
    ImagePicker imagePicker;

    ImageGridAdapter imageAdapter;
    FolderListAdapter folderAdapter;

    GridView gridView;
    View footerBar;
    TextView okButton;
    LinearLayout folderLayout;
    TextView previewButton;
    TextView folderNameText;
    ImageView takePhotoButton;
    ImageView folderStatusIcon;
    LinearLayout noPhotoLayout;
    FolderPopupWindow folderPopup;
    ArrayList<String> mimeTypes;
    /**
     * Stays null until onFoldersLoaded runs; handleClick ignores folder-switch clicks until then.
     */
    List<ImageFolder> folders;
    RelativeLayout titleBar;

    /**
     * Passed to ImageBinder and updated when the preview returns result code 1006.
     */
    boolean isOrigin = false;
    boolean isVideoPick;

    //发春视频所带参数
    long minVideoDuration;
    long maxVideoDuration;
    long minVideoSize;
    long maxVideoSize;
    String userId;
    VideoExtraDataTransferBean extraData;

    final String localVideoSource = "select_local_video";
    /**
     * Used as both block and rseat of the click pingback sent when a video pick is confirmed.
     */
    final String finishTag = "finish";

    /**
     * Set from the REMOTE extra. When true, results go out through postSelectResult instead of
     * setResult, and back or cancel posts a null selection.
     */
    boolean isRemote;
    /**
     * Copied from the TASK_ID extra into each posted event's taskId, so the receiver can tell
     * which request the event answers.
     */
    int taskId2;

    /**
     * Created in onCreate through registerCloseReceiver and unregistered in onDestroy.
     */
    BroadcastReceiver closeReceiver;

    static {
        // Builds, once per class, the static description of onClick that onClick passes to
        // JoinPointFactory.makeJoinPoint on each click.
        JoinPointFactory factory = new JoinPointFactory("ImageGridActivity.java", ImageGridActivity.class);
        joinPoint_onClick = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.imagepicker.imagepicker.activity.ImageGridActivity", "android.view.View", "v", "", "void"), 285);
    }

    /**
     * 开启图片选择
     *
     * @param context
     * @param cropEnabled 是否开启图片裁切
     */
    public static void startImagePicker(Context context, Intent intent, boolean cropEnabled, boolean mutiSelect, int maxSelected) {
        // Sets up single selection with no camera cell. cropEnabled only toggles showCrop, while
        // setCropEnabled is always false here. The display height keeps the crop aspect at full
        // screen width: a 300x150 crop on a 1080 px wide screen gives 150 * 1080 / 300 = 540.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiSelect(false);
        imagePicker.setShowCamera(false);
        imagePicker.setImageLoader(new FrescoImageLoader());
        imagePicker.setShowCrop(cropEnabled);//显示拍照裁剪
        imagePicker.setCropEnabled(false);

        int width = 300;
        int height = 300;

        if (intent != null) {
            width = intent.getIntExtra(CROP_WIDTH, 300);
            height = intent.getIntExtra(CROP_HEIGHT, 300);
        }
        imagePicker.setCropWidth(width);
        imagePicker.setCropHeight(height);
        imagePicker.setDisplayWidth(DensityUtils.getScreenWidth(context));
        imagePicker.setDisplayHeight((height * DensityUtils.getScreenWidth(context)) / width);

        // A caller-supplied intent is started unchanged, so its crop extras both size the crop
        // here and reach the activity.
        if (intent == null){
            intent = new Intent(context, ImageGridActivity.class);
        }

        context.startActivity(intent);
    }

    /**
     * Writes into imagePicker, so onCreate must assign the singleton before calling this. A null
     * intent leaves every field at its default.
     */
    private void parseIntent(Intent intent) {
        if (intent == null) return;
        isRemote = intent.getBooleanExtra("REMOTE", false);
        userId = intent.getStringExtra("userId");
        isVideoPick = intent.getBooleanExtra(EXTRA_VIDEO_PICK, false);
        // This action forces video mode even when the EXTRA_VIDEO_PICK extra is absent.
        if ("com.iqiyi.wow.action.single.select.video".equals(intent.getAction())) {
            isVideoPick = true;
            imagePicker.setMultiSelect(false);
            imagePicker.setImageLoader(new FrescoImageLoader());
            imagePicker.setShowCrop(false);
            imagePicker.setCropEnabled(false);

        }
        if (isVideoPick) {
            // Missing limits read as 0; validateVideo applies them when the user confirms.
            minVideoDuration = intent.getLongExtra(EXTRA_MIN_VIDEO_DURATION, 0);
            maxVideoDuration = intent.getLongExtra(EXTRA_MAX_VIDEO_DURATION, 0);
            minVideoSize = intent.getLongExtra(EXTRA_MIN_VIDEO_SIZE, 0);
            maxVideoSize = intent.getLongExtra(EXTRA_MAX_VIDEO_SIZE, 0);
            extraData = (VideoExtraDataTransferBean) intent.getSerializableExtra(EXTRA_DATA);
            ImagePicker.getInstance().setShowCamera(intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false));
        }
        if (isRemote) {
            int requestType = 0;

            // Any action other than the multi-select one, including no action, falls to crop mode.
            if (intent.getAction() != null && intent.getAction().equals("action.publish.multi.select")) {
                requestType = MODE_MULTI_SELECT;
            } else {
                requestType = MODE_CROP;
            }

            taskId2 = intent.getIntExtra("TASK_ID", 0);
            if (requestType == MODE_CROP) {
                imagePicker.setMultiSelect(false);
                imagePicker.setShowCamera(false);

                imagePicker.setShowCrop(intent.getBooleanExtra("SHOW_CROP", false));
                imagePicker.setCropEnabled(false);
                int width = intent.getIntExtra("OUTPUT_X", 300);
                int height = intent.getIntExtra("OUTPUT_Y", 300);
                // Non-positive sizes fall back to 300, which also keeps the display-height
                // division below from dividing by zero.
                width = width > 0 ? width : 300;
                height = height > 0 ? height : 300;
                imagePicker.setCropWidth(width);
                imagePicker.setCropHeight(height);
                imagePicker.setDisplayWidth(DensityUtils.getScreenWidth(this));
                imagePicker.setDisplayHeight((height * DensityUtils.getScreenWidth(this)) / width);
            } else if (requestType == MODE_MULTI_SELECT) {
                imagePicker.setMultiSelect(true);
                imagePicker.setShowCamera(false);
                imagePicker.setShowCrop(false);
                imagePicker.setCropEnabled(false);
                // Without SELECT_LIMIT, at most one image can be picked.
                int maxSelect = intent.getIntExtra("SELECT_LIMIT", 1);
                imagePicker.setMaxCount(maxSelect);
            }
        }
    }


    /**
     * 开启多张选择某些图片
     *
     * @param prePickImages 在先前的基础上开启图片选择
     */
    public static void startMultiSelect(Fragment fragment, Intent intent, boolean cropEnabled, int maxSelected, ArrayList<ImageItemEntity> prePickImages, int requestCode) {
        // Turns on multi-select with cropping enabled. A negative maxSelected is stored as 0.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiSelect(true);
        imagePicker.setShowCamera(false);
        imagePicker.setImageLoader(new FrescoImageLoader());
        imagePicker.setShowCrop(false);
        imagePicker.setCropEnabled(true);
        if (maxSelected < 0) {
            imagePicker.setMaxCount(0);
        } else {
            imagePicker.setMaxCount(maxSelected);
        }
        intent = intent == null ? new Intent(fragment.getActivity(), ImageGridActivity.class) : intent;

        // The previous picks are loaded into the fresh selection. KeepSelected tells onCreate to
        // skip its own resetSelection, which would otherwise wipe this prefill.
        if (prePickImages != null) {
            imagePicker.resetSelection();
            if (imagePicker.getSelectedImages() != null) {
                imagePicker.getSelectedImages().addAll(prePickImages);
            }
            intent.putExtra("KeepSelected", true);
        }
        // parseIntent reads this action only when the intent also carries REMOTE=true; otherwise
        // only the flags set above decide the mode.
        intent.setAction("action.publish.multi.select");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Static description of onClick, filled in by the static initializer and used on every click.
     */
    private static final AspectJoinPoint.JoinPointInfo joinPoint_onClick;

    /**
     * Body of onClick, run through ImageGridActivityClickClosure. Cases that return leave the activity open, and
     * cases that break fall through to finish(). afterClick runs in every case, including on
     * exceptions.
     */
    static final void handleClick(final ImageGridActivity activity, View v, AspectJoinPoint joinPoint) {
        try{
            switch (v.getId()) {
                case R.id.p_pub_iv_take_photo://点击拍照
                    activity.onCameraClick();
                    return;
                case R.id.p_pub_ll_dir://切换相册目录
                    if (activity.folders == null) {
                        return;
                    }
                    // A new popup and listeners are built on every folder click, bound to the
                    // current folderAdapter.
                    activity.setupFolderPopup();
                    activity.folderAdapter.setFolders(activity.folders);

                    if (activity.folderPopup.isShowing()) {
                        activity.folderPopup.dismiss();
                    } else {
                        activity.folderPopup.showAsDropDown(activity.titleBar);
                        activity.folderStatusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.p_pub_image_folder_close));
                        //默认左移动一位以实现全部图片集置顶
                        int index = activity.folderAdapter.getSelectedIndex();
                        // A stored index of 3 selects row 2 in the popup, while index 0 stays 0.
                        index = index == 0 ? index : index - 1;
                        activity.folderPopup.selectItem(index);
                    }
                    return;
                case R.id.p_pub_tv_preview: //点击预览按钮
                    // The preview opens on the first selected item. Its result, request 1003, is
                    // handled in onActivityResult, which also takes the origin flag back.
                    Intent preView = new Intent(activity, ImageBinder.class);
                    preView.putExtra("selected_image_position", 0);
                    preView.putExtra("extra_image_items", activity.imagePicker.getSelectedImages());
                    preView.putExtra("isOrigin", activity.isOrigin);
                    activity.startActivityForResult(preView, 1003);
                    return;
                case R.id.p_pub_btn_back:
                    // A null selection tells the waiting process that the pick was cancelled.
                    if (activity.isRemote) activity.postSelectResult(null);
                    break;
                case R.id.p_pub_btn_ok:
                    if (activity.isRemote) {
                        // In remote mode, confirming posts the current selection and then
                        // finishes, without setting an activity result.
                        activity.postSelectResult(activity.imagePicker.getSelectedImages());
                    } else {
                        if (activity.isVideoPick) {
                            new ClickPbParam(v)
                                    .setBlock(activity.finishTag)
                                    .setRseat(activity.finishTag).send();
                            // An invalid video keeps the screen open; validateVideo shows a toast
                            // for some of the cases it rejects.
                            if (!activity.validateVideo()) return;
                            String path = "";
                            // Only the first selected item is used. The path stays empty when
                            // nothing is selected, and the player is still started with it.
                            if (activity.imagePicker.getSelectedImages() != null && activity.imagePicker.getSelectedImages().size() > 0) {
                                ImageItemEntity itemEntity = activity.imagePicker.getSelectedImages().get(0);
                                if (itemEntity != null && !TextUtils.isEmpty(itemEntity.path)) {
                                    path = itemEntity.path;
                                }
                            }

                            // Returns so this activity stays open under the player instead of
                            // reaching finish().
                            VideoPlayerLauncher.startVideo(activity, activity.userId, path, 0, "", activity.extraData);
                            return;
                        } else {
                            // A local confirm returns the selection with result code 1005;
                            // finish() follows the switch.
                            Intent intent = new Intent();
                            intent.putExtra("extra_result_items", activity.imagePicker.getSelectedImages());
                            activity.setResult(1005, intent);
                        }
                    }
                    break;
                default:
                    return;
            }

            activity.finish();
        } finally {
            ViewClickAspect.getInstance().afterClick(joinPoint);
        }
    }

    /**
     * 开启视频选择
     */
    public static void startVideoPicker(Object host, boolean showCamera, long minVideoSize, long maxVideoSize, long minVideoDuration, long maxVideoDuration, int requestCode) {
        // A null host does nothing. So does a host that is neither a Fragment nor an Activity, or
        // a Fragment with no context.
        if (host == null) {
            return;
        }
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiSelect(false);
        imagePicker.setShowCamera(showCamera);
        imagePicker.setImageLoader(new FrescoImageLoader());
        imagePicker.setShowCrop(false);
        imagePicker.setCropEnabled(false);
        // The limits travel as extras so that parseIntent can restore them, since the singleton
        // holds only the mode flags.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_VIDEO_PICK, true);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_MAX_VIDEO_DURATION, maxVideoDuration);
        intent.putExtra(EXTRA_MIN_VIDEO_DURATION, minVideoDuration);
        intent.putExtra(EXTRA_MAX_VIDEO_SIZE, maxVideoSize);
        intent.putExtra(EXTRA_MIN_VIDEO_SIZE, minVideoSize);
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            if (fragment.getContext() != null) {
                intent.setComponent(new ComponentName(fragment.getContext(), ImageGridActivity.class));
                fragment.startActivityForResult(intent, requestCode);
            }
        } else if (host instanceof Activity) {
            intent.setComponent(new ComponentName((Context) host, ImageGridActivity.class));
            ((Activity) host).startActivityForResult(intent, requestCode);
        }
    }

    public boolean hasPermission(final @NonNull String perm) {
        // Compares the current grant state for one permission; it is used for the storage check in
        // onCreate.
        return ActivityCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The event goes to two buses: EventBusUtils in this process and ProcessEventBus aimed at the
     * main process. A null list means the user cancelled.
     */
    private void postSelectResult(ArrayList<ImageItemEntity> selected) {
        ImageSelectEvent event = new ImageSelectEvent();
        event.taskId = taskId2;
        event.data = new ImageSelectEntity(selected);
        EventBusUtils.post(event);
        ProcessEventBus.post(ProcessUtil.getMainProcess(), event);
    }

    @Override
    public void onSelectionChanged(int count, ImageItemEntity item, boolean isAdd) {
        // The count is appended only in multi-select, so 3 picks show as the complete label
        // followed by (3). Single-select keeps the plain label, but both buttons are still
        // enabled.
        if (imagePicker.getSelectedCount() > 0) {
            if (imagePicker.isMultiSelect()){
            okButton.setText(getString(R.string.p_pub_complete) + "(" + imagePicker.getSelectedCount() + ")");
            }
            previewButton.setEnabled(true);
            okButton.setEnabled(true);
        } else {
            okButton.setText(getString(R.string.p_pub_complete));
            previewButton.setEnabled(false);
            okButton.setEnabled(false);
        }
        // Redraws the grid so the selection marks match the picker's current selection.
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, ImageItemEntity item, int pos) {

        // In video mode, taps on grid items open no preview and no crop.
        if (isVideoPick) {
            return;
        }
        // The camera cell takes the first grid slot, so adapter positions are one ahead of image
        // indexes: tap 5 is image 4.
        if (imagePicker.isShowCamera()) {
            pos = pos - 1;
        }

        // Multi-select and plain single-select both open the preview at the tapped image. Only
        // single-crop goes straight to cropping.
        if (imagePicker.isMultiSelect()) {
            Intent intent = new Intent(this, ImageBinder.class);
            intent.putExtra("selected_image_position", pos);
            intent.putExtra("isOrigin", isOrigin);
            super.startActivityForResult(intent, 1003);
        } else if (!imagePicker.isSingleCrop()) {
            Intent intent = new Intent(this, ImageBinder.class);
            intent.putExtra("selected_image_position", pos);
            intent.putExtra("isOrigin", isOrigin);
            super.startActivityForResult(intent, 1003);
        } else {
            // Crop mode keeps exactly one selection, the tapped image, before starting the crop
            // with request 1002.
            this.imagePicker.clearSelection();
            this.imagePicker.selectImage(pos, this.imagePicker.getImages().get(pos), true);
            ImageCropLauncher.startCrop(this, item.path, 0, 0, 1002);
        }

    }

    @Override
    public void onFoldersLoaded(List<ImageFolder> folders) {
        // Kept both here and in the picker. The popup reads this copy, and an empty list shows the
        // no-photo layout and disables folder switching.
        this.folders = folders;
        imagePicker.setFolders(folders);

        if (folders.size() == 0) {
            imageAdapter.setImages(null);
            ViewUtil.setVisibility(gridView, View.GONE);
            ViewUtil.setVisibility(noPhotoLayout, View.VISIBLE);
            ViewUtil.setVisibility(folderStatusIcon, View.GONE);
            folderLayout.setClickable(false);
        } else {
            // The grid starts on the first folder's images.
            imageAdapter.setImages(folders.get(0).images);
            ViewUtil.setVisibility(gridView, View.VISIBLE);
            ViewUtil.setVisibility(noPhotoLayout, View.GONE);
            ViewUtil.setVisibility(folderStatusIcon, View.VISIBLE);
            folderLayout.setClickable(true);
        }
        imageAdapter.setActionListener(this);
        gridView.setAdapter(imageAdapter);
        folderAdapter.setFolders(folders);

        int selectedIndex = folderAdapter.getSelectedIndex();
        // The stored index is checked against the adapter count before reading the folder, since
        // that index can come from an earlier folder list.
        if (selectedIndex >= 0 && selectedIndex < folderAdapter.getCount()) {
            ImageFolder folder = folders.get(folderAdapter.getSelectedIndex());
            if (folder != null && folder.folderName != null) {
                folderNameText.setText(folders.get(folderAdapter.getSelectedIndex()).folderName);
            }
        }
    }

    /**
     * Wires folder picks to the adapter, the picker and the grid, and sets the icon back to open
     * on dismiss.
     */
    void setupFolderPopup() {
        folderPopup = new FolderPopupWindow(this, folderAdapter);
        folderPopup.setFolderSelectListener(new FolderPopupWindow.FolderSelectListener() {
            @Override
            public void onFolderSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Adapter and picker are updated before the popup closes, so the next popup opens
                // on this row.
                folderAdapter.setSelectedIndex(pos);
                imagePicker.setCurrentFolder(pos);
                folderPopup.dismiss();

                ImageFolder folder = (ImageFolder) adapterView.getAdapter().getItem(pos);
                if (null != folder) {
                    imageAdapter.setImages(folder.images);
                    folderNameText.setText(folder.folderName);
                }
                gridView.smoothScrollToPosition(0);//滑动到首位
            }
        });
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                folderStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.p_pub_image_folder_open));
            }
        });
    }

    @Override
    public void onCameraClick() {
        // From Android M on, camera and storage are checked at run time and requested together
        // with code 2. Earlier versions grant them at install time, so the camera opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            String[] deniedPermissions = PermissionUtil.getDeniedPermissions(this, permissions);
            if (deniedPermissions.length > 0) {
                requestPermissions(permissions, 2);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }


    private void openCamera() {
        // The capture comes back in onActivityResult under request 1001.
        imagePicker.startCamera(ImageGridActivity.this, 1001);
    }

    @Override
    public void onBackPressed() {
        // Remote callers are told of the cancel before the screen closes.
        if (isRemote) postSelectResult(null);
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, permissions, grantResults);
        String deniedMessage = null;

        switch (requestCode) {
            // Code 1 answers the storage request made in onCreate. Granting starts the same loader
            // onCreate would have started.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isVideoPick) {
                        new VideoLoaderTask(this, null, this, null);
                    } else {
                        new ImageLoaderTask(this, null, this, mimeTypes);
                    }
                } else {
                    deniedMessage = isVideoPick ? "存储权限被禁止，无法选择本地视频" : "存储权限被禁止，无法选择本地图片";
                }
                break;
            case 2:
                // Results follow the order requested in onCameraClick, camera then storage. A
                // denied storage permission is reported ahead of a denied camera permission.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    deniedMessage = "存储权限被禁止，无法使用相机";
                } else {
                    deniedMessage = "相机权限被禁止，无法打开相机";
                }
                break;
            default:
                break;

        }
        if (null != deniedMessage) {
            TextToast.makeText(ImageGridActivity.this, deniedMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file is scanned so it appears in the media store, then it becomes the only selection
        // at index 0. Crop mode hands it to the cropper and stays open.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            ImagePicker.notifyMediaScan(this, imagePicker.getCameraPath());
            ImageItemEntity capturedImage = imagePicker.getCapturedImage();
            if (capturedImage == null) return;
            imagePicker.clearSelection();
            imagePicker.selectImage(0, capturedImage, true);
            if (imagePicker.isSingleCrop()) {
                ImageCropLauncher.startCrop(this, capturedImage.path, 0, 0, 1002);
                return;
            } else if (isRemote) {
                ArrayList<ImageItemEntity> selected = new ArrayList<>();
                selected.add(capturedImage);
                postSelectResult(selected);
            } else {
                Intent intent = new Intent();
                intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
                super.setResult(1005, intent);
            }
        } else if (data != null) {//拍照取消时可能会走到此处
            if (resultCode == 1006) {
                isOrigin = data.getBooleanExtra("isOrigin", false);
                return;
            } else {
                if (data.getSerializableExtra("extra_result_items") == null) return;
                if (isRemote) {
                    postSelectResult(data.getParcelableArrayListExtra("extra_result_items"));
                } else {
                    super.setResult(1005, data);
                }
            }
        } else return;
        // Reached after a non-crop camera capture or a result that carried items.
        super.finish();

    }

    @Override
    public void onClick(View v) {
        // The click body does not run here. It is wrapped in ImageGridActivityClickClosure and handed to
        // ViewClickAspect, which decides when handleClick runs.
        AspectJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPoint_onClick, this, this, v);
        AspectJoinPoint closureObject = new ImageGridActivityClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        ViewClickAspect.getInstance().aroundDebouncedClick(closureObject);

    }

    /**
     * These types are passed to ImageLoaderTask, so only JPEG, PNG and BMP images are listed.
     */
    void initMimeTypes() {
        mimeTypes = new ArrayList<>();
        mimeTypes.add("image/jpeg");
        mimeTypes.add("image/png");
        mimeTypes.add("image/x-ms-bmp");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.p_pub_activity_image_grid);

        imagePicker = ImagePicker.getInstance();
        // Must run after the singleton is assigned, because parseIntent writes into it.
        parseIntent(super.getIntent());

        imagePicker.setImageLoader(new FrescoImageLoader());
        // The selection is cleared on each launch unless the caller asked, through
        // startMultiSelect, to keep prefilled picks.
        if (!super.getIntent().getBooleanExtra("KeepSelected", false)) {
            imagePicker.resetSelection();
        }
        // Registered here and removed in onDestroy, since the singleton would otherwise keep
        // calling a destroyed activity.
        imagePicker.addListener(this);

        super.findViewById(R.id.p_pub_btn_back).setOnClickListener(this);
        okButton = (TextView) super.findViewById(R.id.p_pub_btn_ok);
        okButton.setOnClickListener(this);
        folderLayout = (LinearLayout) super.findViewById(R.id.p_pub_ll_dir);
        folderLayout.setOnClickListener(this);
        previewButton = (TextView) super.findViewById(R.id.p_pub_tv_preview);
        previewButton.setOnClickListener(this);
        takePhotoButton = (ImageView) super.findViewById(R.id.p_pub_iv_take_photo);
        takePhotoButton.setOnClickListener(this);
        folderNameText = (TextView) super.findViewById(R.id.p_pub_tv_folder_name);
        if (isVideoPick) {
            folderNameText.setText(R.string.p_pub_all_videos);
            takePhotoButton.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
        }
        noPhotoLayout = (LinearLayout) super.findViewById(R.id.p_pub_rl_no_photo);
        gridView = (GridView) super.findViewById(R.id.p_pub_gridview);
        footerBar = super.findViewById(R.id.p_pub_footer_bar);
        titleBar = (RelativeLayout) super.findViewById(R.id.p_pub_gallery_titlebar);
        folderStatusIcon = (ImageView) super.findViewById(R.id.p_pub_iv_folder_status);

        // Single-select without crop leaves these buttons as the layout declares them.
        if (imagePicker.isMultiSelect()) {
            okButton.setVisibility(View.VISIBLE);
            previewButton.setVisibility(View.VISIBLE);
        } else if (imagePicker.isSingleCrop()) {
            okButton.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
        }
        imageAdapter = new ImageGridAdapter(this, null);
        folderAdapter = new FolderListAdapter(this, null);

        initMimeTypes();
        // Applies the button state for whatever is already selected, so prefilled picks enable the
        // buttons right away.
        onSelectionChanged(0, null, false);
        // Media loads here only above Jelly Bean; without storage permission the load waits for
        // request code 1 in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (isVideoPick) {
                    new VideoLoaderTask(this, null, this, null);//加载所有的视频
                } else {
                    new ImageLoaderTask(this, null, this, mimeTypes);//加载所有的图片
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
        registerCloseReceiver();
    }


    @Override
    public void onDestroy() {
        imagePicker.removeListener(this);
        unregisterCloseReceiver();
        super.onDestroy();
    }

    void registerCloseReceiver() {
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.iqiyi.wow.action.close.cross.process.video.record");
        registerReceiver(closeReceiver, filter);
    }

    void unregisterCloseReceiver() {
        // Guards against the receiver never having been created.
        if (closeReceiver != null) unregisterReceiver(closeReceiver);
    }

    /**
     * Set at construction and reset in each onStart. onStop measures the time since then and moves
     * the mark to the stop time.
     */
    long resumeTime = System.currentTimeMillis();

    @Override
    public void onStart() {
        super.onStart();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        long endTime = System.currentTimeMillis();

        long duration = endTime - resumeTime;
        resumeTime = endTime;
    }

    /**
     * Checks the selection against the limits from the intent; a non-video pick or an empty
     * selection always passes.
     */
    private boolean validateVideo() {
        if (!isVideoPick) return true;
        ArrayList<ImageItemEntity> videos = imagePicker.getSelectedImages();
        if (videos == null || videos.isEmpty()) return true;
        for (ImageItemEntity video : videos) {
            // A negative minimum, or a maximum not above the minimum, rejects the pick without a
            // toast.
            if (minVideoDuration < 0 || maxVideoDuration <= minVideoDuration) return false;
            if (video.duration > maxVideoDuration || video.duration < minVideoDuration) {
                // Limits are shown divided by 1000, so limits of 3000 and 60000 display as 3 and
                // 60.
                TextToast.makeText(this, String.format(getString(R.string.p_pub_video_duration_restriction1), minVideoDuration / 1000, maxVideoDuration / 1000), Toast.LENGTH_SHORT).show();
                return false;
            }
            // A file below the minimum size is rejected silently.
            if (video.size < minVideoSize) return false;
            // A maxVideoSize of 0 or less means no upper size limit. The toast shows whole megabytes, so
            // 52428800 shows 50.
            if (maxVideoSize <= 0 || video.size <= maxVideoSize) {
                return true;
            }
            TextToast.makeText(this, String.format(getString(R.string.p_pub_video_size_restriction4), maxVideoSize / 1024 / 1024), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Finishes this activity when the close broadcast for cross-process video recording arrives.
     */
    class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again even though the filter allows only this one action.
            if ("com.iqiyi.wow.action.close.cross.process.video.record".equals(action)) {
                ImageGridActivity.this.finish();
            }
        }
    }
}
