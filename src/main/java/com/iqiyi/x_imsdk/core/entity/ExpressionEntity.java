/*
 * Describes one expression by its content, URL, name, id, order, package id and type, and can hold
 * a Drawable decoded from a local PNG. The three-argument constructor starts a background thread
 * that decodes the file into mDrawable. getDrawable returns a copy of that image scaled to a
 * requested height. mDrawable is volatile so the thread's write is seen by readers, and transient
 * so Java serialization drops it; after deserialization it stays null until setDrawable is called.
 */
package com.iqiyi.x_imsdk.core.entity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.iqiyi.feeds.AppContextHolder;
import com.iqiyi.feeds.ImLog;

import java.io.File;
import java.io.Serializable;

public class ExpressionEntity implements Serializable{
    public enum Type{
        NORMAL,
        BIG_EXPRESSION
    }
    
    private String ExpressionContent;
    private String ExpressionUrl;
    private transient volatile Drawable mDrawable;
    private String pngFilePath;
    private String ExpressionName;
    
    private String ExpressionId;
    
    private int ExpressionOrder;
    
    private String ExpressionPackageId;
    
    /**
     * An entity built with the no-argument constructor stays BIG_EXPRESSION until
     * setExpressionType is called.
     */
    private Type ExpressionType = Type.BIG_EXPRESSION;

    private static final String TAG = "ExpressionEntity";

    public ExpressionEntity()
    {
    	
    }
    
    /**
     * The constructor returns before the image is loaded. mDrawable stays null until the
     * background thread finishes, so an early getDrawable returns null.
     */
    public ExpressionEntity(String name , String pngFile , Type type)
    {
    	ImLog.d(TAG, "ExpressionEntity (String url, String name,String pngFile, Type type)");
    	pngFilePath = pngFile;
    	ExpressionName = name;
    	ExpressionType = type;
    	fetchDrawableFromLocalPath();
    }

    private void fetchDrawableFromLocalPath()
    {
        ImLog.d(TAG, "fetchDrawableFromLocalPath" );
        // Runs off the calling thread. An empty path or a missing file sets mDrawable to null
        // instead of decoding.
        new Thread()
        {
            @Override public void run()
            {
            	ImLog.d(TAG, "pngFilePath is : " + pngFilePath);
            	if(TextUtils.isEmpty(pngFilePath))
            	{
            		ImLog.d(TAG, "pngFilePath is empty");
            		mDrawable = null;
            		return;
            	}
            	File temp = new File(pngFilePath);
            	if(!temp.exists())
            	{
            		ImLog.d(TAG, "pngFilePath is error");
            		mDrawable = null;
            		return;
            	}
                // The application context's resources are passed so BitmapDrawable takes its
                // density from them.
                Drawable drawable = new BitmapDrawable(AppContextHolder.getContext().getResources(), BitmapFactory.decodeFile(pngFilePath));
                mDrawable = drawable;
            }
        }.start();
    }
  
    public String getExpressionContent()
    {
        return ExpressionContent;
    }

    public String getExpressionId()
    {
        return ExpressionId;
    }
    
    /**
     * Returns an empty string on every call, but throws NullPointerException if ExpressionContent
     * is null.
     */
    public String getExpressionLocalPath(Context context)
    {
    	String path = ExpressionContent.isEmpty() ? ExpressionUrl : ExpressionContent;
    	return "";
    }
    
    public String getExpressionName()
    {
        return ExpressionName;
    }
    
    public int getExpressionOrder()
    {
        return ExpressionOrder;
    }
    
    public String getExpressionPackageId()
    {
        return ExpressionPackageId;
    }
    
    public Type getExpressionType()
    {
        return ExpressionType;
    }
    
    public String getExpressionUrl()
    {
        return ExpressionUrl;
    }

    public void setExpressionContent(String content)
    {
        ExpressionContent = content;
    }

    public void setExpressionId(String id)
    {
        ExpressionId = id;
    }
    
    public void setExpressionName(String name)
    {
        ExpressionName = name;
    }
    
    public void setExpressionOrder(int order)
    {
        ExpressionOrder = order;
    }
    
    public void setExpressionPackageId(String id)
    {
        ExpressionPackageId = id;
    }
    
    public void setExpressionType(Type type)
    {
        ExpressionType = type;
    }
    
    public void setExpressionUrl(String url)
    {
        ExpressionUrl = url;
    }
    
    /**
     * Makes a mutated copy from the shared constant state, so setting bounds leaves the cached
     * drawable untouched. It then sizes the copy to heightPx while keeping the aspect ratio: a
     * 60x30 image at heightPx 20 gives ratio 2 and bounds 40x20. A zero width falls back to a
     * square. Any exception, including a null mDrawable before loading finishes, is printed and
     * null is returned.
     */
    public Drawable getDrawable(final int heightPx)
    {
        Drawable drawable = null;
        try
        {
            drawable = mDrawable.getConstantState().newDrawable().mutate();
            float ratio = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
			if (ratio == 0) ratio = 1;
            drawable.setBounds(0, 0, (int) (heightPx * ratio), heightPx);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return drawable;
    }

    public void setDrawable(Drawable mDrawable)
    {
        this.mDrawable = mDrawable;
    }

	public String getPngFilePath() {
		return pngFilePath;
	}
}
