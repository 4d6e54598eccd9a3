/*
 * Runs a collapsible album bar above a video comment list. The bar shows an album's cover, title
 * and episode count, and expands into a RecyclerView of episodes by animating the margins of the
 * comment content out of the way. getAlbumData loads a page of entries into feedInfos and rebuilds
 * the list decoration, the share/collect helper and the bar text; the adapter is built lazily on
 * the first expand after new data. doVideoPlay passes an episode to the OnPlayItem callback,
 * refreshes the comment fragment, re-highlights nearby rows and updates the "n/total" label, with
 * currInfo and currPos as the shared cursor that doPlayNext advances. setParams must supply the
 * fragment first, because commentContent, which the bar's margin animations move, comes from it,
 * while setActivity and setRxTaskId feed the collection helper.
 */
package com.iqiyi.news.widgets.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.AlbumItemViewHolder;
import com.iqiyi.news.AlbumListAdapter;
import com.iqiyi.news.DisplayUtils;
import com.iqiyi.news.FeedInfoConverter;
import com.iqiyi.news.OnAlbumCollectionListener;
import com.iqiyi.news.OnAlbumItemClickListener;
import com.iqiyi.news.OnAlbumRecommendListener;
import com.iqiyi.news.VideoCommentFragment;
import com.iqiyi.news.widgets.CollectionShareViewHelper;
import com.iqiyi.news.widgets.DividerItemDecoration;
import com.iqiyi.news.widgets.TTDraweeView;
import com.iqiyi.news.widgets.VideoFocusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import venus.FeedsInfo;
import venus.feed.NewsFeedInfo;
import venus.feed.VideoAlbumInfoEntity;
import venus.sameterm.SameTermPageEntity;

public class CommentAlbumView extends FrameLayout {
    @BindView(R.id.video_album_content_drawable)
    TTDraweeView draweeView;
    /**
     * Receives the open state after each bar tap and like taps from the collection helper; while
     * it is null, like taps are neither forwarded nor reported.
     */
    OnClickTitleListener onClickTitleListener;
    @BindView(R.id.video_album_content_num)
    TextView tvContentNum;
    @BindView(R.id.video_album_content_img_arrow)
    ImageView imgArrow;
    /**
     * activity and taskId are read only when initCollectionHelper builds a helper, so they must be
     * set before data is loaded.
     */
    Activity activity;
    /**
     * Comment container taken from the fragment in setParams; its top and bottom margins are
     * animated to reveal or cover the bar and the episode list, and while it is null those
     * animations change nothing.
     */
    RelativeLayout commentContent;
    /**
     * Recreated on every data load, started or released by initAlbumBar, and released again in
     * onDestroy.
     */
    CollectionShareViewHelper helper;
    int taskId;
    VideoFocusHelper.OnPlayItem onPlayItem;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.video_album_content_title)
    TextView tvContentTitle;
    @BindView(R.id.video_album_content_sub_title)
    TextView tvContentSubTitle;
    AlbumListAdapter adapter;
    /**
     * Episodes of the current album in display order; created once in init and cleared and
     * refilled on each load rather than replaced.
     */
    List<FeedsInfo> feedInfos;
    final String SAME_TERM_ANIMATION_SHOW = "SAME_TERM_ANIMATION_SHOW";
    /**
     * True while the episode list is open; set by doAlbumAnimation and cleared by closing it or by
     * showAlbumBar.
     */
    boolean isExpend = false;
    /**
     * Set by each successful load and consumed by initAdapter, so the adapter is rebuilt at most
     * once per load.
     */
    boolean hasNewData = false;
    boolean isAlbumType = false;//判断是不是视频合集
    boolean isAutoExpendAlbumBar = false;//是否自动展开
    @BindView(R.id.video_album_content_title_loading)
    ImageView imgLoading;
    VideoCommentFragment commentFragment;

    /**
     * Holds the most recent stub-height animation; each doAnimation call overwrites it.
     */
    ValueAnimator animator;

    /**
     * Index in feedInfos of the playing episode, used for the "n/total" label and as the scroll
     * target; stays 0 until a position is found.
     */
    int currPos;
    FeedsInfo currInfo;
    final int INDEX_NULL = -1;
    Context context;
    /**
     * Keys that name the two animated int values in playAlbumAnimation.
     */
    String MARGIN_TOP = "margin_top";
    String MARGIN_BUTTOM = "margin_buttom";
    /**
     * News ids already reported as shown, so each card's impression is sent once; recreated on
     * every load.
     */
    LongSparseArray<Object> pingBackSparse;
    /**
     * Last count label built, reused by updateTitlePageInfo when feedInfos is null.
     */
    String albumCount = "";
    protected final int ALBUM_BAR_HEIGHT = DisplayUtils.dp2px(50);
    public static final String ALBUM_CARD_BTN = "album_card_btn";
    /**
     * Endless spin on the loading icon, started in initAlbumBar and cancelled when album data
     * arrives.
     */
    protected ObjectAnimator rotation;
    /**
     * Kept so the previous divider can be removed before a new one is added.
     */
    DividerItemDecoration dividerItem;

    public CommentAlbumView(@NonNull Context context) {
        this(context, null);
    }

    public CommentAlbumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentAlbumView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // context must be stored before init, which inflates the layout with it.
        this.context = context;
        init();
    }

    public void setAlbumType(boolean _isAlbumType) {
        isAlbumType = _isAlbumType;
    }

    public boolean isAlbumType() {
        return isAlbumType;
    }

    public void setIsAutoExpendAlbumBar(boolean _isAutoExpendAlbumBar) {
        isAutoExpendAlbumBar = _isAutoExpendAlbumBar;
    }

    //自动展开album bar
    protected void expendAlbumBar() {
        // Clearing the flag first makes the automatic expansion happen only once; album mode
        // switches the label to "position/total".
        isAutoExpendAlbumBar = false;
        setAlbumType(true);
        doAlbumAnimation(false);
        updateTitlePageInfo();
    }


    void init() {
        // The layout is attached to this view, and ButterKnife.bind must run after inflation so
        // the bound ids resolve.
        LayoutInflater.from(context).inflate(R.layout.yr, this, true);
        //butterknife
        ButterKnife.bind(this);
        feedInfos = new ArrayList<>();
    }

    //设置专辑的数据
    public void getAlbumData(SameTermPageEntity samePageEntity, FeedsInfo _currInfo) {
        // A null entity or data list leaves the previous episodes and bar state untouched.
        if (samePageEntity != null && samePageEntity.data != null && feedInfos != null) {
            hasNewData = true;
            feedInfos.clear();
            for (NewsFeedInfo data1 : samePageEntity.data) {
                FeedsInfo element = FeedInfoConverter.getInstance().toFeedsInfo(data1);
                feedInfos.add(element);
            }
            // currInfo must be set before the adapter and helper are built, since both read it as
            // the selected or bound entry.
            currInfo = _currInfo;
            initRecyclerView();
            // The helper is rebuilt before initAlbumBar because initAlbumBar starts or releases
            // that new helper.
            initCollectionHelper();
            initAlbumBar(_currInfo);
            showTitlePageInfo();
            // Auto expansion runs only after the bar text and list are ready, so it opens onto the
            // new data.
            if (isAutoExpendAlbumBar) {
                expendAlbumBar();
            }

            // initAlbumBar has just started the spinner, so it stops within the same load; when
            // setParams ran initAlbumBar earlier, the spinner keeps turning until this point.
            if (imgLoading != null) {
                imgLoading.setVisibility(GONE);
                if (rotation != null) {
                    rotation.cancel();
                }

            }
        }
    }

    void initAdapter() {
        // Without new data the existing adapter and its selection are kept, so repeated opens
        // don't rebuild it.
        if (recyclerView != null && hasNewData) {
            hasNewData = false;
            adapter = new AlbumListAdapter(context, feedInfos, currInfo, 1);
            adapter.setOnItemClickListener(new OnAlbumItemClickListener() {
                @Override
                public void setOnClickListener(View v, int pos, FeedsInfo info) {
                    //修改状态
                    setAlbumType(true);
                    //选中其中一集，不会自动展开
                    isAutoExpendAlbumBar = false;
                    // currInfo is set here even when playItem later finds the entry missing from
                    // feedInfos.
                    currInfo = info;
                    doVideoPlay(info);

                    // Rebinds the video header to the chosen episode before refreshing the like
                    // and share counts.
                    if (commentFragment != null && commentFragment.getVideoHeader() != null) {
                        commentFragment.getVideoHeader().bindInfo(info);
                        //更新点赞和分享
                        commentFragment.updateLikeAndShare();
                    }
                }
            });
            adapter.setOnRecommendListener(new OnAlbumRecommendListener() {
                @Override
                public void onRecommendClick(int pos, FeedsInfo info) {
                    // The click position is reported 1-based, so the first card (pos 0) is sent as
                    // "1"; content and video ids are added only when present.
                    Map<String, String> map = new HashMap<>();
                    if (info != null) {
                        map.put("contentid", info._getNewsId() + "");
                        if (info._getVideo() != null) {
                            map.put("r_tvid", info._getVideo().tvId + "");
                        }
                    }

                    map.put("c_rclktp", "2");
                    map.put("cardtype", "1");
                    map.put("position", (pos + 1) + "");
                    App.getActPingback().sendClick("", "detail_video", "album_page_card", "content", map);

                }

                @Override
                public void onRecommendShow(int pos, FeedsInfo info) {
                    // Reports an impression only for news ids not yet in pingBackSparse, so
                    // re-binding a scrolled card sends nothing; this position is sent 0-based.
                    if (pingBackSparse != null && info != null && pingBackSparse.get(info._getNewsId()) == null) {
                        App.getActPingback().sendItemShow("", "detail_video", "album_page_card", pos + "");
                        pingBackSparse.put(info._getNewsId(), new Object());
                    }
                }
            });
            adapter.setOnCollectionListener(new OnAlbumCollectionListener() {
                @Override
                public void onClick(int oldPos, int newPos) {
                    // Collapses the action stub on the old row and expands it on the new one.
                    doAlbumCollectionAni(oldPos, newPos);
                }

                @Override
                public void onShow(AlbumItemViewHolder holder) {
                    if (holder != null) {
                        showInflateViewStub(holder);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }


    void initRecyclerView() {
        // A fresh set per load, so impressions are reported again for new data.
        pingBackSparse = new LongSparseArray<>();
        if (recyclerView != null) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(manager);
            // Removing the earlier divider keeps repeated loads from stacking decorations.
            if (dividerItem != null) {
                recyclerView.removeItemDecoration(dividerItem);
            }
            dividerItem = initDividerItem();
            recyclerView.addItemDecoration(dividerItem);
            // Disabling change animations lets the notifyItemRangeChanged calls in updateLightItem
            // rebind rows in place without a cross-fade.
            if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {

                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }

    }

    DividerItemDecoration initDividerItem() {
        // Divider one unit tall, painted with a colour from resources.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), 1);
        divider.setVerticalHeight(1);
        Paint paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.ct));
        divider.setPaint(paint);
        return divider;
    }

    @OnClick(R.id.video_album_content_area)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_album_content_area:
                // Taps are ignored until a fragment is set and the list has entries.
                if (feedInfos != null && feedInfos.size() > 0 && commentFragment != null) {
                    // isExpend is read before doAlbumAnimation flips it, so the listener gets the
                    // new state, true after opening; 0 and 8 are View.VISIBLE and View.GONE.
                    if (isExpend) {
                        doAlbumAnimation(true);
                        commentFragment.setTitleVisibility(0);
                    } else {
                        doAlbumAnimation(false);
                        commentFragment.setTitleVisibility(8);
                    }
                    commentFragment.onAlbumBarToggled();
                    if (onClickTitleListener != null) {
                        onClickTitleListener.onClickTitleListener(view, isExpend);
                    }
                }
                break;
        }

    }

    //收起展开专辑bar
    void doAlbumAnimation(boolean isClose) {

        // Closing moves the comment content's top margin from screen height back to the bar height
        // and its bottom margin from minus screen height to 0, so comments slide back over the
        // list and leave the bar visible.
        if (isClose) {
            isExpend = false;
            if (imgArrow != null) {
                ObjectAnimator animatior = ObjectAnimator.ofFloat(imgArrow, "rotation", 180f, 0f);
                animatior.setDuration(100L).start();

            }
            if (commentFragment != null) {
                //显示当前title
                commentFragment.setTitleVisibility(0);
            }
            playAlbumAnimation(DisplayUtils.getScreenHeight(), ALBUM_BAR_HEIGHT, -DisplayUtils.getScreenHeight(), 0, true);

        } else {
            isExpend = true;
            // The adapter is built only when the list is first opened after new data.
            initAdapter();
            if (imgArrow != null) {
                ObjectAnimator animatior = ObjectAnimator.ofFloat(imgArrow, "rotation", 0f, 180f);
                animatior.setDuration(100L).start();
            }
            if (commentFragment != null) {
                //隐藏当前title
                commentFragment.setTitleVisibility(8);
            }
            // Opening grows the top margin from the bar height to screen height and pushes the
            // bottom margin negative, moving the comments off screen to expose the list.
            playAlbumAnimation(ALBUM_BAR_HEIGHT, DisplayUtils.getScreenHeight(), 0, -DisplayUtils.getScreenHeight(), true);
            if (recyclerView != null) {
                // Brings the playing episode into view each time the list opens.
                recyclerView.scrollToPosition(currPos);
            }
        }

    }


    public void setOnPlayItem(VideoFocusHelper.OnPlayItem _onPlayItem) {
        onPlayItem = _onPlayItem;
    }

    void onClickLikePingBack() {
        Map<String, String> params = new HashMap<>();

        if (currInfo != null) {
            params.put("contentid", currInfo._getNewsId() + "");
            if (currInfo._getVideo() != null) {
                params.put("r_tvid", currInfo._getVideo().tvId + "");
            }
        }
        // Like report for the current episode; ids are added only when currInfo and its video
        // exist.
        App.getActPingback().sendClick("", "detail_video", "album_page_card", "mood_like", params);
    }

    public void onDestroy() {
        if (helper != null) {
            helper.onDestroy();
        }
    }

    void initCollectionHelper() {
        if (helper != null) {
            helper.onDestroy();
        }
        // Uses the activity and task id set earlier; a null activity is passed through as is.
        helper = new CollectionShareViewHelper(activity, taskId, "2", "detail_video");
        helper.setOnClickCollection(new CollectionShareViewHelper.OnClickCollection() {
            @Override
            public void onClickCollection() {
                if (currInfo != null) {
                    // Favourite status is read at click time and decides which event
                    // onFavoritePingback sends.
                    boolean isfavor = App.getFavoriteManager().isFavorite(currInfo._getNewsId());
                    onFavoritePingback(isfavor);
                }
            }

            @Override
            public void onClickLike(View v) {

                if (onClickTitleListener != null) {
                    onClickTitleListener.onClickHolderLike(v);
                    onClickLikePingBack();
                }

            }
        });
    }

    void onFavoritePingback(boolean isfavor) {
        // Nothing is sent without video data; a non-favourite status sends "collect" and a
        // favourite one sends "cancel_collect".
        if (currInfo != null && currInfo._getVideo() != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("contentid", String.valueOf(currInfo._getNewsId()));
            params.put("r_tvid", String.valueOf(currInfo._getVideo().tvId));
            params.put("c_rclktp", String.valueOf(2));
            if (!isfavor) {
                App.getActPingback().sendClick("", "detail_video", "album_page_card", "collect", params);
            } else {
                App.getActPingback().sendClick("", "detail_video", "album_page_card", "cancel_collect", params);
            }
        }
    }

    //设置文字
    public void initAlbumBar(FeedsInfo _currInfo) {
        // A null entry leaves the bar unchanged.
        if (_currInfo != null) {
            VideoAlbumInfoEntity albumInfoEntity = _currInfo._getVideoAlbumInfo();
            // For a non-album entry only the helper is released; the bar text and count stay as
            // they were.
            if (!_currInfo._isVideoAlbum()) {
                if (helper != null) {
                    helper.onDestroy();
                }
            } else {
                if (helper != null) {
                    helper.onCreate();
                }
                draweeView.setImageURI(albumInfoEntity.image);
                tvContentTitle.setText(albumInfoEntity.title);
                // An empty subtitle hides its view instead of showing blank space.
                if (TextUtils.isEmpty(albumInfoEntity.subTitle)) {
                    tvContentSubTitle.setVisibility(GONE);
                } else {
                    tvContentSubTitle.setVisibility(VISIBLE);
                    tvContentSubTitle.setText(albumInfoEntity.subTitle);
                }
                // The shown total is capped at 100: a total of 37 gives "共37个", and a total of 250
                // gives "共100个".
                albumCount = setCountText((albumInfoEntity.total <= 100L ? albumInfoEntity.total : 100L) + "");
                if (tvContentNum != null) {
                    tvContentNum.setText(albumCount);
                    tvContentNum.setTextColor(Color.WHITE);
                }
                // The spinner turns until getAlbumData cancels it.
                imgLoading.setVisibility(VISIBLE);
                if (rotation != null) {
                    rotation.cancel();
                }
                rotation = ObjectAnimator.ofFloat(imgLoading, "rotation", 0f, 359f);
                rotation.setRepeatCount(ValueAnimator.INFINITE);
                rotation.setDuration(2000L);
                rotation.start();
                //找到位置
                int index = getIndex(_currInfo);
                if (index != -1) {
                    currPos = index;
                    updateTitlePageInfo();
                } else {
                    // reFindPosition returns 0 when nothing matches, so in that case currPos
                    // becomes the first episode.
                    int _pos = reFindPosition(_currInfo);
                    if (_pos != -1) {
                        currPos = _pos;
                        updateTitlePageInfo();

                    }
                }
                if (recyclerView != null) {

                    recyclerView.scrollToPosition(currPos);

                }


                // Slides the comment content down one bar height to make room for the bar, unless
                // it is already there.
                showAlbumBar(true);

                //album_card_btn
                HashMap<String, String> params = new HashMap<>();
                if (_currInfo != null) {
                    params.put("contentid", String.valueOf(_currInfo._getNewsId()));

                    if (_currInfo._getVideo() != null) {
                        params.put("r_tvid", String.valueOf(_currInfo._getVideo().tvId));
                    }
                }
                // Block-show report sent each time an album entry is bound to the bar.
                App.getActPingback().sendBlockShow("", "detail_video", ALBUM_CARD_BTN, "", params);
            }

        }

    }


    //自动播放下一集时，更新位置信息
    public void updateTitlePageInfo() {
        //更新位置信息
        if (isAlbumType) {
            // Album mode shows the 1-based position: currPos 2 of 12 episodes gives "3/12" in
            // colour e8; otherwise the total count is shown in white.
            if (tvContentNum != null) {
                tvContentNum.setTextColor(getResources().getColor(R.color.e8));
                tvContentNum.setText((currPos + 1) + "/" + feedInfos.size());
            }
        } else {
            if (tvContentNum != null) {
                if (feedInfos != null) {
                    albumCount = setCountText(feedInfos.size() + "");
                }
                tvContentNum.setText(albumCount);
                tvContentNum.setTextColor(Color.WHITE);
            }
        }
    }

    //查找index
    protected int getIndex(FeedsInfo fi) {
        // Relies on FeedsInfo equality; returns -1 when the entry is absent.
        return (feedInfos == null ? INDEX_NULL : feedInfos.indexOf(fi));
    }

    public void setActivity(Activity _activity) {
        activity = _activity;
    }

    public void setOnClickTitleListener(OnClickTitleListener onClickTitleListener) {
        this.onClickTitleListener = onClickTitleListener;
    }

    //按newsId和tvid查找位置，找不到返回0
    int reFindPosition(FeedsInfo fi) {
        // Matches on both news id and tvid and never matches a target whose news id is 0; a miss
        // returns 0, not -1.
        if (feedInfos != null) {
            for (int i = 0; i < feedInfos.size(); i++) {
                FeedsInfo temp = feedInfos.get(i);
                if (temp._getNewsId() == fi._getNewsId()
                        && temp._getTvid() == fi._getTvid() && fi._getNewsId() != 0) {
                    return i;
                }
            }
        }
        return 0;
    }

    //增加动画
    void playAlbumAnimation(int startTop, int endTop, int startBottom, int endBottom, final boolean needBottom) {
        // A local animator, separate from the field, captured by the listener so values can be
        // read by key each frame.
        final ValueAnimator animator = new ValueAnimator();
        animator.setValues(PropertyValuesHolder.ofInt(MARGIN_TOP, startTop, endTop),
                PropertyValuesHolder.ofInt(MARGIN_BUTTOM, startBottom, endBottom)
        );
        animator.setDuration(200L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (commentContent != null) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) commentContent.getLayoutParams();
                    if (lp != null) {
                        int top = (int) animator.getAnimatedValue(MARGIN_TOP);
                        int bottom = (int) animator.getAnimatedValue(MARGIN_BUTTOM);
                        lp.topMargin = top;
                        // With needBottom false the bottom margin is left alone, as showAlbumBar
                        // only shifts the top.
                        if (needBottom)
                            lp.bottomMargin = bottom;
                        commentContent.setLayoutParams(lp);
                    }
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (commentFragment != null) {
                    // Lets the fragment react once the bar or list has settled.
                    commentFragment.onAlbumAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    //显示专辑bar
    public void showAlbumBar(boolean hasAnimation) {
        // true animates the top margin from 0 to the bar height and false animates it back, each
        // only when not already in place, so repeated calls don't replay; either way the list
        // counts as closed.
        if (commentContent != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) commentContent.getLayoutParams();
            if (lp != null) {
                if (hasAnimation) {
                    if (lp.topMargin == 0) {
                        playAlbumAnimation(0, ALBUM_BAR_HEIGHT, 0, 0, false);
                    }
                } else {
                    if (lp.topMargin != 0) {
                        playAlbumAnimation(ALBUM_BAR_HEIGHT, 0, 0, 0, false);
                    }
                }
                isExpend = false;
            }
        }
    }

    //图标显示
    public void showTitlePageInfo() {

        // Both views must exist; otherwise neither is changed.
        if (tvContentNum != null && imgArrow != null) {
            tvContentNum.setVisibility(VISIBLE);
            imgArrow.setVisibility(VISIBLE);
        }
    }


    //图标隐藏
    public void hideTitlePageInfo() {

        if (tvContentNum != null && imgArrow != null) {
            tvContentNum.setVisibility(GONE);
            imgArrow.setVisibility(GONE);
        }
    }


    //更新头部信息 和title
    protected void updateInfo(FeedsInfo feedsInfo) {
        // Fragment state is updated before the header and comment list are reset for the new
        // episode.
        if (commentFragment != null) {
            commentFragment.setFeedsInfo(feedsInfo);
            commentFragment.setCommentCount(feedsInfo._getCommentCount());
        }
        resetHeaderInfo(feedsInfo);
        resetCommentInfo(feedsInfo);

    }

    //改变点亮状态
    protected void updateLightItem(FeedsInfo feedsInfo) {
        if (adapter != null) {
            adapter.setSelectedInfo(feedsInfo);
            if (feedInfos != null) {
                // An entry missing from the list gives index -1, which refreshes the first four
                // rows.
                int index = feedInfos.indexOf(feedsInfo);
                // The second argument is an item count. Index 3 refreshes items 0 to 7; index 8
                // refreshes items 3 to 13.
                if (index <= 5) {
                    adapter.notifyItemRangeChanged(0, index + 5);
                } else {
                    adapter.notifyItemRangeChanged(index - 5, 11);
                }

            } else {
                // Without a list, every row is rebound.
                adapter.notifyDataSetChanged();
            }
        }
    }

    //播放视频
    protected void doVideoPlay(FeedsInfo info) {
        // playItem runs first because updateTitlePageInfo reads the currPos it sets.
        playItem(info, true);
        updateInfo(info);
        updateLightItem(info);
        updateTitlePageInfo();
    }

    //重置头部信息
    protected void resetHeaderInfo(FeedsInfo feedsInfo) {
        if (commentFragment != null && feedsInfo != null) {
            commentFragment.resetHeader(feedsInfo);
        }
    }

    //重置评论信息
    protected void resetCommentInfo(FeedsInfo feedsInfo) {
        // Comments are reloaded only for entries that carry discussion data.
        if (commentFragment != null && feedsInfo != null && feedsInfo._getQitan() != null) {
            commentFragment.resetComment(feedsInfo._getQitan().qitanId, feedsInfo._getNewsId());
        }
    }


    public void setParams(VideoCommentFragment _commentFragment, VideoFocusHelper.OnPlayItem _onPlayItem, FeedsInfo feedsInfo) {

        // A null fragment is ignored entirely, including the play callback and bar setup.
        if (_commentFragment != null) {
            commentFragment = _commentFragment;
            commentContent = commentFragment.getCommentContent();
            onPlayItem = _onPlayItem;
            initAlbumBar(feedsInfo);
            // Count and arrow stay hidden until getAlbumData calls showTitlePageInfo.
            hideTitlePageInfo();
        }

    }


    //设置任务id
    public void setRxTaskId(int _taskId) {
        taskId = _taskId;
    }

    //设置view的显示
    public void showInflateViewStub(AlbumItemViewHolder holder) {
        // Shows the row's stub, rebinds the helper to it with the current favourite and like
        // state, then grows it from 0 to 30dp.
        if (holder != null && holder.getStubView() != null) {
            View view = holder.getStubView();
            if (view != null) {
                view.setVisibility(VISIBLE);
                if (helper != null) {
                    helper.setRootView(view);
                    helper.setShareBlock("album_page_card");
                    if (currInfo != null) {
                        helper.setFeedInfo(currInfo);
                        helper.updateFavoriteStatus(App.getFavoriteManager().isFavorite(currInfo._getNewsId()));
                        helper.updateLikeBtnStatus(currInfo);
                    }

                }
            }
            doAnimation(PropertyValuesHolder.ofInt(SAME_TERM_ANIMATION_SHOW, 0, DisplayUtils.dp2px(30)), view);
        }
    }

    //设置view的隐藏；
    public void hideInflateViewStub(AlbumItemViewHolder holder) {
        if (holder != null && holder.getStubView() != null) {
            View view = holder.getStubView();
            if (view != null) {
                // The stub stays visible while its height animates down from 30dp to 0.
                view.setVisibility(VISIBLE);
            }
            doAnimation(PropertyValuesHolder.ofInt(SAME_TERM_ANIMATION_SHOW, DisplayUtils.dp2px(30), 0), view);
        }
    }

    //展示动画
    protected void doAnimation(PropertyValuesHolder alphaProperty, final View view) {
        // The update listener writes the animated value, keyed SAME_TERM_ANIMATION_SHOW, into the
        // view's layout height on each frame.
        animator = new ValueAnimator();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view != null) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    int height = (int) animation.getAnimatedValue(SAME_TERM_ANIMATION_SHOW);
                    lp.height = height;
                    view.setLayoutParams(lp);
                }
            }
        });

        animator.setDuration(200);
        animator.setValues(alphaProperty);
        animator.start();

    }


    //播放item
    protected void playItem(FeedsInfo feedsInfo, boolean isPlay) {
        // Only entries in feedInfos are played; currInfo always updates, but currPos updates only
        // when a callback is set, and doSthOnPlayEvent always gets true.
        if (feedsInfo != null && feedInfos != null) {
            int pos = feedInfos.indexOf(feedsInfo);
            if (pos != -1) {
                currInfo = feedsInfo;
                if (onPlayItem != null) {
                    onPlayItem.onPlayAlbumItem(feedsInfo, isPlay);
                    onPlayItem.doSthOnPlayEvent(feedsInfo, true);
                    currPos = pos;
                }
            }
        }
    }

    public interface OnClickTitleListener {
        void onClickTitleListener(View view, boolean isOpen);

        void onClickHolderLike(View view);
    }

    protected void doAlbumCollectionAni(int oldPos, int newPos) {
        if (recyclerView != null) {
            // Only rows currently laid out have holders; off-screen rows are left alone.
            if (recyclerView.findViewHolderForLayoutPosition(oldPos) != null && recyclerView.findViewHolderForLayoutPosition(oldPos) instanceof AlbumItemViewHolder) {
                hideInflateViewStub((AlbumItemViewHolder) recyclerView.findViewHolderForLayoutPosition(oldPos));
            }
            if (recyclerView.findViewHolderForLayoutPosition(newPos) != null && recyclerView.findViewHolderForLayoutPosition(newPos) instanceof AlbumItemViewHolder) {

                showInflateViewStub((AlbumItemViewHolder) recyclerView.findViewHolderForLayoutPosition(newPos));
            }
        }
    }

    //播放下一集
    public boolean doPlayNext() {
        // Only album mode advances: at currPos 4 of 5 episodes there is no next entry, so it
        // returns false without playing.
        boolean result = false;
        if (isAlbumType) {
            FeedsInfo nextPlayData = getNextPlayData();
            if (nextPlayData != null) {
                if (adapter != null) {
                    // The previous position is recorded before doVideoPlay moves currPos.
                    adapter.setPreviousPosition(currPos);
                }
                doVideoPlay(nextPlayData);
                result = true;
            }
        }
        return result;
    }

    //获取视频数据
    public FeedsInfo getNextPlayData() {
        FeedsInfo result = null;
        if (isAlbumType && currInfo != null && feedInfos != null) {
            int pos = feedInfos.indexOf(currInfo);
            // Falls back to an id lookup, and gives up with null if that also fails.
            if (pos == -1) {
                pos = reFindPlayItem();
                if (pos == -1) {
                    return result;
                }
            }
            // The next index must be inside the list: index 4 of 5 becomes 5, which is not below
            // 5, so the result stays null.
            pos++;
            if (pos < feedInfos.size()) {
                result = feedInfos.get(pos);
            }
        }
        return result;
    }

    //按newsId和tvId查找当前播放项的位置
    public int reFindPlayItem() {
        // Works only in album mode and needs video data on both sides; unlike reFindPosition it
        // returns -1 on a miss.
        if (isAlbumType) {
            if (currInfo != null && feedInfos != null && currInfo._getVideo() != null) {
                for (int i = 0; i < feedInfos.size(); i++) {
                    FeedsInfo element = feedInfos.get(i);
                    if (element != null && element._getVideo() != null && (element._getNewsId() == currInfo._getNewsId() && element._getVideo().tvId == currInfo._getVideo().tvId)) {
                        return i;
                    } else {
                        continue;
                    }
                }
            }
        }
        return -1;
    }

    //设置专辑标题统计
    String setCountText(String count) {
        // Wraps the count text unchanged: "12" gives "共12个".
        return "共" + count + "个";

    }

}
