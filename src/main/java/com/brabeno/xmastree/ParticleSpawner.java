/*
 * Builds particle Image actors from one of the images handed to a constructor, gives each a
 * density-based scale, and adds them to the group. Each spawn call replaces the actors array with
 * new images and adds them to the group without removing earlier ones.
 */
package com.brabeno.xmastree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ParticleSpawner {
    Image[] actors;
    private TextureRegion region = null;
    private TextureRegion[] regions = null;
    private Texture texture = null;
    private Group group;

    public ParticleSpawner(Texture texture, Group group) {
        this.texture = texture;
        this.group = group;
    }

    public ParticleSpawner(TextureRegion[] regions, Group group) {
        this.regions = regions;
        this.group = group;
    }

    /**
     * Images come from regions first, then region, then texture, whichever is non-null first.
     */
    public final void spawn(int particleCount, float particleSize) {
        actors = new Image[particleCount];
        if (regions != null) {
            for (int i = 0; i < particleCount; ++i) {
                // MathUtils.random(int) includes its upper bound, so passing length - 1 can pick
                // any index.
                actors[i] = new Image(regions[MathUtils.random(regions.length - 1)]);
            }
        } else if (region != null) {
            for (int i = 0; i < particleCount; ++i) {
                actors[i] = new Image(region);
            }
        } else if (texture != null) {
            for (int i = 0; i < particleCount; ++i) {
                actors[i] = new Image(texture);
            }
        }

        // Density 2 with particleSize 5 gives 10; this value becomes a scale factor, not a pixel
        // size.
        float base_size = Gdx.graphics.getDensity() * particleSize;
        for (int i = 0; i < actors.length; ++i) {
            float size = 1f;
            // Sizes cycle by index: with base_size 10, indices 0, 3 and 6 get 8, index 1 passes 8
            // and 16 to MathUtils.random, and index 2 passes 8 and 24.
            switch (i % 3) {
                case 0:
                    size = base_size * .8f;
                    break;
                case 1:
                    size = MathUtils.random(base_size * .8f, base_size * 1.6f);
                    break;
                case 2:
                    size = MathUtils.random(base_size * .8f, base_size * 2.4f);
                    break;
            }
            // pack sizes the image to its drawable, so the centred origin makes scaling grow each
            // particle around its own centre.
            actors[i].pack();
            actors[i].setOrigin(actors[i].getWidth() / 2, actors[i].getHeight() / 2);
            actors[i].setScale(size);
            group.addActor(actors[i]);
        }
    }
}
