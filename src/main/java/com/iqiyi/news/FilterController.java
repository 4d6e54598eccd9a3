package com.iqiyi.news;

import android.content.Context;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The filters the record screen offers, and the one applied to the camera. A chosen filter is
 * kept for the next recording and its name flashes on the info view.
 */
public class FilterController {
    static final String[] NAMES = {"原图", "清新", "暖阳", "黑白", "复古"};

    final CameraController cameraController;
    final Context context;
    final List<FilterInfo> filters = new ArrayList<>();
    TextView infoView;
    FilterInfo current;

    public FilterController(CameraController cameraController, Context context) {
        this.cameraController = cameraController;
        this.context = context;
        final File iconDir = new File(context.getFilesDir(), "ugc_filter");
        for (int i = 0; i < NAMES.length; i++) {
            filters.add(new FilterInfo(i, NAMES[i], new File(iconDir, i + ".png").getPath()));
        }
    }

    public List<FilterInfo> getFilters() {
        return filters;
    }

    public void setInfoView(TextView infoView) {
        this.infoView = infoView;
    }

    public FilterInfo getFilter() {
        return current;
    }

    public void setFilter(FilterInfo filterInfo) {
        if (filterInfo == null) {
            return;
        }
        current = filterInfo;
        cameraController.setFilter(filterInfo);
        CameraPreferences.get(context).setFilterId(filterInfo.id);
        if (infoView != null) {
            infoView.setText(filterInfo.name);
        }
    }
}
