/*
 * Stateless static helpers for the map screens, grouped by task. Each group has one or two base
 * methods and most other methods forward to them unchanged, so editing a base changes every alias
 * at once. Markers get a drawable icon and are shown or hidden by comparing floor keys as text, a
 * route item is counted from the end of a list, and toasts and AR model builders are configured in
 * place. The remaining methods each append one field of a POI, exhibit or theme guide to the
 * caller's StringBuilder, so callers can chain them into one log name.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.model.guide.ThemeGuide;
import java.io.File;
import java.util.List;

/**
 * Shared helpers of the map screens: markers drawn from a drawable, marker visibility per floor,
 * the last POI of a route, centred toasts, AR model sources, and the pieces of the names that the
 * user behaviour log gets (event keys "map_navi_&lt;poi id&gt;_&lt;poi name&gt;", pages "館區地圖/&lt;poi name&gt;",
 * exhibit places "&lt;area&gt;-&lt;hall&gt;-&lt;floor&gt;", exhibit id and exhibit title).
 */
public final class MarkerFactory {

    /**
     * Private so the class is used only through its static methods.
     */
    private MarkerFactory() {
    }

    // ===== Markers =====

    /** Adds a marker with the drawable resIcon as its icon. */
    public static Marker addMarker(int resIcon, MarkerOptions options, GoogleMap map) {
        // icon() sets the icon on the caller's options object and returns it, so that object keeps
        // the icon after the call.
        return map.addMarker(options.icon(BitmapDescriptorFactory.fromResource(resIcon)));
    }

    /**
     * Alias of addMarker, as is addMarkerWithIcon.
     */
    public static Marker createMarker(int resIcon, MarkerOptions options, GoogleMap map) {
        return addMarker(resIcon, options, map);
    }

    public static Marker addMarkerWithIcon(int resIcon, MarkerOptions options, GoogleMap map) {
        return addMarker(resIcon, options, map);
    }

    /** Shows the marker only when the floor shown equals the floor it stands on (as text). */
    public static void updateMarker(Object floor, Object currentFloorKey, Marker marker) {
        // Both keys go through String.valueOf, so Integer 3 and "3" match, and two null keys also
        // match as "null".
        marker.setVisible(String.valueOf(currentFloorKey).equals(String.valueOf(floor)));
    }

    /**
     * This and the six methods after it pass their arguments straight to updateMarker.
     */
    public static void updateMarkerFloor(Object floor, Object currentFloorKey, Marker marker) {
        updateMarker(floor, currentFloorKey, marker);
    }

    public static void updateMarkerForFloor(Object floor, Object currentFloorKey, Marker marker) {
        updateMarker(floor, currentFloorKey, marker);
    }

    public static void updateMarkerVisibility(Object floor, Object currentFloorKey, Marker marker) {
        updateMarker(floor, currentFloorKey, marker);
    }

    public static void updateFloorMarker(Object floor, Object currentFloorKey, Marker marker) {
        updateMarker(floor, currentFloorKey, marker);
    }

    public static void applyFloorVisibility(Object floor, Object currentFloorKey, Marker marker) {
        updateMarker(floor, currentFloorKey, marker);
    }

    public static void setMarkerVisibleFor(Object floor, Object currentFloorKey, Marker marker) {
        updateMarker(floor, currentFloorKey, marker);
    }

    public static void styleMarker(Object floor, Object currentFloorKey, Marker marker) {
        updateMarker(floor, currentFloorKey, marker);
    }

    // ===== Routes: the item fromEnd places before the end of the list (1 = the last) =====

    public static Object getFromEnd(Object route, int fromEnd, List<?> items) {
        // Uses index size minus fromEnd: for 5 items, fromEnd 1 gives index 4 and fromEnd 2 gives
        // index 3. A fromEnd of 0 or above the size throws IndexOutOfBoundsException.
        return items.get(items.size() - fromEnd);
    }

    /**
     * This and the four methods after it return getFromEnd's result unchanged.
     */
    public static Object findPoi(Object route, int fromEnd, List<?> items) {
        return getFromEnd(route, fromEnd, items);
    }

    public static Object findRoutePoi(Object route, int fromEnd, List<?> items) {
        return getFromEnd(route, fromEnd, items);
    }

    public static Object pickPoi(Object route, int fromEnd, List<?> items) {
        return getFromEnd(route, fromEnd, items);
    }

    public static Object itemFromEnd(Object route, int fromEnd, List<?> items) {
        return getFromEnd(route, fromEnd, items);
    }

    public static Object getPoiFromEnd(Object route, int fromEnd, List<?> items) {
        return getFromEnd(route, fromEnd, items);
    }

    // ===== Toasts =====

    /** Shows the toast at the given gravity and offsets; name is the caller's null-check label. */
    public static void showToastWithGravity(Toast toast, String name, int gravity, int xOffset, int yOffset) {
        // Gravity is set before show, so the toast appears at that place from the start.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /**
     * This and the three methods after it forward to showToastWithGravity.
     */
    public static void showWithGravity(Toast toast, String name, int gravity, int xOffset, int yOffset) {
        showToastWithGravity(toast, name, gravity, xOffset, yOffset);
    }

    public static void centerToast(Toast toast, String name, int gravity, int xOffset, int yOffset) {
        showToastWithGravity(toast, name, gravity, xOffset, yOffset);
    }

    public static void showToast(Toast toast, String name, int gravity, int xOffset, int yOffset) {
        showToastWithGravity(toast, name, gravity, xOffset, yOffset);
    }

    public static void applyGravity(Toast toast, String name, int gravity, int xOffset, int yOffset) {
        showToastWithGravity(toast, name, gravity, xOffset, yOffset);
    }

    // ===== AR models: the builder reads the model file at directory + name =====

    public static ModelRenderable.Builder setModelSource(String directory, String name, ModelRenderable.Builder builder, Context context) {
        // The two strings are joined with no separator, so directory must end with one: "/models/"
        // + "chair.sfb" is read as /models/chair.sfb through a file URI.
        return builder.setSource(context, Uri.fromFile(new File(directory + name)));
    }

    /**
     * This and the three methods after it forward to setModelSource.
     */
    public static ModelRenderable.Builder setSource(String directory, String name, ModelRenderable.Builder builder, Context context) {
        return setModelSource(directory, name, builder, context);
    }

    public static ModelRenderable.Builder setSourceFromFile(String directory, String name, ModelRenderable.Builder builder, Context context) {
        return setModelSource(directory, name, builder, context);
    }

    public static ModelRenderable.Builder withSource(String directory, String name, ModelRenderable.Builder builder, Context context) {
        return setModelSource(directory, name, builder, context);
    }

    public static ModelRenderable.Builder loadRenderable(String directory, String name, ModelRenderable.Builder builder, Context context) {
        return setModelSource(directory, name, builder, context);
    }

    // ===== Formatting =====

    /** Appends String.format(format, args) to builder ("3:" + "%02d" of 7 gives "3:07"). */
    public static String appendFormatted(String format, Object[] args, StringBuilder builder) {
        // String.format uses the default locale, and the return value is the whole builder's text,
        // not just the appended part.
        builder.append(String.format(format, args));
        return builder.toString();
    }

    /**
     * Alias of appendFormatted.
     */
    public static String appendFormat(String format, Object[] args, StringBuilder builder) {
        return appendFormatted(format, args, builder);
    }

    // ===== Log names from a POI: its id followed by separator, then its name =====

    public static StringBuilder appendPoiKey(POI poi, StringBuilder builder, String separator) {
        // Returns the builder itself so calls chain; with separator "_" and id 12 it appends
        // "12_".
        return builder.append(poi.getId()).append(separator);
    }

    /**
     * This and the four methods after it forward to appendPoiKey.
     */
    public static StringBuilder appendPoiName(POI poi, StringBuilder builder, String separator) {
        return appendPoiKey(poi, builder, separator);
    }

    public static StringBuilder appendPoiPrefix(POI poi, StringBuilder builder, String separator) {
        return appendPoiKey(poi, builder, separator);
    }

    public static StringBuilder appendPoiSegment(POI poi, StringBuilder builder, String separator) {
        return appendPoiKey(poi, builder, separator);
    }

    public static StringBuilder appendPoiId(POI poi, StringBuilder builder, String separator) {
        return appendPoiKey(poi, builder, separator);
    }

    public static StringBuilder appendPoiInfo(POI poi, StringBuilder builder, String separator) {
        return appendPoiKey(poi, builder, separator);
    }

    /** Ends a key or a page path with the POI's name. */
    public static String buildKey(POI poi, StringBuilder builder) {
        // Returns the builder's full text. The builder keeps that text, so reusing one builder
        // carries the old text into the next name.
        return builder.append(poi.getName()).toString();
    }

    /**
     * This and the eight methods after it forward to buildKey.
     */
    public static String buildSlideKey(POI poi, StringBuilder builder) {
        return buildKey(poi, builder);
    }

    public static String buildPoiTag(POI poi, StringBuilder builder) {
        return buildKey(poi, builder);
    }

    public static String finishPoiItemId(POI poi, StringBuilder builder) {
        return buildKey(poi, builder);
    }

    public static String buildEventName(POI poi, StringBuilder builder) {
        return buildKey(poi, builder);
    }

    public static String buildMapPath(POI poi, StringBuilder builder) {
        return buildKey(poi, builder);
    }

    public static String buildFloorPath(POI poi, StringBuilder builder) {
        return buildKey(poi, builder);
    }

    public static String buildMapTag(POI poi, StringBuilder builder) {
        return buildKey(poi, builder);
    }

    public static String buildPoiPagePath(POI poi, StringBuilder builder) {
        return buildKey(poi, builder);
    }

    public static String buildScreenName(POI poi, StringBuilder builder) {
        return buildKey(poi, builder);
    }

    /** A whole event name from a prefix: the POI's id, separator, name. */
    public static String buildPoiEventName(POI poi, StringBuilder builder) {
        // Prefix "map_navi_" with a POI of id 12 named Hall gives "map_navi_12_Hall"; the
        // separator here is fixed to "_".
        return buildKey(poi, appendPoiKey(poi, builder, "_"));
    }

    // ===== Exhibit place: area, then hall, each followed by separator (the caller adds the floor) =====

    public static StringBuilder appendExhibitArea(Exhibit exhibit, StringBuilder builder, String separator) {
        // Appends getEa_title_zh(). Followed by appendExhibitHall with "-", it yields
        // "area-hall-", ready for the caller to add the floor.
        return builder.append(exhibit.getEa_title_zh()).append(separator);
    }

    public static StringBuilder appendExhibitHall(Exhibit exhibit, StringBuilder builder, String separator) {
        return builder.append(exhibit.getEh_title_zh()).append(separator);
    }

    /**
     * The aliases below alternate: appendExhibitName, appendExhibitSegment, appendExhibitField,
     * appendHallId and appendExhibitInfo forward to the area appender, and the rest forward to the
     * hall appender.
     */
    public static StringBuilder appendExhibitName(Exhibit exhibit, StringBuilder builder, String separator) {
        return appendExhibitArea(exhibit, builder, separator);
    }

    public static StringBuilder appendExhibitCode(Exhibit exhibit, StringBuilder builder, String separator) {
        return appendExhibitHall(exhibit, builder, separator);
    }

    public static StringBuilder appendExhibitSegment(Exhibit exhibit, StringBuilder builder, String separator) {
        return appendExhibitArea(exhibit, builder, separator);
    }

    public static StringBuilder appendExhibitSubSegment(Exhibit exhibit, StringBuilder builder, String separator) {
        return appendExhibitHall(exhibit, builder, separator);
    }

    public static StringBuilder appendExhibitField(Exhibit exhibit, StringBuilder builder, String separator) {
        return appendExhibitArea(exhibit, builder, separator);
    }

    public static StringBuilder appendExhibitDetail(Exhibit exhibit, StringBuilder builder, String separator) {
        return appendExhibitHall(exhibit, builder, separator);
    }

    public static StringBuilder appendHallId(Exhibit exhibit, StringBuilder builder, String separator) {
        return appendExhibitArea(exhibit, builder, separator);
    }

    /**
     * Overloaded: with a separator this appends the hall title, while the two-argument
     * appendExhibitId appends the exhibit id.
     */
    public static StringBuilder appendExhibitId(Exhibit exhibit, StringBuilder builder, String separator) {
        return appendExhibitHall(exhibit, builder, separator);
    }

    public static StringBuilder appendExhibitInfo(Exhibit exhibit, StringBuilder builder, String separator) {
        return appendExhibitArea(exhibit, builder, separator);
    }

    public static StringBuilder appendExhibitLocation(Exhibit exhibit, StringBuilder builder, String separator) {
        return appendExhibitHall(exhibit, builder, separator);
    }

    // ===== Exhibit id (keys, lists of visited exhibits) =====

    public static String appendExhibitId(Exhibit exhibit, StringBuilder builder) {
        return builder.append(exhibit.getEId()).toString();
    }

    /**
     * This and the seven methods after it return appendExhibitId's result, so the two-argument
     * appendExhibitName returns the id text, not a title.
     */
    public static String appendExhibit(Exhibit exhibit, StringBuilder builder) {
        return appendExhibitId(exhibit, builder);
    }

    public static String appendExhibitName(Exhibit exhibit, StringBuilder builder) {
        return appendExhibitId(exhibit, builder);
    }

    public static String buildExhibitId(Exhibit exhibit, StringBuilder builder) {
        return appendExhibitId(exhibit, builder);
    }

    public static String buildExhibitKey(Exhibit exhibit, StringBuilder builder) {
        return appendExhibitId(exhibit, builder);
    }

    public static String buildExhibitLabel(Exhibit exhibit, StringBuilder builder) {
        return appendExhibitId(exhibit, builder);
    }

    public static String buildExhibitInfo(Exhibit exhibit, StringBuilder builder) {
        return appendExhibitId(exhibit, builder);
    }

    public static String buildActionTarget(Exhibit exhibit, StringBuilder builder) {
        return appendExhibitId(exhibit, builder);
    }

    public static String exhibitSuffix(Exhibit exhibit, StringBuilder builder) {
        return appendExhibitId(exhibit, builder);
    }

    // ===== Exhibit title =====

    public static String buildExhibitName(Exhibit exhibit, StringBuilder builder) {
        // Same pattern as the id builder, with the title in place of the id; two-argument
        // overloads such as appendExhibitCode land here.
        return builder.append(exhibit.getTitleZh()).toString();
    }

    /**
     * This and the six methods after it forward to buildExhibitName.
     */
    public static String appendExhibitCode(Exhibit exhibit, StringBuilder builder) {
        return buildExhibitName(exhibit, builder);
    }

    public static String appendExhibitText(Exhibit exhibit, StringBuilder builder) {
        return buildExhibitName(exhibit, builder);
    }

    public static String buildExhibitDetail(Exhibit exhibit, StringBuilder builder) {
        return buildExhibitName(exhibit, builder);
    }

    public static String buildExhibitCode(Exhibit exhibit, StringBuilder builder) {
        return buildExhibitName(exhibit, builder);
    }

    public static String buildExhibitCategory(Exhibit exhibit, StringBuilder builder) {
        return buildExhibitName(exhibit, builder);
    }

    public static String buildActionDetail(Exhibit exhibit, StringBuilder builder) {
        return buildExhibitName(exhibit, builder);
    }

    public static String exhibitDetailSuffix(Exhibit exhibit, StringBuilder builder) {
        return buildExhibitName(exhibit, builder);
    }

    // ===== Guide mode of a theme guide, after the builder's separator =====

    public static String appendGuideSuffix(ThemeGuide guide, StringBuilder builder) {
        // The builder should already end with its separator. The mode is appended as is, and the
        // full text is returned.
        return builder.append(guide.getGuideMode()).toString();
    }

    /**
     * This and buildGuideKey return appendGuideSuffix's result unchanged.
     */
    public static String appendGuideTitle(ThemeGuide guide, StringBuilder builder) {
        return appendGuideSuffix(guide, builder);
    }

    public static String buildGuideKey(ThemeGuide guide, StringBuilder builder) {
        return appendGuideSuffix(guide, builder);
    }
}
