/*
 * Builds Android dialogs with an optional title, a message or custom view, and up to three
 * buttons. Builder collects texts, colors, callbacks and layout flags; create inflates one of two
 * layouts, applies each option to the views and window in a fixed order, and returns the dialog,
 * while show calls create and then shows it. Each visible button gets a listener object that holds
 * the builder and the dialog and reads the builder's callback and autoDismiss when clicked. A
 * posted MessageTextAdjuster resizes long messages after layout.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.velreren.widget.R;

/**
 * Window gravity is applied only through the three-argument constructor; the two-argument one
 * keeps whatever gravity the theme gives.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Activity context, int theme) {
        super(context, theme);
    }

    /**
     * Setters return this for chaining, and none of their values takes effect until create.
     * Dialogs built by create keep a reference back to this builder through their button
     * listeners.
     */
    public static class Builder {
        private Activity activity;
        private String title;
        private String message;
        private String positiveText;
        private String neutralText;
        private String negativeText;
        /**
         * These three callbacks and autoDismiss are read at click time by the button listener
         * classes in this package.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        DialogInterface.OnClickListener neutralListener;
        private boolean positiveGreen = false;
        private int contentHeight;
        private int contentWidth;
        private boolean hideMessageMargin = false;
        /**
         * gravity, marginTop and messageGravity use -1 as "not set". create applies gravity and
         * marginTop only when they are positive, and messageGravity only when it is not -1.
         */
        private int gravity = -1;
        private int marginTop = -1;
        private int buttonRightMargin;
        /**
         * This value is not copied at create, so a later setAutoDismiss also changes the behaviour
         * of dialogs already built from this builder.
         */
        boolean autoDismiss = true;
        private boolean canceledOnTouchOutside = false;
        private int messageGravity = -1;
        private int imageResource;
        private boolean verticalLayout = false;
        /**
         * Every create call reassigns this field, so it holds the layout of the most recent
         * dialog.
         */
        private View contentView;
        private View customView;

        public Builder(Activity c) {
            this.activity = c;
        }

        /**
         * create treats a color equal to this value as unset and keeps the layout's own button
         * color, so passing this exact value to a color setter has no effect.
         */
        private static final int defaultTextColor = Color.parseColor("#0abe06");
        private int positiveTextColor = defaultTextColor;
        private int negativeTextColor = defaultTextColor;
        private int neutralTextColor = defaultTextColor;

        private boolean positiveBold = false;
        private boolean negativeBold = false;
        private boolean neutralBold = false;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * @param title Can be null
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * When true, create makes the dialog non-cancelable; false leaves the Dialog default.
         */
        private boolean notCancelable = false;

        public Builder setTitle(@StringRes int titleId) {
            this.title = (String) this.activity.getText(titleId);
            return this;
        }

        public Builder setPositiveButton(String positiveText, OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int positiveTextId, OnClickListener listener) {
            this.positiveText = (String) this.activity.getText(positiveTextId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButtonRes(@StringRes int positiveTextId, OnClickListener listener) {
            return setPositiveButton(positiveTextId, listener);
        }

        /** Shows the positive button in bold, the highlighted style. */
        public Builder setPositiveHighlight(boolean highlight) {
            return setPositiveBold(highlight);
        }

        public Builder setPositiveTextColor(@ColorInt int color) {
            positiveTextColor = color;
            return this;
        }

        public Builder setPositiveBold(boolean bold) {
            positiveBold = bold;
            return this;
        }

        public Builder setNegativeButton(String negativeText, OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int negativeTextId, OnClickListener listener) {
            this.negativeText = (String) this.activity.getText(negativeTextId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeTextColor(@ColorInt int color) {
            negativeTextColor = color;
            return this;
        }

        public Builder setContentView(View view) {
            this.customView = view;
            return this;
        }

        public Builder setCanceledOnTouchOutside(Boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * Each call builds a new dialog. The order matters: views are configured before
         * setContentView, and the marginTop block must run after it.
         */
        public CustomDialog create() {
            // Example: marginTop 0 with buttonRightMargin 0 gives custom_dialog_style, while
            // marginTop 20 or buttonRightMargin 8 gives age_select_dialog_style.
            int theme = marginTop <= 0 ? R.style.custom_dialog_style : R.style.age_select_dialog_style;
            if (this.buttonRightMargin > 0) {
                theme = R.style.age_select_dialog_style;
            }
            final CustomDialog dialog = new CustomDialog(activity, theme, this.gravity);
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The vertical layout has an image slot, shown only when imageResource is positive;
            // the default 0 hides it.
            if(!verticalLayout) {
                contentView = inflater.inflate(R.layout.customdialog, null);
            }else {
               contentView = inflater.inflate(R.layout.customdialog_vertical_layout,null);
               ImageView image = (ImageView) contentView.findViewById(R.id.img);
               if(imageResource > 0) {
                   image.setVisibility(View.VISIBLE);
                   image.setBackgroundResource(imageResource);
               }else {
                   image.setVisibility(View.GONE);
               }
            }
            // dimAmount defaults to 0.5f, which half-dims what lies behind the window.
            dialog.getWindow().setDimAmount(dimAmount);
            TextView textTitle = (TextView) contentView.findViewById(R.id.title);
            Button confirmBtn = (Button) contentView.findViewById(R.id.confirm_btn);
            // A positive buttonRightMargin indents the confirm button and the divider by the same
            // amount. Both params are changed in place before the first layout.
            if (this.buttonRightMargin > 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) confirmBtn
                        .getLayoutParams();
                lp.rightMargin = buttonRightMargin;
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) contentView.findViewById(R.id.divider)
                        .getLayoutParams();
                lp2.rightMargin = buttonRightMargin;
            }
            Button cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);
            Button middleBtn = (Button) contentView.findViewById(R.id.neutral_btn);
            LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_content);
            LinearLayout containerLayout = (LinearLayout) contentView.findViewById(R.id.layout);
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) textTitle.getLayoutParams();
            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            // Empty covers both null and "". Without a title, the content area takes weight 1 to
            // fill the freed space, unless a fixed contentHeight is given.
            if (!TextUtils.isEmpty(this.title)) {
                textTitle.setText(title);
                textTitle.getPaint().setFakeBoldText(true);
            } else {
                textTitle.setVisibility(View.GONE);
                if (this.contentHeight <= 0) {
                    contentParams.weight = 1f;
                }
            }
            // A positive contentWidth fixes both the container and content widths, sets the
            // content height to contentHeight and clears the content's vertical margins.
            // applyMessageMargin runs later and may set the top margin again.
            if (contentWidth > 0) {
                FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
                lp1.width = contentWidth;
                contentParams.width = contentWidth;
                contentParams.height = contentHeight;
                contentParams.bottomMargin = 0;
                contentParams.topMargin = 0;

            }
            if (positiveBold) {
                confirmBtn.getPaint().setFakeBoldText(true);
            }
            if (negativeBold) {
                cancelBtn.getPaint().setFakeBoldText(true);
            }
            if (neutralBold) {
                middleBtn.getPaint().setFakeBoldText(true);
            }
            if (positiveTextColor != defaultTextColor) {
                confirmBtn.setTextColor(positiveTextColor);
            }
            if (negativeTextColor != defaultTextColor) {
                cancelBtn.setTextColor(negativeTextColor);
            }
            if (neutralTextColor != defaultTextColor) {
                middleBtn.setTextColor(neutralTextColor);
            }
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The neutral button appears only when all three texts are non-null; otherwise it and
            // single_line are hidden. A non-null empty text still shows a button.
            if (neutralText != null && positiveText != null && negativeText != null) {
                middleBtn.setText(neutralText);
                // With a callback, the ClickListener variant calls it and then may dismiss.
                // Without one, the DismissListener variant only dismisses, and only when
                // autoDismiss is true.
                middleBtn.setOnClickListener(neutralListener != null ?
                        new NeutralClickListener(this, dialog) :
                        new NeutralDismissListener(this, dialog));
            } else {
                middleBtn.setVisibility(View.GONE);
                contentView.findViewById(R.id.single_line).setVisibility(View.GONE);
            }
            if (positiveText != null) {
                confirmBtn.setText(positiveText);
                confirmBtn.setOnClickListener(positiveListener != null ?
                        new PositiveClickListener(this, dialog) :
                        new PositiveDismissListener(this, dialog));
            } else {
                // Without a positive button, the cancel button takes the single-button background.
                confirmBtn.setVisibility(View.GONE);
                contentView.findViewById(R.id.second_line).setVisibility(View.GONE);
                cancelBtn.setBackgroundResource(R.drawable.single_btn_select);
            }
            if (negativeText != null) {
                cancelBtn.setText(negativeText);
                cancelBtn.setOnClickListener(negativeListener != null ?
                        new NegativeClickListener(this, dialog) :
                        new NegativeDismissListener(this, dialog));
            } else {
                // second_line is hidden whenever either the positive or the negative button is
                // missing. The confirm button left on its own gets
                // custom_dialog_middle_btn_green_select with white text when positiveGreen is
                // true, and single_btn_select otherwise.
                cancelBtn.setVisibility(View.GONE);
                contentView.findViewById(R.id.second_line).setVisibility(View.GONE);
                if (positiveGreen) {
                    confirmBtn.setBackgroundResource(R.drawable.custom_dialog_middle_btn_green_select);
                    confirmBtn.setTextColor(Color.WHITE);
                } else {
                    confirmBtn.setBackgroundResource(R.drawable.single_btn_select);
                }
            }
            TextView textMessage = (TextView) contentView.findViewById(R.id.message);
            // A non-empty message wins over customView. With neither, the content area is hidden
            // and the title takes weight 1.
            if (!TextUtils.isEmpty(message)) {
                textMessage.setText(message);
                if (messageGravity != -1) {
                    textMessage.setGravity(messageGravity);
                }
                // Step 1 starts the adjuster. Posting delays it until the TextView has been laid
                // out, so getLineCount reflects the wrapped text.
                MessageTextAdjuster adjuster = new MessageTextAdjuster(textMessage);
                adjuster.step = 1;
                textMessage.post(adjuster);
            } else if (this.customView != null) {
                // hideMessageMargin is read only in this branch, so it matters only for a custom
                // view.
                if (this.hideMessageMargin) {
                    contentParams.bottomMargin = 0;
                    contentParams.topMargin = 0;
                }
                // The layout's own children are removed so that customView is the only child and
                // fills the area on both axes.
                contentLayout.removeAllViews();
                contentLayout.addView(customView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
            } else {
                contentLayout.setVisibility(View.GONE);
                titleParams.weight = 1f;
                // This copies the top margin to the bottom so the title's two margins match.
                titleParams.bottomMargin = titleParams.topMargin;
            }
            if(notCancelable) {
                dialog.setCancelable(false);
            }
            if(cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            if(dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            // Only the horizontal layout gets the gap between title and message.
            if (!verticalLayout) {
                applyMessageMargin(this.title, message, contentLayout);
            }
            dialog.setContentView(contentView);
            // This block must follow setContentView, because a view inflated with a null parent
            // has no layout params until the dialog attaches it inside its content frame. The
            // confirm background set here replaces any background chosen above.
            if (marginTop > 0) {
                FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                lp1.topMargin = marginTop;
                Button confirm_btn = (Button) contentView.findViewById(R.id.confirm_btn);
                confirm_btn.setBackgroundResource(R.drawable.custom_dialog_right_btn_select_rect);
            }
            return dialog;
        }

        /**
         * Adds a 14dp top margin to the content only when both title and message are non-empty.
         * Example: density 3.0 gives 42 px, and density 2.75 gives 38.5, which is truncated to 38.
         */
        private void applyMessageMargin(String title, String message, LinearLayout content) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            if (TextUtils.isEmpty(title)) {
                return;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
            lp.topMargin = (int) (activity.getResources().getDisplayMetrics().density * 14);
            content.setLayoutParams(lp);
        }

        private float dimAmount = 0.5f;

        /**
         * create attaches this listener and dismissListener only when they are non-null.
         */
        private DialogInterface.OnCancelListener cancelListener;

        private DialogInterface.OnDismissListener dismissListener;

        /**
         * Once the message wraps onto several lines, shrinks its text size and then widens its line spacing.
         */
        static class MessageTextAdjuster implements Runnable {
            /**
             * 0 means idle, 1 means shrink the text next, and 2 means widen the line spacing next.
             * The field starts at 0, so the adjuster does nothing unless create sets it to 1
             * before posting.
             */
            int step = 0;
            TextView textView;

            MessageTextAdjuster(TextView tv) {
                this.textView = tv;
            }

            @Override
            public void run() {
                // One line or fewer, including 0 before layout, ends the adjustment at any step.
                if (textView.getLineCount() <= 1) {
                    return;
                }
                // Example: a message that wraps to 3 lines runs step 1, drops to 15dp and reposts
                // to measure again. If it still has 2 lines, step 2 sets 1.2x spacing and step
                // returns to 0. If the shrink brings it to one line, the check above stops the
                // adjuster.
                if (step == 1) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    step = 2;
                    textView.post(this);
                    return;
                }
                if (step == 2) {
                    textView.setLineSpacing(0f, 1.2f);
                    step = 0;
                }
            }
        }

        /**
         * Each call creates a fresh dialog, so calling show twice gives two separate dialogs.
         */
        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Non-positive values, including the Builder's default of -1, leave the theme's window gravity
     * unchanged.
     */
    private void applyGravity(int gravity) {
        if (gravity > 0) {
            getWindow().setGravity(gravity);
        }
    }

    /**
     * create uses this constructor, and gravity is applied after the theme constructor has set up
     * the window.
     */
    public CustomDialog(Activity context, int theme, int gravity) {
        this(context, theme);
        this.applyGravity(gravity);
    }
}
