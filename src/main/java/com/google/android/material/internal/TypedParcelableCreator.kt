/*
 * Rebuilds objects from parcel data for a fixed set of types, with one creator instance for each
 * integer type code. Each instance keeps its code for life, and both createFromParcel and newArray
 * switch on that same code, so code 5 both reads a Beacon and makes Beacon arrays. Codes 0 and 1
 * rebuild sparse arrays by hand, and the other codes pass the parcel to a constructor or to the
 * type's own CREATOR. Any code outside 0 to 28, including a negative one, falls to the last
 * branch.
 */
package com.google.android.material.internal

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.share.internal.ShareFeedContent
import com.facebook.share.model.AppGroupCreationContent
import com.facebook.share.model.CameraEffectArguments
import com.facebook.share.model.CameraEffectTextures
import com.facebook.share.model.GameRequestContent
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.ShareMessengerURLActionButton
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.google.android.material.badge.BadgeState
import com.dallavel.nmns.model.UserQRCodeFeedback
import com.dallavel.nmns.model.event.Schedule
import com.dallavel.nmns.model.event.SimpleEventData
import com.prolificinteractive.materialcalendarview.CalendarDay
import org.altbeacon.beacon.AltBeacon
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.Region

/**
 * Shared [Parcelable.Creator] that builds one of several parcelable types, chosen by [type].
 */
class TypedParcelableCreator(val type: Int) : Parcelable.Creator<Any> {
  /**
   * Reads from the parcel's current position, so the bytes must be in the layout the chosen branch
   * expects. The trailing !! turns a null result from a CREATOR into a NullPointerException, so
   * null is never returned.
   */
  override fun createFromParcel(source: Parcel): Any {
    return when (type) {
      0 -> {
        // The layout for code 0 is an int count, then an int array of keys, then a boolean array
        // of values. The count sizes both the holder and the temporary arrays, so a count of 3
        // reads exactly three keys and three values. The platform's array readers throw if a
        // stored length differs from the count, and a negative count fails when the arrays are
        // created.
        val size = source.readInt()
        val array: SparseBooleanArray = ParcelableSparseBooleanArray(size)
        val keys = IntArray(size)
        val values = BooleanArray(size)
        source.readIntArray(keys)
        source.readBooleanArray(values)
        // Pairs keys[i] with values[i]. With keys {4, 1} and values {true, false}, the sparse
        // array keeps its keys sorted and ends up holding 1→false and 4→true. A repeated key keeps
        // the later value.
        for (i in 0 until size) {
          array.put(keys[i], values[i])
        }
        array
      }
      1 -> {
        // Uses the same layout as code 0 but with an int array of values, so keys {2, 7} and
        // values {10, 20} give 2→10 and 7→20.
        val size = source.readInt()
        val array: SparseIntArray = ParcelableSparseIntArray(size)
        val keys = IntArray(size)
        val values = IntArray(size)
        source.readIntArray(keys)
        source.readIntArray(values)
        for (i in 0 until size) {
          array.put(keys[i], values[i])
        }
        array
      }
      // Codes 2, 3, 7 and 8 build the object through a constructor that reads the parcel directly.
      2 -> UserQRCodeFeedback(source)
      3 -> CalendarDay(source)
      // Library types whose parcel constructors are not public are read through their CREATOR.
      4 -> AltBeacon.CREATOR.createFromParcel(source)
      5 -> Beacon.CREATOR.createFromParcel(source)
      6 -> Region.CREATOR.createFromParcel(source)
      7 -> Schedule(source)
      8 -> SimpleEventData(source)
      9 -> BadgeState.State.CREATOR.createFromParcel(source)
      10 -> ShareFeedContent.CREATOR.createFromParcel(source)
      11 -> AccessToken.CREATOR.createFromParcel(source)
      12 -> AuthenticationToken.CREATOR.createFromParcel(source)
      13 -> AuthenticationTokenClaims.CREATOR.createFromParcel(source)
      14 -> AuthenticationTokenHeader.CREATOR.createFromParcel(source)
      15 -> FacebookRequestError.CREATOR.createFromParcel(source)
      16 -> GraphRequest.ParcelableResourceWithMimeType.CREATOR.createFromParcel(source)
      17 -> Profile.CREATOR.createFromParcel(source)
      18 -> AppGroupCreationContent.CREATOR.createFromParcel(source)
      19 -> CameraEffectArguments.CREATOR.createFromParcel(source)
      20 -> CameraEffectTextures.CREATOR.createFromParcel(source)
      21 -> GameRequestContent.CREATOR.createFromParcel(source)
      22 -> ShareCameraEffectContent.CREATOR.createFromParcel(source)
      23 -> ShareHashtag.CREATOR.createFromParcel(source)
      24 -> ShareLinkContent.CREATOR.createFromParcel(source)
      25 -> ShareMediaContent.CREATOR.createFromParcel(source)
      26 -> ShareMessengerURLActionButton.CREATOR.createFromParcel(source)
      27 -> SharePhoto.CREATOR.createFromParcel(source)
      28 -> SharePhotoContent.CREATOR.createFromParcel(source)
      else -> ShareStoryContent.CREATOR.createFromParcel(source)
    }!!
  }

  /**
   * The array element types follow the same code order as createFromParcel. A new code must go
   * into both switches with the same number, or the objects and the arrays will disagree. Every
   * slot starts as null.
   */
  override fun newArray(size: Int): Array<out Any?> {
    return when (type) {
      0 -> arrayOfNulls<ParcelableSparseBooleanArray>(size)
      1 -> arrayOfNulls<ParcelableSparseIntArray>(size)
      2 -> arrayOfNulls<UserQRCodeFeedback>(size)
      3 -> arrayOfNulls<CalendarDay>(size)
      4 -> arrayOfNulls<AltBeacon>(size)
      5 -> arrayOfNulls<Beacon>(size)
      6 -> arrayOfNulls<Region>(size)
      7 -> arrayOfNulls<Schedule>(size)
      8 -> arrayOfNulls<SimpleEventData>(size)
      9 -> arrayOfNulls<BadgeState.State>(size)
      10 -> arrayOfNulls<ShareFeedContent>(size)
      11 -> arrayOfNulls<AccessToken>(size)
      12 -> arrayOfNulls<AuthenticationToken>(size)
      13 -> arrayOfNulls<AuthenticationTokenClaims>(size)
      14 -> arrayOfNulls<AuthenticationTokenHeader>(size)
      15 -> arrayOfNulls<FacebookRequestError>(size)
      // This resource type is generic, so the array uses a star projection.
      16 -> arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<*>>(size)
      17 -> arrayOfNulls<Profile>(size)
      18 -> arrayOfNulls<AppGroupCreationContent>(size)
      19 -> arrayOfNulls<CameraEffectArguments>(size)
      20 -> arrayOfNulls<CameraEffectTextures>(size)
      21 -> arrayOfNulls<GameRequestContent>(size)
      22 -> arrayOfNulls<ShareCameraEffectContent>(size)
      23 -> arrayOfNulls<ShareHashtag>(size)
      24 -> arrayOfNulls<ShareLinkContent>(size)
      25 -> arrayOfNulls<ShareMediaContent>(size)
      26 -> arrayOfNulls<ShareMessengerURLActionButton>(size)
      27 -> arrayOfNulls<SharePhoto>(size)
      28 -> arrayOfNulls<SharePhotoContent>(size)
      else -> arrayOfNulls<ShareStoryContent>(size)
    }
  }
}
