/*
 * Shows debug switches as a vertical list with dividers, each row giving a switch's name,
 * description and toggle. onViewCreated binds the views and attaches an adapter whose entity list
 * starts empty. Each row holder keeps the entity it was last bound to, and flipping the toggle
 * writes the new state straight into that entity's switchStatus, so the list objects themselves
 * carry the user's choices.
 */
package com.iqiyi.debugdog.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.iqiyi.debugdog.components.IOSSwitchView;
import com.iqiyi.debugdog.debug.DebugSwitchEntity;
import com.iqiyi.feeds.BaseFragment;
import butterknife.ButterKnife;
import com.iqiyi.feeds.debugerbackdoor.R;

import java.util.ArrayList;
import java.util.List;

public class DebugDistributionsBoxFragment extends BaseFragment {

    @BindView(R.id.content_list)
    RecyclerView contentList;
    /**
     * Created in onViewCreated; it owns the entity list the rows read from.
     */
    private SwitchAdapter adapter;


    class SwitchItemView extends RecyclerView.ViewHolder {
        @BindView(R.id.item_switch_name)
        TextView switchName;
        @BindView(R.id.item_switch_description)
        TextView switchDescription;
        @BindView(R.id.item_switch_status)
        IOSSwitchView switchStatus;

        /**
         * The entity this row currently shows. It is replaced on every bind as the RecyclerView
         * reuses the holder, so a toggle always writes to the most recently bound item.
         */
        private DebugSwitchEntity entity;

        public SwitchItemView(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Registered once per holder and reads entity only when the toggle fires; a row bound
            // to null ignores toggles.
            switchStatus.setOnSwitchStateChangeListener(new org.teldetix.android.widgets.IOSSwitchView.OnSwitchStateChangeListener() {
                @Override
                public void onStateSwitched(View v, boolean isOn) {
                    if (entity != null) {
                        entity.switchStatus = isOn;
                    }
                }
            });
        }

        public void bind(DebugSwitchEntity entity) {
            this.entity = entity;
            // With a null entity the row keeps the texts and state left from its previous item.
            if (this.entity != null) {
                switchName.setText(this.entity.Name);
                switchDescription.setText(this.entity.description);
                // Restores the stored status, so a reused row shows the new item's state rather
                // than whatever the switch showed before.
                switchStatus.setOn(this.entity.switchStatus);
            }
        }
    }


    class SwitchAdapter extends RecyclerView.Adapter<SwitchItemView> {
        /**
         * Starts empty, so getItemCount returns 0 until entries are added.
         */
        private List<DebugSwitchEntity> entities = new ArrayList<>();

        @NonNull
        @Override
        public SwitchItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @NonNull
        public SwitchItemView createItemView(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            return new SwitchItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_debug_item_switch, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SwitchItemView holder, int position) {
            bindItemView(holder, position);
        }

        public void bindItemView(@NonNull SwitchItemView holder, int position) {
            // position indexes entities directly, so it must be below entities.size().
            holder.bind(entities.get(position));
        }

        @Override
        public int getItemCount() {
            return entities.size();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the fragment's context instead of the supplied inflater; the view is
        // not attached, because the fragment manager attaches the returned view.
        return LayoutInflater.from(getContext()).inflate(R.layout.p_debug_fragment_distribution_box, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the adapter setup below, since contentList is null until ButterKnife
        // fills it.
        ButterKnife.bind(this, view);

        adapter = new SwitchAdapter();
        contentList.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        contentList.setLayoutManager(linearLayoutManager);
        contentList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }


}
