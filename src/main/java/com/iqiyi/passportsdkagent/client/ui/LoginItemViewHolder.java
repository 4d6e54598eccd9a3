/*
 * Holds one login row's icon and name views and widens the name view to an equal share of the
 * screen width.
 */
package com.iqiyi.passportsdkagent.client.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.libraries.utils.ScreenUtils;
import com.iqiyi.passportapi.R;

public class LoginItemViewHolder extends RecyclerView.ViewHolder {


    protected TextView loginTypeName;
    protected ImageView loginTypeIcon;

    /**
     * s is the adapter's item count. For example, a 1080 px screen with 4 items gives 270 px each;
     * with 7 items integer division gives 154 px and drops the remainder. When s is 0 the width is
     * left unchanged, which avoids dividing by zero.
     */
    public LoginItemViewHolder(View itemView, int s) {
        super(itemView);
        loginTypeIcon = itemView.findViewById(R.id.login_item_icon);
        loginTypeName = itemView.findViewById(R.id.login_item_name);
        // share the screen width evenly among the items
        ViewGroup.LayoutParams layoutParams = loginTypeName.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        if (s != 0) {
            layoutParams.width = screenWidth / s;
        }
        loginTypeName.setLayoutParams(layoutParams);
    }
}
