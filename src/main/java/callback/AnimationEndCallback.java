package callback;

/**
 * Told when an animation (or a step of a scene made of animations) has ended.
 */
public interface AnimationEndCallback {
    void onAnimationEnd();
}
