package visit;

/**
 * One entry of the before, during and after visit lists: its title, the code that tells what a
 * tap opens, and its icon.
 */
public final class VisitItem {
  public final String title;
  public final int code;
  public final int iconResId;

  public VisitItem(String title, int code, int iconResId) {
    this.title = title;
    this.code = code;
    this.iconResId = iconResId;
  }
}
