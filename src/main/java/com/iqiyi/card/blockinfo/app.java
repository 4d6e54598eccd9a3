/*
 * Builds the view holder and looks up the padding for each block type in this group of feed and
 * search cards. createBlock keeps only the low 24 bits of the view type to choose a holder class,
 * and getPaddinginfo looks up a four-int array under the same number written as a decimal string.
 * For example, type 17 gives a BlockSearchMTV holder and key "17" gives {10, 15, 10, 0}. Both
 * methods return null for a number they don't list, so the switch and the map must be extended
 * together.
 */
package com.iqiyi.card.blockinfo;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.ViewGroup;

import com.iqiyi.card.cardInterface.IBlockMap;
import com.iqiyi.feeds.QisoPingbackCardHolder;
import com.iqiyi.feeds.SimpleFeedCardHolder;
import com.iqiyi.feeds.BlockViewHolder;
import com.iqiyi.feeds.ui.card.block.BlockBigVideo;
import com.iqiyi.feeds.ui.card.block.BlockFollowRecommendCategoryTitle;
import com.iqiyi.feeds.ui.card.block.BlockFollowRecommendUser;
import com.iqiyi.feeds.ui.card.block.BlockFollowRecommendUserInfo;
import com.iqiyi.feeds.ui.card.block.BlockFollowedFeedBottom;
import com.iqiyi.feeds.ui.card.block.BlockFollowedUserInfo;
import com.iqiyi.feeds.ui.card.block.BlockFollowedUserMore;
import com.iqiyi.feeds.ui.card.block.BlockMediaInfo;
import com.iqiyi.feeds.ui.card.block.BlockSearchAuthor;
import com.iqiyi.feeds.ui.card.block.BlockSearchAuthorContent;
import com.iqiyi.feeds.ui.card.block.BlockSearchMTV;
import com.iqiyi.feeds.ui.card.block.BlockSearchTvContent;
import com.iqiyi.feeds.ui.card.block.BlockSearchVarietyContent;
import com.iqiyi.feeds.ui.card.block.BlockSearchVideo;
import com.iqiyi.feeds.ui.card.block.BlockSmallVideoList;
import com.iqiyi.feeds.ui.card.block.BlockVideoCard;

import java.util.HashMap;
import java.util.Map;

@Keep
public class app implements IBlockMap {
	/**
	 * Shared by every instance and filled once by the static block below; keys are the decimal
	 * form of the masked view type used in createBlock. Because the map is public and mutable, any
	 * caller can change the arrays it returns.
	 */
	public static Map<String, int[]> paddingMap = new HashMap<>();
	static {
		paddingMap.put("16", new int[]{0, 0, 0, 0});//BlockFollowRecommendUser
		paddingMap.put("17", new int[]{10, 15, 10, 0});//BlockSearchMTV
		paddingMap.put("15", new int[]{0, 0, 0, 0});//BlockFollowRecommendCategoryTitle
		// Keys "1", "4" and "12" all belong to BlockBigVideo, matching the three switch cases that
		// build it.
		paddingMap.put("1", new int[]{0, 0, 0, 0});//BlockBigVideo
		paddingMap.put("4", new int[]{0, 0, 0, 0});//BlockBigVideo
		paddingMap.put("12", new int[]{0, 0, 0, 0});//BlockBigVideo
		paddingMap.put("8", new int[]{0, 0, 0, 0});//BlockFollowedUserMore
		paddingMap.put("10", new int[]{0, 0, 0, 0});//BlockSmallVideoList
		paddingMap.put("13", new int[]{10, 15,10, 0});//BlockSearchVideo
		paddingMap.put("6", new int[]{15, 12,15, 12});//BlockFollowRecommendUserInfo
		paddingMap.put("20", new int[]{10, 10, 10, 0});//QisoPingbackCardHolder
		paddingMap.put("7", new int[]{0, 0, 0, 0});//BlockFollowedUserInfo
		paddingMap.put("28", new int[]{0, 0, 0, 0});//BlockVideoCard
		paddingMap.put("19", new int[]{10, 10, 10, 0});// BlockSearchVarietyContent,综艺节目科研剧 Card
		paddingMap.put("9", new int[]{15, 7, 15,7});//BlockFollowedFeedBottom
		paddingMap.put("11", new int[]{15, 10, 15,10});//BlockMediaInfo
		paddingMap.put("18", new int[]{0, 0, 0,0});//BlockSearchTvContent
		paddingMap.put("21", new int[]{15, 15, 15,10});// BlockSearchAuthor, 明星card
		paddingMap.put("22", new int[]{0, 0, 0,0});//BlockSearchAuthorContent
		paddingMap.put("14", new int[]{0, 0, 0,0});//SimpleFeedCardHolder
	}

	@Override
	public int[] getPaddinginfo(String key) {
		// HashMap.get returns null for a key that was never put, which the IBlockMap contract
		// treats as an unknown block.
		return paddingMap.get(key);
	}

	@Override
	public BlockViewHolder createBlock(Context context, ViewGroup viewGroup, int viewType) {
		// Stays null when the masked type matches no case, so callers must handle a null holder.
		BlockViewHolder holder = null;
		// Only the low 24 bits choose the holder, so 0x01000011 and 17 both build BlockSearchMTV.
		// The constructors that take viewType still get the full unmasked value.
		switch (viewType & 0xffffff){
			// Cases 1, 4 and 12 share BlockBigVideo and pass it the raw viewType, which is the
			// only way the holder can tell them apart.
			case 1:
				holder = new BlockBigVideo(context,viewGroup,viewType);
				break;
			case 4:
				holder = new BlockBigVideo(context,viewGroup,viewType);
				break;
			case 12:
				holder = new BlockBigVideo(context,viewGroup,viewType);
				break;
			case 10:
				holder = new BlockSmallVideoList(context,viewGroup);
				break;
			case 8:
				holder = new BlockFollowedUserMore(context,viewGroup);
				break;
			case 9:
				holder = new BlockFollowedFeedBottom(context, viewGroup);
				break;
			case 11:
				holder = new BlockMediaInfo(context, viewGroup);
				break;
			case 22:
				holder = new BlockSearchAuthorContent(context, viewGroup, viewType);
				break;
			case 7:
				holder = new BlockFollowedUserInfo(context, viewGroup);
				break;
			case 6:
				holder = new BlockFollowRecommendUserInfo(context, viewGroup);
				break;
			case 16:
				holder = new BlockFollowRecommendUser(context, viewGroup);
				break;
			case 15:
				holder = new BlockFollowRecommendCategoryTitle(context, viewGroup);
				break;
			case 13:
				holder = new BlockSearchVideo(context, viewGroup,viewType);
				break;
			case 17:
				holder = new BlockSearchMTV(context, viewGroup,viewType);
				break;
			case 28:
				holder = new BlockVideoCard(context, viewGroup,viewType);
				break;
			case 19:
				holder = new BlockSearchVarietyContent(context, viewGroup);
				break;
			case 18:
				holder = new BlockSearchTvContent(context, viewGroup,viewType);
				break;
			case 21:
				holder = new BlockSearchAuthor(context, viewGroup);
				break;
			case 20:
				holder = new QisoPingbackCardHolder(context, viewGroup,viewType);
				break;
			case 14:
				holder = new SimpleFeedCardHolder(context, viewGroup);
				break;
		}
		return holder;
	}
}
