/*
 * Lets the user pick an APK file, turn the picked Uri into a filesystem path, and pass it to
 * DebugToolHelper for installation. It also lists module names with their stored int values.
 * Tapping the file field opens a system chooser with request 102, and onActivityResult resolves
 * the result into filePath and shows it in the EditText. The install button then checks
 * read-storage permission, asking for it with code 203 when missing, before installModule runs.
 * The list is rebuilt when the view is created and whenever a TextIntEvent arrives on the main
 * thread.
 */
package com.iqiyi.debugdog.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.DebugToolHelper;
import com.iqiyi.feeds.TextIntEvent;
import butterknife.ButterKnife;
import com.iqiyi.feeds.debugerbackdoor.R;
import com.iqiyi.libraries.utils.PermissionUtils;
import com.iqiyi.spkit.SettingSPKit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提供插件安装功能
 */

public class DebugModuleFragment extends BaseFeedFragment {
    final int requestCode = 202;
    @BindView(R.id.debug_module_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.debug_select_module_file)
    EditText mModuleFileSelectEt;

    ModuleAdapter adapter;
    /**
     * Written only by onActivityResult. It stays null until a file is picked, and keeps its
     * earlier value when a later Uri has a scheme other than content or file.
     */
    String filePath;
    Unbinder unbinder;

    /**
     * Asks the content resolver for the MediaStore DATA column of the Uri and reads the first row.
     * It returns null when the query yields no cursor or no rows, and closes the cursor in both
     * non-null branches. It is used only on API levels up to KITKAT.
     */
    public String getPathFromUri(Uri uri) {
        /* 通过内容提供者查询Uri对应的文件路径 */
        String filename = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            filename = cursor.getString(index);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return filename;
    }

    /**
     * Builds one (module name, stored int) pair per name from DebugToolHelper. A name with no stored
     * value shows 0. adapter must already exist, which onCreateView ensures.
     */
    void loadModuleList() {
        List<Pair<String,Integer>> list = new ArrayList<>();
        for(String key: DebugToolHelper.getModuleNames()){
            list.add(new Pair<>(key,SettingSPKit.getInstance().getInt(key,0)));
        }

        adapter.setModules(list);
    }
    /**
     * The suffix check is case-sensitive, so "x.APK" is rejected like a null path.
     */
    void installModule(String path){
        if ( path== null || !path.endsWith(".apk")) {
            Toast.makeText(getContext(), "请选择正确的组件", Toast.LENGTH_SHORT).show();
            return ;
        }
        File file = new File(path);
        String pureName = file.getName();
        // The last four characters, ".apk", are removed from the bare file name, e.g.
        // "/sdcard/news.apk" gives the name "news" while the full path is still passed on.
        pureName = pureName.substring(0, pureName.length()-4);
        Toast.makeText(getContext(), pureName +"  "+path, Toast.LENGTH_SHORT).show();
        DebugToolHelper.installModule(pureName,path);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 matches the chooser request in selectModuleFile. resultCode is not checked; only
        // whether data carries a Uri decides between a path and the no-file toast.
        if (requestCode == 102) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                if ("content".equalsIgnoreCase(uri.getScheme())) {
                    String path;
                    // Above KITKAT (API 19) DebugToolHelper resolves the path; at 19 or below the
                    // local MediaStore query does.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        path = DebugToolHelper.getPathFromUri(getContext(), uri);
                    } else {
                        path = getPathFromUri(uri);
                    }
                    filePath = path;
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    filePath = uri.getPath();
                }
                // Runs for every Uri, so with an unhandled scheme the field shows the previous
                // filePath again.
                mModuleFileSelectEt.setText(filePath);
            }else{
                Toast.makeText(getContext(), "没有选择文件", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_debug_debug_module_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new ModuleAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(super.getContext()));
        mRecyclerView.setAdapter(adapter);
        // loadModuleList writes into adapter, so adapter must be created just above before this
        // call.
        loadModuleList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a destroy without a bound view. unbind itself would throw if
        // called twice.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.module_install_button)
    public void onModuleInstallClick() {
        // An empty or unset path is rejected before any permission work.
        if (filePath == null || filePath.isEmpty()) {
            Toast.makeText(getContext(), "请选择组件", Toast.LENGTH_SHORT).show();
            return;
        }
        if(PermissionUtils.isGranted(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            installModule(filePath);
        }else{
            // 203 is the code onRequestPermissionsResult matches to resume the install.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},203);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
       super.onRequestPermissionsResult(requestCode, permissions, grantResults);
       // Only the first result is read, since one permission was requested. A denial does nothing
       // further.
       if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
           switch (requestCode){
               case 203:
                   // filePath is read again at result time, so it reflects any pick made while the
                   // permission prompt was open.
                   installModule(filePath);
                   break;
           }
       }
    }

    @OnClick(R.id.debug_select_module_file)
    public void selectModuleFile(View view) {
        /**打开文件选择器**/
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any openable file type is offered. Only installModule's ".apk" check narrows the choice.
        intent.setType("*/*");
        try {
            // With no app able to handle the chooser, ActivityNotFoundException is caught and
            // shown as a toast instead of crashing.
            startActivityForResult(Intent.createChooser(intent, "选择修复包"), 102);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(view.getContext(), "先安装文件管理器吧", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Delivered on the main thread because it rebuilds adapter contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDynamicModules(TextIntEvent event){
        loadModuleList();
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds its own list. setModules replaces the whole contents, so rows never accumulate across
     * reloads.
     */
    public static class ModuleAdapter extends RecyclerView.Adapter<ModuleViewHolder> {
        ArrayList<Pair<String,Integer>> modules = new ArrayList<>();

        @Override
        public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ModuleViewHolder holder, int position) {
            bindItemView(holder, position);
        }

        public ModuleViewHolder createItemView(ViewGroup holder, int viewType) {
            // Rows are plain TextViews built in code. ModuleViewHolder depends on this, since it
            // casts the item view to TextView.
            TextView textView = new TextView(holder.getContext());
            textView.setBackgroundColor(holder.getResources().getColor(R.color.p_debug_setting_bg));
            // setPadding takes pixels, giving 5px above and below.
            textView.setPadding(0,5,0,5);
            return new ModuleViewHolder(textView);
        }

        public void bindItemView(ModuleViewHolder holder, int position) {
            // A pair ("news", 3) shows as "news_v:3".
            holder.nameView.setText(modules.get(position).first + "_v:" +modules.get(position).second);
        }
        public void setModules(List<Pair<String,Integer>> modules) {
            // A null list is ignored, leaving the current rows in place.
            if (modules != null) {
                this.modules.clear();
                this.modules.addAll(modules);
                notifyDataSetChanged();
            }
        }
        @Override
        public int getItemCount() {
            return modules.size();
        }

    }

    public static class ModuleViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        ModuleViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView;
            this.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
