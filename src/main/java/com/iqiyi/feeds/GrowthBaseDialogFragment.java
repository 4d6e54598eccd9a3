/*
 * Shows a growth popup as a dialog fragment and sends its show pingback. The static show method
 * stores the page context in static fields, picks a subclass by popup type, passes the type and
 * entity as arguments and adds the fragment through a transaction. Subclasses supply the layout,
 * the views, the pingback block and the window sizing. The lifecycle then reads the arguments in
 * onCreate, builds views in onCreateView, makes a fallback ce in onViewCreated and reports the
 * show in onResume. Dismissal removes the dialog from GrowthPopupManager.
 */
package com.iqiyi.feeds;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.score.R;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.HashMap;
import java.util.Map;

import venus.usergrowth.GrowthPopupsEntity;

public abstract class GrowthBaseDialogFragment extends DialogFragment {

    /**
     * Static, so each show call overwrites the rpage seen by all instances, including dialogs
     * already on screen; getRpage and the show pingback read it from here.
     */
    private static String rpage = "";
    private static String blockName = "";
    private static String ceName = "";

    private int popupType = 0;

    protected GrowthPopupsEntity popupEntity;

    /**
     * Returns null without showing anything when the activity is null or finishing.
     */
    public static GrowthBaseDialogFragment show(FragmentActivity activity, int popupType, GrowthPopupsEntity entity,
                                                String rpage, String blockName, String ceName) {
        GrowthBaseDialogFragment.rpage = rpage;
        GrowthBaseDialogFragment.blockName = blockName;
        GrowthBaseDialogFragment.ceName = ceName;

        if (activity != null && !activity.isFinishing()) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Type 2 picks the special dialog; type 1 and any other value fall back to the
            // standard one, so type 0 yields a GrowthStandardDialogFragment.
            GrowthBaseDialogFragment dialog;
            // 默认使用standard弹窗
            if (popupType == 2) {
                dialog = new GrowthSpecialDialogFragment();
            } else if (popupType == 1) {
                dialog = new GrowthStandardDialogFragment();
            } else { // default use standard
                dialog = new GrowthStandardDialogFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("key_type", popupType);
            if (entity != null) {
                // Without an entity the key is left out, so popupEntity stays null in onCreate and
                // subclasses keep their layout defaults.
                bundle.putParcelable("key_show_entity", entity);
            }
            dialog.setArguments(bundle);

            // The tag is the subclass's simple name, so the two dialog kinds use different tags.
            transaction.add(dialog, dialog.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
            transaction.show(dialog);

            return dialog;
        }
        return null;
    }

    protected abstract void initViews(View view);

    protected abstract int getLayoutId();

    protected abstract String getPingbackBlock();

    protected abstract void onPopupShown();

    protected void onViewsReady() {
    }

    public String getRpage() {
        return rpage;
    }

    /**
     * Fallback ce, filled with a new value in onViewCreated and empty until then.
     */
    String defaultCe = "";

    /**
     * Prefers the hosting BaseFeedsActivity's ce when it is non-empty; otherwise, including when
     * hosted by another activity type, returns defaultCe.
     */
    public String getCe2() {
        String ce = "";
        if (getActivity() != null && getActivity() instanceof BaseFeedsActivity) {
            ce = ((BaseFeedsActivity) getActivity()).getCe();
            if (!TextUtils.isEmpty(ce)) {
                return ce;
            }
        }

        return defaultCe;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.common_dialog);
        Bundle bundle = getArguments();
        if (bundle != null) {
            popupType = bundle.getInt("key_type", 0);
            popupEntity = bundle.getParcelable("key_show_entity");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initViews runs before onViewsReady, so the hook sees the subclass fields already bound.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        onViewsReady();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Lets GrowthPopupManager drop its record of this dialog however it was closed.
        GrowthPopupManager.getInstance().removeDialog(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tactic id is added only when an entity arrived in the arguments.
        Map<String, String> params = new HashMap<>();
        if (popupEntity != null) {
            params.put("tacticid", popupEntity.id);
        }

        new ShowPbParam(rpage).setBlock(getPingbackBlock())
                .setCe(getCe2()).setParams(params)
                .send();

        // Runs after the pingback, once the dialog exists, so subclasses resize its window here.
        onPopupShown();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each created view gets a newly made ce, which getCe2 falls back to.
        defaultCe = PingbackHelper.get().newCe();
        if (getDialog() != null) {
            // Touches outside the dialog no longer cancel it.
            getDialog().setCanceledOnTouchOutside(false);
        }
    }
}
