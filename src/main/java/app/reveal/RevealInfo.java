package app.reveal;

/**
 * The circle a CircularRevealWidget is clipped to: its center and radius.
 */
public final class RevealInfo {
    public float centerX;
    public float centerY;
    public float radius;
}
