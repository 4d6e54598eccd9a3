/*
 * Activity that shows a video preview by hosting a VideoPreviewFragment. start puts the video URL
 * and cover URL into the intent, and onCreate hands all intent extras to the fragment as its
 * arguments.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.feeds.video.ui.page.preview.VideoPreviewFragment;

public class VideoPreviewActivity extends SwipeBackActivity {
	public static final String KEY_GALLERY_POSITION = "gallery_position";
	public static final String EXTRA_GALLERY_IMAGE_ITEM = "intent_gallery_image_item";

	public static void start(Context context, String httpUrl, String coverImageUrl) {
		// Nothing is launched without a context or a URL, but a null cover URL is still passed
		// along.
		if (context == null || httpUrl == null) {
			return;
		}
		Intent intent = new Intent(context, VideoPreviewActivity.class);
		intent.putExtra("key_http_url", httpUrl);
		intent.putExtra("key_cover_image_url", coverImageUrl);
		// A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_preview);

		VideoPreviewFragment fragment = new VideoPreviewFragment();
		fragment.setArguments(getIntent().getExtras());

		// The commit allows state loss, so the transaction still goes through after the activity's
		// state has been saved.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(com.iqiyi.card.R.id.fragment_container, fragment)
				.commitAllowingStateLoss();
	}
}
