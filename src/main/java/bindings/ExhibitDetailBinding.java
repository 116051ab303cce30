package bindings;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of an exhibit detail screen; the kind tells the screens apart (0 the detail
 * fragment, whose views are set one by one after the lookup, 8 the detail activity with its back
 * button).
 */
public final class ExhibitDetailBinding {
    public final int kind;
    public ConstraintLayout root;
    public Object exhibitDetailBackbtn;
    public Object toolbar;
    public Object leadingImage;
    public Object trailingImage;
    public Object detailLayout;
    public Object chineseAudioButton;
    public Object englishAudioButton;
    public Object japaneseAudioButton;
    public Object taiwaneseAudioButton;
    public Object coverImage;
    public Object playerBar;
    public Object playButton;

    public ExhibitDetailBinding(int kind) {
        this.kind = kind;
    }

    public ExhibitDetailBinding(int kind, ConstraintLayout root, Object exhibitDetailBackbtn) {
        this.kind = kind;
        this.root = root;
        this.exhibitDetailBackbtn = exhibitDetailBackbtn;
    }
}
