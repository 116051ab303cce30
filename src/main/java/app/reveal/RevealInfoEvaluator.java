/*
 * Type evaluator that blends two RevealInfo values for an animator, writing each result into the
 * one scratch object held by the shared INSTANCE.
 */
package app.reveal;

import android.animation.TypeEvaluator;

public final class RevealInfoEvaluator implements TypeEvaluator {
    public final RevealInfo scratchRevealInfo = new RevealInfo();

    public static final RevealInfoEvaluator INSTANCE = new RevealInfoEvaluator();

    // Linear interpolation of center and radius; the same instance is reused for every frame
    @Override
    public final Object evaluate(float f, Object startValue, Object endValue) {
        RevealInfo startRevealInfo = (RevealInfo) startValue;
        RevealInfo endRevealInfo = (RevealInfo) endValue;
        float startCenterX = startRevealInfo.centerX;
        float endCenterX = endRevealInfo.centerX;
        // Example: f = 0.25 with a radius going from 0 to 100 gives 0.25 * 100 + 0.75 * 0 = 25. f
        // = 0 yields the start values, f = 1 the end values, and fractions outside 0..1
        // extrapolate.
        float inverseFraction = 1.0F - f;
        float startCenterY = startRevealInfo.centerY;
        float calculateValue2 = endRevealInfo.centerY * f + startCenterY * inverseFraction;
        float startRadius = startRevealInfo.radius;
        float calculateValue3 = f * endRevealInfo.radius + inverseFraction * startRadius;
        // A caller that keeps the result across frames must copy it, since the next call
        // overwrites it.
        RevealInfo revealInfo = this.scratchRevealInfo;
        revealInfo.centerX = endCenterX * f + startCenterX * inverseFraction;
        revealInfo.centerY = calculateValue2;
        revealInfo.radius = calculateValue3;
        return revealInfo;
    }
}
