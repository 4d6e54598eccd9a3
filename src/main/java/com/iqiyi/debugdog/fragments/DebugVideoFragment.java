/*
 * A debug screen for video playback settings that inflates its layout, binds its views with
 * ButterKnife and shows the player core version. Three switches (soft decoding, player log output
 * and player type display) are read from and written to boolean preferences in DefaultSPKit under
 * fixed string keys. loadSwitchStates sets each switch from its stored flag and only then
 * registers the fragment as that switch's listener. onStateSwitched writes every later toggle back
 * to the same key.
 */
package com.iqiyi.debugdog.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.iqiyi.feeds.debugerbackdoor.R;
import butterknife.ButterKnife;
import com.iqiyi.spkit.DefaultSPKit;
import com.norvabex.player.mctoplayer.PumaPlayer;

import org.teldetix.android.widgets.IOSSwitchView;

public class DebugVideoFragment extends Fragment implements IOSSwitchView.OnSwitchStateChangeListener {
    @BindView(R.id.debug_allow_video_zoom)
    com.iqiyi.debugdog.components.IOSSwitchView debug_allow_video_zoom;
    @BindView(R.id.debug_video_soft)
    com.iqiyi.debugdog.components.IOSSwitchView videoSoft;
    @BindView(R.id.debug_texture_matrix)
    com.iqiyi.debugdog.components.IOSSwitchView debug_matrix;
    @BindView(R.id.debug_puma_log_output)
    com.iqiyi.debugdog.components.IOSSwitchView debug_pumalog;
    @BindView(R.id.debug_player_type)
    com.iqiyi.debugdog.components.IOSSwitchView debug_player_type;
    @BindView(R.id.debug_touch_bound)
    com.iqiyi.debugdog.components.IOSSwitchView debug_touch_bound;
    @BindView(R.id.pumainfo)
    TextView pumaInfo;
    @BindView(R.id.debug_water_mark_text)
    TextView waterMarkInfo;
    @BindView(R.id.debug_water_mark)
    com.iqiyi.debugdog.components.IOSSwitchView debug_water_mark;
    @BindView(R.id.debug_puma_preload)
    com.iqiyi.debugdog.components.IOSSwitchView debug_puma_preload;
    @BindView(R.id.debug_continuous_play_auto)
    com.iqiyi.debugdog.components.IOSSwitchView debug_continuous_play_auto;


    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.p_debug_debug_video_fragment, container, false);
        // Binding must come before loadSwitchStates, which reads the bound fields; the returned
        // Unbinder is kept so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, rootView);
        loadSwitchStates();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onCreateView, so the check covers a view that was never created.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onStateSwitched(View view, boolean newState) {
        // The case is chosen by the switch's view id, and each case writes the same key that
        // loadSwitchStates reads, so a toggled state is restored the next time the view is built.
        // Ids with no case are ignored.
        switch (view.getId()) {
            case R.id.debug_player_type:
                DefaultSPKit.getInstance().putBoolean("BOOL_SHOW_PLAYER_TYPE", newState);
                break;
            case R.id.debug_puma_log_output:
                // The flag is stored before the permission check, so it is saved as on even if
                // storage access is later refused.
                DefaultSPKit.getInstance().putBoolean("BOOL_PUMA_LOG_OUTPUT", newState);
                // Permission is only requested when turning the output on; turning it off just
                // stores false.
                if (newState)
                {
                    if (ContextCompat.checkSelfPermission(this.getContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // 111 is the request code that the permission result callback receives.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                    }
                }
                break;
            case R.id.debug_video_soft:
                DefaultSPKit.getInstance().putBoolean("BOOL_KEY_VIDEO_SOFT", newState);
                break;
        }
    }

    /**
     * Each switch is set from its stored flag, with false when the key is absent, before the
     * fragment is attached as its listener. This loading is therefore not passed back through
     * onStateSwitched as a toggle.
     */
    void loadSwitchStates() {
        DefaultSPKit spKit = DefaultSPKit.getInstance();
        pumaInfo.setText("PUMA:  "+PumaPlayer.GetMctoPlayerVersion());
        boolean flag_video_soft = spKit.getBoolean("BOOL_KEY_VIDEO_SOFT",false);
        videoSoft.setOn(flag_video_soft);//软解
        videoSoft.setOnSwitchStateChangeListener(this);

        boolean openpumalog = spKit.getBoolean("BOOL_PUMA_LOG_OUTPUT",false);
        debug_pumalog.setOn(openpumalog);
        debug_pumalog.setOnSwitchStateChangeListener(this);

        boolean showPlayerType = spKit.getBoolean("BOOL_SHOW_PLAYER_TYPE",false);
        debug_player_type.setOn(showPlayerType);
        debug_player_type.setOnSwitchStateChangeListener(this);
    }
}
