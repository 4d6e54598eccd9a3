/*
 * Empty BaseProcessEvent subclass with an ImageSelectEntity payload, differing from ImageCropEvent
 * only by class.
 */
package com.iqiyi.imagepicker.imagepicker.event;

import android.support.annotation.Keep;

import com.iqiyi.event.BaseProcessEvent;
import com.iqiyi.imagepicker.imagepicker.bean.ImageSelectEntity;

@Keep
public class ImageSelectEvent extends BaseProcessEvent<ImageSelectEntity> {

}
