/*
 * Stores the mine tab entity as JSON in a cache-directory file and reads it back. While
 * saveEntityToDisk writes, loadingFlag is set and getCachedEntity returns the entity read just
 * before the write, so readers get the previous stored value instead of the file being written.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSON;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import venus.mine.MineAreaEntity;

public class MineAreaEntityCache
{

    private static MineAreaEntity cachedEntity;
    private static Object cacheLock = new Object();
    private static boolean loadingFlag = false;

    public MineAreaEntityCache()
    {
    }

    /**
     * Builds a path inside the app cache directory, creating the directory if it does not exist.
     */
    public static String getCacheFilePath(Context context, String s)
    {
        File file = context.getCacheDir();
        if (file != null && !file.exists())
        {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator + s;
    }

    /**
     * Returns null when the file content is empty.
     */
    public static MineAreaEntity readEntityFromDisk(Context ctxt)
    {
        String s;
        s = ApiCacheFiles.readFile(getCacheFilePath(ctxt, "api_mine_tab_item"));
        if (!TextUtils.isEmpty(s))
        {
            return JSON.parseObject(s, MineAreaEntity.class);
        }
        return null;
    }

    /**
     * A null entity writes an empty string, which later reads turn into null.
     */
    public static synchronized void saveEntityToDisk(Context context, MineAreaEntity entity)
    {
        Object obj;
        String s;
        if (entity == null)
        {
            obj = "";
        } else
        {
            obj = FastJsonUtils.toJson(entity);
        }
        cachedEntity = readEntityFromDisk(context);
        synchronized (cacheLock)
        {
            loadingFlag = true;
        }
        if (obj != null)
        {
            s = (String)obj;
        } else
        {
            s = "";
        }
        ApiCacheFiles.writeFile(getCacheFilePath(context, "api_mine_tab_item"), s);
        synchronized (cacheLock)
        {
            loadingFlag = false;
        }
    }

    public static MineAreaEntity getCachedEntity(Context context)
    {
        synchronized (cacheLock)
        {
            if (loadingFlag)
            {
                return cachedEntity;
            } else
            {
                return readEntityFromDisk(context);
            }
        }
    }

}
