/*
 * Exercises four foundation pieces in isolation, each test building its own inputs. A
 * SingleOnClickListener is set on a plain View, and a JoinPoint from a JoinPointFactory static
 * part is run through a JoinPointClosure. A subscriber is registered with two event-bus facades
 * and posted to through three, and an ApiCall chain is collected into a list. The nested Listener
 * and Subscriber are the targets: Listener counts calls to its static body and Subscriber records
 * each string it receives, in order.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;

import butterknife.internal.SingleOnClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of the foundation types the jobs rest on: a woven click runs its listener once through
 * the click aspect, a join point runs its body and resolves its method, events reach a registered subscriber once whichever facade posts them, and an ApiCall
 * chain stays an ApiCall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoundationTest {

    /**
     * onClick is left empty and only its signature matters; the body the join point runs is the
     * static onClickBody, which takes the receiver as its first argument.
     */
    public static class Listener {
        int clicks;

        public void onClick(View v) {
        }

        static void onClickBody(Listener listener, View v, JoinPoint joinPoint) {
            listener.clicks++;
        }
    }

    public static class Subscriber {
        /**
         * Keeps arrival order, so the final toString comparison also checks that a arrived before
         * b.
         */
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            events.add(event);
        }
    }

    @Test
    public void wovenSingleClickRunsItsListenerOnceForADoubleTap() {
        // A one-element array lets the anonymous listener increment a count the test reads back.
        final int[] clicks = new int[1];
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new SingleOnClickListener() {
            @Override
            public void doClick(View v) {
                clicks[0]++;
            }
        });
        // Two clicks with no time between them; the count of 1 shows the second was dropped.
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void wovenBodyRunsThroughItsJoinPointWithItsSignature() throws Throwable {
        JoinPointFactory factory = new JoinPointFactory("Listener.java", Listener.class);
        // The signature strings describe Listener.onClick(View v) returning void, so getMethod can
        // resolve the real method by name and parameter type.
        JoinPoint.StaticPart staticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1",
                "onClick", Listener.class.getName(), "android.view.View", "v", "", "void"), 20);
        Listener listener = new Listener();
        View view = new View(RuntimeEnvironment.getApplication());
        // Both this and target are the listener and the view is the one argument; getThis and
        // getArgs are checked against these.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(staticPart, listener, listener, view);

        // The state array holds receiver, view and join point in that order, and run casts them
        // back by position, so the two orders must match.
        AspectJoinPoint linked = new JoinPointClosure(new Object[]{listener, view, joinPoint}) {
            @Override
            public Object run(Object[] args) {
                Listener.onClickBody((Listener) state[0], (View) state[1], (JoinPoint) state[2]);
                return null;
            }
        }.linkClosureAndJoinPoint(69648);
        // proceed runs the closure's body once, raising clicks from 0 to 1.
        linked.proceed();

        assertEquals(1, listener.clicks);
        assertSame(view, linked.getArgs()[0]);
        assertSame(listener, linked.getThis());
        assertEquals("onClick", ((MethodSignature) linked.getSignature()).getMethod().getName());
    }

    @Test
    public void eventReachesRegisteredSubscriberOnceFromEveryFacade() {
        Subscriber subscriber = new Subscriber();
        // Registered through both facades, yet each post below arrives once, so the second
        // registration adds no second delivery.
        EventBusUtils.register(subscriber);
        EventBusHelper.register(subscriber);
        EventBusUtils.post("a");
        EventBus.post("b");
        // Unregistering through one facade stops delivery from every facade, so c, posted
        // afterwards, never arrives.
        EventBusUtils.unregister(subscriber);
        EventBusHelper.post("c");
        assertEquals("[a, b]", subscriber.events.toString());
    }

    @Test
    public void apiCallChainKeepsItsItemsAndErrors() {
        final List<Integer> seen = new ArrayList<>();
        // The task emits 1 and 2 and then completes; toList yields only once the stream completes,
        // so the complete call is what lets blockingGet return.
        List<Integer> items = ApiCall.create(new Task<Integer>() {
            @Override
            public void subscribe(Emitter<Integer> emitter) {
                emitter.onNext(1);
                emitter.onNext(2);
                emitter.complete();
            }
        }).doOnNext(new FeedConsumer<Integer>() {
            @Override
            public void accept(Integer value) {
                seen.add(value);
            }
        }).subscribeOn(RxSchedulers.io()).toList().blockingGet();
        assertEquals("[1, 2]", items.toString());
        // seen equal to items shows doOnNext saw each value once, in emission order.
        assertEquals(items, seen);
        // An error-only ApiCall turned into a Single must surface the same message.
        ApiCall.error(new Exception("failed")).toSingle().test().assertErrorMessage("failed");
    }
}
