/*
 * Holds the listener, clicked view and join point that SingleOnClickListener.onClick packs into
 * the state array; run unpacks them in that order, passes them to onClickAround, and returns null.
 */
package butterknife.internal;

import android.view.View;

import com.iqiyi.feeds.AspectClosure;
import com.iqiyi.feeds.AspectJoinPoint;

public class OnClickClosure extends AspectClosure {
    public OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SingleOnClickListener.onClickAround((SingleOnClickListener) state[0], (View) state[1], (AspectJoinPoint) state[2]);
        return null;
    }
}
