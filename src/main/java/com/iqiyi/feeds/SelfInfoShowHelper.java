/*
 * Decides which self-info dialog to open after login, based on the user-info guide switch and the
 * SelfInfoStateUtils checks, and logs the choice under one tag. enterSelfInfoEdit tries full edit,
 * nickname, avatar, birthday and other info in that order, and finishes the activity when none is
 * needed or the switch is off. editForPaopao first marks the session as coming from paopao and
 * checks avatar before nickname. When nothing applies it falls back to
 * showSelfIntroDialogForPaopao, which notifies the session callback and finishes.
 */
package com.iqiyi.feeds;

/**
 * 个人信息展示
 */


public class SelfInfoShowHelper
{
    public static String ICON_KEY = "ICON";
    public static String GENDER_KEY = "GENDER";
    public static String SELF_INTRO_KEY = "SELF_INTRO";
    public static String BIRTHDAY_KEY = "BIRTHDAY";

    /**
     * The first true check wins, so a user who needs both a nickname and an avatar gets only the
     * nickname dialog here.
     */
    public static void enterSelfInfoEdit(final LoginActivityMarker activity)
    {
        String message;
        if (LoginSpStore.isUserInfoGuideOpen()) {
            if (SelfInfoStateUtils.needEditInfo()) {
                EditInfoDialog.launch(activity, null);
                message = "enter LiteEditInfoUINew";
            } else if (SelfInfoStateUtils.needNickname()) {
                LiteSingleNicknameDialog.show(activity);
                message = "enter LiteSingleNicknameUI";
            } else if (SelfInfoStateUtils.needAvatar()) {
                LiteSingleAvatarDialog.show(activity, null);
                message = "enter LiteSingeAvatarUI";
            } else if (SelfInfoStateUtils.needBirthday()) {
                BirthdayDialog.launch(activity);
                message = "enter LiteBirthUI";
            }
            else if (SelfInfoStateUtils.needOtherInfo()) {
                GenderDialog.launch(activity);
                message = "enter LiteBirthUI";
            }
            else {
                activity.finish();
                message = "enter default, so finish";
            }
        } else {
            activity.finish();
            message = "switch is  off, so finish";
        }
        PassportLog.log("LiteSelfInfoShowHelper", message);
    }

    /**
     * 是否 需要去编辑 头像和昵称
     */
    public static boolean canEditNicknameOrAvatar()
    {
        boolean switchOn = LoginSpStore.isUserInfoGuideOpen();
        boolean needNickname = SelfInfoStateUtils.needNickname();
        boolean needAvatar = SelfInfoStateUtils.needAvatar();
        return (switchOn && (needNickname || needAvatar));
    }

    public static void editForPaopao(final LoginActivityMarker activity)
    {

        LoginSession.getInstance().setFromPaopao(true);

        // With the switch off, the flow still exits through the paopao path, so a registered
        // session callback is notified before finishing.
        if(!LoginSpStore.isUserInfoGuideOpen())
        {
            SelfInfoShowHelper.showSelfIntroDialogForPaopao(activity);
            return;
        }

        String message;

        if (SelfInfoStateUtils.needEditInfo()) {
            EditInfoDialog.launch(activity, null);
            message = "enter LiteEditInfoUINew for paopao";
        } else if (SelfInfoStateUtils.needAvatar()) {
            LiteSingleAvatarDialog.show(activity, null);
            message = "enter LiteSingeAvatarUI for paopao";
        } else if (SelfInfoStateUtils.needNickname()) {
            LiteSingleNicknameDialog.show(activity);
            message = "enter LiteSingleNicknameUI for paopao";
        } else {
            // Returns without logging here, since the exit method writes its own log line.
            SelfInfoShowHelper.showSelfIntroDialogForPaopao(activity);
            return;
        }
        PassportLog.log("LiteSelfInfoShowHelper", message);
    }

    public static void showSelfIntroDialogForPaopao(final LoginActivityMarker activity)
    {
        // A registered callback receives a null result; the activity finishes whether or not a
        // callback exists.
        ResultCallback result=LoginSession.getInstance().getSelfInfoCallback();
        if(null!=result)
        {
            result.onResult(null);
        }
        activity.finish();
        PassportLog.log("LiteSelfInfoShowHelper", "enter showSelfIntroDialogForPaopao default, so finish");

    }
}
