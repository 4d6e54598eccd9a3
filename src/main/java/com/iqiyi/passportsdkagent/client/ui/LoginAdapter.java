/*
 * Adapter for the login dialog's single row of login choices, with each row showing an item's name
 * and icon. Each holder is created with the current item count so it can split the screen width
 * among the items. setData replaces the list contents without notifying.
 */
package com.iqiyi.passportsdkagent.client.ui;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.passportapi.R;

import java.util.List;

public class LoginAdapter extends BaseListAdapter<LoginDialogItem, LoginItemViewHolder> {
    Handler mHandler = new Handler();

    @Override
    public void onBindViewHolder(@NonNull final LoginItemViewHolder holder, int position) {
        // The super call attaches the row click listener, which is how taps reach the dialog's
        // OnItemClickListener.
        super.onBindViewHolder(holder, position);
        final LoginDialogItem loginItem = mDatas.get(position);
        holder.loginTypeName.setText(loginItem.name);
        holder.loginTypeIcon.setImageResource(loginItem.res);
    }

    @NonNull
    @Override
    public LoginItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_dialog_item, null);
        // Reads the item count at creation time, so a holder keeps the width it was given even if
        // the list size changes later.
        return new LoginItemViewHolder(view, getItemCount());
    }

    public void setData(List<LoginDialogItem> loginItems) {
        initList();
        mDatas.clear();
        mDatas.addAll(loginItems);
    }
}
