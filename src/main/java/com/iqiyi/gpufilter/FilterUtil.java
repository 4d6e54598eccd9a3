/*
 * Translates a CameraFilter value into a fixed effect name string through one switch, with one
 * case per supported value. Values without a case fall to default and yield null, so callers must
 * handle a null name.
 */
package com.iqiyi.gpufilter;

public class FilterUtil {
    public static String getFilterName(CameraFilter filter)
    {
        // Stays null unless a case below assigns it.
        String name = null;
        // Switching on a null enum reference throws NullPointerException before any case is
        // checked.
        switch (filter)
        {
            case FILTER_PORTRAIT_NORMAL:
                name = "ImagePortraitNormalEffect";
                break;
            case FILTER_PORTRAIT_COOL:
                name = "ImagePortraitCoolEffect";
                break;
            case FILTER_PORTRAIT_JAPAN:
                name =  "ImagePortraitJapanEffect";
                break;
            case FILTER_PORTRAIT_LIGHT:
                name =  "ImagePortraitLightEffect";
                break;
            case FILTER_PORTRAIT_SWEET:
                name =  "ImagePortraitSweetEffect";
                break;
            case FILTER_PORTRAIT_WHITEN:
                name = "ImagePortraitWhitenEffect";
                break;
            case FILTER_PORTRAIT_BEAUTY:
                name =  "ImagePortraitBeautyEffect";
                break;
            case FILTER_PORTRAIT_FILM:
                name = "ImagePortraitFilmEffect";
                break;
            case FILTER_PORTRAIT_LOMO:
                name = "ImagePortraitLomoEffect";
                break;
            case FILTER_PORTRAIT_CLASSIC_LOMO:
                name = "ImagePortraitClassicLomoEffect";
                break;
            case FILTER_PORTRAIT_80S:
                name = "ImagePortrait80sEffect";
                break;
            case FILTER_PORTRAIT_NATURE:
                name = "ImagePortraitNatureEffect";
                break;
            case FILTER_PORTRAIT_LIGHT_71:
                // The 7_1 variants use forms such as "Light7_1" and, below, "7_1__01" with a
                // double underscore. Because of this, the string cannot be built mechanically from
                // the constant name.
                name = "ImagePortraitLight7_1Effect";
                break;
            case FILTER_PORTRAIT_71_01:
                name = "ImagePortrait7_1__01Effect";
                break;
            case FILTER_PORTRAIT_FLEET_TIME:
                name = "ImagePortraitFleetTimeEffect";
                break;
            case FILTER_PORTRAIT_FRESH_71:
                name = "ImagePortraitFresh7_1Effect";
                break;
            case FILTER_PORTRAIT_SWEET_71:
                name = "ImagePortraitSweet7_1Effect";
                break;
            case FILTER_PORTRAIT_BEAUTY_71:
                name = "ImagePortraitBeauty7_1Effect";
                break;
            case FILTER_PORTRAIT_JAPAN_71:
                name = "ImagePortraitJapan7_1Effect";
                break;
            case FILTER_PORTRAIT_BLACK_WHITE_71:
                // The constant's words do not appear in its string: BLACK_WHITE_71 maps to
                // "ImagePortraitCEO7_1Effect", so searching by the constant's wording will not
                // find it.
                name = "ImagePortraitCEO7_1Effect";
                break;
            case FILTER_PORTRAIT_DEFAULT_COLOR:
                name = "ImageDefaultColorEffect";
                break;
            case FILTER_PORTRAIT_MENGPAI_VALENCIA:
                name = "ImageMengpaiValenciaEffect";
                break;
            case FILTER_PORTRAIT_HOPE_FOR_FLOWER:
                name = "ImageHopeForFlowersEffect";
                break;
            case FILTER_PORTRAIT_SOFT_LIGHT:
                name = "ImageSoftLightEffect";
                break;
            case FILTER_PORTRAIT_PS_CAMERARAW:
                name = "ImagePsCameraRawEffect";
                break;
            case FILTER_PORTRAIT_ACV_CURVE:
                name = "ImageAcvCurveEffect";
                break;
            // Any other CameraFilter constant lands here, and the method returns null.
            default:
                break;
        }
        return name;
    }
}
