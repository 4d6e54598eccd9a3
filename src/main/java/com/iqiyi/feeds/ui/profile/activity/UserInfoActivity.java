/*
 * Profile screen for one user, defaulting to the logged-in user. It shows a collapsing header with
 * avatar, badge, description and fan, follow and like counts, and a tabbed ViewPager of that
 * user's content. There are two follow buttons: one in the header and one in the toolbar. onCreate
 * reads the user id and starting tab from the intent, builds the toolbar button, then starts a
 * UserInfoPresenter that fills the header through the public setters. Scrolling the header fades
 * the toolbar button in, and both buttons are bound to the same follow state.
 */
package com.iqiyi.feeds.ui.profile.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;
import com.iqiyi.feeds.FloatFollowButton;
import com.iqiyi.feeds.FollowItem;
import com.iqiyi.feeds.ImageGalleryLauncher;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.SwipeBackActivity;
import com.iqiyi.feeds.TagTextHelper;
import com.iqiyi.feeds.UserInfoPagerAdapter;
import com.iqiyi.feeds.UserInfoPresenter;
import com.iqiyi.feeds.UserStatistics;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import org.teldetix.android.widgets.PagerSlidingTabStrip;

import venus.comment.TtImageInfo;
import venus.wemedia.FollowEntity;

@Route(path = "/app/1007")
public class UserInfoActivity extends SwipeBackActivity {
    public static final String TAG = "UserInfoActivity";

    @Autowired(name = "userId")
    String userId = PassportUtil.getUserId();
    /**
     * Index of the ViewPager page shown first.
     */
    private int subType = 0;

    private UserInfoPresenter presenter;
    private FollowItem params;
    private UserInfoPagerAdapter pagerAdapter;
    private String iconUrl;

    /**
     * Measured in pixels of app bar scroll. The toolbar button stays hidden for the first 135 and
     * reaches full opacity 50 after that.
     */
    private final int fadeStartOffset = 135;
    private final int fadeRange = 50;
    /**
     * Converted from dp once per instance, at construction.
     */
    private final int floatBtnWidth = SizeUtils.dp2px(65);
    private final int floatBtnHeight = SizeUtils.dp2px(28);

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.user_icon_image_view)
    SimpleDraweeView mUserIconImageView;
    @BindView(R.id.wemedia_icon_imageview)
    ImageView mWemediaIcon;
    @BindView(R.id.desc_textview)
    TextView mDescTextView;
    @BindView(R.id.fans_count_textview)
    TextView mFansCountTextView;
    @BindView(R.id.follow_count_textview)
    TextView mFollowCountTextView;
    @BindView(R.id.like_count_textview)
    TextView mLikeCountTextView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.smartTabLayout)
    PagerSlidingTabStrip mPagerTab;

    @BindView(R.id.layout_follow_button)
    FloatFollowButton mFollowBtn;
    /**
     * Second follow button placed in the toolbar; it is created in code rather than bound from the
     * layout.
     */
    private FloatFollowButton floatFollowButton;

    @OnClick(R.id.mFansCountContainer)
    public void onClickFansCount(View view) {
        // Opens the fans list of the user being shown, who is not necessarily the logged-in user,
        // then records the click with this page's rpage.
        PageLauncher.buildFansListPostcard(userId, "", "", "").navigation();
        UserStatistics.clickFansCount(getRpage(), getCe());
    }

    @OnClick(R.id.mFollowCountContainer)
    public void onClickFollowCount(View view) {
        PageLauncher.buildFollowListPostcard(userId, "", "", "").navigation();
        UserStatistics.clickFollowCount(getRpage(), getCe());
    }

    @OnClick(R.id.user_icon_image_view)
    public void onClickUserIconImage(View view) {
        // There is nothing to show until setUserIcon has stored a non-empty URL.
        if (iconUrl == null || iconUrl.equals("")) {
            return;
        }
        TtImageInfo info = new TtImageInfo();
        info.urlHq = iconUrl;
        int[] location = new int[2];
        // The avatar's window position and size are passed to the gallery, with height given
        // before width.
        mUserIconImageView.getLocationInWindow(location);
        int height = mUserIconImageView.getHeight();
        int width = mUserIconImageView.getWidth();
        // The scale-up animation starts from the tapped view's full bounds.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
        ImageGalleryLauncher.launch(UserInfoActivity.this, info, 0, false, false, location[0], location[1], height, width, "", "", "", 0L, options);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the logged-in user's id when the extra is absent. subType picks the starting tab
        // and defaults to the first one.
        String extraUserId = getIntent().getStringExtra("userId");
        if (extraUserId != null) {
            userId = extraUserId;
        }
        subType = getIntent().getIntExtra("subType", 0);

        setContentView(R.layout.feeds_activity_user_info);
        // initFloatButton must run before initViews, which dereferences floatFollowButton; both
        // rely on the layout set just above.
        initFloatButton();
        params = new FollowItem();
        params.setUserId(userId);
        params.setRxTaskId(getRxTaskID());
        // The presenter receives the FollowItem carrying the user id and this activity's task id,
        // and fills the screen through the setters below.
        presenter = new UserInfoPresenter(this, params);
        presenter.load();
        initViewPager();
        initViews();
    }

    private void initViews() {
        TagTextHelper.setBold(mFansCountTextView, true);
        TagTextHelper.setBold(mFollowCountTextView, true);
        TagTextHelper.setBold(mLikeCountTextView, true);

        mFollowBtn.setRPage(getRpage());
        floatFollowButton.setRPage(getRpage());
        floatFollowButton.setNeedToast(true);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // AppBarLayout reports an offset of zero or less as the header collapses, so
                // negating it gives the distance scrolled.
                int distanceY = -i;
                // Keep the toolbar follow button hidden until the header has scrolled past
                // fadeStartOffset, then fade it in over fadeRange
                if (distanceY < fadeStartOffset) {
                    floatFollowButton.setAlpha(0);
                    floatFollowButton.setClickable(false);
                } else {
                    distanceY -= fadeStartOffset;
                    floatFollowButton.setClickable(true);
                    if (distanceY < fadeRange) {
                        // For example, an offset of -160 gives 160 - 135 = 25, so the alpha is 25
                        // / 50 = 0.5. At -185 or beyond the alpha is 1.
                        floatFollowButton.setAlpha(distanceY / (float) fadeRange);
                    } else {
                        floatFollowButton.setAlpha(1);
                    }
                }
            }
        });
    }

    private void initFloatButton() {
        floatFollowButton = new FloatFollowButton(this);
        setStatusBarStyle(true, 0, false);
        setStatusBarFontStyle(true);
        setDefaultToolbar();
        setTitle("");
        // The button is added to the toolbar first so that it has layout params to adjust.
        getToolbarHelper().addRightView(floatFollowButton);
        // Size, gravity and margin are applied only when the parent uses FrameLayout params;
        // otherwise the button keeps its defaults.
        if (floatFollowButton.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatFollowButton.getLayoutParams();
            params.height = floatBtnHeight;
            params.width = floatBtnWidth;
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            params.setMarginEnd(SizeUtils.dp2px(15));
            // setTop and setLeft set raw pixel positions that a later layout pass can override.
            floatFollowButton.setTop(20);
            floatFollowButton.setLeft(220);
        }
    }

    private void initViewPager() {
        pagerAdapter = new UserInfoPagerAdapter(getSupportFragmentManager(), userId);
        mViewPager.setAdapter(pagerAdapter);
        mPagerTab.setViewPager(mViewPager);
        // ViewPager clamps an out-of-range index into the adapter's page range.
        mViewPager.setCurrentItem(subType);
    }

    public void refreshData() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * Resource id 0 means no badge. A nonzero id sets the image and makes the view visible.
     */
    public void setWemediaIcon(int wemedia_icon_res) {
        if (wemedia_icon_res != 0) {
            mWemediaIcon.setImageResource(wemedia_icon_res);
            mWemediaIcon.setVisibility(View.VISIBLE);
        } else {
            mWemediaIcon.setVisibility(View.GONE);
        }
    }

    public void setTitleText(String title) {
        // Titles longer than 8 characters keep their first 7 and gain "...", so a 10-character
        // title becomes 7 characters plus the dots. title must not be null.
        int subLength = 8;
        String titleSub;
        if (title.length() > subLength) {
            titleSub = title.substring(0, subLength - 1) + "...";
        } else {
            titleSub = title;
        }
        setTitle(titleSub);
    }

    /**
     * Status 1 and 11 mean following, and 0 and 10 mean not following. Any other value leaves both
     * buttons as they were. Each branch gives both buttons identical arguments, so the two stay in
     * step.
     */
    public void updateFollowState(FollowEntity followEntity) {
        boolean isFollow = false;
        if (followEntity.subscribeStatus == 0) {
            isFollow = false;
            mFollowBtn.bindFollowEntity(followEntity, isFollow, getS2(), getS3(), getS4(), 0L);
            floatFollowButton.bindFollowEntity(followEntity, isFollow, getS2(), getS3(), getS4(), 0L);
        } else if (followEntity.subscribeStatus == 1) {
            isFollow = true;
            mFollowBtn.bindFollowEntity(followEntity, isFollow, getS2(), getS3(), getS4(), 0L);
            floatFollowButton.bindFollowEntity(followEntity, isFollow, getS2(), getS3(), getS4(), 0L);
        } else if (followEntity.subscribeStatus == 10) {
            isFollow = false;
            mFollowBtn.bindFollowEntity(followEntity, isFollow, getS2(), getS3(), getS4(), 0L);
            floatFollowButton.bindFollowEntity(followEntity, isFollow, getS2(), getS3(), getS4(), 0L);
        } else if (followEntity.subscribeStatus == 11) {
            isFollow = true;
            mFollowBtn.bindFollowEntity(followEntity, isFollow, getS2(), getS3(), getS4(), 0L);
            floatFollowButton.bindFollowEntity(followEntity, isFollow, getS2(), getS3(), getS4(), 0L);
        }
    }

    public void setUserIcon(String iconUrl) {
        // The URL is stored only when the avatar view exists, so tapping the avatar opens the
        // gallery only after this has run with that view bound.
        if (mUserIconImageView != null) {
            mUserIconImageView.setImageURI(iconUrl);
            this.iconUrl = iconUrl;
        }
    }

    public void setFansCount(String fanCount) {
        mFansCountTextView.setText(fanCount);
    }

    public void setFollowCount(String followCount) {
        mFollowCountTextView.setText(followCount);
    }

    public void setLikeCount(String likeCount) {
        mLikeCountTextView.setText(likeCount);
    }

    public void setDescription(String description) {
        // A null or empty description hides the line instead of showing an empty gap.
        if (description == null || description.equals("")) {
            mDescTextView.setVisibility(View.GONE);
        } else {
            mDescTextView.setVisibility(View.VISIBLE);
            mDescTextView.setText(description);
        }
    }



    /**
     * Reads the logged-in id at each call rather than caching it.
     */
    private boolean isOtherUser() {
        return !userId.equals(PassportUtil.getUserId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the current getCe value to both buttons on every resume, not only at creation.
        mFollowBtn.setCe(getCe());
        floatFollowButton.setCe(getCe());
    }

    @Override
    public String getRpage() {
        // Page id used for statistics and for both follow buttons: one value for another user's
        // profile and another for the user's own profile.
        return isOtherUser() ? "personal_object" : "personal_subject";
    }
}
