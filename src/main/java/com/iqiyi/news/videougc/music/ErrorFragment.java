/*
 * Shows the network-error page inside the music library. Tapping its container does something only
 * when the network is available and a listener has been set; it then pops this fragment off the
 * back stack to reveal the page underneath.
 */
package com.iqiyi.news.videougc.music;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.news.MusicInteractionListener;
import com.iqiyi.feeds.NetworkChecker;
import com.iqiyi.news.videougc.R;

/**
 * des: 网络错误页面
 */

public class ErrorFragment extends BaseMusicFragment {
    /**
     * Acts only as a gate in the click handler: until setInteractionListener is called, taps on
     * the page do nothing.
     */
    MusicInteractionListener interactionListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vc_error_page_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.vc_error_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkChecker.isNetworkAvailable(getContext()) && interactionListener != null) {
                    // getFragmentManager() returns null once the fragment is detached; the catch
                    // turns that and any other failure into a logged stack trace.
                    try {
                        //网络重连逻辑
                        getFragmentManager().popBackStack();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void setInteractionListener(MusicInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
