/*
 * Holds a text view that ButterKnife fills in from R.id.tv_text.
 */
package com.iqiyi.feeds.ui.view.dialog;

import android.widget.TextView;

import butterknife.BindView;

import com.iqiyi.card.R;

public class DeletePopupDialogHelper {
    @BindView(R.id.tv_text)
    TextView tvText;
}
