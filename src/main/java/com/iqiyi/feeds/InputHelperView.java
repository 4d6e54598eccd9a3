/*
 * Runs a comment footer that starts as a one-line tap target next to comment, like and share
 * items, and expands into a full editor. The editor is inflated from a ViewStub on the first
 * showFooterInput call and holds an emoji panel, an optional photo, a reply badge, a length
 * counter and a send button. Each text change refreshes inputText and, outside reply mode, stores
 * it as a draft in StringCache under commentKey; sending hands the stripped text and image to the
 * Delegate. attach must be called for the root-view layout listener to measure keyboard height and
 * report it to the Delegate, while inputState records typing (0), emoji panel (1) or collapsed
 * (2). EventBus registration while attached delivers picker and gallery events, filtered by
 * taskId.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.App;
import com.iqiyi.comment.R;
import com.iqiyi.comment.ui.TextToast;
import com.iqiyi.imagepicker.imagepicker.event.ImageSelectEvent;
import com.iqiyi.libraries.utils.ScreenUtils;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.libraries.utils.ViewUtil;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.ImageItemEntity;
import venus.comment.TtImageInfo;

/**
 * One onClick serves every clickable child and branches on view id; the TextWatcher and
 * SelectionListener roles both apply to inputEditText and keep the reply prefix, counter and draft
 * in step.
 */
public class InputHelperView extends FrameLayout implements TextWatcher,
        View.OnClickListener,
        SelectionEditText.SelectionListener
{

    public static final String replyHint = "亲，回复点什么吧";
    public static final String inputHint = "亲，输入点什么吧";
    public static final String replyPrefix = "回复";
    /**
     * Sending is refused above this length, and the counter appears from 120 characters, so with
     * 125 characters it reads "125/140".
     */
    static final int maxLength = 140;
    static final String TAG = "InputHelperView";
    /**
     * The image-draft key is this prefix joined to commentKey, so commentKey "7" stores its image
     * path under "007" in the secondary map.
     */
    static final String DRAFT_KEY_PREFIX = "00";
    Context context;
    View rootView;
    /**
     * Read once in initView and used only by the Activity branch of the keyboard measurement.
     */
    int screenHeight;
    int extraOffset;
    Delegate delegate;
    /**
     * Both are written by globalLayoutListener; keyboardHeight also sets the emoji panel height so
     * the panel can take the keyboard's place.
     */
    boolean keyboardVisible;
    int keyboardHeight;
    // 0: typing, 1: emoji panel shown, 2: input collapsed
    public int inputState;
    // 1: new comment, 2: reply
    int inputMode = 1;
    /**
     * Set by previewSelectedImage and consumed by onGalleryFinishEvent, so only a gallery closed
     * after this view's preview brings the keyboard back.
     */
    boolean waitingForGallery = false;
    boolean showTakePhoto = false;
    boolean emojiEnabled = false;
    /**
     * Throttles preview taps to one per 1000 ms.
     */
    long lastPhotoClickTime = 0;
    /**
     * Added to keyboardHeight in updateEmojiHeight.
     */
    int keyboardOffset = 0;
    EmojiPanel emojiPanel;
    ViewStub emojiStub;
    View editContainer;
    View editLayout;
    TextView commentCountView;
    ImageView emojiButton;
    ImageView takePhotoButton;
    SelectionEditText inputEditText;
    TextView sendButton;
    ImageItemEntity selectedImage;
    SimpleDraweeView selectedPhoto;
    ImageView selectedPhotoClose;
    boolean forwardingSquareGone;
    CheckBox forwardingSquare;
    /**
     * False until commentInputStub is inflated; before that the editor views such as
     * inputEditText, sendButton and selectedPhotoClose are null, which is why several methods
     * check this flag.
     */
    boolean footerInflated = false;
    /**
     * Set in clearInput only when an image was attached; the take-photo button then refuses taps
     * for 3000 ms from that moment.
     */
    long lastTakePhotoTime = 0;
    /**
     * Per-instance id passed to the image picker and compared in onImageSelectedEvent, so a
     * selection made for another view is ignored.
     */
    final int taskId = ApiFactory.getInstance().nextTaskId();
    boolean pendingReply = false;
    /**
     * currentReplyText is the prefix now shown as a badge in the edit text, replyText is the
     * target prefix built from replyPrefix and a name, and inputText is the edit text with the
     * reply prefix removed and trimmed; inputText is copied to clickInput when the editor
     * collapses.
     */
    String currentReplyText = "";
    String replyText = "";
    String inputText = "";
    String commentKey = "";
    /**
     * -1 means no top margin has been given, and applyTopMargin then leaves the emoji panel alone.
     */
    int marginTop = -1;
    /**
     * Read only in the non-Activity branch of the keyboard measurement, where it decides whether
     * the status bar height is subtracted.
     */
    boolean hasStatusBar = true;
    /**
     * Passed through unchanged as the last argument of Delegate.onSend.
     */
    boolean postEvent = false;
    View shareContainer;
    View likeContainer;
    SimpleDraweeView shareIcon;
    ImageView likeIcon;
    ImageView commentIcon;
    RelativeLayout inputRoot;
    CommentInputView clickInput;
    View topLine;
    View hideKeyboardView;
    View bottomWrapper;
    RelativeLayout commentLayout;
    View footerSpace1;
    View footerSpace2;
    View footerSpace3;
    View footerSpace4;
    ViewStub commentInputStub;
    String hintText;
    /**
     * Root view returned by inflating commentInputStub; null until showFooterInput first runs.
     */
    View inputLayout;
    boolean flag;
    /**
     * Callbacks to the host screen for sending, image preview, photo taking, login and keyboard or
     * reply state changes.
     */
    public interface Delegate {

        void onSend(String text, ImageItemEntity selectedImage, boolean postEvent);

        void onPreviewImage(Activity activity, TtImageInfo imageInfo, int x, int y, int w, int h);

        void onTakePhoto();

        void login();

        void onReplyStateChanged(boolean reply);

        void onKeyboardHidden();

        /**
         * globalLayoutListener passes the height negated; isKeyboard is false when the emoji panel
         * state is active and true for an actual keyboard.
         */
        void onKeyboardHeight(int height, boolean isKeyboard);
    }

    /**
     * Before the stub is inflated editLayout is null, so the setEditMode(false) call here returns
     * without changing anything.
     */
    public InputHelperView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView(context);
        setEditMode(false);
    }

    /**
     * Called once from showFooterInput right after the stub is inflated; every lookup assumes the
     * inflated input layout supplies these ids.
     */
    private void bindViews(View inputView)
    {
        if (inputView == null)
        {
            return;
        }

        // The emoji button is shown only when the emotion plugin reports as loaded after this load
        // request.
        DynamicManager.loadPlugin("emotion");
        emojiEnabled = DynamicManager.isLoaded("emotion");
        sendButton = inputView.findViewById(R.id.send_btn);
        emojiStub = inputView.findViewById(R.id.viewstub_emoji);
        emojiButton = inputView.findViewById(R.id.inputview_emoji);
        forwardingSquare = inputView.findViewById(R.id.forwarding_square);
        emojiButton.setOnClickListener(this);
        selectedPhoto = inputView.findViewById(R.id.inputview_selectedphoto);
        selectedPhoto.setOnClickListener(this);
        selectedPhotoClose = inputView.findViewById(R.id.inputview_selectedphoto_close);
        selectedPhotoClose.setOnClickListener(this);
        takePhotoButton = inputView.findViewById(R.id.inputview_take_photo);
        takePhotoButton.setOnClickListener(this);
        editContainer = inputView.findViewById(R.id.input_edit_text_containter);
        editLayout = inputView.findViewById(R.id.rl_input_edit_text);
        editLayout.setOnClickListener(this);
        commentCountView = inputView.findViewById(R.id.number_comment);
        inputEditText = inputView.findViewById(R.id.input_edit_text);
        inputEditText.setOnClickListener(this);
        // A hint given earlier through setHintForClickAndEdit wins; otherwise a random phrase is
        // used.
        inputEditText.setHint(!TextUtils.isEmpty(this.hintText) ? this.hintText : CommentPhrases.randomMessage());
        inputEditText.addTextChangedListener(this);
        inputEditText.setSelectionListener(this);
        CommentPresenterUtils.expandTouchArea(selectedPhotoClose, 40, 40, 40, 40);
        CommentPresenterUtils.expandTouchArea(clickInput, 0, 40, 80, 40);

        sendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (InputHelperView.this.delegate != null)
                {
                    // The text is trimmed, stripped of the reply prefix, then trimmed again, so
                    // "回复Tom  hi " becomes "hi".
                    String inputText = inputEditText.getText().toString().trim();
                    inputText = stripCurrentPrefix(inputText).trim();

                    // A photo cannot be sent without text, so this shows a toast and keeps the
                    // input open.
                    if (selectedImage != null && TextUtils.isEmpty(inputText))
                    {
                        TextToast.makeText(context, context.getString(R.string.sign_in_text55), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!checkReplyValid(inputText))
                    {
                        return;
                    }

                    delegate.onSend(inputText, selectedImage, postEvent);
                    // Clearing the edit text fires onTextChanged, which saves the empty text as
                    // the draft when no reply target is set; clearInput also drops the image and
                    // its image draft.
                    clearInput();
                    setEditMode(false);
                }
            }
        });

        if (emojiEnabled)
        {
            emojiButton.setVisibility(VISIBLE);
        }
        else
        {
            emojiButton.setVisibility(GONE);
        }

        // Carries text typed or restored before inflation into the new edit text, and enables send
        // when either text or an image exists.
        if (!TextUtils.isEmpty(inputText) || (selectedImage != null))
        {
            inputEditText.setText(inputText, TextView.BufferType.NORMAL);
            sendButton.setEnabled(true);
        }
        else
        {
            sendButton.setEnabled(false);
        }

        showSelectedPhotoClose();
    }

    @Override
    public void onClick(View v)
    {
        // Tapping the text field closes the emoji panel and returns to typing state with the emoji
        // icon restored.
        if (v.getId() == R.id.input_edit_text)
        {
            if (isEmojiShowing())
            {
                showEmojiPanel(View.INVISIBLE, 0);
            }

            inputState = 0;
            emojiButton.setImageResource(R.drawable.ic_expression_black_n);
        }
        else if (v.getId() == R.id.inputview_take_photo)
        {
            // Example: if an image was sent at 10 s elapsed time, a tap at 12 s shows the rest
            // toast, and a tap at 13.5 s opens the picker.
            if ((SystemClock.elapsedRealtime() - lastTakePhotoTime) > 3000)
            {
                CommentPresenterUtils.openImagePicker(getContext(), getTaskId(), false, false, 0, 0);

                if (delegate != null)
                {
                    delegate.onTakePhoto();
                }
            }
            else
            {
                TextToast toast = TextToast.makeText(App.get(), "先休息一会再发吧", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        else if (v.getId() == R.id.inputview_selectedphoto_close)
        {
            removeSelectedImage();
        }
        else if (v.getId() == R.id.inputview_selectedphoto)
        {
            // The timestamp is updated only when a preview actually opens, so rapid taps do not
            // push the next allowed time further out.
            if ((SystemClock.elapsedRealtime() - lastPhotoClickTime) >= 1000)
            {
                lastPhotoClickTime = SystemClock.elapsedRealtime();
                previewSelectedImage();
            }
            else
            {
                TextToast toast = TextToast.makeText(App.get(), "先休息一会吧", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        else if (v.getId() == R.id.inputview_emoji)
        {
            // The panel is inflated on first use, given the edit text to insert into, and sized
            // from the last measured keyboard height.
            if (emojiPanel == null && emojiEnabled)
            {
                emojiPanel = (EmojiPanel) emojiStub.inflate();
                emojiPanel.setInputEditText(inputEditText);
                emojiPanel.setEmojis(EmotionManager.buildPages());
                updateEmojiHeight();
                applyTopMargin();
            }

            // Hidden panel: the keyboard is dismissed and keyboardVisible is set false, so the
            // layout listener's keyboard-hidden branch does not fire and close the panel; the
            // panel then appears 50 ms later with translations reset to 0.
            if (emojiPanel.getVisibility() != VISIBLE)
            {
                hideKeyboard();
                inputState = 1;
                keyboardVisible = false;
                emojiButton.setImageResource(R.drawable.ic_keyboard_black_n);

                emojiPanel.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Guards against the view's state having been reset before the delayed
                        // task runs.
                        if (emojiPanel == null || inputLayout == null)
                        {
                            return;
                        }

                        inputLayout.setTranslationY(0);
                        InputHelperView.this.setTranslationY(0);

                        emojiPanel.setVisibility(VISIBLE);
                    }
                }, 50);
            }
            else
            {
                // Visible panel: the keyboard comes back and the panel is hidden, acting as a
                // toggle.
                focusInput();
                showEmojiPanel(View.INVISIBLE, 0);
            }

        }
        else if (v.getId() == R.id.input_click || v.getId() == R.id.bottom_rl_wrapper)
        {
            // The collapsed bar does nothing without network apart from a toast; with network it
            // asks the Delegate to log in and clears any reply state if the bar shows no text.
            if (!NetworkUtil.checkNetworkAsync())
            {
                CommentPresenterUtils.showToastRes(R.string.no_netword_toast7, getContext());
                return;
            }
            inputState = 0;

            if (delegate != null)
            {
                delegate.login();
            }

            resetIfEmpty();

            if (emojiButton == null)
            {
                return;
            }

            emojiButton.setImageResource(R.drawable.ic_expression_black_n);
        }
        else if (v.getId() == R.id.input_click_to_hide_keyboard)
        {
            // Tapping the overlay shown above an expanded editor collapses it: emoji panel gone,
            // state 2, keyboard hidden and the Delegate told 100 ms later.
            if (emojiPanel != null)
            {
                emojiPanel.setVisibility(GONE);
            }

            inputState = 2;
            CommentPresenterUtils.hideSoftKeyboard(inputEditText);

            postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (delegate != null)
                    {
                        delegate.onKeyboardHidden();
                    }
                }
            }, 100);

            // The collapsed bar mirrors the stripped text so the user still sees the draft.
            setClickText(inputText);
            resetIfEmpty();
        }
    }

    /**
     * Only makes the close button visible; it is skipped before inflation because
     * selectedPhotoClose is still null then.
     */
    private void showSelectedPhotoClose()
    {
        if (footerInflated)
        {
            selectedPhotoClose.setVisibility(VISIBLE);
        }
    }

    private void applyTopMargin()
    {
        if (marginTop != -1 && emojiPanel != null && emojiEnabled)
        {
            emojiPanel.setMarginTop(marginTop);
            emojiPanel.setPadding(0, marginTop, 0, 0);
        }
    }

    /**
     * Called from initView right after the footer layout is inflated, so these views exist for the
     * whole life of the view.
     */
    private void bindFooterViews()
    {
        shareContainer = findViewById(R.id.news_article_footer_shareContainer);
        footerSpace4 = findViewById(R.id.news_article_footer_space4);
        footerSpace1 = findViewById(R.id.news_article_footer_space1);
        footerSpace2 = findViewById(R.id.news_article_footer_space2);
        footerSpace3 = findViewById(R.id.news_article_footer_space3);
        commentInputStub = (ViewStub) findViewById(R.id.ll_comment_input);
        likeContainer = findViewById(R.id.news_article_footer_likeContainer);
        likeContainer.setOnClickListener(this);
        clickInput = ((CommentInputView) findViewById(R.id.input_click));
        clickInput.setOnClickListener(this);
        topLine = findViewById(R.id.shadow);
        inputRoot = ((RelativeLayout) findViewById(R.id.input_rl));
        shareIcon = ((SimpleDraweeView) findViewById(R.id.share));
        likeIcon = ((ImageView) findViewById(R.id.like));
        commentIcon = ((ImageView) findViewById(R.id.comment));
        hideKeyboardView = findViewById(R.id.input_click_to_hide_keyboard);
        hideKeyboardView.setOnClickListener(this);
        bottomWrapper = findViewById(R.id.bottom_rl_wrapper);
        commentLayout = ((RelativeLayout) findViewById(R.id.rl_comment));
        commentLayout.setOnClickListener(this);
    }

    /**
     * Hides the comment, like and share items together with the spacers between them.
     */
    public void hideFooterSpaces()
    {
        CommentPresenterUtils.setVisibilityAll(View.GONE, new View[] { footerSpace4, commentLayout, footerSpace1, likeContainer, footerSpace2, shareContainer, footerSpace3 });
    }

    /**
     * When the caret lands at 0 while the reply badge is active, the selection start is moved past
     * the prefix; for replyText "回复Tom" (length 5) it becomes 5, and selectionEnd is left as is
     * but checked against the text length first.
     */
    @Override public void onSelectionChanged2(int selStart, int selEnd)
    {
        if (hasReplyPrefix() && selStart == 0 && currentReplyText.equals(replyText))
        {
            inputEditText.selectionStart = currentReplyText.length();
            if (inputEditText.getText() != null && inputEditText.selectionStart <= inputEditText.getText().length() && inputEditText.selectionEnd <= inputEditText.getText().length())
            {
                Selection.setSelection(inputEditText.getText(), inputEditText.selectionStart, inputEditText.selectionEnd);
            }
        }
    }

    /**
     * inputState starts at 2 because only the collapsed bar exists at this point.
     */
    void initView(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.news_article_footer_layout, this);
        bindFooterViews();
        inputState = 2;
        clickInput.setHint(CommentPhrases.randomMessage());
        screenHeight = ScreenUtils.getScreenHeight();
    }

    /**
     * Keyboard tracking starts only here; the listener uses rootView and is removed in
     * onDetachedFromWindow.
     */
    public void attach(Context context, View rootView)
    {
        this.context = context;
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public void setReplyHint(boolean reply)
    {
        if (inputEditText != null)
        {
            inputEditText.setHint(reply ? replyHint : inputHint);
        }
    }

    /**
     * Three layouts: shouldShowComment shows the tap bar and hides all spacers; otherwise more
     * keeps the comment item without the tap bar, and neither flag hides both and makes the bar
     * and wrapper unclickable; hideCommentLayout then hides the comment item in any case.
     */
    public void updateFooterLayout(boolean more, boolean shouldShowComment, boolean hideCommentLayout)
    {

        if (shouldShowComment)
        {
            bottomWrapper.setClickable(true);
            clickInput.setClickable(true);
            commentLayout.setVisibility(View.VISIBLE);
            clickInput.setVisibility(View.VISIBLE);
            footerSpace1.setVisibility(View.GONE);
            footerSpace2.setVisibility(View.GONE);
            footerSpace3.setVisibility(View.GONE);
            footerSpace4.setVisibility(View.GONE);
        }
        else if (!shouldShowComment && more)
        {
            clickInput.setVisibility(View.GONE);
            clickInput.setClickable(false);
            commentLayout.setVisibility(View.VISIBLE);
            footerSpace4.setVisibility(View.VISIBLE);
            footerSpace1.setVisibility(View.VISIBLE);
            footerSpace2.setVisibility(View.VISIBLE);
            footerSpace3.setVisibility(View.VISIBLE);
        }
        else if (!shouldShowComment && !more)
        {
            clickInput.setVisibility(View.GONE);
            clickInput.setClickable(false);
            bottomWrapper.setClickable(false);
            commentLayout.setVisibility(View.GONE);
            footerSpace1.setVisibility(View.VISIBLE);
            footerSpace2.setVisibility(View.VISIBLE);
            footerSpace3.setVisibility(View.VISIBLE);
            footerSpace4.setVisibility(View.GONE);
        }

        if (hideCommentLayout)
        {
            commentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order empty, too long, no network; each failure shows its own toast and
     * returns false, so 141 characters fails before the network is tested.
     */
    boolean checkReplyValid(String replyText)
    {
        if (TextUtils.isEmpty(replyText))
        {
            TextToast.makeText(context, context.getString(R.string.sign_in_text48), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (replyText.length() > maxLength)
        {
            TextToast.makeText(context, context.getResources().getString(R.string.sign_in_text49) + 140 + context.getResources().getString(R.string.sign_in_text50), Toast.LENGTH_SHORT).show();
            return false;
        }
        else
        {
            boolean networkOK = NetworkUtil.checkNetworkAsync();
            if (!networkOK)
            {
                TextToast.makeText(context, context.getResources().getString(R.string.no_netword_toast7), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    @Override public void afterTextChanged(Editable s)
    {

    }

    /**
     * Removes everything up to and including the first occurrence of currentReplyText, not only a
     * leading one, so "x回复Tom hi" becomes " hi".
     */
    String stripCurrentPrefix(String text)
    {
        if (hasReplyPrefix() && text.length() >= currentReplyText.length())
        {
            if (text.contains(currentReplyText))
            {
                int prefixStart = text.indexOf(currentReplyText);
                int prefixEnd = prefixStart + currentReplyText.length();
                return text.substring(prefixEnd, text.length());
            }
        }
        return text;
    }

    public void hideCommentLayout()
    {
        CommentPresenterUtils.setVisibilityAll(View.GONE, new View[] { commentLayout });
    }

    /**
     * Also resets the emoji button to the expression icon, which matches hiding the panel.
     */
    public void showEmojiPanel(int visibility, int offset)
    {
        if (emojiPanel != null && emojiButton != null)
        {
            emojiPanel.setVisibility(visibility);
            emojiButton.setImageResource(R.drawable.ic_expression_black_n);
        }
    }

    /**
     * Does nothing until the editor views are bound. True expands the editor, inflating it if
     * needed; false collapses back to the tap bar with a fresh hint and the current inputText.
     */
    public void setEditMode(boolean editMode)
    {
        if (clickInput == null || editLayout == null || commentCountView == null)
        {
            return;
        }
        else if (takePhotoButton == null)
        {
            return;
        }

        if (editMode)
        {
            clickInput.setVisibility(View.GONE);
            showFooterInput();
            if (inputLayout != null)
            {
                inputLayout.setVisibility(View.VISIBLE);
            }
            editLayout.setVisibility(View.VISIBLE);

            // This branch only shows the counter at 120 or more characters; hiding it is left to
            // onTextChanged and the collapse branch.
            if (stripCurrentPrefix(inputEditText.getText().toString()).trim().length() >= 120)
            {
                commentCountView.setVisibility(View.VISIBLE);
            }

            if (showTakePhoto)
            {
                takePhotoButton.setVisibility(View.VISIBLE);
            }
            else
            {
                takePhotoButton.setVisibility(View.GONE);
            }
        }
        else
        {
            restoreFooterLayout();
            resetHint();
            if (footerInflated)
            {
                editLayout.setVisibility(View.GONE);
                commentCountView.setVisibility(View.GONE);
            }
            clickInput.setVisibility(View.VISIBLE);
            setClickText(inputText);
            setEmojiVisibleGone(View.GONE);
        }
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    /**
     * Unlike stripCurrentPrefix this uses replyText and does not check hasReplyPrefix; with
     * replyText empty, contains is true and indexOf is 0, so the text comes back whole.
     */
    String stripReplyPrefix(String text)
    {
        if (text.length() >= replyText.length())
        {
            if (text.contains(replyText))
            {
                int prefixStart = text.indexOf(replyText);
                int prefixEnd = prefixStart + replyText.length();
                return text.substring(prefixEnd, text.length());
            }
        }
        return text;
    }

    /**
     * Loads the text draft for commentKey into both the editor, when inflated, and the collapsed
     * bar; with no draft the editor is emptied and send disabled.
     */
    public void restoreDraft()
    {
        if (StringCache.primaryMap.size() > 0 && !TextUtils.isEmpty(StringCache.primaryMap.get(commentKey)))
        {
            String draft = StringCache.primaryMap.get(commentKey);
            if (footerInflated)
            {
                inputEditText.setText(draft, TextView.BufferType.NORMAL);
                sendButton.setEnabled(true);
            }
            setClickText(draft);
            inputText = draft.toString();
        }
        else
        {
            if (footerInflated)
            {
                inputEditText.setText("");
                sendButton.setEnabled(true);
            }

            if (footerInflated)
            {
                sendButton.setEnabled(false);
            }
        }

        // With a stored image path under the prefixed key, only the close button is made visible;
        // selectedImage is not set here.
        if (showTakePhoto && StringCache.secondaryMap.size() > 0 && !TextUtils.isEmpty(StringCache.secondaryMap.get(DRAFT_KEY_PREFIX + commentKey)))
        {
            showSelectedPhotoClose();
        }
    }

    /**
     * currentReplyText is emptied before setText so the resulting onTextChanged does not see an
     * active prefix.
     */
    public void clearInput()
    {
        currentReplyText = "";
        if (inputEditText != null)
        {
            inputEditText.setText("");
        }
        if (commentCountView != null)
        {
            commentCountView.setVisibility(GONE);
        }
        StringCache.removeFromSecondary(DRAFT_KEY_PREFIX + commentKey);
        if (selectedImage != null)
        {
            // Starts the 3000 ms take-photo cooldown checked in onClick.
            lastTakePhotoTime = SystemClock.elapsedRealtime();
            removeSelectedImage();
        }
    }

    /**
     * Text goes to the primary map under commentKey; an attached image path goes to the secondary
     * map under the prefixed key.
     */
    void saveDraft(String text)
    {
        StringCache.putPrimary(commentKey, text);

        if (selectedImage != null)
        {
            StringCache.putSecondary(DRAFT_KEY_PREFIX + commentKey, selectedImage.path);
        }
    }

    /**
     * Height is keyboardHeight plus keyboardOffset, so an 800 px keyboard with offset 0 gives an
     * 800 px panel.
     */
    void updateEmojiHeight()
    {
        if (emojiPanel != null)
        {
            emojiPanel.getLayoutParams().height = keyboardHeight + keyboardOffset;
        }
    }
    /**
     * True whenever a reply badge is currently in the edit text.
     */
    boolean hasReplyPrefix()
    {
        return (currentReplyText != null && !"".equals(currentReplyText));
    }

    public void resetHint()
    {
        clickInput.setHint(CommentPhrases.randomMessage());
    }

    public View getBottomWrapper()
    {
        return bottomWrapper;
    }

    public EditText getInputEditText()
    {
        return inputEditText;
    }

    public int getTaskId()
    {
        return taskId;
    }

    public View getTopLine()
    {
        return topLine;
    }

    public void hideBottomWrapper()
    {
        if (bottomWrapper != null)
        {
            bottomWrapper.setVisibility(View.GONE);
            ViewUtil.setVisibility(topLine, View.GONE);
        }
    }

    public boolean isEmojiShowing()
    {
        return emojiPanel != null && emojiPanel.getVisibility() == View.VISIBLE;
    }

    public void resetPendingReply()
    {
        pendingReply = false;
    }

    public void clearPendingReply()
    {
        pendingReply = false;
    }

    /**
     * Treats an empty collapsed bar as the end of any reply: clears input, tells the Delegate
     * reply mode ended and returns to new-comment mode.
     */
    void resetIfEmpty()
    {
        if (TextUtils.isEmpty(clickInput.getText()))
        {
            resetPendingReply();
            clearInput();
            if (delegate != null)
            {
                delegate.onReplyStateChanged(false);
            }
            inputMode = 1;
        }
    }

    /**
     * The preview box is 150 by 200 dp, or 200 by 150 dp when the image is narrower than tall, and
     * starts at the photo's position in the window.
     */
    void previewSelectedImage()
    {
        if (selectedImage == null || selectedPhoto == null)
        {
            return;
        }

        int width = SizeUtils.dp2px(150);
        int height = SizeUtils.dp2px(200);
        TtImageInfo imgInfo = new TtImageInfo();
        imgInfo.faseWrite = true;
        imgInfo.urlHq = selectedImage.path;
        imgInfo.url = selectedImage.path;

        if (selectedImage.width < selectedImage.height)
        {
            width = SizeUtils.dp2px(200);
            height = SizeUtils.dp2px(150);
        }
        // selected image view location in window
        int[] imageRect = new int[2];
        selectedPhoto.getLocationInWindow(imageRect);

        Activity activity = selectedPhoto.getContext() instanceof Activity ? ((Activity) selectedPhoto.getContext()) : null;
        // Set before the Delegate call so the gallery-finish event that follows can restore focus.
        waitingForGallery = true;

        if (delegate != null)
        {
            delegate.onPreviewImage(activity, imgInfo, imageRect[0], imageRect[1], width, height);
        }
    }

    /**
     * Clears the thumbnail and the selection and hides both image views; the stored image draft is
     * left untouched here.
     */
    void removeSelectedImage()
    {
        selectedPhoto.setImageURI("");
        selectedImage = null;
        ViewUtil.setVisibility(selectedPhotoClose, GONE);
        ViewUtil.setVisibility(selectedPhoto, GONE);
    }

    /**
     * Registration is tied to attachment so events are received only while the view is in a
     * window.
     */
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        EventBusHelper.register(this);
        if (inputEditText != null)
        {
            inputEditText.setSelectionListener(this);
        }
    }

    /**
     * Undoes each registration made in onAttachedToWindow and attach.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (inputEditText != null)
        {
            inputEditText.clearSelectionListener();
        }
        EventBusHelper.unregister(this);
        if (rootView != null)
        {
            CommentPresenterUtils.removeLayoutListener(rootView, globalLayoutListener);
        }
    }

    /**
     * Ignores gallery closes unless this view opened a preview; 500 ms later it clears the flag
     * and reopens the keyboard.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onGalleryFinishEvent(GalleryFinishEvent finish)
    {
        if (!waitingForGallery)
        {
            return;
        }

        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                waitingForGallery = false;
                focusInput();
            }
        }, 500);
    }

    /**
     * Refocus is scheduled even when the selection is empty, so cancelling the picker still
     * returns to the editor; only the first selected image is kept.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onImageSelectedEvent(ImageSelectEvent event)
    {
        if (event.taskId != taskId)
        {
            return;
        }

        scheduleFocusReset();

        if (event.data == null || event.data.selectedImages == null || event.data.selectedImages.size() == 0)
        {
            return;
        }
        selectedImage = event.data.selectedImages.get(0);
        showSelectedImage();
    }

    /**
     * Send is enabled by any text or an attached image; scrollbars appear past four lines.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (s.length() > 0 || selectedImage != null)
        {
            sendButton.setEnabled(true);
        }
        else
        {
            sendButton.setEnabled(false);
        }

        if (inputEditText.getLineCount() <= 4)
        {
            inputEditText.setVerticalScrollBarEnabled(false);
        }
        else
        {
            inputEditText.setVerticalScrollBarEnabled(true);
        }

        // For "125/140" the digits before the last four characters get the normal or red color and
        // "/140" gets its own color; above 140 the count turns red and send is disabled.
        if (s != null && s.length() >= 120)
        {
            commentCountView.setVisibility(VISIBLE);
            String str = s.length() + "/" + maxLength;
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            ForegroundColorSpan fcs;
            if (s.length() > maxLength)
            {
                sendButton.setEnabled(false);
                fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.colorff4e56));
            }
            else
            {
                fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.comment_collection));
            }
            style.setSpan(fcs, 0, str.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan fcs2 = new ForegroundColorSpan(context.getResources().getColor(R.color.image_num_color));
            style.setSpan(fcs2, str.length() - 4, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            commentCountView.setText(style);
        }
        else
        {
            commentCountView.setVisibility(GONE);
        }

        // A deletion starting at position 0 while the badge is active is taken as removing the
        // badge, so reply mode ends and the Delegate is told.
        if (start == 0 && before != 0 && hasReplyPrefix() && currentReplyText.equals(replyText))
        {
            inputEditText.setHint("亲，输入点什么吧");
            currentReplyText = "";
            replyText = "";
            resetPendingReply();

            if (delegate != null)
            {
                delegate.onReplyStateChanged(false);
            }
        }

        // Drafts are saved only outside reply mode, so reply text never replaces the comment
        // draft.
        inputText = stripReplyPrefix(inputEditText.getText().toString()).trim();

        if (replyText == null || replyText.equals(""))
        {
            saveDraft(inputText);
        }
    }

    /**
     * Inflates and binds the editor on first call, then expands inputRoot to full height, moves
     * the top line above the editor and shows the overlay that collapses the editor on tap.
     */
    void showFooterInput()
    {
        if (!footerInflated)
        {
            inputLayout = commentInputStub.inflate();
            bindViews(inputLayout);
            footerInflated = true;
        }

        if (inputRoot == null || topLine == null || hideKeyboardView == null)
        {
            return;
        }

        if (inputLayout != null)
        {
            inputLayout.setVisibility(View.VISIBLE);
        }
        // The forwarding checkbox is offered only for new comments (mode 1), and
        // setForceForwarding_squareView still lets forwardingSquareGone hide it.
        if (!(inputMode == 1))
        {
            setForceForwarding_squareView(View.GONE);
        }
        else
        {
            setForceForwarding_squareView(View.VISIBLE);
        }

        FrameLayout.LayoutParams layoutParamsRoot = (LayoutParams) inputRoot.getLayoutParams();
        layoutParamsRoot.height = ViewGroup.LayoutParams.MATCH_PARENT;
        inputRoot.setLayoutParams(layoutParamsRoot);
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) topLine.getLayoutParams();
        lineParams.addRule(RelativeLayout.ABOVE, R.id.ll_comment_input);
        topLine.setLayoutParams(lineParams);
        hideKeyboardView.setVisibility(View.VISIBLE);
    }


    /**
     * Shrinks the footer back to 46 dp with the line above the bottom wrapper and removes the
     * tap-to-collapse overlay.
     */
    public void restoreFooterLayout()
    {
        if (inputRoot == null || topLine == null)
        {
            return;
        }
        FrameLayout.LayoutParams layoutParamsRoot = (FrameLayout.LayoutParams) inputRoot.getLayoutParams();
        layoutParamsRoot.height = SizeUtils.dp2px(46);
        inputRoot.setLayoutParams(layoutParamsRoot);
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) topLine.getLayoutParams();
        lineParams.addRule(RelativeLayout.ABOVE, R.id.bottom_rl_wrapper);
        topLine.setLayoutParams(lineParams);
        hideKeyboardView.setVisibility(View.GONE);
        bottomWrapper.setVisibility(View.VISIBLE);
    }


    /**
     * Expands the editor before asking for the keyboard, because inputEditText is null until the
     * stub is inflated.
     */
    public void focusInput()
    {
        showFooterInput();
        CommentPresenterUtils.showSoftKeyboard(inputEditText);
        if (emojiButton != null)
        {
            emojiButton.setImageResource(R.drawable.ic_expression_black_n);
        }
        inputState = 0;
    }

    /**
     * False before inflation, since there is no edit text to hold the keyboard yet.
     */
    public boolean isInputActive()
    {
        if (footerInflated)
        {
            return CommentPresenterUtils.isSoftKeyboardActive(inputEditText);
        }

        return false;
    }

    /**
     * Sets collapsed state only when the editor exists; otherwise nothing changes.
     */
    public void hideKeyboard()
    {
        if (footerInflated)
        {
            inputState = 2;
            CommentPresenterUtils.hideSoftKeyboard(inputEditText);
        }
    }

    public void setClickText(String draft)
    {
        if (clickInput != null)
        {
            clickInput.setText(draft, TextView.BufferType.NORMAL);
        }
    }

    public void setDelegate(Delegate delegate)
    {
        this.delegate = delegate;
    }

    void setEmojiVisibleGone(int gone)
    {
        if (emojiPanel != null)
        {
            emojiPanel.setVisibility(gone);
        }
    }

    /**
     * Only stores the flag; it takes effect at the next setForceForwarding_squareView call.
     */
    public void setForceForwardingSquareViewGone(boolean forceHide)
    {
        forwardingSquareGone = forceHide;
    }

    public void setForceForwarding_squareView(int gone)
    {
        if (forwardingSquare == null)
        {
            return;
        }
        if (forwardingSquareGone)
        {
            forwardingSquare.setVisibility(View.GONE);
        }
        else
        {
            forwardingSquare.setVisibility(gone);
        }
    }

    /**
     * Stored in hintText so an editor inflated later uses the same hint.
     */
    public void setHintForClickAndEdit(String hint)
    {
        this.hintText = hint;
        clickInput.setHint(hint);
        if (inputEditText != null)
        {
            inputEditText.setHint(hint);
        }
    }

    /**
     * Makes the line visible first if needed, then places it at the given y.
     */
    public void setLineY(float y)
    {
        if (topLine != null)
        {
            if (topLine.getVisibility() != View.VISIBLE)
            {
                topLine.setVisibility(View.VISIBLE);
            }
            topLine.setY(y);
        }
    }

    public void setPostEvent(boolean shortVideo)
    {
        postEvent = shortVideo;
    }

    /**
     * Switches to reply mode: the editor is expanded, the reply prefix is built from the name and
     * shown as an image badge, the caret goes to the end and forwarding is hidden.
     */
    public void setReplyLayout(String name)
    {
        inputMode = 2;
        showFooterInput();
        pendingReply = true;
        replyText = replyPrefix + name;
        // clearInput empties currentReplyText, so the badge is rebuilt on every call.
        clearInput();
        if (!hasReplyPrefix() || !currentReplyText.equals(replyText))
        {
            BitmapCenteredImageSpan centeredImageSpan = new BitmapCenteredImageSpan(getContext(),
                    TextBitmapUtils.createBadgeBitmap(inputEditText, replyText));
            SpannableStringBuilder style = new SpannableStringBuilder(replyText);
            style.setSpan(centeredImageSpan, 0, replyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String inputTextBak = inputText;
            inputEditText.setText(style);
            inputEditText.append(inputTextBak);
        }
        inputEditText.setSelection(inputEditText.length());

        // Assigned only after the text is set, so onTextChanged during setText sees no active
        // prefix and leaves the reply state alone.
        currentReplyText = replyText;
        setForceForwarding_squareView(View.GONE);
    }

    public void setShareIcon(String url)
    {
        shareIcon.setImageURI(url);
    }

    public void setStatusBarHas(boolean hasStatusBar)
    {
        this.hasStatusBar = hasStatusBar;
    }

    /**
     * Enables send because an image alone is enough to enable the button, though sending still
     * requires text.
     */
    public void showSelectedImage()
    {
        if (selectedImage != null)
        {
            sendButton.setEnabled(true);
            ViewUtil.setVisibility(selectedPhoto, View.VISIBLE);
            ViewUtil.setVisibility(selectedPhotoClose, View.VISIBLE);
            selectedPhoto.setImageURI(Uri.fromFile(new File(selectedImage.path)));
        }
    }

    /**
     * Reopens the editor and keyboard 500 ms later, provided the edit text exists both now and
     * when the task runs.
     */
    public void scheduleFocusReset()
    {
        if (getInputEditText() == null)
        {
            return;
        }

        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (getInputEditText() == null)
                {
                    return;
                }

                focusInput();
            }
        }, 500);
    }

    /**
     * Estimates keyboard height on each layout pass. Activity: screen height minus visible frame
     * height, status bar and bottom inset, e.g. 2340 − 1400 − 80 − 0 = 860.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
    {
        @Override public void onGlobalLayout()
        {
            int keyboardHeight = 0;
            Rect r = new Rect();
            if (context instanceof Activity)
            {
                rootView.getWindowVisibleDisplayFrame(r);
                int statusBarHeight = CommentPresenterUtils.statusBarHeight;
                int stableInsetBottom = CommentPresenterUtils.getStableInsetBottom(rootView.getRootView());
                keyboardHeight = screenHeight - (r.bottom - r.top) - statusBarHeight - stableInsetBottom;
            }
            else
            {
                // Other contexts start from the root view height minus bottom inset, and the
                // status bar when hasStatusBar is set, then subtract the visible frame height,
                // with a top of 0 treated as the status bar height.
                int navBarStatusBarHeight = CommentPresenterUtils.getStableInsetBottom(rootView.getRootView());
                if (hasStatusBar)
                {
                    int statusBarHeight = CommentPresenterUtils.statusBarHeight;
                    navBarStatusBarHeight += statusBarHeight;
                }
                keyboardHeight = rootView.getRootView().getHeight() - navBarStatusBarHeight;
                Rect frame = new Rect();
                rootView.getWindowVisibleDisplayFrame(frame);
                frame.top = frame.top == 0 ? CommentPresenterUtils.statusBarHeight : frame.top;
                keyboardHeight -= (frame.bottom - frame.top);
            }

            // Heights above 50 dp count as a keyboard. In emoji state the negative height is
            // reported with isKeyboard false and the method returns before marking the keyboard
            // visible, so later layouts report again.
            if (!InputHelperView.this.keyboardVisible && keyboardHeight > SizeUtils.dp2px(50) &&  CommentPresenterUtils.isSoftKeyboardActive(inputEditText))
            {
                if (delegate != null && inputState == 1)
                {
                    delegate.onKeyboardHeight(-keyboardHeight, false);
                    return;
                }
                else if (delegate != null && editLayout.getVisibility() != View.VISIBLE)
                {
                    delegate.onKeyboardHeight(-keyboardHeight, true);
                }
                keyboardVisible = true;
                InputHelperView.this.keyboardHeight = keyboardHeight;
            }
            else if (keyboardHeight <= SizeUtils.dp2px(50) && keyboardVisible)
            {
                keyboardVisible = false;
                if ((delegate != null && inputState == 2) || !isEmojiShowing())
                {
                    InputHelperView.this.setEmojiVisibleGone(View.GONE);
                    if (delegate != null)
                    {
                        delegate.onKeyboardHidden();
                    }
                }
            }
        }
    };
}
