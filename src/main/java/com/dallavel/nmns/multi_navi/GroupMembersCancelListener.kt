/*
 * Gathers static helpers for building bundles, map markers, model sources, protobuf field
 * descriptors and text; JvmStatic lets Java call them as static methods. Most of the text helpers
 * append one value to the given builder and return the builder's whole contents, so the builder is
 * changed in place. The helpers that take point append it after the value as a separator and
 * return nothing.
 */
package com.dallavel.nmns.multi_navi

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.Renderable
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.dallavel.nmns.model.NavigationalRoute
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.building.POI
import com.dallavel.nmns.model.guide.ThemeGuide

abstract class GroupMembersCancelListener {

    companion object {

        @JvmStatic
        fun createArgsBundle(key: String?, value: String?): Bundle {
            var args: Bundle = Bundle()
            args.putString(key, value)
            return args
        }

        /**
         * A null map throws NullPointerException. The icon is set on the passed options object
         * itself before the marker is added.
         */
        @JvmStatic
        fun addMarkerWithIcon(
            iconResourceId: Int,
            markerOptions: MarkerOptions,
            googleMap: GoogleMap?
        ): Marker? {
            return googleMap!!.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromResource(iconResourceId)))
        }

        @JvmStatic
        fun setModelSource(
            referenceSource: String?,
            resourceName: String?,
            builder: ModelRenderable.Builder,
            context: Context?
        ): Renderable.Builder? {
            // Source and name are joined with no separator, so "models/" and "chair.sfb" give
            // "models/chair.sfb"; a null part becomes the text "null".
            return builder.setSource(context, Uri.parse("$referenceSource$resourceName"))
        }

        @JvmStatic
        fun buildFieldDescriptor(
            index: Int,
            builder: FieldDescriptor.Builder
        ): FieldDescriptor? {
            // The index becomes the protobuf tag of the field.
            return builder.withProperty(AtProtobuf.builder().tag(index).build()).build()
        }

        @JvmStatic
        fun getRoutePoiAt(navigationalRoutePOIs: NavigationalRoute, index: Int, pois: List<Any?>): Any? {
            // The index counts back from the route's POI count. With five route POIs, index 1
            // reads pois[4] and index 0 reads pois[5], which needs pois to hold at least six
            // entries.
            return pois[navigationalRoutePOIs.getNavigationalRoutePOIs().size - index]
        }

        @JvmStatic
        fun appendExhibitId(exhibit: Exhibit, stringBuilder: StringBuilder): String {
            stringBuilder.append(exhibit.geteId())
            return stringBuilder.toString()
        }

        @JvmStatic
        fun appendPoiCategory(poi: POI, stringBuilder: StringBuilder): String {
            stringBuilder.append(poi.getCategory())
            return stringBuilder.toString()
        }

        @JvmStatic
        fun appendThemeId(theme: ThemeGuide, stringBuilder: StringBuilder): String {
            stringBuilder.append(theme.getThemeId())
            return stringBuilder.toString()
        }

        @JvmStatic
        fun appendFormatted(display: String, position: Array<Any?>, stringBuilder: StringBuilder): String {
            // Uses the default locale, and the array is spread as the format arguments, so "%s-%d"
            // with ["A", 3] appends "A-3".
            stringBuilder.append(String.format(display, *position))
            return stringBuilder.toString()
        }

        @JvmStatic
        fun checkNoDrawable(exhibitImageDrawable: Drawable?) {
            // Returns normally only for null; any drawable throws ClassCastException.
            if (exhibitImageDrawable != null) throw ClassCastException()
        }

        @JvmStatic
        fun showToastAt(toast: Toast?, expression: String?, baseline: Int, horz: Int, vert: Int) {
            // The message names the expression, for example "toast must not be null".
            if (toast == null) throw NullPointerException("$expression must not be null")
            toast.setGravity(baseline, horz, vert)
            toast.show()
        }

        @JvmStatic
        fun appendExhibitTitleZh(exhibit: Exhibit, stringBuilder: StringBuilder, point: String?) {
            stringBuilder.append(exhibit.getEaTitleZh())
            // A null point appends the text "null".
            stringBuilder.append(point)
        }

        @JvmStatic
        fun appendPoiCategoryEn(poi: POI, stringBuilder: StringBuilder, point: String?) {
            stringBuilder.append(poi.getCategoryEn())
            stringBuilder.append(point)
        }

        @JvmStatic
        fun setMarkerVisibleFor(id: String?, markerId: String, marker: Marker) {
            // A null id becomes "null". The marker is shown only when markerId equals id, or when
            // markerId is "null" and id is null.
            marker.setVisible(markerId == id.toString())
        }

        @JvmStatic
        fun appendExhibitTitle(exhibit: Exhibit, stringBuilder: StringBuilder): String {
            stringBuilder.append(exhibit.getTitleZh())
            return stringBuilder.toString()
        }

        @JvmStatic
        fun appendPoiId(poi: POI, stringBuilder: StringBuilder): String {
            stringBuilder.append(poi.getId())
            return stringBuilder.toString()
        }

        @JvmStatic
        fun appendExhibitEhTitleZh(exhibit: Exhibit, stringBuilder: StringBuilder, point: String?) {
            stringBuilder.append(exhibit.getEhTitleZh())
            stringBuilder.append(point)
        }
    }
}
