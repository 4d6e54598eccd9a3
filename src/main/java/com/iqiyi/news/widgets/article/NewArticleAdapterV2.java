/*
 * Builds the RecyclerView list shown under an article: an optional tag block, a
 * related-recommendation block with an optional "more" footer, and an optional movie-comment row,
 * in that order. Callers supply data through setTagList, setRecommendList and setFeedInfo. These
 * setters update the size fields that localeGetItemViewType, getItemCount and
 * getCommentFirstPosition read to map each adapter position to a section. The night-mode flag in
 * the gallery params picks alternate layouts, and it also removes the footer and the movie-comment
 * row. Nested holders bind each section and send clicks to navigation, pingback callbacks or an
 * event-bus load-more event, while the *_ViewBinding classes look up and release each holder's
 * views.
 */
package com.iqiyi.news.widgets.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnSingleClick;
import butterknife.internal.SingleOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.AtlasNavigator;
import com.iqiyi.news.BaseViewBinding;
import com.iqiyi.news.BaseViewHolder;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.DurationFormatter;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.FeedActivity;
import com.iqiyi.news.FeedNavigator;
import com.iqiyi.news.GalleryParams;
import com.iqiyi.news.IntentRouter;
import com.iqiyi.news.player.MovieCommentVH;
import com.iqiyi.news.widgets.TTDraweeView;
import com.iqiyi.news.widgets.TagGroup;

import java.util.ArrayList;
import java.util.List;

import venus.FeedsInfo;
import venus.channel.ChannelInfo;
import venus.feed.DetailTagEntity;
import venus.feed.FeedViewType;
import venus.movie.MovieRelatedInfo;

/**
 * Positions run as follows: tag header and tag group at 0 and 1 when tags are set, the
 * recommendation header at tagSize, the recommended feeds, then the footer, then one movie-comment
 * row. With tags, five recommendations, day mode and comments present, that gives 0 and 1 for
 * tags, 2 for the header, 3 to 7 for feeds, 8 for the footer and 9 for the movie-comment row.
 */
public class NewArticleAdapterV2 extends RecyclerView.Adapter<BaseViewHolder> {
    static final String TAG = "NewsArticleAdapter";
    /**
     * Its nightMode is read when choosing layouts, when counting rows and when computing the
     * movie-comment count; setIntentGalleryParams replaces the whole object.
     */
    public GalleryParams intentGalleryParams = new GalleryParams();
    Context mContext;
    LayoutInflater layoutInflater;
    protected List<DetailTagEntity> tagList = new ArrayList<>();
    protected List<FeedsInfo> recommendList = new ArrayList<>();
    PingbackListener pingbackListener;
    FeedsInfo feedInfo;
    /**
     * Always 0 or 2 (the header row plus one row holding the whole tag group), never the number of
     * tags.
     */
    int tagSize;
    /**
     * Cached list size from setRecommendList; position mapping uses this value, while getItemCount
     * and getCommentFirstPosition read recommendList.size() directly.
     */
    protected int recommendSize;
    /**
     * Only tested for being above zero, so any number of comments takes a single row; computed in
     * setFeedInfo.
     */
    protected int movieCommentSize;

    /**
     * View-type codes for the adapter's own rows start at 100, which keeps them apart from the
     * feed view types 1, 2, 4, 5, 7 and 8 that recommendation rows report.
     */
    protected static final byte TYPE_TAG_HEADER = 100;
    protected static final byte TYPE_TAG = 101;
    protected static final byte TYPE_RECOMMEND_HEADER = 103;
    protected static final byte TYPE_COMMENT_HEADER = 104;
    protected static final byte TYPE_UNSPECIFIED = 105;
    protected static final byte TYPE_RECOMMEND_FOOTER = 106;
    protected static final byte TYPE_MOVIE_COMMENT = 107;

    /**
     * When true, getCommentFirstPosition adds one extra slot to its result.
     */
    public boolean isNewsArticle=false;//新闻文章页面


    public NewArticleAdapterV2(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);

        tagSize = 0;
        recommendSize = 0;
        movieCommentSize = 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Kept in a separate method so onBindViewHolder can recompute the same type from the
        // position.
        return this.localeGetItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh = null;
        switch (viewType) {
            case TYPE_TAG_HEADER:
                // In night mode each case inflates the alternate resource; the tag header and the
                // recommendation header share this header layout.
                View tagHeaderView = intentGalleryParams.nightMode ? layoutInflater.inflate(R.layout.nh, parent, false) : layoutInflater.inflate(R.layout.nf, parent, false);
                vh = new HeaderViewHolder(tagHeaderView);
                break;
            case TYPE_MOVIE_COMMENT:
                View movieCommentView = layoutInflater.inflate(R.layout.th, parent, false);
                MovieCommentVH movieCommentVH = new MovieCommentVH(movieCommentView, "detail_rich_media");
                vh = movieCommentVH;
                break;
            case TYPE_TAG:
                View tagItemView = intentGalleryParams.nightMode ? layoutInflater.inflate(R.layout.fy, parent, false) :  layoutInflater.inflate(R.layout.fx, parent, false);
                vh = new TagViewHolder(tagItemView);
                break;
            case TYPE_RECOMMEND_HEADER:
                View recommendHeaderView = intentGalleryParams.nightMode ? layoutInflater.inflate(R.layout.nh, parent, false) : layoutInflater.inflate(R.layout.nf, parent, false);
                vh = new HeaderViewHolder(recommendHeaderView);
                break;
            // Recommendation rows report the feed's own view type from FeedViewType. All six
            // listed codes share one layout and holder, and RecommendViewHolder.bindView branches
            // on the code.
            case 1:
            case 2:
            case 4:
            case 5:
            case 7:
            case 8:
                View item_view = intentGalleryParams.nightMode ? layoutInflater.inflate(R.layout.fw, parent, false) : layoutInflater.inflate(R.layout.fv, parent, false);
                vh = new RecommendViewHolder(item_view);
                break;
            case TYPE_RECOMMEND_FOOTER:
                View footerView = this.intentGalleryParams.nightMode ? layoutInflater.inflate(R.layout.y9, parent, false) : layoutInflater.inflate(R.layout.y8, parent, false);
                vh = new FooterViewHolder(footerView);
                break;
            case TYPE_COMMENT_HEADER:
                View commentView = intentGalleryParams.nightMode ? layoutInflater.inflate(R.layout.gj, parent, false) : layoutInflater.inflate(R.layout.gi, parent, false);
                vh = new CommentHeaderViewHolder(commentView);
                break;
            // Any other code, TYPE_UNSPECIFIED included, gets a header row whose title is hidden
            // at once, which gives a blank row.
            default:
                View emptyView = intentGalleryParams.nightMode ? layoutInflater.inflate(R.layout.nh, parent, false) : layoutInflater.inflate(R.layout.nf, parent, false);
                HeaderViewHolder emptyViewHolder = new HeaderViewHolder(emptyView);
                emptyViewHolder.bindView(null);
                vh = emptyViewHolder;
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The type is recomputed from the position instead of read from the holder; the instanceof
        // guards skip binding when a holder of another class arrives.
        int type = this.localeGetItemViewType(position);
        switch (type) {
            case TYPE_MOVIE_COMMENT:
                // The movie-comment row binds the whole feedInfo and is left unbound while
                // feedInfo is null.
                if((null!= feedInfo ) && (holder instanceof MovieCommentVH)){
                    ((MovieCommentVH)holder).bindFeeds(feedInfo);
                }
                break;
            case TYPE_TAG_HEADER:
                // HeaderViewHolder.bindView hides the title whatever text it is given.
                if (holder instanceof HeaderViewHolder) {
                    ((HeaderViewHolder) holder).bindView("相关标签");
                }
                break;
            case TYPE_TAG:
                if (holder instanceof TagViewHolder) {
                    // Night mode forces white tag text before the tags are bound.
                    if (intentGalleryParams.nightMode) {
                        ((TagViewHolder) holder).tagGroup.setTextColor(Color.WHITE);
                    }
                    ((TagViewHolder) holder).bindView(this.tagList,pingbackListener);
                }
                break;
            case TYPE_COMMENT_HEADER:
                break;
            case TYPE_RECOMMEND_HEADER:
                if (holder instanceof HeaderViewHolder) {
                    ((HeaderViewHolder) holder).bindView("相关推荐");
                }
                break;
            case 1:
            case 2:
            case 4:
            case 5:
            case 7:
            case 8:
                if (holder instanceof RecommendViewHolder) {
                    ((RecommendViewHolder) holder).bindView(position,recommendList.get(getRecommendPosition(position)), type,pingbackListener);
                }
                break;
            case TYPE_RECOMMEND_FOOTER:
                //添加更多推荐
                if (holder instanceof FooterViewHolder) {
                    ((FooterViewHolder) holder).setRecommendList(recommendList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count is the tag rows, plus the recommendations and their header, plus a footer in
        // day mode with at least four items, plus one movie-comment row. Example: 2 tag rows, 5
        // items, day mode and comments present give 2 + 6 + 1 + 1 = 10.
        boolean showFooter = showShowRecommendFooter();
        int realItemCount = 0;
        if(tagSize > 0){
            realItemCount += tagSize;
        }

        if(recommendList.size() > 0){
            realItemCount += recommendList.size()+1;    //中间加一个相关推荐
            // The footer needs day mode and at least four recommendations, so in night mode it is
            // never counted.
            if (!intentGalleryParams.nightMode && showFooter) {
                realItemCount = realItemCount + 1;
            }
        }

        if(movieCommentSize > 0){
            realItemCount += 1;    //中间加一个影评
        }

        return realItemCount;
    }

    public void setIntentGalleryParams(GalleryParams param){
        // Call this before setFeedInfo, because getMovieCommentSize reads nightMode only at the
        // moment setFeedInfo runs.
        this.intentGalleryParams = param;
    }

    public void setPingbackListener(PingbackListener listener){
        this.pingbackListener = listener;
    }

    public void setRecommendList(List<FeedsInfo> recommendList) {
        // A null list is ignored. The list is kept by reference, so later changes to the caller's
        // list reach getItemCount, but recommendSize changes only on the next call.
        if (recommendList != null) {
            this.recommendList = recommendList;
            recommendSize =this.recommendList.size();
            notifyDataSetChanged();
        }
    }

    public void setTagList(List<DetailTagEntity> tagList) {
        // A null or empty list leaves the previous tags and tagSize in place, so this setter
        // cannot remove tag rows once they exist.
        if (tagList != null && tagList.size() > 0) {
            this.tagList = tagList;
            tagSize = 2;//头和内容占两个position位置
            notifyDataSetChanged();
        }
    }

    int localeGetItemViewType(int position){
        // Sections are tested in order (tags, then recommendations, then the movie comment), so
        // the first range that matches decides the type.
        boolean showShowRecommendFooter = showShowRecommendFooter();
        int type = TYPE_UNSPECIFIED;

       // Tag rows exist only at positions 0 and 1, which matches tagSize being 2.
       if(tagSize > 0 && position < 2){
            //标签
            type = position==0 ? TYPE_TAG_HEADER : TYPE_TAG;
        }
        else if(recommendSize > 0 && (
                (position <= tagSize+recommendSize+1 && !intentGalleryParams.nightMode && showShowRecommendFooter)  //非夜间模式且有底部“更多推荐”
                        || (position <tagSize+recommendSize+1 &&(intentGalleryParams.nightMode||!showShowRecommendFooter)))){  //无底部“更多推荐”
            //推荐
            if(position == tagSize){
                type = TYPE_RECOMMEND_HEADER;
            } else {
                // In night mode, or when there is no footer, the range test has already excluded
                // this slot, so only a day-mode footer reaches the footer type.
                if (!intentGalleryParams.nightMode && position == tagSize + recommendSize + 1) {
                    //footer
                    type = TYPE_RECOMMEND_FOOTER;
                } else {
                    // The index is the position minus tagSize minus 1; position 4 with tags gives
                    // index 1.
                    int recommendPosition = getRecommendPosition(position);
                    // An index out of range or a null entry yields TYPE_UNSPECIFIED, which
                    // onCreateViewHolder turns into a blank row.
                    if (recommendList != null && recommendPosition >= 0 && recommendPosition < recommendList.size()) {
                        FeedsInfo info = recommendList.get(getRecommendPosition(position));
                        if (info != null) {
                            return FeedViewType.getViewType(info);
                        }
                    }
                    type = TYPE_UNSPECIFIED;
                }
            }
        }

        else if(movieCommentSize > 0 && (
                (position <= tagSize + recommendSize + movieCommentSize+1 && !intentGalleryParams.nightMode)
                        || (position <tagSize + recommendSize + movieCommentSize+1 && intentGalleryParams.nightMode))){     //相关影评
            return TYPE_MOVIE_COMMENT;
       }
        else {
            type = TYPE_UNSPECIFIED;
        }
        return type;
    }

    public List<DetailTagEntity> getTagList() {
        return tagList;
    }

    int getMovieCommentSize(){
        // Returns the comment count of the first related IP, and only in day mode. The first
        // related entry is cast to MovieRelatedInfo, so any other element type there throws
        // ClassCastException.
        if( (intentGalleryParams !=null) && !intentGalleryParams.nightMode&&
                (null != feedInfo)
                && (null != feedInfo._getRelatedIPs()) && !feedInfo._getRelatedIPs().isEmpty()
                && (null!= ((MovieRelatedInfo) feedInfo._getRelatedIPs().get(0)).comments)
                && !((MovieRelatedInfo) feedInfo._getRelatedIPs().get(0)).comments.isEmpty()){
            return ((MovieRelatedInfo) feedInfo._getRelatedIPs().get(0)).comments.size();
        }
        return 0;
    }

    /**
     * 获取相关评论开始位置
     */
    public int getCommentFirstPosition(){
        // Sums the same rows as getItemCount, so the result is the index just past the adapter's
        // last row, plus one when isNewsArticle is set; 10 rows in a news article give 11.
        int position = 0;
        //是否显示相关推荐底部按钮
        boolean showShowRecommendFooter = showShowRecommendFooter();
        if(tagSize > 0){
            position += tagSize;
        }
        if(recommendList.size() > 0){
            position += recommendList.size()+1;    //中间加一个相关推荐
            if (!intentGalleryParams.nightMode && showShowRecommendFooter) {
                position = position + 1;
            }
        }
        if(movieCommentSize > 0){
            position += 1;    //中间加一个影评
        }

        if(isNewsArticle){
            //增加一个架构上填充用的标题layout
            return  position+1;
        }else {
            return position;
        }
    }

    public int getHeaderLayoutCount(){
        // Both branches return 0.
        return isNewsArticle?0:0;
    }

    private boolean showShowRecommendFooter(){
        // Null-safe; four or more recommendations turn the footer on.
        return (recommendList != null) && recommendList.size() >= 4;
    }

    public String getFeedChannelIds(){
        // Returns null when feedInfo or its channel list is missing, and also for an empty channel
        // list, since ids never leaves null.
        if(feedInfo == null || feedInfo._getChannel() == null){
            return null;
        }
        int position = 0;
        String ids = null;
        for(ChannelInfo info : feedInfo._getChannel()){
            // The first channel contributes _getStrID(), and each later one appends a comma and
            // its id field, so three channels yield "first,second,third".
            if(position == 0){
                ids = info._getStrID();
                position++;
            }else{
                ids = ids+","+info.id;
            }
        }
        return ids;
    }

    public void setFeedInfo(FeedsInfo feedInfo){
        // Stores the feed and recomputes movieCommentSize; nothing is notified here, so the list
        // changes on screen only after a later notify.
        this.feedInfo = feedInfo;
        movieCommentSize = getMovieCommentSize();
    }

    /**
     * 获取相关推荐的开始位置
     */
    public int getRecommendFirstPosition(){
        // The recommendation header comes right after the tag rows, at position 0 or 2.
        return tagSize;
    }

    public int getRecommendPosition(int positionInAdapter){
        // Both branches subtract tagSize (which is 0 when there are no tags) and then 1 for the
        // header, so the result is always position - tagSize - 1.
        return (tagSize > 0? positionInAdapter-tagSize :  positionInAdapter)-1;
    }


    /**
     * Holds one TagGroup that shows every tag, capped at four rows in the constructor.
     */
    public static class TagViewHolder extends BaseViewHolder {

        @BindView(R.id.tagGroup)
        TagGroup tagGroup;

        public TagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tagGroup.setMaxRowNum(4);
        }

        public void bindView(final List<DetailTagEntity> tagList, final PingbackListener listener){
            // The click listener is replaced on each bind so that it captures the current list and
            // pingback listener.
            tagGroup.setTagItems(tagList);
            tagGroup.setOnTagItemClickListener(new TagGroup.OnTagItemClickListener() {
                @Override
                public void onTagItemClick(DetailTagEntity tag) {
                    if(tag == null){
                        return;
                    }

                    // The label is 1-based, so the third tag gives "tag3"; a tag missing from the
                    // list gives "tag0" because indexOf returns -1.
                    String rPosition = "tag"+(tagList.indexOf(tag)+1);
                    Intent intent = IntentRouter.buildIntent(App.get(),tag.schema);
                    // The host context is cast to FeedActivity for its page name; any other
                    // context throws ClassCastException here.
                    intent.putExtra("s2",((FeedActivity)itemView.getContext()).pageName);
                    intent.putExtra("s3","tag_recommend");
                    intent.putExtra("s4",rPosition);
                    // The activity is started through App.get(), not the host activity; Android
                    // requires the new-task flag when an activity is started from a context that
                    // is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.get().startActivity(intent);

                    if(listener != null){
                        // The pingback fires after navigation, with the same position label and
                        // the tag text.
                        listener.onTagClickPingback(rPosition,tag.tag);
                    }
                }
            });
        }
    }

    public static class TagViewHolder_ViewBinding extends BaseViewBinding {
        private TagViewHolder target;

        @UiThread
        public TagViewHolder_ViewBinding(TagViewHolder target, View source) {
            super(target, source);

            this.target = target;

            // findRequiredViewAsType fails when the view is absent or of another class, so the
            // layout must contain tagGroup as a TagGroup.
            target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tagGroup, "field 'tagGroup'", TagGroup.class);
        }

        @Override
        public void unbind() {
            TagViewHolder target = this.target;
            // A second unbind throws because the first one cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.tagGroup = null;

            super.unbind();
        }
    }

    /////////////////////////////////////

    public static class HeaderHotViewHolder extends BaseViewHolder {
        @BindView(R.id.header_title)
        TextView header_title_hot;

        public void setTvBg(int resouceId ){
            header_title_hot.setBackgroundResource(resouceId);
        }

        public HeaderHotViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(String title){
            // A null or empty title leaves the previous text, so a recycled holder keeps its
            // earlier title.
            if(!TextUtils.isEmpty(title)){
                header_title_hot.setText(title);
            }
        }
    }


    public static class HeaderHotViewHolder_ViewBinding extends BaseViewBinding {
        private HeaderHotViewHolder target;

        @UiThread
        public HeaderHotViewHolder_ViewBinding(HeaderHotViewHolder target, View source) {
            super(target, source);

            this.target = target;

            target.header_title_hot = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_title_hot'", TextView.class);
        }

        @Override
        public void unbind() {
            HeaderHotViewHolder target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.header_title_hot = null;

            super.unbind();
        }
    }

    /////////////////////////////////

    public static class HeaderViewHolder extends BaseViewHolder {
        @BindView(R.id.header_title)
        TextView headerTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(String title){
            // The title is hidden whatever argument is passed, including the null from the
            // fallback case in onCreateViewHolder.
            headerTitle.setVisibility(View.GONE);
        }
    }

    public static class HeaderViewHolder_ViewBinding extends BaseViewBinding {
        private HeaderViewHolder target;

        @UiThread
        public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
            super(target, source);

            this.target = target;

            target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        }

        @Override
        public void unbind() {
            HeaderViewHolder target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.headerTitle = null;

            super.unbind();
        }
    }


    /**
     * Built for TYPE_COMMENT_HEADER. onBindViewHolder does nothing for that type, and bindView
     * ignores info and sets the title only when it is non-empty.
     */
    public static class CommentHeaderViewHolder extends BaseViewHolder {
        @BindView(R.id.header_title)
        TextView headerTitle;
        @BindView(R.id.title_rl)
        RelativeLayout headRl;

        public CommentHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(String title, FeedsInfo info){
            if(!TextUtils.isEmpty(title)){
                headerTitle.setText(title);
            }
        }
    }


    public static class CommentHeaderViewHolder_ViewBinding extends BaseViewBinding {
        private CommentHeaderViewHolder target;

        @UiThread
        public CommentHeaderViewHolder_ViewBinding(CommentHeaderViewHolder target, View source) {
            super(target, source);

            this.target = target;

            target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
            target.headRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'headRl'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            CommentHeaderViewHolder target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.headerTitle = null;
            target.headRl = null;

            super.unbind();
        }
    }

////////////////////////////////

    class RecommendViewHolder extends BaseViewHolder {
        @BindView(R.id.feed_image)
        TTDraweeView feedImageView;
        @BindView(R.id.feeds_video_duration)
        TextView feedVideoDuration;
        @BindView(R.id.feed_title)
        TextView feedTitle;
        @BindView(R.id.feed_origin)
        TextView feedSubTitle;
        @BindView(R.id.feeds_video_icon)
        ImageView feedVideoIcon;
        @BindView(R.id.feeds_image_count)
        TextView feedImageCount;
        @BindView(R.id.feeds_content_layout)
        ViewGroup feedContainer;
        @BindView(R.id.divider)
        View divider;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(int positionInAdapter,final FeedsInfo item,int viewType,final PingbackListener pingbackListener){
            // Recycled holders can carry visibility from an earlier feed, so the subtitle, image,
            // duration and video icon are reset to GONE before the branch below shows what this
            // feed needs.
            hideAll();

            switch (viewType){
                case 1:
                    // Type 1 shows only the title.
                    if(!TextUtils.isEmpty(item._getBase().obtainTitle())){
                        feedTitle.setText(item._getBase().obtainTitle());
                    }
                    break;
                case 2:
                case 4:
                case 5:
                    if(!TextUtils.isEmpty(item._getBase().obtainTitle())){
                        feedTitle.setText(item._getBase().obtainTitle());
                    }
                    if(!TextUtils.isEmpty(item._getWemedia().nickName)){
                        feedSubTitle.setText(item._getWemedia().nickName);
                        setVisible(feedSubTitle,View.VISIBLE);
                    }
                    List<String> urls = item._getCardImageUrl();
                    if(urls != null && urls.size() > 0){
                        feedImageView.setImageURI(urls.get(0));
                        setVisible(feedImageView,View.VISIBLE);
                    }
                    // Toutiao types 3 and 5 show the image count, so 6 images display "6图".
                    // hideAll does not touch this view, so the else branch hides it explicitly.
                    if(item._getToutiaoType() == 3 ||item._getToutiaoType() == 5 ){
                        setVisible(feedImageCount, View.VISIBLE);
                        feedImageCount.setText(item._getImageCount() +"图");
                    } else {
                        setVisible(feedImageCount, View.GONE);
                    }
                    break;
                case 7:
                case 8:
                    if(!TextUtils.isEmpty(item._getBase().obtainTitle())){
                        feedTitle.setText(item._getBase().obtainTitle());
                    }
                    if(!TextUtils.isEmpty(item._getWemedia().nickName)){
                        feedSubTitle.setText(item._getWemedia().nickName);
                        setVisible(feedSubTitle,View.VISIBLE);
                    }
                    List<String> urlList = item._getCardImageUrl();
                    // The duration and video icon appear only when there is a cover image to
                    // overlay.
                    if(urlList != null && urlList.size() > 0){
                        feedImageView.setImageURI(urlList.get(0));
                        setVisible(feedImageView,View.VISIBLE);
                        feedVideoDuration.setText(DurationFormatter.format(item._getVideo().duration));
                        setVisible(feedVideoDuration,View.VISIBLE);
                        setVisible(feedVideoIcon,View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            // The listener is rebuilt on each bind, capturing this item and this pingback
            // listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @ClickFilter
                @Override
                public void onClick(View v) {
                    // 图集类型打开图集页，其余打开详情页
                    if(item._getToutiaoType() == 3|| item._getToutiaoType() == 5){
                        // Opens the atlas at index 0, passing the host FeedActivity's page name
                        // and the news id as a string.
                        AtlasNavigator.open(item,
                                0,
                                true,
                                false,
                                false,
                                ((FeedActivity)itemView.getContext()).pageName,
                                "related_recommendation",
                                ""+item._getNewsId());
                    } else {
                        FeedNavigator.openFeed(itemView.getContext(),
                                itemView,
                                item,
                                0,
                                ((FeedActivity)itemView.getContext()).pageName,
                                "related_recommendation",
                                "content");
                    }

                    //相关推荐的点击
                    if(pingbackListener != null){
                        // The pingback fires after navigation starts and is skipped when no
                        // listener is set.
                        pingbackListener.onRecommendClickPingback(item);
                    }
                }
            });
        }

        void hideAll(){
            setVisible(feedSubTitle,View.GONE);
            setVisible(feedImageView,View.GONE);
            setVisible(feedVideoDuration,View.GONE);
            setVisible(feedVideoIcon,View.GONE);
        }

        void setVisible(View view,int state){
            // Calls setVisibility only when the state actually changes.
            if(view.getVisibility() != state){
                view.setVisibility(state);
            }
        }
    }

    public static class RecommendViewHolder_ViewBinding extends BaseViewBinding {
        private RecommendViewHolder target;

        @UiThread
        public RecommendViewHolder_ViewBinding(RecommendViewHolder target, View source) {
            super(target, source);

            this.target = target;

            target.feedImageView = Utils.findRequiredViewAsType(source, R.id.feed_image, "field 'feedImageView'", TTDraweeView.class);
            target.feedVideoDuration = Utils.findRequiredViewAsType(source, R.id.feeds_video_duration, "field 'feedVideoDuration'", TextView.class);
            target.feedTitle = Utils.findRequiredViewAsType(source, R.id.feed_title, "field 'feedTitle'", TextView.class);
            target.feedSubTitle = Utils.findRequiredViewAsType(source, R.id.feed_origin, "field 'feedSubTitle'", TextView.class);
            target.feedVideoIcon = Utils.findRequiredViewAsType(source, R.id.feeds_video_icon, "field 'feedVideoIcon'", ImageView.class);
            target.feedImageCount = Utils.findRequiredViewAsType(source, R.id.feeds_image_count, "field 'feedImageCount'", TextView.class);
            target.feedContainer = Utils.findRequiredViewAsType(source, R.id.feeds_content_layout, "field 'feedContainer'", ViewGroup.class);
            // The divider is looked up as a plain View because its field has no narrower type.
            target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        }

        @Override
        public void unbind() {
            RecommendViewHolder target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.feedImageView = null;
            target.feedVideoDuration = null;
            target.feedTitle = null;
            target.feedSubTitle = null;
            target.feedVideoIcon = null;
            target.feedImageCount = null;
            target.feedContainer = null;
            target.divider = null;

            super.unbind();
        }
    }

    public static class FooterViewHolder extends BaseViewHolder {
        protected List<FeedsInfo> recommendList;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnSingleClick(R.id.news_article_footer_recommend)
        public void recommendMore(View view){
            LoadMoreRecommendEvent event = new LoadMoreRecommendEvent();
            event.rpage =getRpage(view,"detail_rich_media");
            event.exposured = getExposured();
            EventBusHelper.post(event);
        }

        String getExposured(){
            // Joins the news ids with commas, skipping null entries, then drops the trailing
            // comma, so ids 11 and 22 give "11,22," and then "11,22". A null or empty list gives
            // "".
            String exposured = "";
            if(recommendList == null){
                return exposured;
            }
            for(FeedsInfo info : recommendList){
                if(info == null){
                    continue;
                }
                exposured = exposured+info._getNewsId()+",";
            }
            if(exposured.length() > 1){
                exposured = exposured.substring(0,exposured.length()-1);
            }
            return exposured;
        }

        /**
         * Set on every footer bind to the adapter's own list reference.
         */
        public void setRecommendList(List<FeedsInfo> list){
            recommendList = list;
        }
    }

    public static class FooterViewHolder_ViewBinding extends BaseViewBinding {
        private FooterViewHolder target;

        private View recommendMoreView;

        @UiThread
        public FooterViewHolder_ViewBinding(final FooterViewHolder target, View source) {
            super(target, source);

            this.target = target;

            View view;
            view = Utils.findRequiredView(source, R.id.news_article_footer_recommend, "method 'recommendMore'");
            recommendMoreView = view;
            // The click on the footer button is routed to recommendMore.
            view.setOnClickListener(new SingleOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.recommendMore(v);
                }
            });
        }

        @Override
        public void unbind() {
            // Clears the target first, then detaches the click listener so that the view no longer
            // refers to the holder.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target = null;

            recommendMoreView.setOnClickListener(null);
            recommendMoreView = null;

            super.unbind();
        }
    }

    /**
     * Callbacks for the host to record clicks. onTagClickPingback receives a label such as "tag2"
     * and the tag text, and both calls are skipped when no listener is set.
     */
    public interface PingbackListener{
        public void onRecommendClickPingback(FeedsInfo info);
        public void onTagClickPingback(String rPosition,String tag);
    }

    /**
     * Payload posted by the footer: rpage is the page label and exposured holds the
     * comma-separated news ids already shown.
     */
    public static class LoadMoreRecommendEvent{
        public String rpage;
        public String exposured;
    }

}
