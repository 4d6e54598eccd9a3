/*
 * Shows a looping video with an optional cover image and a close button that finishes the host
 * activity. onCreate reads the video and cover URLs from the arguments; if the video key is
 * absent, it shows a toast and finishes. onViewCreated then passes those URLs to the player and
 * registers the fragment as the player's surface listener. Playback starts once the surface is
 * available, pauses in onPause and resumes in onResume.
 */
package com.iqiyi.feeds.video.ui.page.preview;

import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.LevelLogger;

import org.teldetix.android.widgets.FastVideoView;

public class VideoPreviewFragment extends BaseFeedFragment implements TextureView.SurfaceTextureListener {
    View rootView;

    @BindView(R.id.video_preview_player)
    FastVideoView mPlayerView;

    @BindView(R.id.video_preview_close_btn)
    View mCloseBtn;

    @BindView(R.id.video_preview_cover_image)
    SimpleDraweeView mCoverImage;

    /**
     * Both URLs stay null when there are no arguments; setupPlayer then returns early, so nothing
     * plays.
     */
    String videoUrl;
    String coverImageUrl;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_video_preview, container, false);
        ButterKnife.bind(rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the start in onResume, so the video only plays while the fragment is in the
        // foreground.
        mPlayerView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayerView.start();
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
        // Starting here, rather than only in onResume, covers the first showing, when the surface
        // is not ready yet; the close button becomes visible at the same moment.
        mPlayerView.start();
        mCloseBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        LevelLogger.error("jdoe", "onSurfaceTextureSizeChanged = " + surface.toString());
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Runs for every new frame, so this logs once per frame during playback.
        LevelLogger.error("jdoe", "onSurfaceTextureUpdated = " + surface.toString());

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarFontStyle(false);

        setupPlayer();

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so the click is ignored
                // then.
                if(getActivity() != null){
                    getActivity().finish();
                }
            }
        });
    }

    void showToast() {
        final String errorMsg = getResources().getString(R.string.unable_to_get_clipboard_file);
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Called from readArguments during onCreate, so the activity finishes before any view is
     * created.
     */
    void showToastAndFinish() {
        showToast();
        getActivity().finish();
    }

    void readArguments() {
        Bundle arguments = getArguments();
        // Missing arguments return without a toast, unlike a missing video key.
        if (arguments == null)
            return;

        videoUrl = arguments.getString("key_http_url");
        coverImageUrl = arguments.getString("key_cover_image_url");

        // Only a null URL finishes the activity; an empty string passes this check but makes
        // setupPlayer return early.
        if (videoUrl == null)
            showToastAndFinish();
    }

    void setupPlayer() {
        // With no video URL the cover image is skipped too, leaving the page without content.
        if (TextUtils.isEmpty(videoUrl))
            return;

        if(!TextUtils.isEmpty(coverImageUrl)){
            mCoverImage.setImageURI(coverImageUrl);
        }

        // A non-opaque TextureView lets whatever lies behind it show through where the video has
        // not drawn yet.
        mPlayerView.setOpaque(false);
        mPlayerView.setVideoURI(Uri.parse(videoUrl));

        mPlayerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                LevelLogger.error("jdoe", "onPrepared = " + mediaPlayer.toString());
                // Looping is set on each prepare, so the video restarts by itself when it reaches
                // the end.
                mediaPlayer.setLooping(true);
            }
        });

        mPlayerView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false tells MediaPlayer the error was not handled, so it goes on to
                // call the completion listener.
                return false;
            }
        });

        // Without this registration, onSurfaceTextureAvailable never fires and playback does not
        // start on first display.
        mPlayerView.setSurfaceTextureListener(this);
    }
}
