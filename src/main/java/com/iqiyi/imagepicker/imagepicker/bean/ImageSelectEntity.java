/*
 * Serializable holder for the list of picked images, used as the payload of the image select and
 * crop events.
 */
package com.iqiyi.imagepicker.imagepicker.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import venus.ImageItemEntity;

@Keep
public class ImageSelectEntity implements Serializable {

    public List<ImageItemEntity> selectedImages;

    public ImageSelectEntity(List<ImageItemEntity> selectedImages) {
        this.selectedImages = selectedImages;
    }
}
