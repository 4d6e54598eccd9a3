/*
 * Processes pingback actions one at a time on an Android Handler. enqueue posts each action as a
 * Message; ActionHandler gives trigger actions the latest page params, calls dispatch, then pushes
 * the action into an ActionStack history. dispatch validates the action, picks a sender and sends
 * it, logging instead of throwing when anything fails. A trigger only sees actions that were
 * handled before it.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Message;

import com.iqiyi.qiyipingback.utils.LimitStack;

import java.util.Stack;

/** 通过Handler按顺序分发action，并保留最近的action */
public class ActionQueue extends ActionDispatcher {

    private ActionStack stack = new ActionStack();
    Handler handler;
    PingbackValidator validator;

    public ActionQueue(SenderFactory factory, PingbackSender sender, ParamKeyConfig paramKeyConfig, PingbackValidator validator) {
        super(factory, sender);
        // Handler's no-arg constructor binds to the current thread's Looper, so the queue must be
        // built on a thread that has one, and every action is then handled on that thread.
        handler = new ActionHandler(stack, this);
        this.validator = validator == null? new PingbackChecker(paramKeyConfig) : validator;
    }

    @Override
    public void dispatch(Action action) {
        // This check comes before validation, so with nothing to send through, the validator never
        // runs and never marks a show action as seen.
        if (sender == null && factory == null){
            if (PingbackLog.enabled)
            PingbackLog.error(TAG, "set a valided sender or SenderFactory first!!");
            return;
        }
        if (action == null) {
            return;
        }
        try {
            // Validation can change state: the default checker records a passing show action as
            // seen here, before any send is tried, so a later send failure still counts it.
            if (!validator.check(action)){//不符合检查
                if (PingbackLog.enabled)
                    PingbackLog.warn(TAG, "GlobalParamChecker: invalided pingback data:" + validator.getError() + ",ignore");
                return;
            }
            if (PingbackLog.enabled)
                PingbackLog.debug(TAG, "SendPingback:" + action);

            PingbackSender dispatcher = null;
            // A factory takes precedence over the fixed sender and builds a new sender from this
            // action's params each time.
            if (factory != null){
                dispatcher = factory.createSender(action.params);
            } else if (sender != null){
                dispatcher = sender;
            } else {
                return;
            }
            dispatcher.send(action);
        } catch (Exception e) {
            // Exceptions from validation, the factory or the sender are logged and swallowed, so
            // the handler still goes on to push the action into the history.
            if (PingbackLog.enabled)
                PingbackLog.error(TAG, "send action failed:" + e.getMessage());
        }
    }

    public void enqueue(Action action) {
        if (action == null) {
            if (PingbackLog.enabled)
                PingbackLog.debug(TAG, "null action,ignore");
            return;
        }
        // Actions are handled in send order on the handler's thread, not on the caller's thread.
        Message message = Message.obtain();
        message.obj = action;
        handler.sendMessage(message);
    }


    public static final String TAG = "clx";

    static class ActionHandler extends Handler {

        private ActionStack stack;
        private ActionDispatcher dispatcher;

        public ActionHandler(ActionStack stack, ActionDispatcher dispatcher) {
            super();
            this.stack = stack;
            this.dispatcher = dispatcher;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null && msg.obj instanceof Action) {
                if (msg.obj instanceof Action) {
                    Action action = (Action) msg.obj;
                    if (action instanceof PageAction){;}
                    else if (action instanceof ShowAction){
                        PingbackLog.debug(TAG, "ShowAction: " + action.params);
                    }
                    else if (action instanceof TriggerAction) {
                        TriggerAction triggerAction = (TriggerAction) action;
                        // null when no page action comes after the most recent trigger, and then
                        // the trigger's param is set to null.
                        final Action peekPage = stack.peekPage();
                        triggerAction.setTriggerParam(peekPage == null ? null : peekPage.params);
                    } else if (action instanceof UseTimeAction) {
                        UseTimeAction useTimeAction = (UseTimeAction) action;
                    }
                    // Dispatch runs before push, so peekPage never sees the current action. The
                    // action is pushed even if validation rejected it, so a rejected page action
                    // can still become a later trigger's page.
                    dispatcher.dispatch(action);
                    stack.push(action);
                } else {
                    PingbackLog.debug(TAG, "unknown action:" + msg.obj);
                }
            } else {
                if (PingbackLog.enabled)
                    PingbackLog.error(TAG, "Action Handler argument error: action is null");
                return;
            }
        }
    }

    class ActionStack {
        /**
         * Accessed only from ActionHandler, so only on the handler's thread; backed by a
         * LimitStack created with 50.
         */
        private Stack<Action> actions = new LimitStack<Action>(50);

        public Action peekPage() {
            if (actions.size() == 0) {
                return null;
            } else {
                try {
                    // Scans from newest to oldest and stops at the first trigger. Example: Page A,
                    // Trigger, Page B gives Page B; Page A, Trigger gives null; Page A, Show gives
                    // Page A.
                    for (int i = actions.size() - 1; i >= 0; i--) {
                        Action action = actions.get(i);
                        if (action instanceof TriggerAction)
                            return null;
                        if (action instanceof PageAction)
                            return action;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        public void push(Action action) {
            if (PingbackLog.enabled)
                PingbackLog.debug(TAG, "Add Action: " + action);
            actions.push(action);
        }

        private ActionStack() {
        }
    }
}
