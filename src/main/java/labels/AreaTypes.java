package labels;

/**
 * The activity type of a behaviour log statement, by the number its callers pass (0 interaction,
 * 1 web page, 2 video, 3 virtual reality, 4 search engine, 5 submission, 6 game): the address
 * BaseBarcodeWriter.activityTypeUri gives for it.
 */
public final class AreaTypes {

    private AreaTypes() {
    }

    /** The activity-type address of the kind; a number outside 0-6 has none (null). */
    public static String toLabel(int areaType) {
        return app.shared.BaseBarcodeWriter.activityTypeUri(areaType);
    }
}
