/*
 * Shows a full-screen popup that holds a folder list over a mask view. Item taps go to the
 * FolderSelectListener given to setFolderSelectListener. A tap on the mask goes through onClick,
 * which wraps it in a DismissClickClosure for ViewClickAspect; the closure's run ends in
 * dismissFromClick, which closes the window. The static join-point part that onClick uses is built
 * when the class loads, before any instance exists.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.iqiyi.imagepicker.R;

public class FolderPopupWindow extends PopupWindow implements View.OnClickListener{

    FolderSelectListener folderSelectListener;
    ListView folderList;
    View maskView;

    public FolderPopupWindow(Context context, BaseAdapter folderAdapter) {
        super(context);

        View popupView = View.inflate(context, R.layout.p_pub_pop_folder, null);
        folderList = (ListView) popupView.findViewById(R.id.p_pub_listView);
        folderList.setAdapter(folderAdapter);
        maskView = popupView.findViewById(R.id.p_pub_folder_mask);
        // Only the mask gets this click listener, so taps on it, and not on list rows, lead to
        // dismissal.
        maskView.setOnClickListener(this);

        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Colour 0 is fully transparent ARGB, so the window adds no visible background of its own.
        setBackgroundDrawable(new ColorDrawable(0));
        // Style 0 means no enter or exit animation.
        setAnimationStyle(0);

        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item taps that arrive before a listener is set are dropped.
                if (folderSelectListener != null) {
                    folderSelectListener.onFolderSelected(parent, view, position, id);
                }
            }
        });

    }

    /**
     * Moves the list to the given row through ListView.setSelection; nothing here checks the
     * position against the adapter's count.
     */
    public void selectItem(int position) {
        folderList.setSelection(position);
    }

    public void setFolderSelectListener(FolderSelectListener folderSelectListener) {
        this.folderSelectListener = folderSelectListener;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object args[] = {this, v, joinPoint};
        aspect.aroundDebouncedClick(new DismissClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public interface FolderSelectListener{
        void onFolderSelected(AdapterView<?> parent, View view, int position, long id);
    }

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("FolderPopUpWindow.java", FolderPopupWindow.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.imagepicker.imagepicker.view.FolderPopUpWindow", "android.view.View", "v", "", "void"), 74);
    }

    /**
     * Reports the join point in finally, so click collection runs even if dismiss throws.
     */
    final static void dismissFromClick( FolderPopupWindow window, View view, JoinPoint join_point) {
        try {
            window.dismiss();
        } finally {
            ViewClickAspect.getInstance().collectClickParams(join_point);
        }
    }

}
