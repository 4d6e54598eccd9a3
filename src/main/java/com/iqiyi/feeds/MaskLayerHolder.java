/*
 * Builds, for each mask in order, its path animation and its opacity animation, so index i of all
 * three lists refers to the same mask. The lists are filled once in the constructor, and the
 * getters return the held lists themselves. An empty mask list gives empty lists, and the caller's
 * mask list is kept, not copied.
 */
package com.iqiyi.feeds;

import android.graphics.Path;

import com.airbnb.lottie.model.content.Mask;

import java.util.ArrayList;
import java.util.List;

public class MaskLayerHolder {
    private final List<Mask> masks;
    private final List<BaseKeyframeAnimation<MaskShapeData, Path>> maskPaths;
    private final List<BaseKeyframeAnimation<Integer, Integer>> maskOpacities;

    public MaskLayerHolder(List<Mask> masks) {
        this.masks = masks;
        maskPaths = new ArrayList<>(masks.size());
        maskOpacities = new ArrayList<>(masks.size());
        for (int i = 0; i < masks.size(); i++) {
            maskPaths.add(masks.get(i).b().a());
            maskOpacities.add(masks.get(i).c().a());
        }
    }

    public List<Mask> getMasks() {
        return masks;
    }

    public List<BaseKeyframeAnimation<MaskShapeData, Path>> getMaskPaths() {
        return maskPaths;
    }

    public List<BaseKeyframeAnimation<Integer, Integer>> getMaskOpacities() {
        return maskOpacities;
    }


}
