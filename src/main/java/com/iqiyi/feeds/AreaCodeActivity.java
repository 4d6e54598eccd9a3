/*
 * Shows a selectable list of phone area-code regions with a letter index bar. onCreate picks a
 * layout from the style extra, initViews creates the views and empty collections,
 * buildCommonRegions fills the common list from local arrays, and loadRegions fetches the full
 * list through LoginFlowManager. On success, showRegions adds uppercase pinyin, moves the 86
 * region into the common section and builds one combined list. The adapter, RegionHeaderDecoration
 * and IndexBarView all read that list and treat commonRegions.size() as the boundary between the
 * common rows and the sorted rows.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.Region;

import org.velreren.android.video.ui.account.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class AreaCodeActivity extends AccountBaseActivity implements View.OnClickListener {
    /**
     * Read in both onCreate and onDestroy; STYLE_LITE selects the lite layout and immersive mode,
     * while any other value or a missing extra (default 0) selects the register layout.
     */
    public static final String STYLE_KEY = "KEY_STYLE";

    /**
     * Indexed in step with REGION_PINYIN and the psdk_phone_register_region_name string array, so
     * entry i of all three must describe the same region.
     */
    public static final String[] AREA_CODES = {
            "86", "886", "852", "853", "81",
            "82", "1", "44", "61", "1",};

    public static final String[] REGION_PINYIN = {
            "zhongguodalu", "taiwan", "xianggang", "aomen", "riben",
            "hanguo", "meiguo", "yingguo", "aodaliya", "jianada"};

    public static final int STYLE_LITE = 1;

    private RecyclerView recyclerView;
    private RelativeLayout errorLayout, noNetworkLayout;
    private IndexBarView indexBar;
    private TextView sideBarHint;
    private LinearLayoutManager layoutManager;
    private AreaCodeAdapter adapter;
    private RegionHeaderDecoration headerDecoration;
    /**
     * Rows shown in the list: common regions first, then the sorted fetched ones; the adapter,
     * decoration and index bar share this one instance.
     */
    private List<Region> regions; //所有区域
    private List<Region> allRegions; //所有区域
    private List<Region> commonRegions; //常用区域
    /**
     * A TreeSet keeps the letters unique and sorted: adding Z, A, A yields [A, Z].
     */
    private TreeSet<String> indexLetters; //索引

    private PinyinHelper pinyinHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PassportSdkUtils.getIntExtra(getIntent(), STYLE_KEY, 0) == STYLE_LITE) {
            ImmersiveHelper.get(this).enter();
            setContentView(R.layout.psdk_lite_areacode);
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_lite_areacode);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            int width = getResources().getDisplayMetrics().widthPixels;
            // Leaves the area below a 16:9 strip: width 1080 and height 1920 give 1920 - 1080*9/16
            // = 1920 - 607 = 1313 pixels, with integer division dropping the half.
            params.height = getResources().getDisplayMetrics().heightPixels
                    - width * 9 / 16;
            layout.setLayoutParams(params);
        } else {
            setContentView(R.layout.psdk_overseas_register);
        }

        // Order matters: initViews creates the collections that buildCommonRegions fills, and
        // showRegions later puts those common rows before the fetched ones.
        initViews(); //初始化view
        buildCommonRegions(); //生成常用地区列表
        loadRegions(); //加载所有地区
        ThemeHelper.applyTheme(this);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(this); // 初始化布局管理器
        recyclerView.setLayoutManager(layoutManager); // 设置RecyclerView 布局管理器

        sideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        indexBar = (IndexBarView) findViewById(R.id.indexBar); //初始化右边导航

        indexBar.setTallLayout(true).setHintView(sideBarHint).setLayoutManager(layoutManager);

        errorLayout = (RelativeLayout) findViewById(R.id.phone_overseas_register_error_layout);
        ScreenTopBar screenTopBar = (ScreenTopBar) findViewById(R.id.phoneTitleLayout);
        screenTopBar.getLeftBackImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noNetworkLayout = (RelativeLayout) findViewById(R.id.phone_overseas_register_not_network_layout);

        errorLayout.setOnClickListener(this);

        regions = new ArrayList<>();
        commonRegions = new ArrayList<>();

        indexLetters = new TreeSet<String>();
        adapter = new AreaCodeAdapter(this);

        pinyinHelper = PinyinHelper.getInstance();
    }

    /**
     * 生成常用地区列表
     */
    private void buildCommonRegions() {
        // The loop length comes from this resource, but the same index also reads AREA_CODES and
        // REGION_PINYIN, so the resource must not be longer than those arrays.
        String[] regionNameList = getResources().getStringArray(R.array.psdk_phone_register_region_name);

        for (int i = 0; i < regionNameList.length; i++) {
            Region region = new Region(regionNameList[i], AREA_CODES[i], REGION_PINYIN[i].toUpperCase(Locale.getDefault()));
            if (!PassportSdkUtils.isEmpty(region.pinyin)) {
                String index = region.pinyin.substring(0, 1);
                indexLetters.add(index); // 添加到索引列表
            }
            commonRegions.add(region);
        }
    }

    /**
     * 加载地区
     */
    private void loadRegions() {

        // With no network info, only the no-network layout shows and no request or loading bar
        // starts.
        if (PassportSdkUtils.getNetworkInfo(this) == null) {
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
            return;
        }

        showLoginLoadingBar(getString(R.string.psdk_loading_wait));

        RegionCallback callback = new RegionCallback() {
            @Override
            public void onFailed() {
                showErrorLayout();
            }

            @Override
            public void onRegionsLoaded(List<Region> regions) {
                // A null or empty list counts as a failure and shows the error layout, which
                // retries on tap.
                if (regions != null && regions.size() >= 1) {
                    allRegions = regions;
                    showRegions();
                } else {
                    showErrorLayout();
                }
            }
        };

        LoginFlowManager.getInstance().fetchRegions(callback);
    }

    /**
     * 显示地区列表并设置监听
     */
    private void showRegions() {
        recyclerView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);

        // Every later step, including sorting and moveDefaultRegionToCommon, reads pinyin, so it
        // must be set here first.
        for (Region region : allRegions) {
            region.pinyin = pinyinHelper.getPinyin(region.name).toUpperCase(Locale.getDefault()); //汉字转换成拼音
            String index = region.pinyin.substring(0, 1);
            indexLetters.add(index); // 添加到索引列表
        }

        dismissLoadingBar();
        // Must run before commonRegions is copied into regions, since it may shrink the common
        // list.
        moveDefaultRegionToCommon();

        //先放常用地区
        regions.addAll(commonRegions);

        //根据拼音排序
        Collections.sort(allRegions, new Comparator() {
            public int compare(Region region, Region another) {
                return region.pinyin.compareTo(another.pinyin);
            }

            @Override
            public int compare(Object obj, Object anotherObj) {
                return compare((Region) obj, (Region) anotherObj);
            }
        });

        // Appended after the common rows, so positions 0 to commonRegions.size()-1 are the common
        // section and the rest are sorted by pinyin.
        regions.addAll(allRegions);

        headerDecoration = new RegionHeaderDecoration(this, regions, commonRegions, R.drawable.psdk_divide); //头部
        recyclerView.addItemDecoration(headerDecoration);

        recyclerView.setAdapter(adapter); // 设置RecyclerView适配器
        adapter.setData(regions); // 设置RecyclerView数据

        // 设置索引条数据
        indexBar.setData(regions, commonRegions, new ArrayList<String>(indexLetters));
        indexBar.invalidate();
    }

    /**
     * 从全部地区中移除 86，地区不足 16 个时常用地区只保留 86
     */
    private void moveDefaultRegionToCommon() {
        Iterator<Region> iterator = allRegions.iterator();
        Region defaultRegion = null;
        while (iterator.hasNext()) {
            Region region = iterator.next();
            if ("86".equals(region.code)) {
                defaultRegion = region;
                break;
            }
        }
        allRegions.remove(defaultRegion);

        // Example: 20 fetched regions including 86 leave 19, so the built-in common list and the
        // letters stay. 10 fetched regions leave 9, so the common list becomes only the fetched 86
        // entry and the letters are rebuilt from those 9 plus that entry.
        if (allRegions.size() < 16) {
            commonRegions.clear();
            indexLetters.clear();
            for (Region region : allRegions) {
                indexLetters.add(region.pinyin.substring(0, 1));
            }
            if (defaultRegion != null) {
                commonRegions.add(defaultRegion);
                indexLetters.add(defaultRegion.pinyin.substring(0, 1));
            }
        }
    }

    /**
     * 出于某些原因地区列表不显示的时候调用此方法
     */
    private void showErrorLayout() {
        dismissLoadingBar();
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }

        if (null != recyclerView) {
            recyclerView.setVisibility(View.GONE);
        }

        if (null != noNetworkLayout) {
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish(0, 0);
    }

    @Override
    public void onClick(View v) {
        // Tapping the error layout reruns the whole load, network check included.
        if (v.getId() == R.id.phone_overseas_register_error_layout) {
            loadRegions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exits immersive mode only when onCreate entered it for the lite style.
        if (PassportSdkUtils.getIntExtra(getIntent(), STYLE_KEY, 0) == STYLE_LITE) {
            ImmersiveHelper.get(this).exit();
        }
    }
}
