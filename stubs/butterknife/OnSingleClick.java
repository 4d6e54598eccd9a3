// Stand-in for the @OnSingleClick annotation of the app maker's ButterKnife fork (not served):
// binds a debounced click listener to the views with the given ids; the _ViewBinding classes do
// the binding.
package butterknife;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnSingleClick {
    @IdRes int[] value() default {-1};
}
