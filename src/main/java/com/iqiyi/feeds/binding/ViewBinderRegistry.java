/*
 * Builds, once per class loader when this class is first initialized, a table that maps each
 * listed target class to the public constructor of a companion class whose name is the target's
 * binary name plus _ViewBinding; that constructor takes the target instance and a root View. A
 * static initializer resolves each pair by name with Class.forName and getConstructor and puts it
 * into one shared LinkedHashMap, in the order written. getBindingConstructors hands out that same
 * map, so a reader sees whatever the initializer managed to load. Every lookup sits in one try
 * block, so the first name that fails to resolve ends registration for all later pairs.
 */
package com.iqiyi.feeds.binding;

import android.view.View;

import butterknife.Unbinder;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 所有的ButterKnife子类型均注册到这儿
 */
public class ViewBinderRegistry {
    /**
     * Keyed by the exact target Class object, so a get with a subclass of a registered class
     * returns null rather than the parent's entry. LinkedHashMap keeps registration order for
     * iteration, and putting an existing key again replaces the value without moving its position.
     * The field must stay above the static block: static initializers run in textual order, so the
     * map has to exist before the block writes into it.
     */
    private static Map<Class<?>, Constructor<? extends Unbinder>> bindingConstructors = new LinkedHashMap<>();

    /**
     * Returns the live map itself, not a copy, so a put or remove by one caller is seen by every
     * other caller. The JVM finishes the static block before any thread can use this class, so a
     * first call here always sees every entry the initializer added. A target whose pair was never
     * reached because of an earlier failure also reads as null from this map.
     */
    public static Map<Class<?>, Constructor<? extends Unbinder>> getBindingConstructors() {
        return bindingConstructors;
    }

    static {
        // Runs during class initialization, on the first active use of this class such as a call
        // to getBindingConstructors. A single try wraps every step, so entries already put before
        // an exception stay in the map and the rest are never attempted.
        try {
            // Reused scratch variables: each pair overwrites targetClass and bindingClass before
            // bindingConstructor is computed, so a value from one pair reaches the next only if
            // one of its three assignments is left out.
            Class<?> targetClass, bindingClass;
            Constructor<? extends Unbinder> bindingConstructor;

            // The one-argument Class.forName also initializes the named class, so the static
            // initializers of each target and binding class run here, in the order of this list.
            // Lookup uses the class loader that defined this registry. A ClassNotFoundException at
            // this first name leaves the map empty.
            targetClass = Class.forName("com.iqiyi.debugdog.DebugActivity");
            // The binding name is the target's full binary name with _ViewBinding appended.
            // Class.forName matches names case-sensitively, so both strings must match the
            // declared packages and classes exactly.
            bindingClass = Class.forName("com.iqiyi.debugdog.DebugActivity_ViewBinding");
            // getConstructor finds only a public constructor whose declared parameters are exactly
            // (targetClass, View). A constructor that takes a supertype of the target, or one that
            // is not public, throws NoSuchMethodException and stops all remaining registrations.
            // The cast is unchecked because of erasure, so nothing here verifies that bindingClass
            // implements Unbinder; a mismatch would show only where the stored constructor's
            // result is used as one.
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            // The key is the Class object, not its name, so the entry matches only the class as
            // loaded by this same loader; a same-named class from another loader is a different
            // key.
            bindingConstructors.put(targetClass, bindingConstructor);

            // If BlockSearchMTV cannot be found, the catch receives a ClassNotFoundException and
            // the map keeps exactly one entry, the DebugActivity pair put just above.
            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchMTV");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchMTV_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // The $ joins an outer class to a member class in a binary name, so this string names
            // EditViewHolder nested in FlowTypeAdapter. The dotted source form would not be found
            // by Class.forName.
            targetClass = Class.forName("com.iqiyi.debugdog.adapters.FlowTypeAdapter$EditViewHolder");
            // The _ViewBinding suffix goes after the innermost segment, and the $ from the
            // target's name is kept in the binding's name.
            bindingClass = Class.forName("com.iqiyi.debugdog.adapters.FlowTypeAdapter$EditViewHolder_ViewBinding");
            // The first parameter type here is the nested class itself, so the binding must
            // declare a public constructor that takes FlowTypeAdapter$EditViewHolder exactly, not
            // its outer FlowTypeAdapter.
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // Each pair's position sets both its place in the map's iteration order and when this
            // initializer forces the named classes to load and initialize.
            targetClass = Class.forName("com.iqiyi.feeds.video.ui.view.DetailVideoInfoView");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.view.DetailVideoInfoView_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // DebugFragment$FlowDialogHelper is registered well before DebugFragment, which comes
            // near the end of the list. Lookups go by key, so this order matters only for
            // iteration and for which entries survive an early failure.
            targetClass = Class.forName("com.iqiyi.debugdog.fragments.DebugFragment$FlowDialogHelper");
            bindingClass = Class.forName("com.iqiyi.debugdog.fragments.DebugFragment$FlowDialogHelper_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // Only the nested TinyVideoItem class becomes a key here; a get for TinyVideoAdapter
            // itself finds nothing from this pair.
            targetClass = Class.forName("com.iqiyi.feeds.video.ui.adapter.TinyVideoAdapter$TinyVideoItem");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.adapter.TinyVideoAdapter$TinyVideoItem_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // DetailShareDialogWrapper$ShareDialog and DetailShareDialogWrapper2, further down,
            // are unrelated keys; the trailing 2 makes a different class name, and neither entry
            // covers the other.
            targetClass = Class.forName("com.iqiyi.feeds.ui.share.DetailShareDialogWrapper$ShareDialog");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.share.DetailShareDialogWrapper$ShareDialog_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // The package segment longVideoList is mixed case, and the binding name below must
            // repeat it with the same spelling.
            targetClass = Class.forName("com.iqiyi.feeds.ui.view.longVideoList.LongVideoListHeaderChannelView");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.view.longVideoList.LongVideoListHeaderChannelView_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // Helper classes like this one are keyed the same way as activities and fragments; the
            // only requirement the code checks is the (target, View) constructor on the binding
            // class.
            targetClass = Class.forName("com.iqiyi.feeds.ui.search.SearchNoResultViewHelper");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.search.SearchNoResultViewHelper_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockFollowedUserMore");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockFollowedUserMore_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // This is the eleventh pair, so a failure at this name leaves ten entries in the map,
            // all from the pairs above.
            targetClass = Class.forName("com.iqiyi.feeds.video.ui.page.preview.VideoPreviewFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.page.preview.VideoPreviewFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.search.fragment.SearchResultFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.search.fragment.SearchResultFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // Failing here would leave twelve entries; the catch does not report how many pairs
            // were registered, only the trace of the exception.
            targetClass = Class.forName("com.iqiyi.feeds.ui.activity.EpisodeActivity");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.activity.EpisodeActivity_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.controller.AdUiController");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.controller.AdUiController_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // Every name in this block is checked at run time only, so a renamed or moved class
            // still compiles and shows up as a ClassNotFoundException during class initialization.
            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.PrivacySettingFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.PrivacySettingFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // The nested VarietyItemHolder is registered directly before its outer
            // BlockSearchVarietyContent. Each is its own key with its own constructor, and finding
            // one says nothing about whether the other resolved.
            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchVarietyContent$VarietyItemHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchVarietyContent$VarietyItemHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // The outer-class entry: the stored constructor's first parameter is
            // BlockSearchVarietyContent, not the nested holder registered just above.
            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchVarietyContent");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchVarietyContent_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.debugdog.fragments.DebugNewsArticleFragment");
            bindingClass = Class.forName("com.iqiyi.debugdog.fragments.DebugNewsArticleFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // BlockSearchAuthorContent and the nested BlockSearchAuthorContent$AuthorItemHolder,
            // registered much later, are separate keys that share only the outer name.
            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchAuthorContent");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchAuthorContent_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // BlockSearchAuthor is distinct from BlockSearchAuthorContent above; keys are Class
            // objects compared by identity, so one name being a prefix of another has no effect.
            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchAuthor");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchAuthor_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // UpdateDialog, UpgradeDialog and the CommonDialog in the Update package further down
            // are three different keys despite the similar names.
            targetClass = Class.forName("com.iqiyi.feeds.ui.dialog.UpdateDialog");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.dialog.UpdateDialog_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.view.episodeview.EpisodeChooseFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.view.episodeview.EpisodeChooseFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // ADVideoCard and ADImageCard, later on, share a package but are registered as
            // independent pairs.
            targetClass = Class.forName("com.iqiyi.feeds.ui.card.adcard.ADVideoCard");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.adcard.ADVideoCard_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockFollowRecommendCategoryTitle");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockFollowRecommendCategoryTitle_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // A member class name repeats its full outer class path before the $; its counterpart
            // in ShortVideoBrowseHistoryFragment, further down, is a separate pair with its own
            // binding class.
            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.browserHistory.LongVideoBrowseHistoryFragment$LongHistoryFeedsViewHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.browserHistory.LongVideoBrowseHistoryFragment$LongHistoryFeedsViewHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.debugdog.fragments.DebugVideoFragment");
            bindingClass = Class.forName("com.iqiyi.debugdog.fragments.DebugVideoFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.viewholder.history.HistoryFeedsHeaderViewHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.viewholder.history.HistoryFeedsHeaderViewHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // If the binding name does not resolve while the target does, the target class has
            // already been loaded and initialized by the line above before the exception stops the
            // loop.
            targetClass = Class.forName("com.iqiyi.feeds.ui.search.fragment.SearchMiddleHotFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.search.fragment.SearchMiddleHotFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.jsbridge.TaskListWebviewFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.jsbridge.TaskListWebviewFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // BlockVideoCard and its nested BlockVideoCard$BlockVideoCardHolder, registered later,
            // each need their own binding class and constructor.
            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockVideoCard");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockVideoCard_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // The nested SwitchItemView is registered before its outer
            // DebugDistributionsBoxFragment, which appears further down.
            targetClass = Class.forName("com.iqiyi.debugdog.fragments.DebugDistributionsBoxFragment$SwitchItemView");
            bindingClass = Class.forName("com.iqiyi.debugdog.fragments.DebugDistributionsBoxFragment$SwitchItemView_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // Base-prefixed classes are keys exactly as named; a subclass of
            // BaseUserInfoVideoListFragment has its own Class object and finds nothing under this
            // key.
            targetClass = Class.forName("com.iqiyi.feeds.ui.profile.fragment.BaseUserInfoVideoListFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.profile.fragment.BaseUserInfoVideoListFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.view.DetailVideoTitleView");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.view.DetailVideoTitleView_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockFollowRecommendUser");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockFollowRecommendUser_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.profile.viewholder.UserInfoVideoListItemViewHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.profile.viewholder.UserInfoVideoListItemViewHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // Like every pair, this one contributes at most one map entry; if its target were
            // already present, put would replace the constructor and keep the older position.
            targetClass = Class.forName("com.iqiyi.feeds.video.ui.view.episodeview.LongVideoChooseView");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.view.episodeview.LongVideoChooseView_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.CategoryDetailFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.CategoryDetailFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // The constructor parameter is BaseBrowseHistoryFragment itself, so getConstructor
            // matches only a binding constructor declared with that exact type.
            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.browserHistory.BaseBrowseHistoryFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.browserHistory.BaseBrowseHistoryFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // FilterPopWindowHelper$MaskViewHolder is keyed separately from FilterPopWindowHelper,
            // which is registered near the end of the list.
            targetClass = Class.forName("com.iqiyi.feeds.ui.view.FilterPopWindowHelper$MaskViewHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.view.FilterPopWindowHelper$MaskViewHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.view.DetailRecommendItemView");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.view.DetailRecommendItemView_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.debugdog.fragments.DeviceInfoFragment");
            bindingClass = Class.forName("com.iqiyi.debugdog.fragments.DeviceInfoFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // FavoritesActivity appears in three keys: this header holder, the activity itself and
            // FavoritesViewHolder near the end; each resolves its own binding.
            targetClass = Class.forName("com.iqiyi.feeds.ui.activity.FavoritesActivity$FavoritesHeaderViewHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.activity.FavoritesActivity$FavoritesHeaderViewHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.debugdog.fragments.DebugDistributionsBoxFragment");
            bindingClass = Class.forName("com.iqiyi.debugdog.fragments.DebugDistributionsBoxFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // FlowTypeAdapter$ViewHolder and UserFeedbackFragment$FeedbackAdapter$ViewHolder share
            // the simple name ViewHolder but are different classes, so they never collide as keys.
            targetClass = Class.forName("com.iqiyi.debugdog.adapters.FlowTypeAdapter$ViewHolder");
            bindingClass = Class.forName("com.iqiyi.debugdog.adapters.FlowTypeAdapter$ViewHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.UserFeedbackFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.UserFeedbackFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.adapter.TinyVideoListAdapter$TinyVideoListViewHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.adapter.TinyVideoListAdapter$TinyVideoListViewHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // Update is a package segment here, not a class, so no $ appears; Class.forName would
            // reject the name if the case did not match the declared package.
            targetClass = Class.forName("com.iqiyi.feeds.ui.utils.Update.CommonDialog");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.utils.Update.CommonDialog_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.startup.StartupAdvFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.startup.StartupAdvFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockBigVideo");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockBigVideo_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // The second of DebugFragment's nested helpers; the third, DebugDialogHelper, comes
            // after DebugFragment itself.
            targetClass = Class.forName("com.iqiyi.debugdog.fragments.DebugFragment$DebugDialogMiniProgramHelper");
            bindingClass = Class.forName("com.iqiyi.debugdog.fragments.DebugFragment$DebugDialogMiniProgramHelper_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSmallVideoList");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSmallVideoList_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // Activities, fragments, dialogs and view holders all go through the same path:
            // resolve two classes, find one constructor, put one entry.
            targetClass = Class.forName("com.iqiyi.feeds.ui.activity.SearchActivity");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.activity.SearchActivity_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.PrivacySecureFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.PrivacySecureFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.page.TinyVideoActivity");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.page.TinyVideoActivity_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.activity.FavoritesActivity");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.activity.FavoritesActivity_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.profile.activity.BaseFollowableUserListActivity");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.profile.activity.BaseFollowableUserListActivity_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchTvContent");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchTvContent_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // BaseVideoPageActivity is keyed as written; activities further down with their own
            // pairs do not inherit this entry through the map.
            targetClass = Class.forName("com.iqiyi.feeds.video.ui.page.BaseVideoPageActivity");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.page.BaseVideoPageActivity_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.view.dialog.DeletePopupDialogHelper");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.view.dialog.DeletePopupDialogHelper_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.page.LongVideoFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.page.LongVideoFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.EpisodeHeaderView");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.EpisodeHeaderView_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.activity.BrowseHistoryActivityV2");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.activity.BrowseHistoryActivityV2_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // DetailShareDialogWrapper2 is a top-level class name ending in 2, distinct from the
            // nested ShareDialog registered near the top.
            targetClass = Class.forName("com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.profile.activity.UserInfoActivity");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.profile.activity.UserInfoActivity_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.profile.viewholder.UserInfoTinyVideoListItemViewHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.profile.viewholder.UserInfoTinyVideoListItemViewHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.view.TinyVideoInfoMaskLayout");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.view.TinyVideoInfoMaskLayout_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.activity.NewsArticleActivity");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.activity.NewsArticleActivity_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // Another base-prefixed key: matching is by exact Class, and the constructor's first
            // parameter is this base type.
            targetClass = Class.forName("com.iqiyi.feeds.ui.viewholder.history.BaseHistoryFeedsViewHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.viewholder.history.BaseHistoryFeedsViewHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.activity.SampleActivity");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.activity.SampleActivity_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.search.fragment.SearchMiddleFragmentV2");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.search.fragment.SearchMiddleFragmentV2_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.card.adcard.ADImageCard");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.adcard.ADImageCard_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.category.viewholder.CategoryHeaderViewHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.category.viewholder.CategoryHeaderViewHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // MainFragment and MainTabController, the next pair but one, are resolved one after
            // the other, so their static initializers also run in that order.
            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.MainFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.MainFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchAuthorContent$AuthorItemHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchAuthorContent$AuthorItemHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.MainTabController");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.MainTabController_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockFollowedUserInfo");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockFollowedUserInfo_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockFollowedFeedBottom");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockFollowedFeedBottom_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // This is the eightieth pair; a failure here leaves seventy-nine entries, and every
            // class named below stays unloaded by this initializer.
            targetClass = Class.forName("com.iqiyi.feeds.video.ui.page.HalfScreenVideoPageActivity");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.page.HalfScreenVideoPageActivity_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.tinyvideolist.TinyVideoListFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.tinyvideolist.TinyVideoListFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.upgrade.UpgradeDialog");
            bindingClass = Class.forName("com.iqiyi.feeds.upgrade.UpgradeDialog_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.page.VideoDetailActivity");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.page.VideoDetailActivity_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // A two-level nesting: MyHolder inside MyAdapter inside
            // DebugDocumentManagementFragment, with one $ per level in the binary name.
            targetClass = Class.forName("com.iqiyi.debugdog.fragments.DebugDocumentManagementFragment$MyAdapter$MyHolder");
            // The suffix follows the innermost segment, MyHolder, with both $ separators kept.
            bindingClass = Class.forName("com.iqiyi.debugdog.fragments.DebugDocumentManagementFragment$MyAdapter$MyHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchTvContent$TvItemHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchTvContent$TvItemHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.view.FilterPopWindowHelper");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.view.FilterPopWindowHelper_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.HomeFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.HomeFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.longVideoList.LongVideoListFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.longVideoList.LongVideoListFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.view.VipPanelView");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.view.VipPanelView_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchVideo");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockSearchVideo_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // DebugFragment is the ninety-first pair; its nested FlowDialogHelper and
            // DebugDialogMiniProgramHelper are registered earlier and DebugDialogHelper later,
            // each as a separate key.
            targetClass = Class.forName("com.iqiyi.debugdog.fragments.DebugFragment");
            bindingClass = Class.forName("com.iqiyi.debugdog.fragments.DebugFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // The nested holder of BlockVideoCard; its constructor's first parameter is the holder
            // class, not BlockVideoCard.
            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockVideoCard$BlockVideoCardHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockVideoCard$BlockVideoCardHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.profile.viewholder.FollowableUserListItemViewHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.profile.viewholder.FollowableUserListItemViewHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // DetailRecommendAdapter$ADItem is a member class, so only the $ form resolves through
            // Class.forName.
            targetClass = Class.forName("com.iqiyi.feeds.video.ui.adapter.DetailRecommendAdapter$ADItem");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.adapter.DetailRecommendAdapter$ADItem_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.mine.MineFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.mine.MineFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockMediaInfo");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockMediaInfo_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.CategorySearchFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.CategorySearchFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.view.episodeview.EpisodePanel");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.view.episodeview.EpisodePanel_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // The last of DebugFragment's three nested helpers; any of them can resolve or fail
            // independently of the outer class.
            targetClass = Class.forName("com.iqiyi.debugdog.fragments.DebugFragment$DebugDialogHelper");
            bindingClass = Class.forName("com.iqiyi.debugdog.fragments.DebugFragment$DebugDialogHelper_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.activity.AdvertisingDetailActivity");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.activity.AdvertisingDetailActivity_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.setting.SettingsFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.setting.SettingsFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.view.DetailLoadingItemView");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.view.DetailLoadingItemView_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.VideoDetailBottomFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.VideoDetailBottomFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // Counterpart to the LongHistoryFeedsViewHolder pair near the top, with its own outer
            // ShortVideoBrowseHistoryFragment and its own binding.
            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.browserHistory.ShortVideoBrowseHistoryFragment$ShortHistoryFeedsViewHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.browserHistory.ShortVideoBrowseHistoryFragment$ShortHistoryFeedsViewHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.ReportDialogFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.ReportDialogFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderContentViewHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderContentViewHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.debugdog.fragments.DebugModuleFragment");
            bindingClass = Class.forName("com.iqiyi.debugdog.fragments.DebugModuleFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.jsbridge.BaseWebViewFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.jsbridge.BaseWebViewFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.view.ErrorTipsView");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.view.ErrorTipsView_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // A two-level nested name; FeedbackAdapter's ViewHolder sits inside
            // UserFeedbackFragment, which has its own pair further up.
            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.UserFeedbackFragment$FeedbackAdapter$ViewHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.UserFeedbackFragment$FeedbackAdapter$ViewHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // Another nested holder; CategoryHeaderTagAdapter itself is not registered, so a get
            // for the adapter class returns null.
            targetClass = Class.forName("com.iqiyi.feeds.ui.category.adapter.CategoryHeaderTagAdapter$CategoryHeaderTagItemHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.category.adapter.CategoryHeaderTagAdapter$CategoryHeaderTagItemHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // AbsListFragment is keyed exactly as named; a get with any subclass misses this
            // entry.
            targetClass = Class.forName("com.iqiyi.feeds.ui.fragment.AbsListFragment");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.fragment.AbsListFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockFollowRecommendUserInfo");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.card.block.BlockFollowRecommendUserInfo_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // The outer DebugDocumentManagementFragment comes after its doubly nested MyHolder;
            // iteration order lists the holder first.
            targetClass = Class.forName("com.iqiyi.debugdog.fragments.DebugDocumentManagementFragment");
            bindingClass = Class.forName("com.iqiyi.debugdog.fragments.DebugDocumentManagementFragment_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.view.DetailLongShowGridItemView");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.view.DetailLongShowGridItemView_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // The third key under FavoritesActivity, distinct from both the header holder and the
            // activity itself.
            targetClass = Class.forName("com.iqiyi.feeds.ui.activity.FavoritesActivity$FavoritesViewHolder");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.activity.FavoritesActivity$FavoritesViewHolder_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            targetClass = Class.forName("com.iqiyi.feeds.video.ui.view.DetailLongVideoInfoView");
            bindingClass = Class.forName("com.iqiyi.feeds.video.ui.view.DetailLongVideoInfoView_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            bindingConstructors.put(targetClass, bindingConstructor);

            // The hundred-eighteenth and final pair; failing here leaves one hundred seventeen
            // entries, all from the pairs above.
            targetClass = Class.forName("com.iqiyi.feeds.ui.search.viewholder.SearchSuggestItemVH");
            bindingClass = Class.forName("com.iqiyi.feeds.ui.search.viewholder.SearchSuggestItemVH_ViewBinding");
            bindingConstructor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(targetClass, View.class);

            // With no exception on the way, this put brings the map to one hundred eighteen
            // entries and the try block completes.
            bindingConstructors.put(targetClass, bindingConstructor);

        } catch (Exception e) {
            // Prints the trace to standard error and returns normally, so class initialization
            // still succeeds and later readers get the partial map. Errors such as
            // ExceptionInInitializerError from a target's static initializer, or
            // NoClassDefFoundError, are not Exceptions; they bypass this catch and make
            // initialization of this registry class itself fail.
            e.printStackTrace();
        }
    }
}
