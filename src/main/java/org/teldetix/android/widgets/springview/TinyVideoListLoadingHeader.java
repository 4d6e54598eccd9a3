/*
 * Loading header that removes the base layout's padding and fixes the limit height at 45dp,
 * applied after the base initParams.
 */
package org.teldetix.android.widgets.springview;

import com.iqiyi.libraries.utils.SizeUtils;

public class TinyVideoListLoadingHeader extends LoadingHeader {

    @Override
    public void initParams() {
        super.initParams();
        headerLayout.setPadding(0, 0, 0, 0);
        //头部高度为45dp
        headerLimitHeight = SizeUtils.dp2px(45.0F);
    }
}
