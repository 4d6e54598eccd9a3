/*
 * Manages the nickname field of the profile editor. Each edit is forwarded to the callback and
 * reflected in a clear icon, a character counter and an error label. The owner must assign the
 * four public views before calling setupInput, which attaches the watcher, and before the first
 * edit.
 */
package com.iqiyi.feeds;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public class AvatarNameEditor {
    public EditText nameEditText;
    public TextView errorView;
    public TextView countView;
    public ImageView clearIcon;

    private AccountBaseActivity host;
    private AvatarEditCallback presenter;
    private boolean enabled;

    public AvatarNameEditor(AccountBaseActivity act, AvatarEditCallback p) {
        host = act;
        presenter = p;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setupInput() {
        nameEditText.addTextChangedListener(new NameTextWatcher());
        nameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Places the cursor after any text already in the field.
        nameEditText.setSelection(nameEditText.getText().length());
    }

    class NameTextWatcher implements TextWatcher {
        /**
         * The private constructor means only the enclosing class creates watchers.
         */
        private NameTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change and hides the error label. For non-empty text the counter shows
            // the length and turns red with a toast above 30 characters: 31 characters turns it
            // red, while 30 keeps the hint color. Empty text hides the counter and the clear icon.
            String name = String.valueOf(s);
            presenter.onNicknameChanged(name);
            errorView.setVisibility(View.INVISIBLE);

            //have input
            if (!TextUtils.isEmpty(s)) {
                clearIcon.setVisibility(View.VISIBLE);
                countView.setVisibility(View.VISIBLE);
                if (name.length() > 30) {
                    countView.setTextColor(Color.parseColor("#d0021b"));
                    PassportFacade.getUiHandler().showToast(host,
                            R.string.psdk_half_info_nickname_within_number);

                } else {
                    countView.setTextColor(host.getResources().getColor(R.color.psdk_text_hint_color));
                }

                countView.setText(host.getString(R.string.psdk_half_info_edit_num_count, name.length()));
            } else {
                //No input
                clearIcon.setVisibility(View.INVISIBLE);
                countView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
