package labels;

/**
 * The area a behaviour log statement comes from, by the number its callers pass: 0 the app's own
 * screens, 1 a web page or another app it opens, 2 an exhibit, 3 an AR experience, 4 the map,
 * 5 anything else (surveys, exported guides).
 */
public final class AreaTypes {
    private static final String[] LABELS = {"app", "webpage", "exhibit", "ar", "map", "other"};

    private AreaTypes() {
    }

    /** The label of the area type; a number outside the list is written as it is. */
    public static String toLabel(int areaType) {
        return areaType >= 0 && areaType < LABELS.length ? LABELS[areaType] : String.valueOf(areaType);
    }
}
