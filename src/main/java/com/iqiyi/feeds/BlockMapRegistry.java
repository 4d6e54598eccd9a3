/*
 * Composite IBlockMap that answers by asking other IBlockMap implementations, which are created by
 * reflection and kept in one static list. The constructor first loads two built-in classes by
 * name. Only if the list is still empty does it scan the blockinfo package for class names and try
 * each one. createBlock and getPaddinginfo query the maps in list order and take the first
 * non-null answer.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.iqiyi.card.cardInterface.IBlockMap;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.alibaba.android.arouter.utils.ClassUtils;

public class BlockMapRegistry implements IBlockMap {

    public BlockMapRegistry(Context context) {
        //内置优先
        registerBuiltinBlockMaps();

        if (blockMaps.size() == 0) {
            try {
                Set<String> classNames = new HashSet<>();


                // Any of the three checked failures is printed and leaves the list empty.
                classNames = ClassUtils.getFileNameByPackageName(context, "com.iqiyi.card.blockinfo");
                registerBlockMaps(classNames);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private static void registerBuiltinBlockMaps() {
        registerBlockMap("com.iqiyi.card.blockinfo.cardcomponent");
        registerBlockMap("com.iqiyi.card.blockinfo.app");
    }

    /**
     * Some names are skipped with the exception swallowed: names outside the blockinfo package,
     * and classes that fail to load, lack a public no-argument constructor or are not IBlockMap.
     */
    private static void registerBlockMap(String className) {
        try {
            if (className.startsWith("com.iqiyi.card.blockinfo")) {
                Class naviClass = Class.forName(className);
                Constructor constructor = naviClass.getConstructor();
                IBlockMap blockMap = (IBlockMap) constructor.newInstance();
                blockMaps.add(blockMap);

            }
        } catch (Exception e) {
            //ignore
        }
    }

    public void registerBlockMaps(Set<String> classNames) {
        for (String className: classNames) {
            registerBlockMap(className);
        }
    }

    /**
     * Static, so every registry instance shares and appends to this list; its order is the lookup
     * order.
     */
    public static List<IBlockMap> blockMaps = new ArrayList<>();

    @Override
    public BlockViewHolder createBlock(Context context, ViewGroup parent, int viewType) {
        BlockViewHolder blockViewHolder = null;
        for (IBlockMap blockMap: blockMaps) {
            blockViewHolder = blockMap.createBlock(context, parent, viewType);

            if (blockViewHolder != null) {
                break;
            }
        }

        // With no maps or no match, an EmptyBlockViewHolder is returned, so the result is never
        // null.
        if (blockViewHolder == null) {
            blockViewHolder = new EmptyBlockViewHolder(context, parent, viewType);
        }
        return blockViewHolder;
    }

    @Override
    public int[] getPaddinginfo(String blockStr) {
        // Null when no map knows blockStr, including when the list is empty.
        int[] paddings = null;
        for (IBlockMap blockMap: blockMaps) {
            paddings = blockMap.getPaddinginfo(blockStr);

            if (paddings != null) {
                break;
            }
        }
        return paddings;
    }
}
