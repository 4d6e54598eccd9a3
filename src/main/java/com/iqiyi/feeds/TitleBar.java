package com.iqiyi.feeds;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.MenuRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.widget.R;

/**
 * Title bar with a logo, a title, an optional content view and a row of menu views built from the
 * items of a PopupMenu's Menu. Each menu view sits at the same child index in menuContainer as its
 * item in the menu, and click dispatch depends on that match.
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Static join point of {@link #onClick(View)}, used by {@link ClickAspect}
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        // Runs once at class load, so the static join point exists before any onClick can use it.
        initStaticParts();
    }

    /**
     * Layout Container
     */
    protected RelativeLayout titleBarContainer;

    /**
     * The logo view, also used as back button.
     */
    protected ImageView logoView;
    /**
     * TextView of title
     */
    protected TextView titleView;

    /**
     * The container for menu item
     */
    protected LinearLayout menuContainer;

    /**
     * Popup menu holding the inflated menu items
     */
    protected PopupMenu popupMenu;
    /**
     * Text size of menu
     */
    private int menuItemTextSize = -1;
    /**
     * setting menu item's text color
     */
    protected int menuItemTextColor = Color.parseColor("#d0d0d0"); // fallback, all dynamic menu items will by default set this text color
    /**
     * titlebar item's text style such as Typeface.NORMAL/Typeface.ITALIC
     */
    private int menuItemTextStyle = -1;

    /**
     * the content container
     */
    private FrameLayout contentContainer;
    /**
     * the divider line below title bar
     */
    private View divider;
    /**
     * Menu item click listener set by attached host
     */
    private MenuItem.OnMenuItemClickListener menuItemClickListener;

    /**
     * Space between any 2 menu item
     */
    private int menuSpace = dpToPx(6);

    /**
     * if {@link R.attr#tb_logo} is used this will be true
     */
    protected boolean hasLogo = false;

    public TitleBar(Context context) {
        super(context);
        initView(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * make menu item the same or mostly the same distance to it's neighbours.
     */
    private void updateMenuSpacing() {
        // Walks from the right end. The rightmost visible child gets the edge margin: 12dp for
        // text, 6dp for an icon. Other visible text items also get 12dp, and other visible icons
        // get menuSpace. GONE children keep whatever margins they had.
        final int size = menuContainer.getChildCount();
        boolean isMost = true;
        for (int index = size - 1; index >= 0; index--) {
            View child = menuContainer.getChildAt(index);
            if (child.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                if (isMost) {
                    isMost = false;
                    layoutParams.rightMargin = (child instanceof TextView)
                            ? dpToPx(12)
                            : dpToPx(6);
                } else {
                    layoutParams.rightMargin = (child instanceof TextView)
                            ? dpToPx(12)
                            : menuSpace;
                }
            }
        }
    }

    /**
     * Forwards a click on a menu view to the menu item click listener.
     */
    static final void dispatchMenuClick(TitleBar titleBar, View view, JoinPoint joinPoint) {
        // Finds the menu item by the clicked view's child position. If the view is not among the
        // children, no listener is called. afterClick runs in finally, so it still runs when the
        // listener throws.
        try {
            int size = titleBar.menuContainer.getChildCount();
            for (int index = 0; index < size; index++) {
                if (titleBar.menuContainer.getChildAt(index) == view) {
                    Menu menu = titleBar.popupMenu.getMenu();
                    if (titleBar.menuItemClickListener != null) {
                        // This index is the child index, so it selects the right item only while
                        // children and menu items line up one to one and in the same order.
                        titleBar.menuItemClickListener.onMenuItemClick(menu.getItem(index));
                    }
                    break;
                }
            }
        } finally {
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to nearest. For example, 6dp at density 2.75
        // gives 16.5 + 0.5 = 17px.
        return (int) ((float) dp * density + 0.5);
    }

    final void finishHost() {
        // Does nothing when the context is not an Activity.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    private static void initStaticParts() {
        // Only the static part is built here. A new join point is made for each click in onClick.
        JoinPointFactory factory = new JoinPointFactory("Titlebar.java", TitleBar.class);
        onClickStaticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "org.velreren.basecore.widget.Titlebar", "android.view.View", "v", "", "void"),
                599);
    }

    /**
     * Inflate menu to title bar.
     *
     * @param menuRes see {@link MenuRes} Resource id of menu. for ex: R.menu....
     */
    public void inflateMenu(@MenuRes int menuRes) {
        // The inflated items are appended to the menu, and the loop walks only the items this
        // call appended.
        Menu menu = popupMenu.getMenu();
        int start = menu.size();
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(menuRes, menu);
        int size = menu.size();
        for (int index = start; index < size; index++) {
            MenuItem item = menu.getItem(index);
            View v = null;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 0;
            //icon
            if (item.getIcon() != null) {
                ImageView imgView = new ImageView(getContext());
                imgView.setImageDrawable(item.getIcon());
                imgView.setBackgroundResource(R.drawable.title_bar_back_bg_dark);
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                layoutParams.width = layoutParams.height = dpToPx(32);
                layoutParams.rightMargin = dpToPx(6);
                layoutParams.leftMargin = dpToPx(6);
                v = imgView;
                // The tag holds the item's menu index.
                imgView.setTag(index);
            }
            // TextView
            else {
                TextView textView = new TextView(getContext());
                textView.setText(item.getTitle());
                textView.setTextColor(menuItemTextColor);
                // 15dip is the default. It is replaced only when menuItemTextSize was set above
                // its initial value of -1.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                if (menuItemTextSize > 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuItemTextSize);
                }
                //After setting text size should setting typeface
                if (menuItemTextStyle >= 0) {
                    // A style of -1 means unset, so the default typeface stays.
                    textView.setTypeface(textView.getTypeface(), menuItemTextStyle); //setting style
                }
                layoutParams.rightMargin = dpToPx(12);
                v = textView;
            }
            // The view takes the item id so the *ById setters can find it with findViewById.
            v.setId(item.getItemId());
            v.setOnClickListener(this);
            layoutParams.weight = 1;
            // Views are added in menu order, so the child index equals the item index, which
            // dispatchMenuClick relies on.
            menuContainer.addView(v, layoutParams);
            // the initial visibility
            v.setVisibility(item.isVisible() ? VISIBLE : GONE);
        }
        // to make spacing uniform between each Menu Item. make sure called after MenuItem is initialized.
        updateMenuSpacing();
    }

    /**
     * Setting the text size of menu
     *
     * @param textSize the text size scale in sp.
     */
    public void setTextSizeById(@IdRes int id, float textSize) {
        // findViewById returns null when no view has the id, and every *ById setter then does
        // nothing.
        View view = menuContainer.findViewById(id);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setTextSize(textSize);
        }
    }

    /**
     * Setting the text style of menu
     *
     * @param style the text style such as Typeface.NORMAL/Typeface.ITALIC
     */
    public void setTextStyleById(@IdRes int id, int style) {
        // Negative styles are ignored, matching the -1 "unset" value used elsewhere.
        if (style < 0) {
            return;
        }

        View view = menuContainer.findViewById(id);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setTypeface(((TextView) view).getTypeface(), style); //setting style
        }
    }

    /**
     * Set image bitmap to icon item.
     *
     * @param id     icon view id
     * @param bitmap the specified icon.
     */
    public void setImageBitmapById(@IdRes int id, Bitmap bitmap) {
        // A null bitmap is ignored. A bitmap icon grows to 44dp with no side margins, unlike the
        // 32dp size and 6dp margins set by inflateMenu.
        if (bitmap == null) {
            return;
        }
        View view = menuContainer.findViewById(id);
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // Menu views are always added with LinearLayout params, so this cast holds for them.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = layoutParams.height = dpToPx(44);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Set image drawable to icon item.
     *
     * @param id       icon view id
     * @param drawable the specified icon.
     */
    public void setImageDrawableById(@IdRes int id, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        View view = menuContainer.findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }

    /**
     * Setting the text content of menu
     *
     * @param text the text content
     */
    public void setTextById(@IdRes int id, String text) {
        View view = menuContainer.findViewById(id);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Set the visibility of given menu item.
     *
     * @param id      menu item id.
     * @param visible visibility
     */
    public void setVisibilityById(@IdRes int id, boolean visible) {
        View view = menuContainer.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
            // Recomputed because hiding or showing an item can change which child is the rightmost
            // visible one.
            updateMenuSpacing();
        }
    }

    /**
     * Init titlebar view.
     *
     * @param context {@link Context}
     * @param attrs   all attributes that pass via layout file.
     */
    protected void initView(Context context, AttributeSet attrs) {
        // Inflates into this view. The lookups below need those ids in the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.phone_title_bar, this, true);
        titleBarContainer = (RelativeLayout) findViewById(R.id.phone_title_bar);
        logoView = (ImageView) findViewById(R.id.phone_title_logo);
        titleView = (TextView) findViewById(R.id.phone_title_text);
        contentContainer = (FrameLayout) findViewById(R.id.phone_title_content_view);
        menuContainer = (LinearLayout) findViewById(R.id.phone_title_menu_container);
        divider = findViewById(R.id.phone_title_divider);
        // The PopupMenu serves as the holder of the Menu items. It must exist before the tb_menu
        // inflateMenu call below.
        popupMenu = new PopupMenu(context, menuContainer);
        if (attrs != null) {
            // With no attrs (the code-only constructor), none of these defaults apply, and no
            // home-as-up listener is set on the logo.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Titlebar);
            if (ta.hasValue(R.styleable.Titlebar_tb_logo)) {
                hasLogo = true;
                Drawable drawable = ta.getDrawable(R.styleable.Titlebar_tb_logo);
                logoView.setImageDrawable(drawable);
            }

            if (ta.hasValue(R.styleable.Titlebar_homeAsUp)) {
                boolean homeAsUp = ta.getBoolean(R.styleable.Titlebar_homeAsUp, true);
                setHomeAsUp(homeAsUp);
            } else {
                // The logo finishes the host when the attribute is absent.
                setHomeAsUp(true);
            }

            if (ta.hasValue(R.styleable.Titlebar_showTitle)) {
                boolean barTitleVisibility = ta.getBoolean(R.styleable.Titlebar_showTitle, true);
                titleView.setVisibility(barTitleVisibility ? View.VISIBLE : View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }

            if (ta.hasValue(R.styleable.Titlebar_tb_title)) {
                CharSequence title = ta.getText(R.styleable.Titlebar_tb_title);
                titleView.setText(title);
            }

            if (ta.hasValue(R.styleable.Titlebar_titleTextColor)) {
                int titleTextColor = ta.getColor(R.styleable.Titlebar_titleTextColor, Color.parseColor("#ffffff"));
                titleView.setTextColor(titleTextColor);
            }

            if (ta.hasValue(R.styleable.Titlebar_titleTextSize)) {
                int titleTextSize = ta.getDimensionPixelSize(R.styleable.Titlebar_titleTextSize, dpToPx(18));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            }

            if (ta.hasValue(R.styleable.Titlebar_dividerColor)) {
                int dividerColor = ta.getColor(R.styleable.Titlebar_dividerColor, Color.parseColor("#e7e7e7"));
                divider.setBackgroundDrawable(new ColorDrawable(dividerColor));
            }

            if (ta.hasValue(R.styleable.Titlebar_menuItemTextSize)) {
                menuItemTextSize = ta.getDimensionPixelSize(R.styleable.Titlebar_menuItemTextSize, -1);
            }

            if (ta.hasValue(R.styleable.Titlebar_menuItemTextColor)) {
                menuItemTextColor = ta.getColor(R.styleable.Titlebar_menuItemTextColor, Color.parseColor("#d0d0d0")); // fallback, all static menu items will by default seting this text color
            }

            if (ta.hasValue(R.styleable.Titlebar_menuItemTextStyle)) {
                menuItemTextStyle = ta.getInt(R.styleable.Titlebar_menuItemTextStyle, -1); //the initialized menu item text style
            }

            if (ta.hasValue(R.styleable.Titlebar_menuSpace)) {
                menuSpace = ta.getDimensionPixelSize(R.styleable.Titlebar_menuSpace, dpToPx(6));
            }

            // The menu is inflated last so that menuItemTextSize, menuItemTextColor,
            // menuItemTextStyle and menuSpace read above already apply to the views it creates.
            if (ta.hasValue(R.styleable.Titlebar_tb_menu)) {
                int menuResId = ta.getResourceId(R.styleable.Titlebar_tb_menu, 0);
                inflateMenu(menuResId);
            }
            // Recycled only after every attribute has been read.
            ta.recycle();
        }
    }

    /**
     * Hide the logo and show the given view in the content container.
     *
     * @param view    the content view.
     * @param params  layout params.
     */
    public void addContentView(View view, FrameLayout.LayoutParams params) {
        // Adding content always hides the logo. Earlier content views are not removed, so views
        // accumulate in the container.
        if (logoView != null) {
            logoView.setVisibility(View.GONE);
        }
        contentContainer.setVisibility(View.VISIBLE);
        contentContainer.addView(view, params);
    }

    /**
     * Setting the text color of menu
     *
     * @param textColor the text color
     */
    public void setTextColorById(@IdRes int id, @ColorInt int textColor) {
        View view = menuContainer.findViewById(id);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setTextColor(textColor);
        }
    }

    /**
     * Setting the text content of menu by string resource id
     *
     * @param textId the text content resId
     */
    public void setTextResById(@IdRes int id, @StringRes int textId) {
        View view = menuContainer.findViewById(id);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(textId);
        }
    }

    /**
     * Setting image resource to the given menu item by id.
     *
     * @param id           menu item id.
     * @param drawableResId drawable resource id.
     */
    public void setImageResById(@IdRes int id, @DrawableRes int drawableResId) {
        View view = menuContainer.findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableResId);
        }
    }

    public void setIconLeftMargin(@IdRes int id, int margin) {
        View view = menuContainer.findViewById(id);
        if (view instanceof ImageView) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ImageView) view).getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = margin;
            }
        }

        // indexOfChild returns -1 for a view that is not a child. The index > 0 test also skips
        // the first child. Zeroing the previous sibling's right margin leaves the new left margin
        // as the whole gap, until a later updateMenuSpacing sets that right margin again.
        int index = menuContainer.indexOfChild(view);
        if (index > 0) {
            View preView = menuContainer.getChildAt(index - 1);
            if (preView != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) preView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.rightMargin = 0;
                }
            }
        }
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public LinearLayout getmMenuContainer() {
        return menuContainer;
    }

    @Override
    public void onClick(View v) {
        // the click is handed to ClickAspect, which runs dispatchMenuClick through the closure
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        // Each click gets its own join point. aroundClick runs the closure, which calls
        // dispatchMenuClick, and that method ends with afterClick.
        ClickAspect.aspectOf().aroundClick(
                new MenuItemClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Hide the logo and show the given view in the content container.
     *
     * @param view  the content view.
     */
    public void setContentView(View view) {
        if (logoView != null) {
            logoView.setVisibility(View.GONE);
        }
        contentContainer.setVisibility(View.VISIBLE);
        contentContainer.addView(view);
    }

    /**
     * If set home as up to true, clicking the logo finishes the host Activity.
     *
     * @param homeAsUp true to finish the host Activity on logo click.
     */
    public void setHomeAsUp(boolean homeAsUp) {
        // Passing false leaves any listener already on the logo in place.
        if (homeAsUp) {
            if(logoView != null) {
                logoView.setOnClickListener(new HomeClickListener(this));
            }
        }
    }

    /**
     * Setting the image of logo.
     *
     * @param resId the logo drawable.
     */
    public void setLogo(Drawable resId) {
        if (logoView != null) {
            logoView.setImageDrawable(resId);
        }
    }

    /**
     * Control the visibility of logo.
     *
     * @param visible true means visible.
     */
    public void setLogoVisibility(boolean visible) {
        if (logoView != null) {
            logoView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Setting the logo click listener
     *
     * @param listener logo click listener.
     */
    public void setOnLogoClickListener(View.OnClickListener listener) {
        if (logoView != null) {
            logoView.setOnClickListener(listener);
        }
    }

    /**
     * May be null. dispatchMenuClick then skips the callback but still runs afterClick.
     */
    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /**
     * Setting the title click listener
     *
     * @param listener title click listener
     */
    public void setOnTitleClickListener(View.OnClickListener listener) {
        if (titleView != null) {
            titleView.setOnClickListener(listener);
        }
    }

    /**
     * Setting the content of title.
     *
     * @param resId the content id such as R.string.xxxx.
     */
    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    /**
     * Setting the content of title.
     *
     * @param title the content
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Setting the visibility of title
     *
     * @param barTitleVisibility the visibility of title
     */
    public void setTitleVisibility(boolean barTitleVisibility) {
        if (titleView != null) {
            titleView.setVisibility(barTitleVisibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitlebarBackground(@ColorInt int color) {
        setBackgroundColor(color);
    }
}
