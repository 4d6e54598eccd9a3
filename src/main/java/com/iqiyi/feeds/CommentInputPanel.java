package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.comment.R;
import com.iqiyi.comment.util.FaceCommCallBack;

/**
 * The title row above the comment list in the comment panel: its title and a close button. The
 * close button tells the callback, which closes the panel.
 */
public class CommentInputPanel extends RelativeLayout implements View.OnClickListener {
    FaceCommCallBack<Boolean> callback;

    public CommentInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.comment_input_panel, this);
        findViewById(R.id.comment_panel_close).setOnClickListener(this);
    }

    public void setCallback(FaceCommCallBack<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.callBack(true);
        }
    }
}
