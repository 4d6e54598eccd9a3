/*
 * A compound layout that inflates a title TextView and, through setYouthInfo, joins the text of up
 * to three Location entries into one styled line. Each non-empty piece gets its own span over its
 * slice of the joined string. The span is a clickable one that routes the piece's url through
 * ActionRouter, or a plain color span when the piece has no url. The view is switched to visible
 * once any piece has text, and only a visible view pushes the built text into its title.
 */
package com.iqiyi.pay.vip.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.feeds.ActionRequest;
import com.iqiyi.feeds.ActionRouter;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.pay.vip.models.Location;

import org.velreren.android.video.pay.R;

public class VipYouthView extends RelativeLayout {
    private View rootView;
    private TextView titleView;


    public VipYouthView(Context context) {
        super(context);
        initViews();
    }

    public VipYouthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VipYouthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VipYouthView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Called from every constructor, so titleView is set before setYouthInfo can run; the
     * p_vip_youth layout must hold a TextView with id youthTitle, otherwise findViewById returns
     * null here.
     */
    private void initViews() {
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so rootView refers to the VipYouthView itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_vip_youth, this);
        titleView = (TextView) rootView.findViewById(R.id.youthTitle);
    }

    /**
     * Null locations and locations with empty text add nothing, and the others are joined in the
     * order one, two, three. If all three are empty, visibility is left unchanged, and a view that
     * is not visible keeps its old title.
     */
    public void setYouthInfo(final Location youthLocationOne, final Location youthLocationTwo, final Location youthLocationThree) {
        String location1 = "";
        String location2 = "";
        String location3 = "";
        if (youthLocationOne != null && !CommonUtils.isEmpty(youthLocationOne.text)) {
            location1 = youthLocationOne.text;
        }
        if (youthLocationTwo != null && !CommonUtils.isEmpty(youthLocationTwo.text)) {
            location2 = youthLocationTwo.text;
        }
        if (youthLocationThree != null && !CommonUtils.isEmpty(youthLocationThree.text)) {
            location3 = youthLocationThree.text;
        }

        // Span ranges below are derived from these lengths: with texts "ab", "cde" and "f", the
        // joined string is "abcdef" and the pieces cover [0,2), [2,5) and [5,6).
        String allText = location1 + location2 + location3;
        SpannableStringBuilder builder = new SpannableStringBuilder(allText);

        if (youthLocationOne != null && !CommonUtils.isEmpty(location1)) {

            // A piece with a url becomes a link; one without a url only gets the p_color_a7a8aa
            // color resource over the same range.
            if (!CommonUtils.isEmpty(youthLocationOne.url)) {
                builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                // The anonymous span captures the final parameter, so the url is
                                // read from the same Location object at click time.
                                ActionRequest req = new ActionRequest.Builder().url(youthLocationOne.url).build();
                                ActionRouter.route(getContext(), req);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // super applies the paint's link color and underline, and both are
                                // then overridden so the link draws in a fixed color without
                                // underline.
                                super.updateDrawState(ds);
                                ds.setColor(0xFFA57459);
                                ds.setUnderlineText(false);
                            }
                        }
                        , 0, location1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.p_color_a7a8aa)), 0, location1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Visibility is only ever switched on here; nothing in this method hides the view.
            setVisibility(VISIBLE);
        }
        if (youthLocationTwo != null && !CommonUtils.isEmpty(location2)) {
            if (!CommonUtils.isEmpty(youthLocationTwo.url)) {
                // The second piece's range starts at location1's length, which is 0 when the first
                // piece is empty, so it then begins at the start of the text.
                builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                ActionRequest req = new ActionRequest.Builder().url(youthLocationTwo.url).build();
                                ActionRouter.route(getContext(), req);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(0xFFA57459);
                                ds.setUnderlineText(false);
                            }
                        }
                        , location1.length(), location1.length() + location2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.p_color_a7a8aa)), location1.length(), location1.length() + location2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setVisibility(VISIBLE);
        }
        if (youthLocationThree != null && !CommonUtils.isEmpty(location3)) {
            if (!CommonUtils.isEmpty(youthLocationThree.url)) {
                builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                ActionRequest req = new ActionRequest.Builder().url(youthLocationThree.url).build();
                                ActionRouter.route(getContext(), req);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(0xFFA57459);
                                ds.setUnderlineText(false);
                            }
                        }
                        , location1.length() + location2.length(), location1.length() + location2.length() + location3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.p_color_a7a8aa)), location1.length() + location2.length(), location1.length() + location2.length() + location3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setVisibility(VISIBLE);
        }

        // The check also passes when the view was already visible before this call, in which case
        // the title is replaced even if the joined text is empty.
        if (getVisibility() == VISIBLE) {
            titleView.setText(builder);
            // LinkMovementMethod is what delivers taps to the ClickableSpan ranges; without it the
            // link spans would draw but never call onClick.
            titleView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}
