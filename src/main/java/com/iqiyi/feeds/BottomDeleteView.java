/*
 * Shows a bottom bar with a delete button and a select-all button, inflated into this
 * LinearLayout, and reports taps to a registered DelClickListener. The host calls updateButtons
 * with selection counts to set the labels, the colors and the "1"/"0" tags on both buttons, and
 * those tags later decide which callback a tap fires. Each click goes from onClick to
 * ViewClickAspect with a MenuClickClosure, which runs handleMenuClick, and collectClickParams runs
 * afterwards even if the handler throws.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.velreren.widget.R;

public class BottomDeleteView extends LinearLayout implements View.OnClickListener {

    /**
     * Built once in the static initializer and reused for every click passed to the aspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private Button deleteButton = null;
    private Button selectAllButton = null;
    /**
     * Stays null until setOnDelClickListener is called, and while null, taps change no tags or
     * labels.
     */
    private DelClickListener delClickListener = null;

    public interface DelClickListener {
        void onSelectAll();
        void onUnselectAll();
        void onDeleteAll();
        void onDeleteSelected();
    }

    public BottomDeleteView(Context context) {
        super(context);
        initViews(context);
        setListeners();
    }

    public BottomDeleteView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
        setListeners();
    }

    private void setListeners() {
        // Both buttons stay null if inflation returned null, so no listeners are attached then.
        if(null == deleteButton || null == selectAllButton) {
            return ;
        }
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
    }

    private void initViews(Context context) {

        View headerContainer = UiUtils.inflateView(context, R.layout.main_phone_del_menu, this);
        if (null != headerContainer) {
            deleteButton = (Button) headerContainer.findViewById(R.id.phone_menu_item_delete);
            selectAllButton = (Button) headerContainer.findViewById(R.id.phone_menu_item_select_all);
            // Both tags start at "0", so before any updateButtons call a delete tap means
            // delete-selected and a select-all tap means select all.
            selectAllButton.setTag("0");
            deleteButton.setTag("0");
        }
    }

    /**
     * Example: selectNum 3 and totalNum 3 give the unselect-all label and tag "1" on both buttons,
     * so the next delete tap calls onDeleteAll; selectNum 0 and totalNum 0 keep tag "0" because
     * selectNum must be positive.
     */
    public void updateButtons(int selectNum, int totalNum,boolean isNum) {
        if(null == deleteButton || null == selectAllButton) {
            return ;
        }
        String hintString = "";
        if(selectNum > 0) {
            if(isNum) {
                // With isNum the count is put into the label text, so 3 is passed as "3".
                hintString = String.format(getContext().getString(R.string.phone_bottom_delete_text_num), "" + selectNum);
            }else{
                hintString = getContext().getString(R.string.phone_bottom_delete_text_no_num);
            }
            deleteButton.setText(hintString);
            deleteButton.setTextColor(getContext().getResources().getColor(R.color.phone_bottom_del_select_text_color));
        }else {
            deleteButton.setText(R.string.phone_bottom_delete_text_no_num);
            deleteButton.setTextColor(getContext().getResources().getColor(R.color.phone_bottom_del_unselect_text_color));
        }

        // Tag "1" marks that every item is selected, "0" that not all are
        if(selectNum == totalNum && selectNum > 0) {
            selectAllButton.setText(R.string.phone_bottom_unselect_all_text);
            selectAllButton.setTag("1");
            deleteButton.setTag("1");
        }else {
            selectAllButton.setText(R.string.phone_bottom_select_all_text);
            selectAllButton.setTag("0");
            deleteButton.setTag("0");
        }
    }

    @Override
    public void onClick(View view) {
        // The click is routed through the click aspect, which then runs handleMenuClick
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        // The closure carries this view, the tapped view and the join point so that
        // handleMenuClick can run inside aroundDebouncedClick.
        ViewClickAspect.getInstance().aroundDebouncedClick(new MenuClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void handleMenuClick(BottomDeleteView deleteView, View view, JoinPoint joinPoint) {
        try {
            int i = view.getId();
            if (i == R.id.phone_menu_item_delete) {
                if (null != deleteView.delClickListener) {
                    // A tag that is neither "1" nor "0" fires no callback.
                    if ("1".equals(view.getTag())) {
                        deleteView.delClickListener.onDeleteAll();
                    } else if ("0".equals(view.getTag())) {
                        deleteView.delClickListener.onDeleteSelected();
                    }
                }
            } else {
                if (i == R.id.phone_menu_item_select_all) {
                    if (null != deleteView.delClickListener) {
                        // The select-all button flips its own tag and label before notifying, so
                        // repeated taps alternate; the delete button's tag stays as it is until
                        // the next updateButtons call.
                        if ("1".equals(view.getTag())) {
                            view.setTag("0");
                            deleteView.selectAllButton.setText(R.string.phone_bottom_select_all_text);
                            deleteView.delClickListener.onUnselectAll();
                        } else {
                            if ("0".equals(view.getTag())) {
                                view.setTag("1");
                                deleteView.selectAllButton.setText(R.string.phone_bottom_unselect_all_text);
                                deleteView.delClickListener.onSelectAll();
                            }
                        }
                    }
                }
            }
        } finally {
            // Runs after the handler even when a listener throws.
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    public void setOnDelClickListener(DelClickListener listener) {
        this.delClickListener = listener;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("BottomDeleteView.java", BottomDeleteView.class);
        // Records onClick's execution signature once, and every click reuses it.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "org.velreren.basecore.widget.BottomDeleteView", "android.view.View", "v", "", "void"), 94);
    }

    static {
        ajc$preClinit();
    }
}
