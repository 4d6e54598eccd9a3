/*
 * Backs the music list: it holds the entities shown, and activeIndex marks the single item
 * currently selected for playback, or -1 for none. Tapping an item while the network is up either
 * selects it, starting a download task for its music file and sending a play pingback, or, if it
 * was already selected, clears the selection, posts StopMusicEvent and sends a pause pingback.
 * findPlayItem records a downloaded file's local path on the matching entity. Each change redraws
 * the whole list with notifyDataSetChanged.
 */
package com.iqiyi.news.videougc.music;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.iqiyi.downloadgo.DGOUtils;
import com.iqiyi.downloadgo.DownloadGo;
import com.iqiyi.downloadgo.GoEvent;
import com.iqiyi.downloadgo.task.DGoTask;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.feeds.NetworkChecker;
import com.iqiyi.news.videougc.R;
import com.iqiyi.news.videougc.event.StopMusicEvent;
import com.iqiyi.news.videougc.pingback.UGCPingBackBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.MusicEntity;

public class MusicItemAdapter extends RecyclerView.Adapter<MusicItemView> {
    /**
     * Pingback block name, also copied into each view holder when it is created.
     */
    String block;
    private List<MusicEntity> mDataset = new ArrayList<>();
    /**
     * Position of the selected row, or -1 when none is selected; at most one row is active at a
     * time.
     */
    int activeIndex = -1;
    private boolean ignoreRankIndex;

    public void addDataset(List<MusicEntity> musicEntities) {
        if (musicEntities != null) {
            mDataset.addAll(musicEntities);
            notifyDataSetChanged();
        }
    }

    public void findPlayItem(GoEvent event) {
        for (MusicEntity entity : mDataset) {
            // An entity matches when DGOUtils.hashKeyForTaskUrl of its musicFile equals the
            // event's task id; only the first match gets the file path, and the list is redrawn
            // even when nothing matched.
            if (TextUtils.equals(DGOUtils.hashKeyForTaskUrl(entity.musicFile), event.taskId)) {
                entity.musicFilePath = event.filePath;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 for the active row and 2 for the rest; onCreateViewHolder builds the same view
        // for both types.
        return activeIndex == position ? 1 : 2;
    }

    /**
     * Applies only to holders created afterwards, because the flag is copied in
     * onCreateViewHolder.
     */
    public void ignoreRankIndex(boolean ignore) {
        ignoreRankIndex = ignore;
    }

    @Override
    public void onBindViewHolder(@NonNull MusicItemView holder, final int position) {
        final MusicEntity entity = mDataset.get(position);
        holder.onBindData(entity, position);
        // The listener is reattached on every bind so that it captures the current entity and
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Offline taps only show a toast and leave the selection unchanged.
                if (!NetworkChecker.isNetworkAvailable(context)) {
                    Toast.makeText(v.getContext(), context.getResources().getText(R.string.vc_error1), Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("contentid", entity.materialId);
                // Example: with activeIndex -1, tapping row 3 sets it to 3 and starts a download;
                // tapping row 3 again resets it to -1 and posts StopMusicEvent; tapping row 5
                // instead just moves the selection to 5 without a stop event.
                if (activeIndex != position) {
                    activeIndex = position;
                    // The music URL becomes the task URL and materialId the file name.
                    DGoTask task = new DGoTask.Builder().setTaskUrl(entity.musicFile).setTaskFileName(entity.materialId).setTaskType(1).toBuild();
                    DownloadGo.getInstance().startTask(task);
                    UGCPingBackBridge.click("", "select_music", block, "play_music", map);
                } else {
                    activeIndex = -1;
                    // While this adapter is registered, the event also reaches its own
                    // onStopMusicEvent, which clears activeIndex again and redraws.
                    EventBusHelper.post(new StopMusicEvent());
                    UGCPingBackBridge.click("", "select_music", block, "pause_music", map);
                }
                notifyDataSetChanged();
            }
        });
        // Sets the holder's highlight from whether this row is the selected one.
        holder.setActiveState(position == activeIndex);
    }

    @NonNull
    @Override
    public MusicItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(MusicItemView.LAYOUT_RES, parent, false);
        MusicItemView fileItemView = new MusicItemView(view);
        fileItemView.setBlock(block);
        fileItemView.setIgnoreRankIndex(ignoreRankIndex);
        return fileItemView;
    }

    /**
     * Any StopMusicEvent, whether posted here or elsewhere, clears the selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopMusicEvent(StopMusicEvent event) {
        activeIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * Clears the items only; activeIndex keeps its value.
     */
    public void removeAllData() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    public void setBlock(String block) {
        this.block = block;
    }

    /**
     * A null list leaves the current items in place; otherwise the items are copied into the
     * adapter's own list, and activeIndex keeps its value.
     */
    public void setDataset(List<MusicEntity> musicEntities) {
        if (musicEntities != null) {
            mDataset.clear();
            mDataset.addAll(musicEntities);
            notifyDataSetChanged();
        }
    }
}
