/*
 * Contract used by the reveal Property adapters to read and write RevealInfo and scrim color, plus
 * hooks for the reveal cache and an overlay drawable.
 */
package app.reveal;

import android.graphics.drawable.Drawable;

public interface CircularRevealWidget {
    void buildCircularRevealCache();

    void destroyCircularRevealCache();

    int getCircularRevealScrimColor();

    RevealInfo getRevealInfo();

    void setCircularRevealOverlayDrawable(Drawable drawable);

    void setCircularRevealScrimColor(int i);

    void setRevealInfo(RevealInfo revealInfo);
}
