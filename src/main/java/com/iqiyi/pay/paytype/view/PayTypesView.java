/*
 * Builds a vertical list of pay-type rows and tracks which row is selected. setPayTypes or
 * setPayTypesWithFold rebuilds everything: an optional title card, then the pay types split by
 * is_hide into a visible group and a folded group. Each row is built and bound through the
 * registered PayTypeItemAdapter. Folded rows sit in a hidden container behind an other-method
 * entry that toggles them. The first selection comes from the recommend flags and then from the
 * requested pay type name; a row click changes it when the optional PayTypeSelectGuard allows.
 */
package com.iqiyi.pay.paytype.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.basepay.parser.PayBaseModel;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.PayTypeItemAdapter;
import com.iqiyi.pay.paytype.models.PayType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.velreren.android.video.pay.R;

/**
 * the container of pay types view
 */

public class PayTypesView extends LinearLayout {

    /**
     * These are the group keys used in the map from groupPayTypes, and one of them is written into
     * each PayType's groupId.
     */
    private static final String GROUP_FOLD = "PT_GROUP_FOLD";
    private static final String GROUP_EXPAND = "PT_GROUP_EXPAND";

    private List<PayTypeItem> payTypeItems = new ArrayList<>();
    private PayTypeItem selectedItem;
    private PayTypeItemAdapter itemAdapter;
    private PayTypeSelectGuard selectedCallback;
    private OnPayTitleClickListener titleClickCallback;
    private OnFoldStateListener foldClickCallback;

    /* fold view */
    private LinearLayout foldContainer;
    private LinearLayout expandContainer;
    /**
     * This value is kept across renders, so rebuilding the list restores whether the folded rows
     * were open.
     */
    private boolean foldExpanded = false;
    private View otherMethodEntry;

    public PayTypesView(Context context) {
        super(context);
        initView(context);
    }

    public PayTypesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PayTypesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PayTypesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
    }

    /**
     * Returns null when no adapter is registered, which makes addItems stop. A row starts selected
     * when its PayType has recommend "1", and the last such row built becomes selectedItem. The
     * item is stored as the view's tag so the click handler can find it.
     */
    private PayTypeItem createItem(PayType payType, int index, boolean isLast) {
        if (itemAdapter == null) {
            return null;
        }
        PayTypeItem v = itemAdapter.buildItem(getContext(), payType, index, this);
        v.isLast = isLast;
        updateSelectedState(v);
        if (v.selected) {
            selectedItem = v;
        }
        v.view.setTag(v);
        v.view.setId(R.id.each_pay_method);
        v.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PayTypeItem item = (PayTypeItem) v.getTag();
                // The guard can veto a click; with no guard set, every click selects the row.
                if (item != null && canSelectItem(item)) {
                    setSelected(item);
                }
            }
        });
        return v;
    }

    private void bindItem(PayTypeItem item) {
        if (itemAdapter == null) {
            return;
        }
        itemAdapter.bindItem(item, this);
    }

    /**
     * index is the position inside this group, not in the whole list, and isLast marks the group's
     * final row. A null item or view stops the loop, so the later rows in the group are not added.
     */
    private void addItems(List<PayType> list, ViewGroup containerView) {
        for (int i=0; i<list.size(); i++) {
            PayType type = list.get(i);
            PayTypeItem typeItem = createItem(type, i, i == list.size() - 1);
            if (typeItem == null || typeItem.view == null) {
                break;
            }
            payTypeItems.add(typeItem);
            containerView.addView(typeItem.view);
            bindItem(typeItem);
        }
    }

    /**
     * Clears the rows, child views and selection before rebuilding. A null or empty list yields no
     * groups, which leaves both lists empty and only an empty visible container. The other-method
     * entry is added only when a folded group exists, after the folded container. The saved fold
     * state is then applied.
     */
    private void renderPayTypes(List<PayType> payTypes, boolean withFold, String title) {
        payTypeItems.clear();
        removeAllViews();
        selectedItem = null;
        addTitleCard(withFold, title);

        List<PayType> foldTypes = new ArrayList<>();
        List<PayType> expandTypes = new ArrayList<>();

        HashMap<String, List<PayType>> payTypesByGroup = groupPayTypes(payTypes);
        if (payTypesByGroup != null && !payTypesByGroup.isEmpty()) {
            foldTypes = payTypesByGroup.get(GROUP_FOLD);
            expandTypes = payTypesByGroup.get(GROUP_EXPAND);
        }
        if (foldTypes.isEmpty()) {
            addExpandItems(expandTypes);
        } else {
            addExpandItems(expandTypes);
            addFoldItems(foldTypes);
            addOtherMethodEntry();
        }

        setFoldExpanded(foldExpanded);
    }

    /**
     * An is_hide of "0" puts a type in the visible group; any other value, including null, folds
     * it. Both groups are sorted by PayBaseModel.sort. If nothing is visible, the folded types are
     * shown as the visible group and the folded group becomes empty, so no other-method entry
     * appears. Recommend flags are normalized in the visible group and blanked in the other.
     */
    private HashMap<String, List<PayType>> groupPayTypes(List<PayType> originalTypes) {
        if (originalTypes == null || originalTypes.size() == 0) {
            return null;
        }
        HashMap<String, List<PayType>> typesByGroup = new HashMap<>();
        List<PayType> foldPayTypes = new ArrayList<>();
        List<PayType> expandPayTypes = new ArrayList<>();
        //分组，折叠/展开
        for (PayType pt : originalTypes) {
            if (pt == null) {
                continue;
            }
            if ("0".equals(pt.is_hide)) {
                pt.groupId = GROUP_EXPAND;
                expandPayTypes.add(pt);
            } else {
                pt.groupId = GROUP_FOLD;
                foldPayTypes.add(pt);
            }
        }
        List<PayType> sortedFoldTypes = PayBaseModel.sort(foldPayTypes);
        List<PayType> sortedExpandTypes = PayBaseModel.sort(expandPayTypes);
        if (sortedExpandTypes.isEmpty()) {
            //全部都是折叠起来的，那么就直接展示折叠起来的，把他们当做展开来的来展示
            typesByGroup.put(GROUP_EXPAND, sortedFoldTypes);
            typesByGroup.put(GROUP_FOLD, Collections.<PayType>emptyList());
            markRecommended(sortedFoldTypes);
            clearRecommended(sortedExpandTypes);
        } else {
            markRecommended(sortedExpandTypes);
            clearRecommended(sortedFoldTypes);
            typesByGroup.put(GROUP_FOLD, sortedFoldTypes);
            typesByGroup.put(GROUP_EXPAND, sortedExpandTypes);
        }
        return typesByGroup;
    }

    /**
     * Keeps only the first recommend "1" in the list and resets later ones to "0"; if none is
     * marked, the first type becomes "1". For example, flags "0","1","1" become "0","1","0", and
     * "0","0" become "1","0". Because createItem selects rows by this flag, the visible group ends
     * up with one row selected at the start.
     */
    private List<PayType> markRecommended(List<PayType> types) {
        if (types == null) {
            return null;
        }
        boolean first = false;
        for (int i=0; i<types.size(); i++) {
            if ("1".equals(types.get(i).recommend)) {
                if (!first) {
                    first = true;
                } else {
                    types.get(i).recommend = "0";
                }
            }
        }
        if (!first) {
            //没有一个被标记的，那么第一个被标记
            types.get(0).recommend = "1";
        }
        return types;
    }

    /**
     * Blanking the flags keeps the folded rows from starting out selected.
     */
    private List<PayType> clearRecommended(List<PayType> types) {
        if (types == null) {
            return null;
        }
        for (PayType t : types) {
            t.recommend = "";
        }
        return types;
    }

    /**
     * A new container is added as a child at the current end of this view, so the order of calls
     * decides the layout order.
     */
    private void ensureFoldContainer() {
        if (foldContainer == null) {
            foldContainer = new LinearLayout(getContext());
            foldContainer.setBackgroundColor(Color.TRANSPARENT);
            foldContainer.setOrientation(VERTICAL);
            foldContainer.setId(R.id.pay_method_list_fold);

            addView(foldContainer);
        } else {
            foldContainer.removeAllViews();
        }
    }

    private void ensureExpandContainer() {
        if (expandContainer == null) {
            expandContainer = new LinearLayout(getContext());
            expandContainer.setBackgroundColor(Color.TRANSPARENT);
            expandContainer.setOrientation(VERTICAL);

            addView(expandContainer);
        } else {
            expandContainer.removeAllViews();
        }
    }

    /**
     * Asks the guard, passing the item's PayType and its index within its group.
     */
    private boolean canSelectItem(PayTypeItem item) {
        if (selectedCallback != null && item != null) {
            return selectedCallback.canSelectPayType(item.payType, item.index);
        }
        return true;
    }

    private void updateSelectedState(PayTypeItem item) {
        item.selected = "1".equals(item.payType.recommend);
    }

    /**
     * Does nothing before a folded container exists. Expanding also hides the other-method entry,
     * while collapsing hides only the folded container.
     */
    private void setFoldExpanded(boolean expanded) {
        if (foldContainer == null) {
            return;
        }
        foldExpanded = expanded;
        if (expanded) {
            foldContainer.setVisibility(VISIBLE);
            otherMethodEntry.setVisibility(GONE);
        } else {
            foldContainer.setVisibility(GONE);
        }
    }

    private void notifyFoldChanged() {
        if (foldClickCallback != null) {
            foldClickCallback.onFoldStateChanged(foldExpanded);
        }
    }

    private void addFoldItems(List<PayType> foldTypes) {
        ensureFoldContainer();
        addItems(foldTypes, foldContainer);
    }

    private void addExpandItems(List<PayType> expandTypes) {
        ensureExpandContainer();
        addItems(expandTypes, expandContainer);
    }

    /**
     * Both the old row and the new row are rebound so the adapter can redraw their selected state.
     */
    private void setSelected(PayTypeItem item) {
        if (selectedItem != null) {
            selectedItem.selected = false;
            bindItem(selectedItem);
        }
        selectedItem = item;
        selectedItem.selected = true;
        bindItem(selectedItem);
    }

    /**
     * Without withFold, no title is added. With a non-empty rightText it adds a 50dp title card
     * whose right-hand text reports clicks to the title listener, then a 1dp divider inset 15dp
     * from the left. With empty text it adds only a 15dp white spacer.
     */
    private void addTitleCard(boolean withFold, String rightText) {
        if (!withFold) {
            return;
        }
        View titleView;
        LayoutParams titleParams;

        if (!CommonUtils.isEmpty(rightText)) {
            titleView = View.inflate(getContext(), R.layout.p_vip_title_card, null);
            titleParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(getContext(), 50));
            titleView.setLayoutParams(titleParams);
            TextView leftTitle = (TextView) titleView.findViewById(R.id.left_title);
            leftTitle.setText(getContext().getString(R.string.p_monthly_pay_type));
            TextView rightTitle = (TextView) titleView.findViewById(R.id.right_title);
            if (CommonUtils.isEmpty(rightText)) {
                rightTitle.setVisibility(GONE);
            } else {
                rightTitle.setText(rightText);
                rightTitle.setVisibility(VISIBLE);
                rightTitle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (titleClickCallback != null) {
                            titleClickCallback.onTitleClicked();
                        }
                    }
                });
            }
            addView(titleView);

            titleView = new View(getContext());
            titleView.setBackgroundColor(getResources().getColor(R.color.p_color_f4f6f8));
            titleParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(getContext(), 1));
            titleParams.leftMargin = CommonUtils.dipToPx(getContext(), 15);
        } else {
            titleView = new View(getContext());
            titleView.setBackgroundColor(getResources().getColor(R.color.white));
            titleParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(getContext(), 15));
        }
        titleView.setLayoutParams(titleParams);
        addView(titleView);
    }

    /**
     * Clicking the entry flips the fold state, then notifies the fold listener of the new state.
     */
    private void addOtherMethodEntry() {

        otherMethodEntry = (RelativeLayout) View.inflate(getContext(), R.layout.p_vip_pmethod_subtitle, null);
        ((TextView)otherMethodEntry.findViewById(R.id.txt_p1))
                .setText(getContext().getString(R.string.pay_vip_other_selectpm));
        otherMethodEntry.setId(R.id.other_pay_method);
        addView(otherMethodEntry);

        otherMethodEntry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFoldExpanded(!foldExpanded);
                notifyFoldChanged();
            }
        });
    }

    /* public interfaces */

    public void setPayTypes(List<PayType> payTypes, String selectedPayType) {
        // Rendering runs first because selecting by name searches the rows just built. When the
        // name matches a row, it overrides the recommended row.
        renderPayTypes(payTypes, false, "");
        setSelected(selectedPayType);
    }

    /**
     * Works like setPayTypes but can add the title card, using rightText as its right-hand text.
     */
    public void setPayTypesWithFold(List<PayType> payTypes, String selectedPayType,
                                    boolean withFold, String rightText) {
        renderPayTypes(payTypes, withFold, rightText);
        setSelected(selectedPayType);
    }

    public PayType getSelectedPayType() {
        return selectedItem == null ? null : selectedItem.payType;
    }

    @Override
    public void removeAllViews() {
        if (expandContainer != null) {
            expandContainer.removeAllViews();
            expandContainer = null;
        }
        if (foldContainer != null) {
            foldContainer.removeAllViews();
            foldContainer = null;
        }

        super.removeAllViews();
    }

    public interface PayTypeSelectGuard {
        boolean canSelectPayType(PayType payType, int index);
    }

    public void setOnFoldViewClickCallback(OnFoldStateListener callback) {
        foldClickCallback = callback;
    }

    public void setOnPayTitleClickCallback(OnPayTitleClickListener callback) {
        titleClickCallback = callback;
    }

    public void setOnPayTypeSelectedCallback(PayTypeSelectGuard callback) {
        this.selectedCallback = callback;
    }

    // register this to render correct pay type item
    public void setPayTypeItemAdapter(PayTypeItemAdapter adapter) {
        itemAdapter = adapter;
    }

    /**
     * Empty names are ignored, and so are the already selected type and a name that matches no
     * row. Otherwise the first row whose payType field equals the name is selected. This path
     * skips the guard used for clicks.
     */
    public void setSelected(String payType) {
        if (CommonUtils.isEmpty(payType)) {
            return;
        }
        if (selectedItem != null && selectedItem.payType != null
                && TextUtils.equals(selectedItem.payType.payType, payType)) {
            return;
        }
        for (PayTypeItem item : payTypeItems) {
            if (item.payType != null && TextUtils.equals(item.payType.payType, payType)) {
                setSelected(item);
                return;
            }
        }
    }

    /**
     * Built by the adapter. index and isLast come from the row's place in its group, and selected
     * is set here before each bindItem. view stays package-private, so only code in this package
     * sets it.
     */
    public static abstract class PayTypeItem {
        public PayType payType;
        public int index;
        public boolean isLast;
        public boolean selected;
        View view;

        public PayTypeItem(View v, PayType pt, int i) {
            payType = pt;
            index = i;
            view = v;
        }

        public Context getItemContext() {
            return view.getContext();
        }

        public Resources getItemResources() {
            return view.getContext().getResources();
        }
    }

    public interface OnFoldStateListener {
        void onFoldStateChanged(boolean isExpanded);
    }

    public interface OnPayTitleClickListener {
        boolean onTitleClicked();
    }
}
