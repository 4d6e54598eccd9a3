/*
 * Scans two packages for top-level Retrofit interfaces and calls each method whose HTTP annotation
 * holds a relative path, passing placeholder arguments built by argument(). Every service comes
 * from ApiFactory, and every call's result is subscribed to. The server field is shared across the
 * loop, and its recorded requests are cleared after each call, so each check sees only the
 * requests of its own call. Any failure is added to a list by name; at the end the list must be
 * empty and exactly 64 calls must have run.
 */
package com.iqiyi.datasource.network.reqapi;

import static org.junit.Assert.assertEquals;

import com.iqiyi.feeds.ApiFactory;
import com.iqiyi.feeds.RxHost;
import com.iqiyi.feeds.ScreenApiServer;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Every server API of the app (the Retrofit interfaces of datasource.network.reqapi): each call
 * made through ApiFactory goes out to its path on the API host (a server on 127.0.0.1), and its
 * answer comes back parsed through the app's call adapter and converter into the bean type the
 * call declares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerApisTest {
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Lists the class files directly under each classpath directory for the package, one level
     * deep; new File(url.toURI()) needs the resource to be a directory, not a jar entry. Names
     * containing '$' are nested or anonymous classes and are skipped. The TreeSet sorts classes by
     * name and drops a class found under more than one root.
     */
    static List<Class<?>> apis(String pkg) throws Exception {
        java.util.Set<Class<?>> found = new java.util.TreeSet<>((a, b) -> a.getName().compareTo(b.getName()));
        for (java.net.URL url : Collections.list(ServerApisTest.class.getClassLoader().getResources(pkg.replace('.', '/')))) {
            for (String name : new File(url.toURI()).list()) {
                if (name.endsWith(".class") && !name.contains("$")) {
                    // Subtracting 6 removes the ".class" suffix, so "FeedApi.class" becomes
                    // "FeedApi"; Class.forName also initializes the class.
                    Class<?> c = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                    if (c.isInterface()) found.add(c);
                }
            }
        }
        return new ArrayList<>(found);
    }

    /**
     * Returns the value of the first of the four HTTP-method annotations found; any other method
     * yields null and is skipped by the test.
     */
    static String path(Method method) {
        for (Annotation a : method.getAnnotations()) {
            if (a instanceof GET) return ((GET) a).value();
            if (a instanceof POST) return ((POST) a).value();
            if (a instanceof PUT) return ((PUT) a).value();
            if (a instanceof DELETE) return ((DELETE) a).value();
        }
        return null;
    }

    static Object argument(Class<?> type, Annotation[] annotations) throws Exception {
        for (Annotation a : annotations) {
            if (a instanceof Path) return "p1";
            if (a instanceof Body && !RequestBody.class.equals(type)) return type.newInstance();
        }
        if (type == String.class) return "v1";
        if (type == int.class || type == Integer.class) return 1;
        if (type == long.class || type == Long.class) return 1L;
        if (type == boolean.class || type == Boolean.class) return true;
        if (type == double.class || type == Double.class) return 1d;
        if (type == float.class || type == Float.class) return 1f;
        if (Map.class.isAssignableFrom(type)) return new HashMap<>();
        if (List.class.isAssignableFrom(type)) return new ArrayList<>();
        if (type == RequestBody.class) return RequestBody.create(MediaType.parse("application/json"), "{}");
        if (type == MultipartBody.Part.class) return MultipartBody.Part.createFormData("f", "v");
        return type.newInstance();
    }

    @Test
    public void eachApiCallReachesItsPathAndItsAnswerIsParsed() throws Exception {
        server = new ScreenApiServer();
        ScreenApiServer.startApp();
        List<String> failed = new ArrayList<>();
        int calls = 0;
        // The history subpackage is named separately because apis() does not descend into
        // subdirectories.
        for (String pkg : new String[]{"com.iqiyi.datasource.network.reqapi", "com.iqiyi.datasource.network.reqapi.history"}) {
            for (Class<?> api : apis(pkg)) {
                for (Method method : api.getDeclaredMethods()) {
                    String path = path(method);
                    // Calls whose address is a full URL go to another company's server.
                    if (path == null || path.startsWith("http") || path.isEmpty()) continue;
                    String name = api.getSimpleName() + "." + method.getName();
                    // One placeholder per parameter, indexed the same as getParameterTypes() and
                    // getParameterAnnotations().
                    Object[] args = new Object[method.getParameterTypes().length];
                    boolean urlGiven = false;
                    for (int i = 0; i < args.length; i++) {
                        // A parameter marked @Url supplies the address at call time, so such a
                        // method is still given arguments but then skipped below and not counted.
                        for (Annotation a : method.getParameterAnnotations()[i]) urlGiven |= a instanceof Url;
                        args[i] = argument(method.getParameterTypes()[i], method.getParameterAnnotations()[i]);
                    }
                    if (urlGiven) continue;
                    calls++;
                    // Example: "feed/{id}?x=1" becomes "/feed/{id}?x=1", then "/feed/p1?x=1", then
                    // "/feed/p1". The leading slash is added, each placeholder is replaced by the
                    // "p1" that argument() passes, and the query is dropped.
                    String expected = (path.startsWith("/") ? path : "/" + path).replaceAll("\\{[^}]*\\}", "p1").split("\\?")[0];
                    // Concurrent because the subscriber callbacks may run on another thread. It
                    // ends up holding "value" or "error", and the wait below ends as soon as
                    // either is present.
                    Map<String, Object> answer = new ConcurrentHashMap<>();
                    try {
                        // An API without @RxHost names its host where it is made (FeedbackSender).
                        Object service = api.isAnnotationPresent(RxHost.class) || method.isAnnotationPresent(RxHost.class)
                                ? ApiFactory.create(api) : ApiFactory.builder().baseUrl(System.getProperty("feeds.api.host")).create(api);
                        // Anything thrown inside the proxy arrives wrapped in
                        // InvocationTargetException; the catch below records its cause as the
                        // error.
                        Object call = method.invoke(service, args);
                        // Services return either RxJava 1 (rx.Observable) or RxJava 2
                        // (io.reactivex.Observable); any result that is not the first is cast to
                        // the second.
                        if (call instanceof rx.Observable) {
                            ((rx.Observable<?>) call).subscribe(v -> answer.put("value", v), e -> answer.put("error", e));
                        } else {
                            ((io.reactivex.Observable<?>) call).subscribe(v -> answer.put("value", v), e -> answer.put("error", e));
                        }
                    } catch (java.lang.reflect.InvocationTargetException t) {
                        answer.put("error", t.getCause());
                    }
                    ScreenApiServer.waitUntil(() -> !answer.isEmpty());
                    boolean sent = false;
                    // A call passes this check if any recorded request, with its query removed,
                    // equals the expected path.
                    for (String r : server.requests) sent |= r.split("\\?")[0].equals(expected);
                    Type declared = method.getGenericReturnType();
                    if (!sent || !answer.containsKey("value")) {
                        failed.add(name + " sent=" + sent + " " + answer);
                    } else if (declared instanceof java.lang.reflect.ParameterizedType) {
                        // First type argument of the return type; for Observable<ApiResponse<Foo>>
                        // this is ApiResponse<Foo>, whose raw class ApiResponse is checked against
                        // the emitted value. A return type with no type arguments skips this
                        // check.
                        Type bean = ((java.lang.reflect.ParameterizedType) declared).getActualTypeArguments()[0];
                        Class<?> raw = (Class<?>) (bean instanceof java.lang.reflect.ParameterizedType
                                ? ((java.lang.reflect.ParameterizedType) bean).getRawType() : bean);
                        if (!raw.isInstance(answer.get("value"))) failed.add(name + " gave " + answer.get("value"));
                    }
                    // Clearing here keeps this call's requests from satisfying the next method's
                    // check.
                    server.requests.clear();
                }
            }
        }
        // Comparing with an empty list makes a failure print every failing call and what it got.
        assertEquals(new ArrayList<String>(), failed);
        // Pins how many methods were actually exercised, so adding, removing or newly skipping an
        // API method changes this number.
        assertEquals(64, calls);
    }
}
