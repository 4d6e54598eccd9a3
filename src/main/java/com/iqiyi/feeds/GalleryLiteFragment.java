/*
 * Shows a swipeable image gallery with a page counter and a save button. readArguments runs in
 * onCreate and loads either an image list or a single image, plus a start position, from the
 * fragment arguments. onViewCreated binds the views, and setupGallery then turns that data into
 * GalleryItems in galleryItems, adjusts currentPosition and attaches the pager adapter.
 * currentPosition is shared by the page listener, the counter and saveCurrentImage, so a save acts
 * on the page last selected. Save clicks pass through ViewClickAspect, which runs onClickAdvice
 * through GalleryClickClosure, and saving hands a url chosen by the cache to ImageSaver.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.gallery.R;
import com.iqiyi.gallery.adapter.GalleryProvider;
import com.iqiyi.libraries.utils.CollectionUtils;

import java.util.List;

import org.teldetix.android.widgets.TextToast;

import venus.ImageEntity;
import venus.comment.TtImageInfo;

public class GalleryLiteFragment extends BaseFragment implements View.OnClickListener {
    View saveButton;
    RelativeLayout bottomBar;
    ZoomViewPager viewPager;
    View loadProgress;
    TextView pageNumberText;

    /**
     * Single image used only when imageEntities is null or empty.
     */
    TtImageInfo initialImage;
    List<ImageEntity> imageEntities;
    /**
     * Index into galleryItems, not into imageEntities; buildGalleryItems shifts it when entries
     * are skipped.
     */
    int currentPosition;
    /**
     * Total shown in the counter; setupGallery sets it to 1 and buildGalleryItems replaces it with
     * the real item count.
     */
    int imageCount;

    GalleryProvider<GalleryItem> galleryItems;

    GalleryPagerAdapter pagerAdapter;

    /**
     * The bundle should carry the keys that readArguments reads: the image item, the image list
     * and the position.
     */
    public static Fragment newInstance(Bundle extras){
        GalleryLiteFragment f = new GalleryLiteFragment();
        f.setArguments(extras);
        return f;
    }

    // The click is handed to the aspect, which runs onClickAdvice through the closure.
    @Override
    public void onClick(View v) {
        // clickJoinPoint is filled by the static initializer, so it is set before any instance can
        // be clicked.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, this, this, v);
        ViewClickAspect aspectOfViewClick = ViewClickAspect.getInstance();
        JoinPointClosure closure = new GalleryClickClosure(new Object[]{this, v, joinPoint});
        aspectOfViewClick.aroundClick(closure.linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read here, before the view exists, so setupGallery in onViewCreated
        // already has the data.
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lite_gallery, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        // bindViews must run first, because setupPager uses viewPager, loadProgress, bottomBar,
        // saveButton and pageNumberText.
        setupGallery();
    }

    /**
     * The finally block makes sure afterClick reaches the aspect even if saving throws.
     */
    static final void onClickAdvice(GalleryLiteFragment liteFragment, View v, JoinPoint joinPoint) {
        try{
            liteFragment.saveCurrentImage();
        }finally {
            ViewClickAspect.getInstance().afterClick(joinPoint);
        }
    }

    private void saveCurrentImage() {
        GalleryItem item = galleryItems.get(currentPosition);

        // Category 4 is given only by buildSingleItem to images flagged faseWrite, so no download
        // is started for them.
        if (item.getCategory() == 4)
        {
            TextToast.makeText(App.get(), "文件已经存在", Toast.LENGTH_SHORT).show();
            return;
        };
        String url = ImageCacheUtils.pickBestUrl(item);
        // pickBestUrl falls back to the item's plain url, so this is null when none of the cached
        // variants match and that url is null too.
        if (url == null)
        {
            TextToast.makeText(super.getActivity(), super.getResources().getString(R.string.str_network_err), Toast.LENGTH_SHORT).show();
            return;
        }

        // The download runs asynchronously, so this event is posted before the file is written;
        // ImageSaver posts its own result later.
        ImageSaver.saveImage(getActivity(), url);
        EventBus.post(new ImageSaveEvent(url));
    };

    /**
     * Runs once from the static block and builds the static part that onClick turns into a join
     * point on each click.
     */
    private static void initJoinPoints(){
        JoinPointFactory factory = new JoinPointFactory("GalleryLiteFragment.java", GalleryLiteFragment.class);
        clickJoinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.gallery.fragment.GalleryLiteFragment", "android.view.View", "v", "", "void"), 110);
    };


    void readArguments() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            initialImage = arguments.getParcelable("intent_gallery_image_item");
            // The list is read back with an unchecked cast, so the sender must store a
            // serializable List of ImageEntity.
            imageEntities = (List<ImageEntity>) arguments.getSerializable("intent_gallery_image_list");
            currentPosition = arguments.getInt("gallery_position", 0);
        };
    }

    void updatePageNumber(int pageNum) {
        // Example: pageNum 2 and imageCount 10 give "3" (length 1) and "/10" (length 3), so "3/10"
        // gets 13dip on "3" and 10dip on "/10".
        String CountIndex = "" + (pageNum + 1);
        String CountTotal = "/" + imageCount;
        pageNumberText.setText(
            SpanTextUtils.buildPageNumberSpan(CountIndex.length(), CountTotal.length(),
                String.format("%d/%d", pageNum + 1, imageCount)));
    }
    void bindViews(View v){
        saveButton = v.findViewById(R.id.image_viewer_save_btn);
        bottomBar = (RelativeLayout)v.findViewById(R.id.image_viewer_bottom);
        viewPager = (ZoomViewPager)v.findViewById(R.id.media_view_pager);
        loadProgress = v.findViewById(R.id.media_load_progress);
        pageNumberText = (TextView)v.findViewById(R.id.not_content_page_num);
    }

    /**
     * The provider is reused and cleared on later calls, so the pager adapter keeps the same list
     * object.
     */
    void buildGalleryItems(List<ImageEntity> imageList) {
        if (imageList == null) return;

        if (galleryItems == null) {
            galleryItems = new GalleryProvider<GalleryItem>(imageList.size());
        } else {
            galleryItems.clear();
        };

        int i = -1;
        for (ImageEntity entity : imageList) {
            i++;

            String url = null;
            // The first non-empty url wins, in the order webp85, hq, webp55, then plain url.
            if (!TextUtils.isEmpty(entity.urlWebp85)) {
                url = entity.urlWebp85;
            } else if (!TextUtils.isEmpty(entity.urlHq)) {
                url = entity.urlHq;
            } else if (!TextUtils.isEmpty(entity.urlWebp55)) {
                url = entity.urlWebp55;
            } else if (!TextUtils.isEmpty(entity.url)) {
                url = entity.url;
            };

            // Entries without any url are skipped, so the start position moves back.
            if (url == null || url.length() <= 0) {
                // Example: with currentPosition 2 and entries 0 and 1 both without urls, i=0 moves
                // it to 1 and i=1 moves it to 0, which is where entry 2 lands.
                if (currentPosition >= i && currentPosition > 0) {
                    currentPosition--;
                }
                continue;
            }

            // entity.type must be non-null here; "gif" gives category 1 and any other type gives
            // category 0.
            GalleryItem item = entity.type.equals("gif") ? new GalleryItem(1) : new GalleryItem(0);
            item.setUrlWebp85(entity.urlWebp85);
            item.setUrlHq(entity.urlHq);
            item.setUrlWebp55(entity.urlWebp55);
            item.setUrl(entity.url);
            item.setText(entity.text);
            item.height = entity.height;
            item.width = entity.width;
            galleryItems.add(item);
        };

        imageCount = galleryItems.size();
        // Clamps a start position past the end to the last item, for example position 7 with 5
        // items becomes 4.
        if (currentPosition >= galleryItems.size()) {
            currentPosition = galleryItems.size() - 1;
        }
    }

    /**
     * Expects galleryItems to exist already; setupGallery creates it before calling this.
     */
    void buildSingleItem(TtImageInfo image) {
        if (image == null) return;
        galleryItems.clear();

        // faseWrite gives category 4, which saveCurrentImage treats as a file that already exists.
        GalleryItem item = image.faseWrite ? new GalleryItem(4) : new GalleryItem(0);

        // Only url and urlHq are set, so pickBestUrl returns urlHq when it is cached and the plain
        // url otherwise.
        item.setUrl(image.url);
        item.setUrlHq(image.urlHq);
        item.height = image.thumbHeight;
        item.width = image.thumbWidth;
        galleryItems.add(item);
        currentPosition = 0;
    }

    void setupGallery() {
        if (galleryItems == null) {
            galleryItems = new GalleryProvider<GalleryItem>();
        }
        // This default of 1 stays for the single-image case; buildGalleryItems overwrites it when
        // a list is given.
        imageCount = 1;
        // A non-empty list takes precedence over initialImage.
        if (!CollectionUtils.isNullOrEmpty(imageEntities)) {
            buildGalleryItems(imageEntities);
        }
        else if (initialImage != null) {
            buildSingleItem(initialImage);
        }

        if(!CollectionUtils.isNullOrEmpty(galleryItems))
        {
            // Marks the first page; this is done after building, so it applies to whichever item
            // ended up at index 0.
            galleryItems.get(0).isFirst = true;
        };

        setupPager();
    }

    void setupPager(){
        loadProgress.setVisibility(View.VISIBLE);

        // The first call creates and wires the adapter, and later calls only refresh it, so
        // listeners are not added twice.
        if (pagerAdapter == null) {
            pagerAdapter = new GalleryPagerAdapter(galleryItems, viewPager, getActivity());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(1);
            // This must follow setAdapter, because the pager has no pages to select before that.
            viewPager.setCurrentItem(currentPosition);
            viewPager.addOnPageChangeListener(new PageChangeListener());

            pagerAdapter.setOnTapListener(new GestureCallbacks.OnTapListener() {
                @Override
                public boolean onSingleTap(@NonNull MotionEvent e) {
                    // A single tap on any page closes the hosting activity.
                    getActivity().finish();
                    return true;
                };
            });
        } else {
            pagerAdapter.notifyDataSetChanged();
        };

        saveButton.setOnClickListener(this);

        loadProgress.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);

        // Shows the counter for the starting page, since onPageSelected does not fire for the
        // initial setCurrentItem before the listener is added.
        updatePageNumber(currentPosition);
    };
     class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentPosition on the visible page, so a later save acts on this page.
            currentPosition = position;
            updatePageNumber(currentPosition);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    /**
     * This declaration comes before the static block, so its null initializer runs first and
     * initJoinPoints then sets the real value.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }
}
