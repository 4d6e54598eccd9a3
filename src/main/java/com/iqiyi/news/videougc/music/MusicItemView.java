/*
 * Holds one row of a music list. onBindData fills the cover, name, author, duration and first hot
 * category label, and shows a rank badge for the top three positions. setActiveState switches the
 * row between three looks: playing with a local file (use button, looping animation, pause icon),
 * active without a file (spinning retry icon) and inactive (play icon). onPBTBlock reports the row
 * for block pingbacks using the entity stored by the last bind. setBlock names the row's block,
 * and setIgnoreRankIndex takes effect on the next bind.
 */
package com.iqiyi.news.videougc.music;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.news.CollectionUtils;
import com.iqiyi.news.TimeUtils;
import com.iqiyi.news.videougc.R;
import com.iqiyi.news.videougc.pingback.UGCPingBackBridge;

import java.util.HashMap;
import java.util.Map;

import venus.MusicEntity;

public class MusicItemView extends ViewHolder implements RecyclerViewBlockPingBackTool.PingBackTool {
    /**
     * Badge backgrounds for ranks 1 to 3; the array's length also caps how many rows get a badge.
     */
    private static final int[] indexBgs = {R.drawable.vc_rank_index_bg_1, R.drawable.vc_rank_index_bg_2, R.drawable.vc_rank_index_bg_3};
    public static final int LAYOUT_RES = R.layout.vc_item_music;
    String block;
    SimpleDraweeView coverView;
    /**
     * Set only by onBindData with non-null data; onPBTBlock, setActiveState and the use listener
     * all read it, so they rely on an earlier bind.
     */
    MusicEntity entity;
    /**
     * Created lazily the first time the row is active without a file and reused after that;
     * setActiveState cancels it on every call before choosing a look.
     */
    private ObjectAnimator animator;
    LottieAnimationView musicAnim;
    ImageView playIcon;
    ImageView playIconStatic;
    TextView rankIndex;
    TextView time;
    View useBtn;
    TextView itemMusicLabel;
    TextView name;
    TextView brief;
    private boolean ignoreRankIndex = false;

    public MusicItemView(View itemView) {
        super(itemView);
        this.coverView = (SimpleDraweeView) itemView.findViewById(R.id.item_music_cover);
        this.playIcon = (ImageView) itemView.findViewById(R.id.item_music_playIcon);
        this.playIconStatic = (ImageView) itemView.findViewById(R.id.item_music_playIcon_static);
        this.musicAnim = (LottieAnimationView) itemView.findViewById(R.id.item_music_playAnim);
        this.name = (TextView) itemView.findViewById(R.id.item_music_name);
        this.brief = (TextView) itemView.findViewById(R.id.item_music_brief);
        this.time = (TextView) itemView.findViewById(R.id.item_music_time);
        this.useBtn = itemView.findViewById(R.id.item_music_useBtn);
        this.rankIndex = (TextView) itemView.findViewById(R.id.item_music_rank_index);
        this.itemMusicLabel = (TextView) itemView.findViewById(R.id.item_music_label);
    }

    /**
     * A null data leaves every view and the stored entity as they were after the previous bind.
     */
    void onBindData(MusicEntity data, int position) {
        if (data != null) {
            this.entity = data;
            this.coverView.setImageURI(data.musicImageUrl);
            this.name.setText(data.songName);
            this.brief.setText(data.author);
            this.time.setText(TimeUtils.formatDuration(data.lengthTime));
            // A new listener on each bind; it reads the entity and block when clicked, not now.
            this.useBtn.setOnClickListener(new MusicItemUseClickListener(this));
            // The label is hidden first so a recycled row
            // never keeps an old category.
            this.itemMusicLabel.setVisibility(View.GONE);
            if (!CollectionUtils.isEmpty(data.hotCategoryList)) {
                this.itemMusicLabel.setVisibility(View.VISIBLE);
                this.itemMusicLabel.setText(data.hotCategoryList.get(0));
            }
            // Hidden first so a recycled row drops a badge left over from an earlier position.
            this.rankIndex.setVisibility(View.GONE);
            if (!this.ignoreRankIndex) {
                try {
                    // Only positions 0, 1 and 2 get a badge: position 0 shows "1" on the first
                    // background, and position 3 or more stays hidden.
                    if (position < indexBgs.length) {
                        this.rankIndex.setText(String.valueOf(position + 1));
                        this.rankIndex.setBackgroundResource(indexBgs[position]);
                        this.rankIndex.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPBTBlock(int position, String block) {
        Map<String, String> otherInfo = new HashMap<>();
        otherInfo.put("contentid", this.entity.materialId);
        // Position is 0-based, so the reported rank is position + 1, e.g. 4 for position 3; the
        // block comes from the caller, not from the block field.
        UGCPingBackBridge.block("", "select_music", block, "" + (position + 1), otherInfo);
    }

    void setActiveState(boolean isActive) {
        // The use button and both icons are hidden and any retry spin is stopped first; each
        // branch below then shows only its own views.
        this.useBtn.setVisibility(View.GONE);
        this.playIconStatic.setVisibility(View.GONE);
        this.playIcon.setVisibility(View.GONE);
        if (this.animator != null) {
            this.animator.cancel();
        }
        if (isActive) {
            // An empty or null musicFilePath means there is no local file, so only the retry
            // spinner is shown and the use button stays hidden.
            if (!TextUtils.isEmpty(this.entity.musicFilePath)) {
                this.useBtn.setVisibility(View.VISIBLE);
                this.musicAnim.setVisibility(View.VISIBLE);
                this.musicAnim.playAnimation();
                this.musicAnim.loop(true);
                this.playIconStatic.setImageResource(R.drawable.vc_ic_music_pause);
                this.playIconStatic.setVisibility(View.VISIBLE);
                return;
            }
            this.musicAnim.cancelAnimation();
            this.musicAnim.setVisibility(View.GONE);
            // No local file yet: spin the retry icon endlessly
            this.playIcon.setImageResource(R.drawable.vc_ic_music_retry);
            this.playIcon.setVisibility(View.VISIBLE);
            if (this.animator == null) {
                this.animator = ObjectAnimator.ofFloat(this.playIcon, "rotation", new float[]{0.0f, 360.0f});
                // -1 is ObjectAnimator's infinite repeat, so the spin runs until a later
                // setActiveState call cancels it.
                this.animator.setRepeatCount(-1);
                this.animator.setDuration(1500);
            }
            this.animator.start();
            return;
        }
        // Inactive look: the animation stops and the static play icon is shown.
        this.musicAnim.cancelAnimation();
        this.musicAnim.setVisibility(View.GONE);
        this.playIconStatic.setImageResource(R.drawable.vc_ic_music_play);
        this.playIconStatic.setVisibility(View.VISIBLE);
    }

    public void setBlock(String mBlock) {
        this.block = mBlock;
    }

    public void setIgnoreRankIndex(boolean f) {
        this.ignoreRankIndex = f;
    }
}
