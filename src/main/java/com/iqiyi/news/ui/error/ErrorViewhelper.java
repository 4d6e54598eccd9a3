/*
 * Shows one error page inside a caller's ViewGroup and keeps it in step with a status code. The
 * first add after creation or removal builds a ViewStub, places it in the parent, inflates it,
 * binds the view fields with ButterKnife and attaches the retry and feedback listeners. Later adds
 * reuse that view and only refresh texts and the feedback icon when the status differs from
 * mCurStatus. The retry listeners share mShowTime, mCallBack and mFeedBackIcon with this class.
 * removeErrorView clears the view and both counters so that the next add inflates again.
 */
package com.iqiyi.news.ui.error;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.feeds.R;
import com.iqiyi.news.ErrorPageFragment;

@Keep
public class ErrorViewhelper {
    public static final int NO_NETWORK = 0;

    public static final int REQUEST_ERROR = 1;

    public static final int PAGE_EMPTY = 2;

    /**
     * DARK_PAGE_TYPE selects layout i4; any other page type selects i3.
     */
    public static final int NORMAL_PAGE_TYPE = 0;

    public static final int DARK_PAGE_TYPE = 1;

    /**
     * Null until the first add inflates the page and ButterKnife binds it.
     */
    @BindView(R.id.error_container)
    public View mErrorContainer;

    @BindView(R.id.wemedia_followlist_erroricon)
    public ImageView mErrorIcon;

    @BindView(R.id.error_tips)
    public TextView mErrorTips;

    @BindView(R.id.feedback_icon)
    public TextView mFeedBackIcon;

    Context mContext;

    ViewStub viewStub;

    View mErrorView;

    /**
     * Retry taps counted since the status last changed; the retry listeners raise it and show the
     * feedback icon at 3 or more.
     */
    int mShowTime;

    /**
     * -1 means no status is shown, so the first add with any status sets the texts.
     */
    int mCurStatus = -1;

    /**
     * Colour waiting for the next inflation in the index overload; 0 means none is pending.
     */
    int mBackgroundColor = 0;

    ErrorPageFragment mFragment;

    public ErrorViewhelper$ErrorPageCallback mCallBack;


    public ErrorViewhelper(final Context context) {
        mContext = context;
    }

    public void addViewToParent(final ViewGroup parent, int status, ViewGroup.LayoutParams layoutParams) {
        addViewToParent(parent, status, NORMAL_PAGE_TYPE, layoutParams);
    }

    public void addViewToParent(final ViewGroup parent, int status, int page_type, ViewGroup.LayoutParams layoutParams) {
        // An index of -1 makes ViewGroup.addView append the stub after the existing children.
        addViewToParent(parent, -1, status, page_type, layoutParams);
    }

    public void setClickCallback(ErrorViewhelper$ErrorPageCallback callback) {
        mCallBack = callback;
    }

    //不要在非ui线程执行
    public void addViewToParent(final ViewGroup parent, final int index, final int status, final int page_type, final ViewGroup.LayoutParams layoutParams) {
        // Each status gets the same layout for a given page type; a status outside 0 to 2 leaves
        // viewStub as it was.
        if (status == NO_NETWORK) {
            if (page_type == DARK_PAGE_TYPE) {
                viewStub = new ViewStub(mContext, R.layout.i4);
            } else {
                viewStub = new ViewStub(mContext, R.layout.i3);
            }
        } else if (status == REQUEST_ERROR) {
            if (page_type == DARK_PAGE_TYPE) {
                viewStub = new ViewStub(mContext, R.layout.i4);
            } else {
                viewStub = new ViewStub(mContext, R.layout.i3);
            }
        } else if (status == PAGE_EMPTY) {
            if (page_type == DARK_PAGE_TYPE) {
                viewStub = new ViewStub(mContext, R.layout.i4);
            } else {
                viewStub = new ViewStub(mContext, R.layout.i3);
            }
        }
        if (mErrorView == null) {
            //先添加一个空的占位对象
            ViewGroup.LayoutParams lp = layoutParams;
            if (layoutParams == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            viewStub.setLayoutParams(lp);
            // The stub must have a parent before inflate, which swaps the stub for the inflated
            // layout at the same position and uses the stub's layout params.
            parent.addView(viewStub, index);
            mErrorView = viewStub.inflate();
            ButterKnife.bind(this, mErrorView);
            // Apply a colour set before inflation, then clear it so it is used only once.
            if (mBackgroundColor != 0) {
                mErrorView.setBackgroundColor(mBackgroundColor);
                mBackgroundColor = 0;
            }
            mErrorContainer.setOnClickListener(new ErrorRetryClickListener(this));
            mFeedBackIcon.setOnClickListener(new ErrorFeedbackIconClickListener(this));
        }
        // Repeating the current status changes nothing, so the tap count keeps growing across such
        // calls.
        if (status != mCurStatus) {
            if (status == NO_NETWORK) {
                mErrorTips.setText(R.string.kx);
            } else if (status == REQUEST_ERROR) {
                mErrorTips.setText(R.string.kq);
            } else if (status == PAGE_EMPTY) {
                mErrorTips.setText(R.string.ku);
            }
            // Resetting the count and hiding the icon means a new status needs three fresh retry
            // taps before the icon reappears.
            mShowTime = 0;
            mCurStatus = status;
            if (mFeedBackIcon.getVisibility() != View.INVISIBLE) {
                mFeedBackIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * @param fragment 用于获取数据信息
     */
    public void addViewToParent(final ErrorPageFragment fragment, final ViewGroup parent, final int status, int pageType, final ViewGroup.LayoutParams layoutParams) {
        // Uses the same layout choice as the index overload, with four differences: the stub is
        // always appended, no pending background colour is applied, the fragment supplies the
        // feedback listener, and the fragment also supplies the tips, icon, feedback text and icon
        // visibility for each status.
        if (status == NO_NETWORK) {
            if (pageType == DARK_PAGE_TYPE) {
                viewStub = new ViewStub(mContext, R.layout.i4);
            } else {
                viewStub = new ViewStub(mContext, R.layout.i3);
            }
        } else if (status == REQUEST_ERROR) {
            if (pageType == DARK_PAGE_TYPE) {
                viewStub = new ViewStub(mContext, R.layout.i4);
            } else {
                viewStub = new ViewStub(mContext, R.layout.i3);
            }
        } else if (status == PAGE_EMPTY) {
            if (pageType == DARK_PAGE_TYPE) {
                viewStub = new ViewStub(mContext, R.layout.i4);
            } else {
                viewStub = new ViewStub(mContext, R.layout.i3);
            }
        }
        if (mErrorView == null) {
            //先添加一个空的占位对象
            ViewGroup.LayoutParams lp = layoutParams;
            if (layoutParams == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            viewStub.setLayoutParams(lp);
            parent.addView(viewStub, -1);
            mErrorView = viewStub.inflate();
            ButterKnife.bind(this, mErrorView);
            mErrorContainer.setOnClickListener(new FragmentErrorRetryClickListener(this));
            mFeedBackIcon.setOnClickListener(fragment.getFeedBackClickListener());
        }
        if (status != mCurStatus) {
            // The icon is hidden first, and then the fragment's getFeedBackVisibility decides the
            // value it ends with.
            if (mFeedBackIcon.getVisibility() != View.INVISIBLE) {
                mFeedBackIcon.setVisibility(View.INVISIBLE);
            }
            mErrorTips.setText(fragment.getErrorTipsRes(status));
            mErrorIcon.setImageResource(fragment.getErrorIconRes(status));
            mFeedBackIcon.setText(fragment.getFeedBackText(status));
            mFeedBackIcon.setVisibility(fragment.getFeedBackVisibility(mFeedBackIcon));
            mShowTime = 0;
            mCurStatus = status;
        }
    }

    /**
     * Resets the retry count and the current status. The page is inflated again on the next add.
     */
    public void removeErrorView(ViewGroup parentView) {
        if (mErrorView != null) {
            // The inflated view took the stub's place in the parent, so removing it removes the
            // whole page.
            parentView.removeView(mErrorView);
            mErrorView = null;
        }
        mShowTime = 0;
        mCurStatus = -1;
    }

    public void setBackgroundColor(int bgcolor) {
        if (mErrorView != null) {
            mErrorView.setBackgroundColor(bgcolor);
        } else {
            // Kept until the index overload next inflates the page; the fragment overload does not
            // read it.
            mBackgroundColor = bgcolor;
        }
    }

    /**
     * Returns a new listener on each call, not tied to any helper instance.
     */
    public static View.OnClickListener getFeedBackClickListener() {
        return new FeedbackClickListener();
    }
}
