package com.bralerix.effect;

/**
 * One particle of a key effect: initializers set its start values, effects change them over time.
 */
public class ParticleState {
    public float alpha;
    public float startAlpha;
    public float scale = 1f;
    public float baseScale = 1f;
    public float rotation;
    public float velocityX;
    public float velocityY;
    public float offsetX;
    public float offsetY;
}
