package rx.internal.util;

/**
 * Test copy of RxJava 1.1.6's platform probe (Apache-2.0). The library's own asks the system class
 * loader for android.os.Build, which there is the uninstrumented android-all and fails to load;
 * this one asks its own loader, Robolectric's sandbox.
 */
public final class PlatformDependent {
    public static final int ANDROID_API_VERSION_IS_NOT_ANDROID = 0;
    private static final int ANDROID_API_VERSION = resolveAndroidApiVersion();

    public static boolean isAndroid() {
        return ANDROID_API_VERSION != ANDROID_API_VERSION_IS_NOT_ANDROID;
    }

    public static int getAndroidApiVersion() {
        return ANDROID_API_VERSION;
    }

    private static int resolveAndroidApiVersion() {
        try {
            return (Integer) Class.forName("android.os.Build$VERSION", true, PlatformDependent.class.getClassLoader())
                    .getField("SDK_INT").get(null);
        } catch (Throwable e) {
            return ANDROID_API_VERSION_IS_NOT_ANDROID;
        }
    }

    static ClassLoader getSystemClassLoader() {
        return ClassLoader.getSystemClassLoader();
    }
}
