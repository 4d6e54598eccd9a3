/*
 * Base for one part of a feed list item. The constructor inflates the subclass layout from
 * getLayoutId into inflateRoot and binds ButterKnife fields against the whole itemView. When there
 * is no inflate root, it hides itemView instead. The view holder is held weakly, and show and hide
 * change mRoot only when its visibility differs from the target. Subclasses provide binding,
 * partial updates and visibility.
 */
package com.iqiyi.news.feedsview.viewholder;

import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.iqiyi.App;
import com.iqiyi.news.BaseViewHolder;
import com.iqiyi.news.ItemUI;
import com.iqiyi.news.feedsview.viewholder.builder.ItemInflateHelper;

import java.lang.ref.WeakReference;

import venus.FeedsInfo;

@Keep
public abstract class ItemUIHelper implements ItemUI {

    /**
     * Held weakly; get() returns null once the holder has been collected.
     */
    protected WeakReference<BaseViewHolder> mHolder;

    protected View mRoot;

    public ItemUIHelper(BaseViewHolder mHolder, View itemView, View inflateRoot) {
        mRoot = itemView;
        this.mHolder = new WeakReference<>(mHolder);

        if (inflateRoot != null) {
            // getLayoutId is a virtual call from the constructor, so a subclass override runs
            // before that subclass's own fields are initialized and should return a constant.
            ItemInflateHelper.inflateItemUI(App.get(), (ViewGroup) inflateRoot, getLayoutId());
            // Binding comes after inflation so that @BindView ids in the newly added layout
            // resolve; it searches itemView, not only inflateRoot.
            ButterKnife.bind(this, itemView);
        } else if (mRoot != null) {
            mRoot.setVisibility(View.GONE);
        }
    }

    public abstract void onBindViewData(FeedsInfo feedsInfo);

    /**
     * 部分更新指定 ui
     *
     * @param feedsInfo
     */
    public abstract void onUpdateUi(FeedsInfo feedsInfo);

    @Override
    public int checkDependency(FeedsInfo feedsInfo) {
        return 0;
    }

    public int setViewVisibility(FeedsInfo feedsInfo, int scrollState) {
        return 0;
    }

    public void show() {
        if (mRoot != null && mRoot.getVisibility() != View.VISIBLE) {
            mRoot.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (mRoot != null && mRoot.getVisibility() != View.GONE) {
            mRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public abstract void setVisibility(int visibility);

    public int getLayoutId() {
        // ItemInflateHelper skips -1, so a subclass that does not override this gets no layout
        // inflated.
        return -1;
    }

    public View getEditorSourceView() {
        return null;
    }
}
