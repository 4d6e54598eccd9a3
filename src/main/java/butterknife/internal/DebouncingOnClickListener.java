/*
 * Lets subclasses handle clicks in doClick while dropping further clicks that arrive before the
 * view's message queue runs a posted re-enable task. The flag is static, so an accepted click on
 * any one listener blocks all DebouncingOnClickListener instances until that task runs. Each click
 * first reports a join point to AspectManager, and ClickFilter may then reject the view before the
 * debounce check is reached.
 */
package butterknife.internal;

import android.view.View;

import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.ProceedingJoinPoint;
import com.iqiyi.news.JoinPointFactory;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static JoinPointStaticPart onClickJoinPoint = null;
    /**
     * Cleared by each accepted click and set back only by ENABLE_AGAIN.
     */
    static boolean enabled = true;
    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            DebouncingOnClickListener.enabled = true;
        }
    };

    static {
        preClinit();
    }

    private static void preClinit() {
        JoinPointFactory factory = new JoinPointFactory("DebouncingOnClickListener.java", DebouncingOnClickListener.class);
        onClickJoinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick", "butterknife.internal.DebouncingOnClickListener", "android.view.View", "v", "", "void"), 19);
    }

    public abstract void doClick(View view);

    private static final void onClickBody(DebouncingOnClickListener listener, View v, JoinPoint joinPoint) {
        if (enabled) {
            enabled = false;
            // The task is posted before doClick runs, so the flag is restored even if doClick
            // throws.
            v.post(ENABLE_AGAIN);
            listener.doClick(v);
        }
    }

    // Runs the click body only when the click filter does not reject the clicked view.
    private static final void onClickAdvice(DebouncingOnClickListener listener, View v, JoinPoint joinPoint, AspectManager aspectManager, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        if (!ClickFilter.isFiltered(args.length == 0 ? null : (View) args[0])) {
            try {
                onClickBody(listener, v, proceedingJoinPoint);
            } catch (Throwable th) {
                // Exceptions from doClick are printed and swallowed, so they never propagate back
                // to the view's click dispatch.
                th.printStackTrace();
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(onClickJoinPoint, this, this, v);
        AspectManager.getInstance().onEnter(joinPoint);
        onClickAdvice(this, v, joinPoint, AspectManager.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
