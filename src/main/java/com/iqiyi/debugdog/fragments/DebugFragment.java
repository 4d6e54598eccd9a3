/*
 * Builds a debug screen whose controls pick the server environment, a news filter and a
 * mini-program version through three list dialogs, open other debug fragments, run schemas, search
 * news by id, save a JS url and hand a picked file to the hot-fix helper. The environment index is
 * read from "debug_env" in onCreate and the mini-program index from settings in onCreateView,
 * before their dialog helpers are built, because each helper preselects the row matching its index
 * field. A helper's row click writes the index back, updates the label on the main screen and
 * closes its dialog. File picking and module installation return through onActivityResult with
 * request codes 100 and 101.
 */
package com.iqiyi.debugdog.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.iqiyi.debugdog.DebugActivity;
import com.iqiyi.debugdog.adapters.FlowTypeAdapter;
import butterknife.ButterKnife;
import com.iqiyi.feeds.EnvSelectDialog;
import com.iqiyi.feeds.FilterSelectPopup;
import com.iqiyi.feeds.LineItemDecoration;
import com.iqiyi.feeds.LevelLogger;
import com.iqiyi.feeds.MiniProgramSelectDialog;
import com.iqiyi.feeds.ModuleManager;
import com.iqiyi.feeds.QigsawInstallerActivity;
import com.iqiyi.feeds.RouteNavigator;
import com.iqiyi.feeds.RxBaseFragment;
import com.iqiyi.feeds.TitleResources;
import com.iqiyi.feeds.debugerbackdoor.R;
import com.iqiyi.feeds.DebugToolHelper;
import com.iqiyi.spkit.APIHostSPKit;
import com.iqiyi.spkit.SPKit;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.teldetix.android.widgets.IOSSwitchView;

public class DebugFragment extends RxBaseFragment implements IOSSwitchView.OnSwitchStateChangeListener{

    static Random random = new Random();
    /**
     * Labels for the news filter; filterIndex indexes into this array, so reordering it changes
     * which label an index selects.
     */
    public static final String[] filterTypes = new String[]{"不过滤", "视频", "图集"};

    @BindView(R.id.env_type_text)
    TextView debugTypeTv;

    @BindView(R.id.p_pecker_filter_type_text)
    TextView filterTypeTV;

    @BindView(R.id.mini_program_type_text)
    TextView miniProgramTypeTv;

    @BindView(R.id.schema_content)
    EditText mSchemaContentView;

    @BindView(R.id.et_js_url)
    EditText jsUrlEditText;

    @BindView(R.id.search_content)
    EditText mSearchContentView;

    @BindView(R.id.debug_select_hotfix_file)
    TextView hotFixFileET;

    @BindView(R.id.block_switch)
    com.iqiyi.debugdog.components.IOSSwitchView block_switch;

    @BindView(R.id.swipeback_view)
    com.iqiyi.debugdog.components.IOSSwitchView swipeback_view;

    @BindView(R.id.show_content_view)
    com.iqiyi.debugdog.components.IOSSwitchView showContentSource;

    @BindView(R.id.ll_block_canary)
    View ll_block_canary;

    @BindView(R.id.ll_debug_mode)
    View ll_debug_mode;

    @BindView(R.id.wifi_switch)
    com.iqiyi.debugdog.components.IOSSwitchView wifiSwitch;

    @BindView(R.id.css_switch)
    com.iqiyi.debugdog.components.IOSSwitchView CSSSwitch;

    @BindView(R.id.debug_mode_isv)
    com.iqiyi.debugdog.components.IOSSwitchView debug_mode_isv;

    @BindView(R.id.ll_debug_json)
    View ll_debug_json;

    @BindView(R.id.json_debugview)
    com.iqiyi.debugdog.components.IOSSwitchView json_debugview;

    @BindView(R.id.debug_log_switch)
    com.iqiyi.debugdog.components.IOSSwitchView debug_log_switch;

    @BindView(R.id.debug_log_mode)
    com.iqiyi.debugdog.components.IOSSwitchView debug_log_mode;

    @BindView(R.id.debug_env_jsBridge)
    View debugJSBridge;

    @BindView(R.id.debug_env_document_management)
    LinearLayout mDocumentManagement;

    @BindView(R.id.search_button)
    TextView mSearchButton;

    @BindView(R.id.schema_go_button)
    TextView mSchemaGoButton;

    @BindView(R.id.schema_get_button)
    TextView mSchemaGetButton;

    /**
     * Shown by the debug_env_layout click; built in onCreateView with a DebugDialogHelper as its
     * content.
     */
    EnvSelectDialog envDialog;

    /**
     * Index into envNames, loaded from and saved under "debug_env"; a stored value outside 0..1
     * leaves the label unset and no row preselected.
     */
    int envIndex;

    boolean wifiEnabled;

    int cssMode;

    /**
     * Set by onActivityResult after a file is picked and checked by updateHotFix; it can be null
     * when a content Uri cannot be resolved to a path.
     */
    String selectedHotFixPath;

    /**
     * Index into filterTypes; starts at 0 as an int field default, so a new fragment shows the
     * first label, and only FlowDialogHelper.onItemClick changes it.
     */
    int filterIndex;

    FilterSelectPopup filterDialog;

    /**
     * Environment labels; the index of the chosen label is what is stored under "debug_env".
     */
    public static String[] envNames = new String[]{"测试", "线上"};

    public static String[] miniProgramVersions=new String[]{"正式版","测试版","体验版"};

    MiniProgramSelectDialog miniProgramDialog;

    /**
     * Index into miniProgramVersions, loaded from and saved under INT_MINI_PROGRAM_TYPE in the
     * settings preferences.
     */
    int miniProgramIndex;

    /**
     * Set to true on the first long press of the activity title and never reset in this class, so
     * the document management row is revealed only once.
     */
    boolean documentManagementEnabled = false;

    /**
     * Starts the swan module only if the module manager reports it installed; otherwise it just
     * logs. Called both from the swan click and after a successful install result.
     */
    private void openSwan() {
        if (ModuleManager.getInstance().isInstalled(TitleResources.aiAppsTitle)) {
            Intent intent = new Intent();
            intent.putExtra("uri", "iqiyi://swan/SWAN_APP_KEY");
            ModuleManager.getInstance().startModule(getActivity(), intent, "com.iqiyi.aiapps.AiAppsQigsawBundleEnrance");
        } else {
            LevelLogger.error("dev", "swan not installed");
        }
    }

    public String getPathFromUri(Uri uri) {

        // Reads the "_data" column of the first row; returns null when the query gives no cursor
        // or no rows, and the cursor is closed either way. A missing column makes
        // getColumnIndexOrThrow throw out of this method.
        String[] projection = new String[]{"_data"};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow("_data");
                    return cursor.getString(column_index);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    void initSwitches() {
        // Initial positions are applied before this fragment registers as the listener on each
        // switch.
        wifiSwitch.setOn(wifiEnabled);
        CSSSwitch.setOn(cssMode == 1);
        debug_log_mode.setOn(!LevelLogger.usesDefaultPrinter());
        // The log switch always starts off, whatever LevelLogger's current state is.
        debug_log_switch.setOn(false);
        swipeback_view.setOn(true);
        // All nine switches report to onStateSwitched, though only debug_log_switch changes
        // anything there.
        wifiSwitch.setOnSwitchStateChangeListener(this);

        CSSSwitch.setOnSwitchStateChangeListener(this);

        debug_mode_isv.setOnSwitchStateChangeListener(this);
        json_debugview.setOnSwitchStateChangeListener(this);
        block_switch.setOnSwitchStateChangeListener(this);
        swipeback_view.setOnSwitchStateChangeListener(this);
        showContentSource.setOnSwitchStateChangeListener(this);
        debug_log_mode.setOnSwitchStateChangeListener(this);
        debug_log_switch.setOnSwitchStateChangeListener(this);

    }


    public static long newsIdsA[] = new long[]{
            599550570L,
            636650570L,
            663060570L,
            636360570L,
            634460570L,
            665560570L,
            610760570L,
            639960570L,
            663070570L,
            425070570L,
            651270570L,
            658870570L,
            659080570L,
            634380570L,
            635480570L,
            636780570L,
            638880570L,
            660290570L
    };

    public static long newsIdsB[] = new long[]{
            641800570L,
            635310570L,
            672610570L,
            648230570L,
            635440570L,
            665540570L,
            636940570L,
            639960570L,
            665070570L,
            416270570L,
            416970570L,
            635180570L,
            639280570L
    };

    /**
     * Called after a failed search: clears the field and puts the error message in the hint.
     */
    void resetSearchInput(){
        mSearchContentView.setText("");
        mSearchContentView.setHint("搜索请求失败，请输入正确的news_id");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 comes from selectHotFixFile's file chooser; code 101 comes from the swan
        // installer started in onClick.
        if (requestCode == 100) {
            if (data == null || data.getData() == null) {
                Toast.makeText(getContext(), "没有选择文件", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uri = data.getData();
            // Only content and file Uris update the path; any other scheme leaves the previous
            // selectedHotFixPath in place, and the field is set to it anyway.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                String path = null;
                // On API 19 and below, the path is read straight from the "_data" column. Newer
                // releases resolve it through DebugToolHelper.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    path = getPathFromUri(uri);
                } else {
                    path = DebugToolHelper.getFilePath(getContext(), uri);
                }
                selectedHotFixPath = path;
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                selectedHotFixPath = uri.getPath();
            }
            hotFixFileET.setText(selectedHotFixPath);
        } else if (requestCode == 101) {
            // Only result code 1 from the installer opens swan; any other result does nothing.
            if (resultCode == 1) {
                openSwan();
            }
        }
    }

    @OnClick({2114256933, 2114256916, 2114256930, 2114256918, 2114256917, 2114256922, 2114256920, 2114256915,
            2114256914, 2114256913, 2114256911, 2114256919, 2114256921})
    public void onClick(View v) {
        // Dispatches on the clicked id; an id with no matching case is ignored.
        switch (v.getId()) {
            case R.id.debug_news_filter:
                filterDialog.build()
                        .display();
                break;
            case R.id.debug_env_layout:
                envDialog.show();
                break;
            case R.id.debug_mini_program_env_layout:
                miniProgramDialog.show();
                break;
            case R.id.debug_env_video:
                DebugActivity.showFragment(getActivity(),DebugVideoFragment.class.getName(), "视频调试",null);
                break;
            case R.id.debug_env_plugin: // the plug-ins here are the modules DebugModuleFragment installs
            case R.id.debug_env_module:
                DebugActivity.showFragment(getActivity(),DebugModuleFragment.class.getName(), "组件调试",null);
                break;
            case R.id.debug_env_article:
                DebugActivity.showFragment(getActivity(),DebugNewsArticleFragment.class.getName(), "图文图集页调试",null);
                break;
            case R.id.debug_env_jsBridge:
                try {
                    // The debug page address is URL-encoded so its own slashes and colon survive
                    // as the value of the url query parameter. Encoding and navigation failures
                    // are caught and dropped, leaving the click with no effect.
                    String url = "iqiyifeeds://com.iqiyi.feeds/route?" +
                            "viewType=1005"+
                            "&url="+ URLEncoder.encode("http://static.example/ext/toutiao_tool/NewsJsBridgeDebug.html", "UTF-8");
                    Uri uri = Uri.parse(url);


                    RouteNavigator.postcardForUri(uri).navigation(getContext());
                }catch (Throwable e){

                }

                break;
            case R.id.debug_env_document_management:
                DebugActivity.showFragment(getActivity(), DebugDocumentManagementFragment.class.getName(), "文件管理", null);
                break;
            case R.id.debug_distribution_box_layout:
                DebugActivity.showFragment(getActivity(),DebugDistributionsBoxFragment.class.getName(), "配电箱",null);
                break;
            case R.id.debug_env_swan:
                // When swan is missing, the installer is started with request code 101 and
                // onActivityResult opens swan after a result code of 1.
                boolean installed = ModuleManager.getInstance().isInstalled(TitleResources.aiAppsTitle);
                if (installed) {
                    openSwan();
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(TitleResources.aiAppsTitle);
                    QigsawInstallerActivity.startFromFragment(this, list, 101);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so envIndex is set before onCreateView builds the environment helper that
        // preselects a row; 1 is the default when nothing is stored.
        envIndex = APIHostSPKit.getInstance().getInt("debug_env", 1);
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.p_debug_debug_fragment, container, false);
        // Binding has to happen before any bound field below is used.
        mUnbinder = ButterKnife.bind(this,rootView);
        filterTypeTV.setText(filterTypes[filterIndex]);
        // The helper reads filterIndex while building its rows, so on a new fragment the first row
        // is preselected.
        FlowDialogHelper filterDialogHelper = new DebugFragment.FlowDialogHelper(filterTypes);
        filterDialog = new FilterSelectPopup(super.getActivity())
                .withContentView(filterDialogHelper.getRootView())
                .withBackgroundColor(super.getActivity().getResources().getColor(R.color.p_debug_white))
                .withGravity(1)
                .withCanceledOnTouchOutside(false)
                .withCancelable(true)
                .withFullWidth(true)
                .withDimBehind(true)
                .withMargins(40, 40)
                .withMaskColor(super.getActivity().getResources().getColor(R.color.p_debug_dialog_bg_black))
        ;
        // Loaded before the mini-program helper is created, because its constructor marks the row
        // equal to this index as selected.
        miniProgramIndex=SPKit.getInstance().getSettingSharedPrefs().getInt("INT_MINI_PROGRAM_TYPE", 0);

        DebugDialogMiniProgramHelper miniProgramDialogHelper = new DebugDialogMiniProgramHelper(miniProgramVersions);
        miniProgramDialog = new MiniProgramSelectDialog(super.getActivity());
        miniProgramDialog.withContentView(miniProgramDialogHelper.getRootView())
                .withBackgroundColor(super.getActivity().getResources().getColor(R.color.p_debug_white))
                .withMaskColor(super.getActivity().getResources().getColor(R.color.p_debug_dialog_bg_black))
                .withMargins(40, 40);
        // A stored index outside 0..2 leaves the label untouched.
        if(miniProgramIndex>=0 && miniProgramIndex<miniProgramVersions.length){
            miniProgramTypeTv.setText(miniProgramVersions[miniProgramIndex]);
        }
        // "debug_env" can hold an out-of-range value. This guard covers that case.
        if(envIndex >= 0 && envIndex < envNames.length){
            debugTypeTv.setText(envNames[envIndex]);
        }

        // Built after envIndex was loaded in onCreate, so the stored environment row is
        // preselected.
        DebugDialogHelper envDialogHelper = new DebugDialogHelper(envNames);
        envDialog = new EnvSelectDialog(super.getActivity());
        envDialog.withContentView(envDialogHelper.getRootView())
                .withBackgroundColor(super.getActivity().getResources().getColor(R.color.p_debug_white))
                .withMaskColor(super.getActivity().getResources().getColor(R.color.p_debug_dialog_bg_black))
                .withMargins(40, 40);


        ll_block_canary.setVisibility(View.GONE);
        ll_debug_mode.setVisibility(View.GONE);
        initSwitches();

        // The title is looked up in the hosting activity, not in rootView.
        View title = getActivity().findViewById(R.id.p_pecker_title);
        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The first long press makes the document management row visible and consumes the
                // event; later presses return false, leaving the long press unconsumed.
                if (documentManagementEnabled == false) {
                    documentManagementEnabled = true;
                    mDocumentManagement.setVisibility(View.VISIBLE);
                    Toast.makeText(DebugFragment.this.getContext(), "已打开文件管理功能", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    return false;
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onStateSwitched(View switchView, boolean nowSwitchState) {
        try {
            switch (switchView.getId()) {
                // Turning the log switch on enables LevelLogger at level 2; turning it off
                // disables it and sets level 7. Other switch ids fall through with no action.
                case R.id.debug_log_switch:
                    LevelLogger.setEnabled(nowSwitchState);
                    if (nowSwitchState == true) {
                        LevelLogger.setLevel(2);
                    } else {
                        LevelLogger.setLevel(7);
                    }
                    break;
            }
        } catch (Exception e) {
            // A failure is only printed. The switch stays in its new position even if LevelLogger was
            // not updated.
            e.printStackTrace();
        }

    }

    /**
     * Inner helper that inflates a titled dialog layout with a single-choice list and handles its
     * row clicks; being non-static, it reads and writes the enclosing fragment's index fields and
     * dialogs.
     */
    class FlowDialogHelper implements FlowTypeAdapter.ItemClickListener{


        protected List<FlowTypeAdapter.FlowType> items;

        protected FlowTypeAdapter adapter;

        @BindView(R.id.recycler_view_flow_type)
        RecyclerView mRecyclerView;

        @BindView(R.id.flow_type_title)
        TextView mTitleView;

        LinearLayoutManager linearLayoutManager;

        protected View rootView;

        /**
         * Used implicitly by the two subclasses, whose constructors inflate and bind their own
         * layout; if they called the array constructor instead, the layout would be built twice.
         */
        public FlowDialogHelper() {
        }

        public FlowDialogHelper(String[] urls) {
            // Inflated with no parent so it can be handed to the popup as content; binding fills
            // mTitleView and mRecyclerView before they are used.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_debug_flow_type_dialog_layout, null);
            ButterKnife.bind(this,rootView);
            mTitleView.setText("新闻过滤");
            // One row per label, with only the row at filterIndex selected; an out-of-range
            // filterIndex leaves every row unselected.
            items = new ArrayList<>(urls.length);
            for (int i = 0; i < urls.length; i++) {
                if(i == filterIndex){
                    items.add(new FlowTypeAdapter.FlowType(urls[i], true));
                }else{
                    items.add(new FlowTypeAdapter.FlowType(urls[i], false));
                }
            }
            // The adapter reports row clicks back to this helper's onItemClick.
            adapter = new FlowTypeAdapter(DebugFragment.super.getActivity(), items);
            adapter.setOnItemClickListener(this);
            linearLayoutManager = new LinearLayoutManager(DebugFragment.super.getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addItemDecoration(new LineItemDecoration(DebugFragment.super.getActivity(), 0));

        }

        public View getRootView() {
            return rootView;
        }



        @Override
        public void onItemClick(int position) {
            // Unlike the two subclasses, this writes the choice to no preference. Selection flags
            // are reset so only the clicked row is marked before the adapter redraws.
            filterIndex = position;
            filterDialog.close();
            filterTypeTV.setText(items.get(position).getText());
            for (int i = 0; i < items.size(); i++) {
                if (i == filterIndex) {
                    items.get(i).setSelected(true);
                } else {
                    items.get(i).setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();

        }

        /**
         * Closes the filter popup without changing filterIndex; the subclasses override this to
         * close their own dialog.
         */
        @OnClick(R.id.flow_type_cancel)
        public void onCancel(View view){
            filterDialog.close();
        }
    }

    /**
     * Mini-program version picker; same list setup as the parent, but it preselects
     * miniProgramIndex and persists the choice.
     */
    class DebugDialogMiniProgramHelper extends FlowDialogHelper {
        DebugDialogMiniProgramHelper(String[] urls){
            rootView = LayoutInflater.from(getContext())
                    .inflate(R.layout.p_debug_flow_type_dialog_layout, null);
            ButterKnife.bind(this,rootView);
            mTitleView.setText("小程序版本");
            items = new ArrayList<>(urls.length);
            for (int i = 0; i < urls.length; i++) {
                if (i == miniProgramIndex) {
                    items.add(new FlowTypeAdapter.FlowType(urls[i], true));
                } else {
                    items.add(new FlowTypeAdapter.FlowType(urls[i], false));
                }
            }
            adapter = new FlowTypeAdapter(DebugFragment.super.getActivity(), items);
            adapter.setOnItemClickListener(this);
            linearLayoutManager = new LinearLayoutManager(DebugFragment.super.getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addItemDecoration(new LineItemDecoration(DebugFragment.super.getActivity(), 0));
        }

        @Override
        public void onItemClick(int position) {
            // A null list or an invalid position changes nothing and leaves the dialog open.
            if (items != null && position >= 0 && position < items.size()) {
                miniProgramIndex = position;
                // Saved under the key onCreateView reads, so the next fragment starts with this
                // version shown.
                SPKit.getInstance().getSettingSharedPrefs().putInt("INT_MINI_PROGRAM_TYPE", miniProgramIndex);
                miniProgramTypeTv.setText(items.get(position).getText());
                for (int i = 0; i < items.size(); i++) {
                    if (i == miniProgramIndex) {
                        items.get(i).setSelected(true);
                    } else {
                        items.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                miniProgramDialog.close();
            }
        }

        @Override
        @OnClick(R.id.flow_type_cancel)
        public void onCancel(View view) {
            miniProgramDialog.close();
        }

        @OnClick(R.id.flow_type_ok)
        public void onOK(View view){
            // Routes the adapter's selected position through onItemClick, so the same range check
            // applies; for example, a position of -1 leaves the dialog open.
            onItemClick(adapter.getSelectedPosition());
        }
    }



    /**
     * Environment picker; preselects envIndex and saves the chosen index under "debug_env", the
     * key onCreate reads.
     */
    class DebugDialogHelper extends FlowDialogHelper {
        DebugDialogHelper(String[] urls) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_debug_flow_type_dialog_layout, null);
            ButterKnife.bind(this,rootView);
            mTitleView.setText("调试环境");
            items = new ArrayList<>(urls.length);
            for (int i = 0; i < urls.length; i++) {
                if(i == envIndex){
                    items.add(new FlowTypeAdapter.FlowType(urls[i], true));
                }else{
                    items.add(new FlowTypeAdapter.FlowType(urls[i], false));
                }
            }
            adapter = new FlowTypeAdapter(DebugFragment.super.getActivity(), items);
            adapter.setOnItemClickListener(this);
            linearLayoutManager = new LinearLayoutManager(DebugFragment.super.getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addItemDecoration(new LineItemDecoration(DebugFragment.super.getActivity(), 0));

        }

        @Override
        public void onItemClick(int position) {
            // The range check comes first, so an out-of-range position is neither stored nor shown.
            if(items == null || position < 0 || position >= items.size()){
                return;
            }
            envIndex = position;
            // Saved before the label changes, under the same key onCreate reads with default 1.
            APIHostSPKit.getInstance().putInt("debug_env", envIndex);
            debugTypeTv.setText(items.get(position).getText());
            for (int i = 0; i < items.size(); i++) {
                if (i == envIndex) {
                    items.get(i).setSelected(true);
                } else {
                    items.get(i).setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
            envDialog.close();
        }

        @Override
        @OnClick(R.id.flow_type_cancel)
        public void onCancel(View view){
            envDialog.close();
        }

        @OnClick(R.id.flow_type_ok)
        public void onOK(View view){
            // Confirms whatever row the adapter reports as selected, going through the same range
            // check as a row click.
            onItemClick(adapter.getSelectedPosition());
        }
    }

    @OnClick(R.id.debug_device_info)
    public void onDeviceInfoClick(View view) {
        DebugActivity.showFragment(getActivity(), DeviceInfoFragment.class.getName(), "设备信息", null);
    }

    @OnClick(R.id.schema_get_button)
    public void onSchemaGetButtonClick() {
        DebugToolHelper.openSchema(getContext(), "http://static.example/ext/toutiao_tool/appGuideTest.html");
    }

    @OnClick(R.id.schema_go_button)
    public void onSchemaGoButtonClick() {
        // An empty schema only shows a toast; any other text is passed to openSchema as typed.
        String schema=mSchemaContentView.getText().toString();
        if(TextUtils.isEmpty(schema)){
            Toast.makeText(getContext(),"Schema不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        DebugToolHelper.openSchema(getContext(), schema);
    }

    @OnClick(R.id.search_button)
    public void onSearchButtonClick() {
        try {
            String newsIDStr = mSearchContentView.getText().toString();
            // Digits-only text is parsed and searched, empty text searches defaultNewsId, and
            // anything else, such as "12a", is ignored. A digit string too long for a long, such
            // as twenty nines, makes parseLong throw, which resets the input with an error hint.
            if (!TextUtils.isEmpty(newsIDStr) && TextUtils.isDigitsOnly(newsIDStr)) {
                long newsId = Long.parseLong(newsIDStr);
                DebugToolHelper.searchNews(this.getRxTaskID(), newsId);
            } else if (TextUtils.isEmpty(newsIDStr)){
                long newsId = defaultNewsId;
                DebugToolHelper.searchNews(this.getRxTaskID(), newsId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resetSearchInput();
        }
    }

    @OnClick(R.id.js_save)
    public void save(){
        // The URL is saved as typed, with no empty check.
        String url = jsUrlEditText.getText().toString();
        DebugToolHelper.saveJsUrl(getContext(), url);
    }

    @OnClick(R.id.debug_select_hotfix_file)
    public void selectHotFixFile(View view) {
        // Requests any openable file; the chooser result returns with code 100 and is handled in
        // onActivityResult.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);

// 要求希望列表只显示可以“打开的”的文件，这样可以保证返回的Uri能被ContentResolver和ParcelFileDescriptor处理
        i.addCategory(Intent.CATEGORY_OPENABLE);

// 可以根据需要设置MIME type，从而过滤你想要获得的文件，这里就是所有数据类型的文件
        i.setType("*/*");

// choose只是讲选择器的title，可以是任意文字，为null也可以
        try {
            startActivityForResult(Intent.createChooser(i, "选择修复包"), 100);
        } catch (ActivityNotFoundException e) {
            // Shown when no activity can handle the chooser intent.
            Toast.makeText(view.getContext(), "先安装文件管理器吧", Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.debug_update_hotfix)
    public void updateHotFix(View view) {
        // The path must be non-empty, exist and be readable before the hot fix is applied; a null
        // path from an unresolved Uri fails the first test.
        if (!TextUtils.isEmpty(selectedHotFixPath) && new File(selectedHotFixPath).exists() && new File(selectedHotFixPath).canRead()) {
            DebugToolHelper.applyHotFix(getContext(), selectedHotFixPath);
        } else {
            Toast.makeText(view.getContext(), "文件不存在或者没有读写权限", Toast.LENGTH_SHORT).show();
        }
    }

    public static int pageSize = 1000;
    /**
     * Searched when the search field is left empty.
     */
    long defaultNewsId = 284067980570L;

}
