/*
 * Middle step of the profile flow: tapping a gender row marks it and immediately saves "1" or "0"
 * as the gender, with name and birthday left empty. After a successful save the hidden-gender flag
 * is cleared and the birthday step replaces this one on the back stack.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.velreren.android.video.ui.account.R;

public class GenderEditFragment extends BaseInfoFragment {
    private View boyChoice;
    private View girlChoice;

    @Override
    protected void onSaveSuccess() {
        LoginSpStore.setUserGenderHidden(false);
        // Added to the back stack, so the back key on the birthday step returns here.
        host.showFragment(new BirthdayEditFragment(), "MultiEditInfoBirthdayUI", true);
    }

    /**
     * Saving starts on each tap because there is no separate confirm button, so a second tap sends
     * another request.
     */
    private void selectBoy() {
        boyChoice.setVisibility(View.VISIBLE);
        girlChoice.setVisibility(View.GONE);
        saveUserInfo("", "", "1");
    }

    private void selectGirl() {
        girlChoice.setVisibility(View.VISIBLE);
        boyChoice.setVisibility(View.GONE);
        saveUserInfo("", "", "0");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.psdk_multieditinfo_gender, container, false);
        ScreenTopBar titleLayout = (ScreenTopBar) view.findViewById(R.id.phoneTitleLayout);
        View boyLayout = view.findViewById(R.id.rl_boy);
        View girlLayout = view.findViewById(R.id.rl_girl);

        boyChoice = view.findViewById(R.id.boy_choice);
        girlChoice = view.findViewById(R.id.girl_choice);

        boyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBoy();
            }
        });

        girlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGirl();
            }
        });

        // The title's left button ends the flow without saving a gender.
        titleLayout.getLeftTextTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_phone_my_account_reg_success);
                host.finish();
            }
        });

        return view;
    }
}
