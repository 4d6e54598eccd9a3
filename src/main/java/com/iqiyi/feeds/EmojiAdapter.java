/*
 * Grid adapter for one page of emoji. Each cell shows the back entry's drawable, the emoji's image
 * loaded through EmotionManager, or an empty-slot icon. Cells are recycled through a holder kept
 * in the view tag, and the item count is fixed when the adapter is built.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.comment.R;
import com.iqiyi.comment.emoji.ChatEmoji;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {

    /**
     * Snapshot of the list size taken at construction; entries later added to or removed from that
     * list are not reflected in getCount.
     */
    int count = 0;
    LayoutInflater inflater;
    List<ChatEmoji> emojis;

    public EmojiAdapter(Context context, List<ChatEmoji> dates) {
        this.inflater = LayoutInflater.from(context);
        this.emojis = dates;
        count = dates.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatEmoji emoji = emojis.get(position);

        EmojiViewHolder holder;
        // A new cell inflates item_face and stores its holder as the view tag. A recycled cell
        // reuses that holder, so every branch below sets the icon image again.
        if (convertView == null) {
            holder = new EmojiViewHolder();
            convertView = inflater.inflate(R.layout.item_face, null);
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.item_iv_face);
            convertView.setTag(holder);
        } else {
            holder = (EmojiViewHolder) convertView.getTag();
        }

        // The back entry is recognised by an id equal to the inputview_back drawable;
        // EmojiViewPager treats the same id as a delete key.
        if (emoji.getId() == R.drawable.inputview_back) {
            convertView.setBackgroundDrawable(null);
            holder.icon.setImageResource(R.drawable.inputview_back);
        } else if (!TextUtils.isEmpty(emoji.getCharacter())) {
            // Only this branch stores the emoji on the icon's tag; the image comes from
            // EmotionManager, looked up by the emoji's id.
            holder.icon.setTag(emoji);
            holder.icon.setImageDrawable(EmotionManager.loadDrawable(convertView.getContext(), emoji.getId()));
        } else {
            // Entries other than back that have no character text show the empty-slot icon.
            holder.icon.setImageResource(R.drawable.emoji_null_icon);
        }

        return convertView;
    }

    class EmojiViewHolder {
        public SimpleDraweeView icon;
    }
}
