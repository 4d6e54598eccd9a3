/*
 * Java handle to a native filter object. The constructor asks native code for a pointer, and each
 * final wrapper method passes that pointer through getNativePtr before calling the matching native
 * setter, getter or addtarget.
 */
package com.iqiyi.gpufilter;

public class GpuFilter {
    private long nativePtr = 0;
    
    public GpuFilter(String name, String res_path){
        // If native creation returns 0, construction still succeeds, and the failure only shows up
        // as an exception on the first wrapper call.
        nativePtr = filter(name, res_path);
    }
    
    public native long filter(String name, String res_path);
    
    private native void setstring(long filter, String key, String value);
    public native void setfloat(long filter, String key, float value);
    public native void setint(long filter, String key, int value);
    private native int getint(long filter, String key);
    public native void addtarget(long filter, long target);
    private native float getfloat(long filter, String key);
    private native void setBuffer(long filter, String key, byte[] buffer, int length);
    
    public final void addFilterTarget(GpuFilter filter){
        addtarget(getNativePtr(), filter.getNativePtr());
    }
    
    public final void setIntParam(String key, int value){
        setint(getNativePtr(), key, value);
    }
    
    public final void setFloatParam(String key, float value){
        setfloat(getNativePtr(), key, value);
    }
    
    public final int getInt(String key){
        return getint(getNativePtr(), key);
    }
    
    public final float getFloat(String key){
        return getfloat(getNativePtr(), key);
    }
    
    public final void setStringParam(String key, String value){
        setstring(getNativePtr(), key, value);
    }
    public final void setBufferParam(String key, byte[] value){
        // A null buffer throws NullPointerException here, before native code is reached.
        setBuffer(getNativePtr(), key, value, value.length);
    }
    public final long getNativePtr(){
        // Zero means there is no native object. This check raises a RuntimeException for any final
        // wrapper call on such an instance.
        if(nativePtr == 0){
            throw new RuntimeException("nativePtr null");
        }
        
        return nativePtr;
    }
}
