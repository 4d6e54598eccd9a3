/*
 * Browses the app's private data directory as a file list and copies entries out to a fixed folder
 * on shared storage. Navigation state lives in pathStack: its bottom element is the data
 * directory's absolute path, and each deeper element is "/" plus a folder name, so joining them
 * from bottom to top gives the current directory. Tapping a folder pushes onto the stack, and
 * refresh reloads the shared files list that the adapter displays. Back, from the activity's
 * button or the hardware key, pops one level and then refreshes, or leaves once the stack is
 * empty.
 */
package com.iqiyi.debugdog.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import com.iqiyi.debugdog.DebugActivity;
import com.iqiyi.feeds.ListDividerDecoration;
import butterknife.ButterKnife;
import com.iqiyi.feeds.debugerbackdoor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class DebugDocumentManagementFragment extends Fragment {

    public static final String TAG = "DebugDocumentManagementFragment";

    Unbinder unbinder;

    /**
     * Copies the stack and pops the copy, inserting each element at the front so the bottom
     * element comes first; with D, "/cache", "/img" it returns "D/cache/img". pathStack itself is
     * left unchanged.
     */
    String getCurrentPath() {
        Stack<String> stack = new Stack<>();
        stack.addAll(pathStack);
        StringBuilder stringBuilder = new StringBuilder();
        while (stack.size() != 0) {
            stringBuilder.insert(0, stack.pop());
        }
        return stringBuilder.toString();
    }

    /**
     * initRootDirectory pushes the bottom element; back pops until the stack is empty.
     */
    Stack<String> pathStack = new Stack<>();

    /**
     * Truncates with shifts instead of rounding: 1,572,864 >> 20 gives "1 MB", 2047 >> 10 gives "1
     * KB", and 1023 gives "1023 byte".
     */
    public String formatSize(long size) {
        if (size >= 1024 * 1024) {
            return String.format(Locale.getDefault(), "%d MB", size >> 20);
        } else if (size >= 1024) {
            return String.format(Locale.getDefault(), "%d KB", size >> 10);
        } else {
            return String.format(Locale.getDefault(), "%d byte", size);
        }
    }

    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The constructor replaces this with its argument, which is the fragment's files list, so
         * the in-place changes made by refresh are what the adapter shows.
         */
        List<File> files = new ArrayList<>();
        Context context;

        MyAdapter(List<File> files, Context context) {
            this.files = files;
            this.context = context;
        }

        public MyHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.p_debug_debug_document_management_fragment_item, parent, false);
            return new MyHolder(view);
        }

        public void bindHolder(@NonNull MyHolder holder, int position) {
            // Declared final so the click listeners created below can capture it.
            final File item = files.get(position);
            holder.mName.setText(files.get(position).getName());
            // A file gets a size, black text, a hidden arrow and an empty click listener. The
            // empty listener also replaces any folder-navigation listener left from the row's
            // previous item.
            if (item.isFile()) {
                holder.mSize.setText(formatSize(item.length()));
                holder.mName.setTextColor(Color.BLACK);
                holder.mImageView.setVisibility(View.INVISIBLE);
                holder.mContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                // The size is cleared because a reused row could still show a file's size.
                holder.mSize.setText("");
                holder.mImageView.setVisibility(View.VISIBLE);
                holder.mName.setTextColor(Color.BLUE);

                holder.mContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pushes only a slash and the folder name, because getCurrentPath joins
                        // elements without adding separators.
                        pathStack.add("/" + item.getName());
                        refresh();
                    }
                });
            }
            // A long press copies this item, file or whole folder, into the export folder under
            // the same name, overwriting a file of that name. It returns false on failure so the
            // press is not reported as consumed.
            holder.mContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    File file = new File("/storage/emulated/0/iqiyiNews/" + item.getName());
                    try {
                        copyRecursively(item, file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "拷贝失败", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    Toast.makeText(getContext(), "拷贝此项内容成功", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder is the only source of holders here.
            bindHolder((MyHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.textView_name)
            TextView mName;
            @BindView(R.id.textView_size)
            TextView mSize;
            @BindView(R.id.item_container)
            ViewGroup mContainer;
            @BindView(R.id.imageView_right_arrow)
            ImageView mImageView;

            MyHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Copies a tree depth-first. A directory is created at the destination if absent, and then
     * each child is copied under the same name; a regular file is streamed in 1 KB chunks. The
     * nested finally blocks close both streams even when an IOException ends the copy early, and
     * the exception still reaches the caller.
     */
    void copyRecursively(File srcPath, File dstPath) throws IOException {
        if (srcPath.isDirectory()) {
            String[] files = srcPath.list();
            if (!dstPath.exists()) {
                dstPath.mkdir();
            }
            for (String file : files) {
                copyRecursively(new File(srcPath, file), new File(dstPath, file));
            }
        } else {
            InputStream is = new FileInputStream(srcPath);
            try {
                OutputStream os = new FileOutputStream(dstPath);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = is.read(buf)) > 0) {
                        // Only len bytes are written, since the last read usually fills the buffer
                        // only partly.
                        os.write(buf, 0, len);
                    }
                } finally {
                    os.close();
                }
            } finally {
                is.close();
            }
        }
    }

    /**
     * Appends the directory's entries without clearing files first. listFiles returns null for a
     * missing or unreadable path, and that case adds nothing.
     */
    void loadFiles(String path) {
        File file = new File(path);
        File[] files1 = file.listFiles();
        if (files1 != null) {
            Collections.addAll(files, files1);
        }
    }

    /**
     * The same list object the adapter holds; refresh changes it in place.
     */
    List<File> files = new ArrayList<>();

    void refresh() {
        // Cleared first because loadFiles only appends.
        files.clear();
        loadFiles(getCurrentPath());
        // adapter is set in onCreateView, before any row click or back press can reach this
        // method.
        adapter.notifyDataSetChanged();
    }

    @BindView(R.id.recycler_view_debug_document_management_fragment)
    RecyclerView mRecyclerView;
    MyAdapter adapter;

    /**
     * Sets up the starting state: pushes the data directory as the stack's bottom, fills files
     * with its entries, and creates the export folder if missing. It runs before the adapter
     * exists, so it fills the list directly instead of calling refresh.
     */
    public void initRootDirectory() {
        File file = new File(getContext().getApplicationInfo().dataDir);
        File[] files1 = file.listFiles();
        pathStack.add(file.getPath());
        files.addAll(Arrays.asList(files1));
        File file1 = new File("/storage/emulated/0/iqiyiNews");
        if (!file1.exists()) {
            file1.mkdir();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a DebugActivity, or this cast throws.
        final DebugActivity activity = (DebugActivity) getActivity();
        activity.setOnBackBtnClickListener(new DebugActivity.BackClickListener() {
            @Override
            public void onBackClicked() {
                // Popping the root leaves the stack empty, and then the activity is finished
                // instead of refreshing.
                pathStack.pop();
                if (pathStack.empty()) {
                    activity.finish();
                    return;
                }
                refresh();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_debug_debug_document_management_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must run before the adapter is built, so files already holds the root entries when the
        // list first draws.
        initRootDirectory();

        adapter = new MyAdapter(files, getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext(), 1));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Clears the view reference bound in onCreateView once the view is destroyed.
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus to receive key events, so the listener
        // below can see the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled, so each press pops one level. At the root
                // the pop empties the stack, and returning false leaves the event unconsumed for
                // the host.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    pathStack.pop();
                    if (pathStack.empty()) {
                        return false;
                    }
                    refresh();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
