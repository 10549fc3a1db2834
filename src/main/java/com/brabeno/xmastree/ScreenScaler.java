package com.brabeno.xmastree;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public final class ScreenScaler {
    Texture[] textures;
    float parallaxRangeX;
    float parallaxRangeY;
    private float[] scaledX;
    private float[] scaledY;
    private float[] originalX;
    private float[] originalY;

    float minX = 10000f;
    float minY = 10000f;
    float scaledMinX = 0f;
    float scaledMinY = 0f;

    /**
     * Loads textures named prefix + index + postfix for index 0 to n-1, then fits at scale 1, so
     * the scaled sizes equal the cover sizes and both parallax ranges are 0.
     */
    ScreenScaler(String prefix, int n, String postfix,
                        Context context, int drawableId) {
        textures = new Texture[n];
        scaledX = new float[n];
        scaledY = new float[n];
        originalX = new float[n];
        originalY = new float[n];

        for (int i = 0; i < n; ++i) {
            textures[i] = new Texture(new AssetStreamHandle(prefix + i + postfix, context, drawableId));
        }
        fit(1f);
    }

    // Computes the image sizes that cover the screen: one axis
    // fits exactly, the other overflows, the aspect ratio stays
    // the same; then applies the extra scale
    public final void fit(float scale) {
        // Reset the sentinel so each call finds the minimum afresh. With no textures, both stay
        // 10000.
        minX = 10000;
        minY = 10000;
        for (Texture texture : textures) {
            float width = coverWidth(texture.getWidth(), texture.getHeight());
            float height = coverHeight(texture.getWidth(), texture.getHeight());
            if (width < minX) {
                minX = width;
            }
            if (height < minY) {
                minY = height;
            }
        }

        scaledMinX = minX * scale;
        scaledMinY = minY * scale;

        int i = 0;
        for (Texture texture : textures) {
            originalX[i] = coverWidth(texture.getWidth(), texture.getHeight());
            originalY[i] = coverHeight(texture.getWidth(), texture.getHeight());
            scaledX[i] = coverWidth(texture.getWidth(), texture.getHeight()) * scale;
            scaledY[i] = coverHeight(texture.getWidth(), texture.getHeight()) * scale;

            // These are overwritten for each texture, so they end up holding the last texture's
            // half-growth. A cover height of 1920 at scale 1.2 becomes 2304, giving a range of
            // 192.
            parallaxRangeX = (scaledX[i] - originalX[i]) / 2;
            parallaxRangeY = (scaledY[i] - originalY[i]) / 2;
            ++i;
        }
    }

    // Width of the image once scaled to cover the screen
    private static float coverWidth(float image_width, float image_height) {
        float sx = Gdx.graphics.getWidth() / image_width;
        float sy = Gdx.graphics.getHeight() / image_height;
        // The larger factor wins, so both axes are covered. On a 1080 by 1920 screen, a 1000 by
        // 1000 image gets factors 1.08 and 1.92 and becomes 1920 by 1920.
        if (sx > sy) {
            return sx * image_width;
        }
        return sy * image_width;
    }

    // Height of the image once scaled to cover the screen
    private static float coverHeight(float image_width, float image_height) {
        float sx = Gdx.graphics.getWidth() / image_width;
        float sy = Gdx.graphics.getHeight() / image_height;
        if (sx > sy) {
            return sx * image_height;
        }
        return sy * image_height;
    }
}
