/*
 * Holds a named content model made of two animatable float values and a transition, read by the
 * nested Parser from the JSON keys "nm", "c", "o" and "tr". createContent wraps this model in a
 * RepeaterContent bound to the given drawable and layer.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public class ProcessConfig implements ContentModel {
    private final String name;

    private final AnimatableFloatValue startCondition;

    private final AnimatableFloatValue endCondition;

    private final Transition transition;

    ProcessConfig(String name,
                  AnimatableFloatValue startCondition,
                  AnimatableFloatValue endCondition,
                  Transition transition) {
        this.name = name;
        this.startCondition = startCondition;
        this.endCondition = endCondition;
        this.transition = transition;
    }

    @Override
    @Nullable
    public Node createContent(
            LottieDrawable drawable, BaseLayer layer) {
        return new RepeaterContent(
                drawable, layer, this);
    }

    public String getName() {
        return name;
    }

    public AnimatableFloatValue getStartCondition() {
        return startCondition;
    }

    public AnimatableFloatValue getEndCondition() {
        return endCondition;
    }

    public Transition getTransition() {
        return transition;
    }

    static final class Parser {
        static ProcessConfig fromJson(JSONObject request,
                                            LottieComposition composition) {
            // optString gives "" when "nm" is absent.
            String name = request.optString("nm");
            // optJSONObject gives null for a missing key, so null is what the sub-parser receives
            // then; both float values are parsed with false as the last argument.
            AnimatableFloatValue startCondition = AnimatableFloatValue.Parser.fromJson(
                    request.optJSONObject("c"), composition, false);
            AnimatableFloatValue endCondition = AnimatableFloatValue.Parser.fromJson(
                    request.optJSONObject("o"), composition, false);
            Transition transition =
                    Transition.Parser.fromJson(request.optJSONObject("tr"), composition);

            return new ProcessConfig(name, startCondition, endCondition, transition);
        }
    }
}
