/*
 * Builds one floating popup view per controller and reuses it. createPopupView inflates the layout
 * on first use, and on later calls rebinds the same view with the new entity and page. The image
 * gets an auto-playing Fresco controller, a size from applySize and a JumpClickListener. The close
 * button gets a CloseClickListener. Both listeners read floatingView and the listener set through
 * setPopupListener back from this controller. Layout params for placing the popup are built on the
 * first request and then cached.
 */
package com.iqiyi.feeds;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.App;
import com.iqiyi.libraries.utils.SizeUtils;

import venus.usergrowth.GrowthPopupsEntity;

public class FloatingUIController implements GrowthPopupView {
    FrameLayout.LayoutParams layoutParams;
    View floatingView;
    GrowthPopupListener listener;
    ImageView closeButton;

    /** Shows the entity's image in a cached floating view's image, at the entity's size. */
    public static void bindImage(View view, GrowthPopupsEntity entity) {
        // The image is set only on a SimpleDraweeView, but the size is applied to any view.
        if (view instanceof SimpleDraweeView && entity != null) {
            ((SimpleDraweeView) view).setImageURI(entity.bgImage);
        }
        applySize(view, entity);
    }

    /**
     * 按entity的宽高（一半的dp值）设置尺寸，无效或超过最大尺寸时使用最大尺寸
     */
    public static void applySize(View view, GrowthPopupsEntity entity) {
        if (view == null || entity == null) {
            return;
        }

        // These params are changed in place, so the view must already have layout params.
        ViewGroup.LayoutParams params = view.getLayoutParams();

        int maxW = (int) App.get().getResources().getDimension(com.iqiyi.core.component.R.dimen.growth_floating_view_img_max_width);
        int maxH = (int) App.get().getResources().getDimension(com.iqiyi.core.component.R.dimen.growth_floating_view_img_max_height);

        // Example: entity.width 300 gives dp2px(150). Because of integer division, 301 also gives
        // 150 dp.
        int w = SizeUtils.dp2px(entity.width / 2);
        int h = SizeUtils.dp2px(entity.height / 2);

        // If either size is zero, negative or above its maximum, both sides fall back to the
        // maxima. Example: h within range but w over maxW still yields maxW by maxH.
        if (entity == null || w <= 0 || h <= 0 || w > maxW || h > maxH) {
            params.width = maxW;
            params.height = maxH;
        } else {
            params.width = w;
            params.height = h;
        }

        view.setLayoutParams(params);
    }

    private void bindCloseButton(final String rpage) {
        // The button is looked up once. The listener is replaced on every call so that it reports
        // the latest rpage.
        if (closeButton == null) {
            closeButton = floatingView.findViewById(com.iqiyi.core.component.R.id.floating_view_close);
        }
        closeButton.setOnClickListener(new CloseClickListener(this, rpage));
    }

    private void bindImage(final GrowthPopupsEntity entity) {
        // The lookup runs before the null check, so the field is set even when no entity is given.
        if (imageView == null) {
            imageView = floatingView.findViewById(com.iqiyi.core.component.R.id.floating_view_image);
        }
        if (entity == null) {
            return;
        }
        imageView.setImageURI(entity.bgImage);
        // gif图控制
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(entity.bgImage)
                .setAutoPlayAnimations(true)
                .build();
        // This controller is what loads bgImage with animations playing automatically.
        imageView.setController(controller);
        applySize(imageView, entity);
        imageView.setOnClickListener(new JumpClickListener(this, entity));
    }

    SimpleDraweeView imageView;


    @Override
    public View getPopupView() {
        return floatingView;
    }

    @Override
    public View createPopupView(GrowthPopupsEntity entity, String rpage) {
        // Both branches bind the close and image listeners to the single cached view. Only the
        // first call inflates it.
        if (floatingView != null) {
            bindImage(entity);
            bindCloseButton(rpage);
        } else {
            // It is inflated with a null parent, so the caller attaches it, using the params from
            // createPopupLayoutParams.
            floatingView = LayoutInflater.from(App.get()).inflate(com.iqiyi.core.component.R.layout.user_growth_floating_view, null);
            bindCloseButton(rpage);
            bindImage(entity);
        }

        return floatingView;
    }

    @Override
    public FrameLayout.LayoutParams createPopupLayoutParams(boolean isTab) {

        // The result of the first call is kept, so a later call with a different isTab still gets
        // the first bottom margin.
        if (layoutParams != null) {
            return layoutParams;
        }

        layoutParams = new FrameLayout.LayoutParams((int) App.get()
                .getResources().getDimension(com.iqiyi.core.component.R.dimen.growth_floating_view_img_max_width),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.rightMargin = SizeUtils.dp2px(10);
        // With isTab the popup sits 80 dp above the bottom, otherwise 125 dp, and always 10 dp
        // from the right.
        layoutParams.bottomMargin = isTab ? SizeUtils.dp2px(80) : SizeUtils.dp2px(125);
        return layoutParams;
    }

    @Override
    public void setPopupListener(GrowthPopupListener listener) {
        this.listener = listener;
    }
}
