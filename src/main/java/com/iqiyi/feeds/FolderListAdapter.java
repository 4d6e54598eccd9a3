/*
 * List adapter showing image folders, each row with a cover thumbnail, name, image count and a
 * check mark on the selected row. Rows are recycled through a ViewHolder kept as the row's tag.
 * Covers load through ImagePicker's image loader at a square size. Changing the folders or the
 * selection redraws the list.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.imagepicker.R;
import com.iqiyi.news.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends BaseAdapter {
    // 文件夹信息的集合
    List<ImageFolder> folders;
    Activity activity;
    LayoutInflater inflater;
    ImagePicker imageLoader;
    // 缩略图大小
    int thumbSize;
    /**
     * Starts at 0, so the first folder shows as checked until setSelectedIndex is called; no range
     * check is made.
     */
    int selectedIndex = 0;

    public FolderListAdapter(
            Activity activity,
            List<ImageFolder> folders
    ) {
        this.activity = activity;
        // A null or empty argument is replaced by a private new list.
        if (folders == null || folders.size() <= 0) {
            folders = new ArrayList<>();
        }
        this.folders = folders;

        imageLoader = ImagePicker.getInstance();
        // 77 dp becomes pixels once here and serves as both width and height of every cover
        // request; at density 2.0 that is 154 px.
        thumbSize = DensityUtils.dp2px(this.activity, 77.0F);
        inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ImageFolder getFolder(int i) {
        return folders.get(i);
    }

    public void setFolders(List<ImageFolder> list) {
        // A non-empty list is kept by reference, so the caller's later edits show here; null or
        // empty clears the current list in place, which also empties a list handed in by an
        // earlier call.
        if (list != null && list.size() > 0) {
            folders = list;
        } else {
            folders.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int idx) {
        if (selectedIndex == idx) return;
        selectedIndex = idx;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int i) {
        return getFolder(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as id, so ids shift when the folder list changes.
        return i;
    }

    @Override
    public View getView(
            int position,
            View convertView,
            ViewGroup parent
    ) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.p_pub_adapter_folder_list_item,
                    parent,
                    false
            );
            holder = new ViewHolder(convertView);
        } else {
            // A recycled row already carries the holder that the ViewHolder constructor stored as
            // its tag, so no view lookups repeat.
            holder = (ViewHolder) convertView.getTag();
        }

        ImageFolder folder = getFolder(position);
        holder.nameView.setText(folder.folderName);
        holder.countView.setText(
                activity.getString(
                        R.string.p_pub_folder_image_count,
                        folder.images.size()
                )
        );
        // Each folder must have a cover, since its path is read directly.
        imageLoader.getImageLoader().loadImage(
                activity,
                folder.cover.path,
                holder.coverView,
                thumbSize,
                thumbSize
        );
        if (selectedIndex == position) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check's space, so selected and unselected rows
            // share one layout.
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView coverView; // 封面的imageView
        TextView nameView; // 名字
        TextView countView; // 这个文件夹共有多少张图片
        ImageView checkView; // 当前是否被选中

        public ViewHolder(View view) {
            coverView = (ImageView) view.findViewById(
                    R.id.p_pub_iv_cover
            );
            nameView = (TextView) view.findViewById(
                    R.id.p_pub_tv_folder_name
            );
            countView = (TextView) view.findViewById(
                    R.id.p_pub_tv_image_count
            );
            checkView = (ImageView) view.findViewById(
                    R.id.p_pub_iv_folder_check
            );
            view.setTag(this);
        }
    }
}
