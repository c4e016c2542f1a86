package com.vellaria.transflodocscan.zrefactor.c_model.bean;

/**
 * Sharpness limits for judging a photo. Images above maxMP megapixels are judged with the
 * high-quality limits, smaller ones with the low-quality limits.
 */
public class ImageFocus {

    public final float minMP;
    public final float maxMP;
    public final int lowQualityBadSharpness;
    public final int lowQualityGoodSharpness;
    public final int highQualityBadSharpness;
    public final int highQualityGoodSharpness;

    public ImageFocus(float minMP, float maxMP, int lowQualityBadSharpness, int lowQualityGoodSharpness,
                      int highQualityBadSharpness, int highQualityGoodSharpness) {
        this.minMP = minMP;
        this.maxMP = maxMP;
        this.lowQualityBadSharpness = lowQualityBadSharpness;
        this.lowQualityGoodSharpness = lowQualityGoodSharpness;
        this.highQualityBadSharpness = highQualityBadSharpness;
        this.highQualityGoodSharpness = highQualityGoodSharpness;
    }
}
