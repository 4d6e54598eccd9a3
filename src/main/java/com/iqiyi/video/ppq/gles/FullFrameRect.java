/*
 * Draws a full-screen rectangle through a Texture2dProgram. The drawFrame overloads pass the
 * rectangle's vertex and texture-coordinate buffers, plus the caller's matrices, to matching
 * program.draw signatures. The geometry lives in a DrawableRect, and the crop and margin helpers
 * change its margins to fit a video aspect ratio into a display. The sized constructor also
 * creates a 2D texture and a frame buffer from it, and release deletes both. Once release has
 * nulled the program, draw calls and setOutputRect do nothing.
 */
package com.iqiyi.video.ppq.gles;

import android.opengl.Matrix;
import android.util.Log;

public class FullFrameRect
{
    private final DrawableRect drawable;
    private Texture2dProgram program;

    // true when this instance created its own texture and frame buffer
    private boolean ownsTextures;
    public int mFrameBuffer;
    public int mTextureId;

    public FullFrameRect(Texture2dProgram program)
    {
        drawable = new DrawableRect(DrawableRect.RectPreset.FULL_RECTANGLE);
        this.program = program;
        ownsTextures = false;
    }

    /**
     * The texture is created first because genFrameBuffer takes its id.
     */
    public FullFrameRect(Texture2dProgram program, int width, int height)
    {
        drawable = new DrawableRect(DrawableRect.RectPreset.FULL_RECTANGLE);
        this.program = program;
        mTextureId = GlUtil.genTexture2D(width, height);
        mFrameBuffer = GlUtil.genFrameBuffer(mTextureId);
        ownsTextures = true;
    }

    /**
     * The current program is released before it is replaced, so callers must not keep using the
     * old one.
     */
    public void changeProgram(Texture2dProgram program)
    {
        this.program.release();
        this.program = program;
    }

    public int createTextureObject()
    {
        return program.createTextureObject();
    }

    public void drawFrame(int surfaceWidth, int surfaceHeight, float[] mvpMatrix, float[] texMatrix, int textureId, int textureUnit)
    {
        if (program == null)
        {
            return;
        }
        // An identity matrix goes in the first slot, and the caller's MVP and texture matrices are
        // passed after the vertex layout.
        program.draw(GlUtil.IDENTITY_MATRIX,
                drawable.getVertexBuffer(),
                0,
                drawable.getVertexCount(),
                drawable.getCoordsPerVertex(),
                drawable.getVertexStride(),
                mvpMatrix,
                texMatrix,
                drawable.getTexCoordBuffer(),
                surfaceWidth,
                surfaceHeight,
                drawable.getTexStride(),
                textureId,
                textureUnit);
    }

    public void drawFrame(int surfaceWidth, int surfaceHeight, float[] mvpMatrix, float[] texMatrix, int textureId, int textureUnit, float scaleFactorX, float scaleFactorY, int rotation)
    {
        if (program == null)
        {
            return;
        }
        program.draw(GlUtil.IDENTITY_MATRIX,
                drawable.getVertexBuffer(),
                0,
                drawable.getVertexCount(),
                drawable.getCoordsPerVertex(),
                drawable.getVertexStride(),
                mvpMatrix,
                texMatrix,
                drawable.getTexCoordBuffer(),
                surfaceWidth,
                surfaceHeight,
                drawable.getTexStride(),
                textureId,
                textureUnit,
                scaleFactorX,
                scaleFactorY,
                rotation);
    }

    public void drawFrame(int textureId, float[] texMatrix, int surfaceWidth, int surfaceHeight)
    {
        if (program == null)
        {
            return;
        }
        // This overload passes no MVP matrix, only the texture matrix, and takes the texture id
        // before the stride.
        program.draw(GlUtil.IDENTITY_MATRIX,
                drawable.getVertexBuffer(),
                0,
                drawable.getVertexCount(),
                drawable.getCoordsPerVertex(),
                drawable.getVertexStride(),
                texMatrix,
                drawable.getTexCoordBuffer(),
                textureId,
                drawable.getTexStride(),
                surfaceWidth,
                surfaceHeight);
    }

    public void drawFrame(float[] texMatrix, int textureId, float[] vertexMatrix, int texCoordStride, int surfaceWidth)
    {
        if (program == null)
        {
            return;
        }
        // Unlike the other overloads, the caller's texMatrix goes in the first slot where the
        // others pass the identity matrix.
        program.draw(texMatrix,
                drawable.getVertexBuffer(),
                0,
                drawable.getVertexCount(),
                drawable.getCoordsPerVertex(),
                drawable.getVertexStride(),
                vertexMatrix,
                drawable.getTexCoordBuffer(),
                textureId,
                drawable.getTexStride(),
                texCoordStride,
                surfaceWidth);
    }

    /**
     * Returns -1 and logs an error when the instance was built without a size.
     */
    public int getFrameBuffer()
    {
        if (ownsTextures)
        {
            return mFrameBuffer;
        }
        else
        {
            Log.e("FullFrameRect", "no nested frame buffer");
            return -1;
        }
    }

    public Texture2dProgram getProgram()
    {
        return program;
    }

    public int getTextureID()
    {
        if (ownsTextures)
        {
            return mTextureId;
        }
        else
        {
            Log.e("FullFrameRect", "no nested texture id");
            return -1;
        }
    }

    /**
     * With doEglCleanup false, the program reference is only dropped, not released. The owned
     * texture and frame buffer are deleted whatever the flag.
     */
    public void release(boolean doEglCleanup)
    {
        if (program != null)
        {
            if (doEglCleanup)
            {
                program.release();
            }
            program = null;
        }
        if (ownsTextures)
        {
            GlUtil.deleteTexture2D(mTextureId);
            GlUtil.deleteFrameBuffer(mFrameBuffer);
        }
    }

    /**
     * Rotation 90 or 270 inverts the video ratio. Example: 1920x1080 at rotation 90 gives 0.5625,
     * and a 1080x1920 display also gives 0.5625, so neither branch runs and the existing margins
     * are left as they were. For 1920x1080 at rotation 0 (1.778) on that display, scale =
     * (1.778/0.5625 - 1) * 0.5 ≈ 1.08, which sets top and bottom to about -1.08.
     */
    public void setDisplayCrop(int videoRotation, int videoWidth, int videoHeight, int displayWidth, int displayHeight)
    {
        float videoRatio = (float) videoWidth / (float) videoHeight;
        if ((videoRotation == 90) || (videoRotation == 270))
        {
            videoRatio = 1.0F / videoRatio;
        }
        float displayRatio = (float) displayWidth / (float) displayHeight;
        if (videoRatio < displayRatio)
        {
            float scale = (displayRatio / videoRatio - 1.0F) * 0.5F;
            setMargin(-scale, -scale, 0.0F, 0.0F);
        }
        else if (videoRatio > displayRatio)
        {
            float scale = (videoRatio / displayRatio - 1.0F) * 0.5F;
            setMargin(0.0F, 0.0F, -scale, -scale);
        }

    }

    /**
     * Example: a 1920x1080 video (1.778) on a 1080x1080 display (1.0) gives ratio 1.778 and takes
     * the else branch, so scale = (1 - 0.5625) / 2 ≈ 0.219 for left and right. With equal ratios,
     * the else branch sets all margins to zero.
     */
    public void setDisplayMargin(int videoRotation, int videoWidth, int videoHeight, int displayWidth, int displayHeight)
    {
        float videoRatio = (float) videoWidth / (float) videoHeight;
        if ((videoRotation == 90) || (videoRotation == 270))
        {
            videoRatio = 1.0F / videoRatio;
        }
        float displayRatio = (float) displayWidth / (float) displayHeight;
        float ratio = videoRatio / displayRatio;
        if (videoRatio < displayRatio)
        {
            float scale = (1.0F - ratio) / 2.0F;
            setMargin(0.0F, 0.0F, scale, scale);
        }
        else
        {
            float scale = (1.0F - 1.0F / ratio) / 2.0F;
            setMargin(scale, scale, 0.0F, 0.0F);
        }

    }

    /**
     * Overwrites m. Translating to the centre, rotating, then translating back turns texture
     * coordinates by rotation degrees about (0.5, 0.5) rather than about the origin.
     */
    public void setDisplayRotation(float[] m, int rotation)
    {
        Matrix.setIdentityM(m, 0);
        Matrix.translateM(m, 0, 0.5F, 0.5F, 0.0F);
        Matrix.rotateM(m, 0, rotation, 0.0F, 0.0F, 1.0F);
        Matrix.translateM(m, 0, -0.5F, -0.5F, 0.0F);
    }

    /**
     * Multiplies onto the existing m without resetting it, and equal ratios leave m untouched.
     * Example: 4:3 video (1.333) into 16:9 (1.778) scales y by 0.75 about y = 0.5.
     */
    public void setInputCrop(float[] m, int videoWidth, int videoHeight, int newWidth, int newHeight)
    {
        float videoRatio = (float) videoWidth / (float) videoHeight;
        float newRatio = (float) newWidth / (float) newHeight;
        if (videoRatio != newRatio)
            if (videoRatio < newRatio)
            {
                Matrix.translateM(m, 0, 0.0F, 0.5F, 0.0F);
                Matrix.scaleM(m, 0, 1.0F, videoRatio / newRatio, 1.0F);
                Matrix.translateM(m, 0, 0.0F, -0.5F, 0.0F);
            }
            else
            {
                Matrix.translateM(m, 0, 0.5F, 0.0F, 0.0F);
                Matrix.scaleM(m, 0, newRatio / videoRatio, 1.0F, 1.0F);
                Matrix.translateM(m, 0, -0.5F, 0.0F, 0.0F);
            }
    }

    public void setMargin(float marginLeft, float marginRight, float marginTop, float marginBottom)
    {
        drawable.setMargin(marginLeft, marginRight, marginTop, marginBottom);
    }

    /**
     * Ignored once release has cleared the program.
     */
    public void setOutputRect(float x, float y, float w, float h)
    {
        if (program == null)
        {
            return;
        }
        program.setOutputRect(x, y, w, h);
    }
}
