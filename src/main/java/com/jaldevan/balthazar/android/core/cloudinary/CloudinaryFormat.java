/*
 * Lists the image formats, jpg and png, each paired with the lowercase extension format() returns.
 */
package com.jaldevan.balthazar.android.core.cloudinary;

public enum CloudinaryFormat {
    JPG("jpg"),
    PNG("png");

    private final String format;

    CloudinaryFormat(String format) {
        this.format = format;
    }

    public String format() {
        return format;
    }
}
