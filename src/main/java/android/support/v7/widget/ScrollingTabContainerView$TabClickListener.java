/*
 * Handles a click on a tab view by selecting the tab behind it and marking only that child of the
 * container's tab layout as selected. Each click first builds a join point from the static part
 * prepared when the class loads, and reports it to the shared AspectManager. It then passes
 * through the advice, which asks ClickFilter about the view before running the body.
 */
package android.support.v7.widget;

import android.view.View;

import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.ProceedingJoinPoint;
import com.iqiyi.news.JoinPointFactory;

class ScrollingTabContainerView$TabClickListener implements View.OnClickListener {
    /**
     * Set once in the static initializer and passed into every join point that onClick creates, so
     * preClinit must have run before any click.
     */
    private static JoinPointStaticPart onClickJoinPoint = null;
    final ScrollingTabContainerView container;

    static {
        preClinit();
    }

    ScrollingTabContainerView$TabClickListener(ScrollingTabContainerView container) {
        this.container = container;
    }

    private static void preClinit() {
        JoinPointFactory factory = new JoinPointFactory("ScrollingTabContainerView.java", ScrollingTabContainerView$TabClickListener.class);
        // Records onClick's name, declaring class, parameter type and name, and void return for
        // the join point.
        onClickJoinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "android.support.v7.widget.ScrollingTabContainerView$TabClickListener", "android.view.View", "view", "", "void"), 556);
    }

    private static final void onClickBody(ScrollingTabContainerView$TabClickListener listener, View view, JoinPoint joinPoint) {
        ((ScrollingTabContainerView$TabView) view).getTab().select();
        int tabCount = listener.container.mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = listener.container.mTabLayout.getChildAt(i);
            // Only the clicked child ends up selected: with three tabs and the second one clicked,
            // children 0 and 2 get false and child 1 gets true.
            child.setSelected(child == view);
        }
    }

    // Runs the click body only when the click filter does not reject the clicked view.
    private static final void onClickAdvice(ScrollingTabContainerView$TabClickListener listener, View view, JoinPoint joinPoint, AspectManager aspectManager, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // The filter gets the join point's first argument, or null when it has none.
        if (!ClickFilter.isFiltered(args.length == 0 ? null : (View) args[0])) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(onClickJoinPoint, this, this, view);
        AspectManager.getInstance().onEnter(joinPoint);
        // The same join point is cast to ProceedingJoinPoint, so createJoinPoint must return an
        // object of that type.
        onClickAdvice(this, view, joinPoint, AspectManager.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
