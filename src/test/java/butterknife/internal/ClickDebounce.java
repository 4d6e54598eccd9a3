package butterknife.internal;

/**
 * Test helper: ButterKnife lets one click through and turns clicks on again from a runnable it
 * posts to the main looper; a test that ends before the looper runs it leaves clicks off for the
 * tests after it. A test that clicks bound views calls reset first.
 */
public class ClickDebounce {
    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
