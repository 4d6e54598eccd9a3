/*
 * Builds a row with one item per beauty level from 0 to MAX_LEVEL, marking the stored level as
 * selected. A tap sends that level's strength to the camera when a controller has been set, then
 * stores the level and closes the panel.
 */
package com.iqiyi.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The beauty panel: levels 0 (off) to 5; the chosen level goes to the camera and is kept for the
 * next recording.
 */
public class RecordOperateDialog extends BaseDialogFragment {
    static final int MAX_LEVEL = 5;

    CameraController cameraController;

    /**
     * The camera's beauty strength (0..1) for a level.
     */
    public static float getBeautyValue(int level) {
        // Out-of-range levels are clamped before scaling: 3 gives 0.6, 7 gives 1.0 and -1 gives 0.
        return Math.max(0, Math.min(MAX_LEVEL, level)) / (float) MAX_LEVEL;
    }

    public void setCameraController(CameraController cameraController) {
        this.cameraController = cameraController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final LinearLayout container = new LinearLayout(inflater.getContext());
        final int current = CameraPreferences.get(inflater.getContext()).getBeautyLevel(1);
        for (int level = 0; level <= MAX_LEVEL; level++) {
            // A final copy of the loop variable for the click listener to capture.
            final int chosen = level;
            final TextView item = new TextView(inflater.getContext());
            item.setText(String.valueOf(level));
            item.setPadding(24, 24, 24, 24);
            item.setSelected(level == current);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cameraController != null) {
                        cameraController.setBeauty(getBeautyValue(chosen));
                    }
                    CameraPreferences.get(v.getContext()).setBeautyLevel(chosen);
                    // Closes the dialog even if the host's state has already been saved.
                    dismissAllowingStateLoss();
                }
            });
            container.addView(item);
        }
        return container;
    }
}
