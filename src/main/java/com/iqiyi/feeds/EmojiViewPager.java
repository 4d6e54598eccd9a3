/*
 * ViewPager of emoji grids: setEmojiPages builds one six-column grid and one EmojiAdapter per page
 * list and installs them through an EmojiPagerAdapter. Item clicks from every grid come back to
 * this pager. It looks the emoji up in the adapter at currentPage and edits the attached EditText:
 * the back entry deletes text before the cursor, and an emoji with character text is appended as
 * an image span. currentPage stays correct only if setCurrentPosition is called on each page
 * change, as EmojiPanel does.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.iqiyi.comment.R;
import com.iqiyi.comment.emoji.ChatEmoji;

import java.util.ArrayList;
import java.util.List;

public class EmojiViewPager extends EmojiViewPagerBase implements AdapterView.OnItemClickListener {

    /**
     * Kept in the same order as pageViews, so index currentPage finds the grid on screen.
     */
    List<EmojiAdapter> adapters;
    int currentPage = 0;

    public EmojiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    List<View> pageViews = new ArrayList<>();
    EmojiPagerAdapter pagerAdapter;

    public void setEmojiPages(List<List<ChatEmoji>> datas) {
        // Fresh lists are built on each call, and currentPage is reset to 0 to match the new first
        // page.
        pageViews = new ArrayList<>();
        adapters = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            ExpandableGridView view = new ExpandableGridView(getContext());
            EmojiAdapter adapter = new EmojiAdapter(getContext(), datas.get(i));
            view.setAdapter(adapter);
            adapters.add(adapter);
            view.setOnItemClickListener(this);
            view.setNumColumns(6);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }

        pagerAdapter = new EmojiPagerAdapter(pageViews);
        setAdapter(pagerAdapter);
        currentPage = 0;
    }

    EditText inputView;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks do nothing until setInputEditText has been called.
        if (inputView == null) {
            return;
        }
        ChatEmoji emoji = (ChatEmoji) adapters.get(currentPage).getItem(position);
        if (emoji.getId() == R.drawable.inputview_back) {
            // getSelectionStart gives -1 with no selection and 0 at the start of the text; both
            // skip deletion.
            int selection = inputView.getSelectionStart();
            String text = inputView.getText().toString();
            if (selection > 0) {
                // text2 runs from one character before the cursor to the end, so it equals "]"
                // only when the cursor sits at the end just after a "]". Example: "hi[smile]" with
                // the cursor at 9 gives "]", the last "[" is at 2, and delete(2, 9) leaves "hi".
                // Otherwise one character before the cursor is removed.
                String text2 = text.substring(selection - 1);
                if ("]".equals(text2) && text.lastIndexOf("[") >= 0) {
                    int start = text.lastIndexOf("[");
                    int end = selection;
                    inputView.getText().delete(start, end);
                    return;
                }
                inputView.getText().delete(selection - 1, selection);
            }
        }
        // The back entry also reaches this check after deleting, and appends only if its character
        // text is non-empty. Emoji go to the end of the text, wrapped in brackets by
        // EmotionManager and sized to the field's text size.
        if (!TextUtils.isEmpty(emoji.getCharacter())) {
            SpannableString ss = EmotionManager.buildEmojiSpan(getContext(), emoji, EmotionManager.wrapWithBrackets(emoji.getCharacter()), inputView.getTextSize());
            inputView.append(ss);
        }
    }

    public void setCurrentPosition(int position) {
        this.currentPage = position;
    }

    public void setInputEditText(EditText inputEditText) {
        this.inputView = inputEditText;
    }
}
