package butterknife.internal;

import android.view.View;

import com.iqiyi.feeds.AspectJoinPoint;
import com.iqiyi.feeds.ClickAspect;
import com.iqiyi.feeds.JoinPointFactory;

/**
 * Click listener that handles one click at a time: after a click is passed on, further clicks are ignored
 * for 500 ms.
 */
public abstract class SingleOnClickListener implements View.OnClickListener {
    private static AspectJoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticParts();
    }

    /**
     * Static, so it is shared by every instance: a click on any listener ignores clicks on all
     * others for the next 500 ms.
     */
    static boolean enabled = true;
    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override public void run() {
            enabled = true;
        }
    };

    private static void initStaticParts() {
        JoinPointFactory factory = new JoinPointFactory("SingleOnClickListener.java", SingleOnClickListener.class);
        onClickStaticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("11", "onClick", "butterknife.internal.SingleOnClickListener",
                        "android.view.View", "v", "", "void"), 19);
    }

    // Body of onClick, run by the aspect's around advice through OnClickClosure.
    static final void onClickAround(SingleOnClickListener listener, View v, AspectJoinPoint joinPoint) {
        try {
            if (enabled) {
                enabled = false;
                // Posted before doClick runs, so the gate still reopens if doClick throws.
                v.postDelayed(ENABLE_AGAIN, 500L);
                listener.doClick(v);
            }
        } finally {
            // Runs for ignored clicks too, and also when doClick throws.
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    @Override
    public final void onClick(View v) {
        AspectJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] state = {this, v, joinPoint};
        // The closure carries listener, view and join point so the aspect's around advice can run
        // onClickAround.
        aspect.aroundClick(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Called for a click that is not ignored by this listener.
     */
    public abstract void doClick(View v);
}
