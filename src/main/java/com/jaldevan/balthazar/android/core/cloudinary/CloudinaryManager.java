/*
 * Builds Cloudinary delivery URLs for image ids, adding format, size, crop, rounded-corner and
 * padding transformations. A single instance configures the Cloudinary MediaManager with the cloud
 * name on first use. Every getter then asks it for a fresh URL builder. The plain getUrl overloads
 * add settings step by step. The list, interstitial and quiz getters add fixed extras, such as the
 * corner radius, or a chained second transformation that crops or pads to the view size.
 */
package com.jaldevan.balthazar.android.core.cloudinary;

import android.content.Context;
import android.support.annotation.ColorInt;

import com.cloudinary.Transformation;
import com.cloudinary.android.MediaManager;

import java.util.HashMap;
import java.util.Map;

public class CloudinaryManager {

    /**
     * Constants
     */
    private static final String CLOUDINARY_CLOUD_NAME_KEY = "cloud_name";
    private static final String CLOUDINARY_CLOUD_NAME_VALUE = "YOUR_CLOUDINARY_CLOUD_NAME";

    /**
     * Constants used for transformations
     */
    public static final int QUIZ_PHONE_FULL_IMAGE_WIDTH = 1125;
    /**
     * Height of the box the first quiz step crops to, paired with QUIZ_PHONE_FULL_IMAGE_WIDTH.
     */
    public static final int QUIZ_PHONE_FULL_IMAGE_MIN_CROPPED_HEIGHT = 1780;
    /**
     * Multiplied by the device density in getTabletInterstitialUrl to get a pixel width.
     */
    private static final int INTERSTITIAL_TABLET_IMAGE_WIDTH_DP = 1024;
    /**
     * Corner radius applied by both getListUrl overloads.
     */
    private static final int RADIUS_LIST = 16;

    /**
     * MediaManager => cloudinary
     */
    private static volatile CloudinaryManager instance;
    /**
     * The global MediaManager after init; each getter starts a new URL builder from it.
     */
    private final MediaManager cloudinary;

    /**
     * Constructor
     */
    private CloudinaryManager(Context context) {
        Map<String, String> config = new HashMap<>();
        config.put(CLOUDINARY_CLOUD_NAME_KEY, CLOUDINARY_CLOUD_NAME_VALUE);
        // Init runs once per process, because the private constructor is only called inside the
        // locked check in getInstance; only the first caller's context is used.
        MediaManager.init(context, config);
        cloudinary = MediaManager.get();
    }

    public static CloudinaryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudinaryManager.class) {
                if (instance == null) {
                    instance = new CloudinaryManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Public methods
     */

    public String getUrl(String cloudinaryId) {
        // With no format or transformation, the URL only names the asset.
        return cloudinary.url().generate(cloudinaryId);
    }

    public String getUrl(String cloudinaryId, CloudinaryFormat format) {
        return cloudinary.url()
                         .format(format.format())
                         .generate(cloudinaryId);
    }

    public String getUrl(String cloudinaryId, CloudinaryFormat format, int width, int height) {
        return cloudinary.url()
                         .format(format.format())
                         .transformation(new Transformation().width(width)
                                                             .height(height))
                         .generate(cloudinaryId);
    }

    public String getUrl(String cloudinaryId, CloudinaryFormat format, int width, int height, CloudinaryCropType cropType) {
        return cloudinary.url()
                         .format(format.format())
                         .transformation(new Transformation().width(width)
                                                             .height(height)
                                                             .crop(cropType.cropType()))
                         .generate(cloudinaryId);
    }

    /**
     * With only a width, Cloudinary keeps the image's aspect ratio when it resizes.
     */
    public String getUrl(String cloudinaryId, CloudinaryFormat format, int width, CloudinaryCropType cropType) {
        return cloudinary.url()
                         .format(format.format())
                         .transformation(new Transformation().width(width)
                                                             .crop(cropType.cropType()))
                         .generate(cloudinaryId);
    }

    /**
     * Returns the list transformation, with rounded corners of radius RADIUS_LIST.
     */
    public String getListUrl(String cloudinaryId, CloudinaryFormat format, int width, int height, CloudinaryCropType cropType) {
        return cloudinary.url().format(format.format())
                .transformation(new Transformation().width(width)
                        .height(height)
                        .radius(RADIUS_LIST)
                        .crop(cropType.cropType()))
                .generate(cloudinaryId);
    }

    /**
     * Same as the overload above but without a height, so the rounded image keeps its aspect
     * ratio.
     */
    public String getListUrl(String cloudinaryId, CloudinaryFormat format, int width, CloudinaryCropType cropType) {
        String url = cloudinary.url()
                .format(format.format())
                .transformation(new Transformation().width(width)
                        .radius(RADIUS_LIST)
                        .crop(cropType.cropType()))
                .generate(cloudinaryId);

        return url;
    }
    /**
     * Returns the full image for the interstitial page on tablet: the image is scaled to
     * INTERSTITIAL_TABLET_IMAGE_WIDTH_DP times the device density, then cropped to the view size.
     */
    public String getTabletInterstitialUrl(String cloudinaryId, int widthView, int heightView, float deviceDensity) {

        return cloudinary.url()
                .format(CloudinaryFormat.JPG.format())
                .transformation(new Transformation().width(Math.round(INTERSTITIAL_TABLET_IMAGE_WIDTH_DP * deviceDensity))
                        .chain()
                        .width(widthView)
                        .height(heightView)
                        .crop(CloudinaryCropType.CROP.cropType()))
                .generate(cloudinaryId);
    }

    /**
     * The following methods are used to get the full image for quizzes.
     *
     * The image is first cropped to a box of QUIZ_PHONE_FULL_IMAGE_WIDTH * QUIZ_PHONE_FULL_IMAGE_MIN_CROPPED_HEIGHT,
     * then padded to the view size with the given background color.
     */
    public String getQuizUrl(
            final String cloudinaryId,
            final CloudinaryFormat format,
            final int widthView,
            final int heightView,
            @ColorInt final int backgroundColor) {
        // The mask drops the alpha byte of the ARGB color int, so 0xFF336699 becomes 0x336699 and
        // then "#336699". %06X keeps leading zeros, so blue 0xFF0000FF gives "#0000FF".
        final String backgroundColorHex = String.format("#%06X", (0xFFFFFF & backgroundColor));

        // The first step crops to the fixed quiz box. chain() then starts a second step that pads
        // the result to widthView by heightView, filling the gap with backgroundColorHex.
        final String url = cloudinary.url()
                .format(format.format())
                .transformation(new Transformation().width(QUIZ_PHONE_FULL_IMAGE_WIDTH)
                        .height(QUIZ_PHONE_FULL_IMAGE_MIN_CROPPED_HEIGHT)
                        .crop(CloudinaryCropType.CROP.cropType())
                        .chain()
                        .width(widthView)
                        .height(heightView)
                        .crop(CloudinaryCropType.PAD.cropType())
                        .background(backgroundColorHex))
                .generate(cloudinaryId);
        return url;

    }

    public String getTabletQuizUrl(
            final String cloudinaryId,
            final CloudinaryFormat format,
            final int widthView,
            final int heightView,
            @ColorInt final int backgroundColor) {
        // Same color conversion as in getQuizUrl.
        final String backgroundColorHex = String.format("#%06X", (0xFFFFFF & backgroundColor));

        // Unlike getQuizUrl, the first step fills the view size itself rather than a fixed box.
        // The chained step then pads to the same size with the background color.
        return cloudinary.url()
                .format(format.format())
                .transformation(new Transformation().width(widthView)
                        .height(heightView)
                        .crop(CloudinaryCropType.FILL.cropType())
                        .chain()
                        .width(widthView)
                        .height(heightView)
                        .crop(CloudinaryCropType.PAD.cropType())
                        .background(backgroundColorHex))
                .generate(cloudinaryId);


    }

}
