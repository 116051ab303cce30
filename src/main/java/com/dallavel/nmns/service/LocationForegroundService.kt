/*
 * Runs a foreground service that drives indoor positioning from the AlriRex SDK and outdoor
 * positioning from the fused location provider. Both sources deliver their fixes as PendingIntents
 * aimed back at this service, so onStartCommand handles both command intents and location
 * deliveries. Each fix is written to the AppDataStore singleton, and the companion's
 * positioningState decides whether the ongoing notification is redrawn. A caller starts with
 * "startforeground", which puts the notification up and, five seconds later, sends
 * "start_positioning_action" to register both update sources. "stop_positioning_action" or
 * "stopforeground" removes both sources and ends the service.
 */
package com.dallavel.nmns.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.alrirex.android.sdk.IALocation
import com.alrirex.android.sdk.IALocationManager
import com.alrirex.android.sdk.IALocationRequest
import com.dallavel.nmns.NotificationDialogActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.AppDataStore

/**
 * Foreground service that takes location updates from AlriRex and the fused provider as
 * intents back to itself, keeps them in AppDataStore, and shows the latest fix in an ongoing
 * notification.
 */
class LocationForegroundService : Service() {
    /**
     * positioningState lives in the companion, so it is shared by every instance and readable from
     * outside. The values set here are 0 when idle, paused or stopped, 1 while starting, 2 once
     * both sources are requested, and 3 when no location permission is granted. Only 2 makes
     * onStartCommand redraw the notification.
     */
    companion object {
        var positioningState = 0
        val serviceState: Int get() = positioningState
    }

    private val dTag: String by lazy {
        this.javaClass.simpleName
    }
    /**
     * The fused request uses this value for both the normal and the fastest interval, so GPS fixes
     * arrive at most once every 10 s.
     */
    private val updateIntervalMs = 10000

    private val stopAction: NotificationCompat.Action by lazy {
        val intentStop = Intent(this, LocationForegroundService::class.java)
        intentStop.action = "stop_positioning_action"
        // Stop and hide both use request code 0, but their intents carry different actions, so
        // they resolve to separate PendingIntents.
        val stopPendingIntent = PendingIntent.getService(this, 0, intentStop, 0)
        NotificationCompat.Action(android.R.drawable.ic_dialog_info, "Stop", stopPendingIntent)
    }
    private val hideAction: NotificationCompat.Action by lazy {
        val intentHide = Intent(this, LocationForegroundService::class.java)
        // Below Android 5.1 the hide intent carries no action, so tapping Hide reaches the empty
        // else branch of the command switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            intentHide.action = "open_notification_listener_setting"
        }
        val hidePendingIntent = PendingIntent.getService(this, 0, intentHide, 0)
        NotificationCompat.Action(android.R.drawable.ic_dialog_info, "Hide", hidePendingIntent)
    }
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Bound to the main looper, so the delayed start posted by "startforeground" runs on the main
     * thread and can be cancelled by the stop commands.
     */
    private val startHandler: Handler by lazy { Handler(mainLooper) }

    private fun logState() {
        // Only resolves the debug tag; nothing is written out.
        dTag
    }

    private var locationRequest: LocationRequest? = null

    /**
     * A fresh Intent with the same component and action is equal to the one used when requesting.
     * That lets removeLocationUpdates in the stop branches match the registered PendingIntent.
     */
    private fun createLocationUpdatesIntent(): PendingIntent {
        val intent = Intent(applicationContext, LocationForegroundService::class.java)
        intent.action = "com.dallavel.nmns.service.action.PROCESS_UPDATES"
        return PendingIntent.getService(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Returning null allows only starting the service, not binding to it.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Notification channels exist only from Android O, and the id must match the one passed to
        // the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel("foreground_service_notification_channel", "Foreground notifications", NotificationManager.IMPORTANCE_LOW).apply {
                lightColor = Color.GRAY
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            }
            mNotificationManager.createNotificationChannel(notificationChannel)
        }

        // The builder and its custom big view are created once per instance, and later updates
        // change this same RemoteViews through the builder.
        val largeIcon = BitmapFactory.decodeResource(resources, R.drawable.locationsdk_wearable_paused)
        val bigContentView = RemoteViews(packageName, R.layout.remote_view_of_monitor_message)
        notificationBuilder = NotificationCompat.Builder(this, "foreground_service_notification_channel")
            .setSmallIcon(R.drawable.locationsdk_wearable_paused)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentText("Finding your place in the museum")
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomBigContentView(bigContentView)
            .setShowWhen(false)
            .setOngoing(true)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setSmallIcon(R.drawable.locationsdk_wearable_paused)
            .setLargeIcon(largeIcon)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setColor(ContextCompat.getColor(application, R.color.NMNSAccent))
        notificationBuilder?.addAction(stopAction)
        // Hide is offered only while this app is not an enabled notification listener.
        // onStartCommand keeps checking this on every refresh.
        if (!NotificationManagerCompat.getEnabledListenerPackages(baseContext).contains(packageName)) {
            notificationBuilder?.addAction(hideAction)
        }

        // Fills the big view from stored data before any new fix arrives. When outdoors with no
        // stored GPS location, the layout keeps its default text.
        if (AppDataStore.getInstance().isIndoor) {
            val alriRexLocationData: IALocation = AppDataStore.getInstance().getAlriRexLocation()
            bigContentView.setTextViewText(R.id.content,"Indoor\nFloor Id is ${alriRexLocationData.region.id} (${alriRexLocationData.floorLevel})\n${alriRexLocationData.latitude}, ${alriRexLocationData.longitude}")
        } else {
            AppDataStore.getInstance().previousUserLocation?.let {
                bigContentView.setTextViewText(R.id.content,"GPS, ${it.latitude}, ${it.longitude}")
            }
        }
    }

    override fun onDestroy() {
        logState()
    }

    /**
     * Intents carrying an AlriRex fix or a fused LocationResult set isBroadcast. Those intents
     * skip the command switch below, so a location delivery is never treated as a command.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            logState()
            var isBroadcast = false

            // Returns null when the intent carries no AlriRex location. Commands and fused
            // results fall through.
            val location = IALocation.from(intent)
            // isBroadcast is set even when the fix has no region, so such an intent is dropped
            // without updating the store or reaching the command switch.
            if (location != null) {
                logState()
                val region = location.region
                if (region != null) {
                    AppDataStore.getInstance().setAlriRexLocation(location)
                    AppDataStore.getInstance().setCurrentLocation(location.toLocation())
                    val floorPlanId = region.id

                    val check = AppDataStore.getInstance().hasFloorPlanId(floorPlanId)
                    // A region counts as indoor if its floor plan id is known to AppDataStore or
                    // equals one of the two listed ids. Any other region id makes isIndoor false.
                    AppDataStore.getInstance().isIndoor = check ||
                                floorPlanId == "919f0ac4-62e4-48ae-8217-dcb707bbcdc9" ||
                                floorPlanId == "4793238f-4784-4c4e-b7f2-af71cd2344a2"
                }
                isBroadcast = true
            }

            if ("com.dallavel.nmns.service.action.PROCESS_UPDATES" == intent.action) {
                val result = LocationResult.extractResult(intent)
                if (result != null) {
                    val locations = result.locations
                    // Every location in the batch overwrites the stored one, so only the last is
                    // kept. With three locations, the third wins. An empty batch leaves
                    // isBroadcast false, so the intent falls to the empty else branch of the
                    // switch.
                    for (location in locations) {
                        val userLatLngOutDoor = location

                        //get location from GPS
                        AppDataStore.getInstance().previousUserLocation = userLatLngOutDoor
                        isBroadcast = true
                    }
                    logState()
                }
            }
            // This runs for any non-null intent while positioning is active, including command
            // intents, so the notification is redrawn from whatever fix is stored.
            if (positioningState == 2) {

                // Indoors the AlriRex fix, converted by setCurrentLocation, is shown. Outdoors the
                // latest fused location is shown.
                val lastLocation = if (AppDataStore.getInstance().isIndoor) AppDataStore.getInstance().getCurrentLocation() else AppDataStore.getInstance().previousUserLocation

                if (lastLocation != null) {
                    val bigContentView = notificationBuilder?.bigContentView
                    if (AppDataStore.getInstance().isIndoor) {
                        val alriRexLocationData: IALocation = AppDataStore.getInstance().getAlriRexLocation()
                        val text = "Indoor\nFloor Id is ${alriRexLocationData.region.id}(${alriRexLocationData.floorLevel})\n${lastLocation.latitude}, ${lastLocation.longitude}"
                        if (bigContentView != null) bigContentView.setTextViewText(R.id.content,text)
                    }else{
                        val text = "GPS, ${lastLocation.latitude}, ${lastLocation.longitude}"
                        if (bigContentView != null) bigContentView.setTextViewText(R.id.content,text)
                    }

                    val mNotificationManager =
                        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    val enabledListenerPackages = NotificationManagerCompat.getEnabledListenerPackages(baseContext)
                    // mActions is the builder's live action list, so changing it changes what the
                    // next build() shows. The contains check stops Hide from being added twice.
                    val actions = notificationBuilder?.mActions
                    if (actions != null) {
                        if (enabledListenerPackages.contains(packageName)) {
                            actions.remove(hideAction)
                        } else if (!actions.contains(hideAction)) {
                            actions.add(hideAction)
                        }
                    }
                    // Id 101 matches the one given to startForeground, so this replaces the
                    // foreground notification instead of adding a second one.
                    mNotificationManager.notify(101, notificationBuilder?.build())
                }
            }


            if (!isBroadcast) {
                when (intent.action) {
                    "startforeground" -> {
                        positioningState = 1
                        logState()
                        val iaLocationRequestIntent = Intent(this, LocationForegroundService::class.java)
                        iaLocationRequestIntent.action = "start_positioning_action"
                        startForeground(101, notificationBuilder?.build())
                        // Starting positioning is delayed by 5 s after the service enters the
                        // foreground. A stop command within that window cancels it through
                        // removeCallbacksAndMessages.
                        startHandler.postDelayed({ startService(iaLocationRequestIntent) }, 5000)

                    }
                    "start_positioning_action" -> {
                        // Either fine or coarse permission is enough to start. With neither, no
                        // source is requested and the state becomes 3.
                        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            positioningState = 1
                            val locationManager = IALocationManager.create(this)
                            // The fix comes back as an intent with no action, picked up by
                            // IALocation.from at the top of onStartCommand.
                            val iaLocationRequest = IALocationRequest.create().apply { setPriority(2) }
                            getPendingServiceIntent()?.let {
                                // The PendingIntent targets this service, so AlriRex fixes
                                // come back through onStartCommand.
                                locationManager.requestLocationUpdates(iaLocationRequest, it)
                            }
                            locationManager.destroy()
                            // The fused request is built once per service instance and reused on
                            // later start commands.
                            if (locationRequest == null) {
                                // Create the location request to start receiving updates
                                locationRequest = LocationRequest()
                                locationRequest?.interval = updateIntervalMs.toLong()
                                locationRequest?.fastestInterval = updateIntervalMs.toLong()
                                locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                            }
                            locationRequest?.let {
                                LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(it, createLocationUpdatesIntent())
                            }

                            positioningState = 2
                            logState()


                        } else {
                            positioningState = 3
                        }
                    }
                    "pause_positioning_action" -> {
                        // Pause stops only AlriRex updates. Fused GPS updates keep arriving
                        // and the service stays in the foreground.
                        positioningState = 0
                        val locationManager = IALocationManager.create(this)
                        getPendingServiceIntent()?.let {
                            locationManager.removeLocationUpdates(it)
                        }
                        locationManager.destroy()
                        logState()
                    }
                    "stop_positioning_action" -> {
                        positioningState = 0
                        val locationManager = IALocationManager.create(this)
                        getPendingServiceIntent()?.let {
                            locationManager.removeLocationUpdates(it)
                        }
                        locationManager.destroy()
                        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(createLocationUpdatesIntent())

                        // This cancels the pending delayed "start_positioning_action" so
                        // positioning does not restart after the service stops.
                        startHandler.removeCallbacksAndMessages(null)
                        // stopForeground(true) also removes the notification, and stopSelf then
                        // ends the service.
                        stopForeground(true)
                        stopSelf()
                        logState()
                    }
                    "stopforeground" -> {
                        positioningState = 0

                        val locationManager = IALocationManager.create(this)
                        getPendingServiceIntent()?.let {
                            locationManager.removeLocationUpdates(it)
                        }
                        locationManager.destroy()
                        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(createLocationUpdatesIntent())

                        logState()
                        startHandler.removeCallbacksAndMessages(null)
                        stopForeground(true)
                        stopSelf()
                    }
                    "open_notification_listener_setting" -> {
                        // Below Android M this action does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade so the
                            // dialog activity started next is visible.
                            sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))

                            val i = Intent(this, NotificationDialogActivity::class.java)
                            i.action = "open_notification_listener_setting"
                            // A service context has no task of its own, so starting an activity
                            // from it needs FLAG_ACTIVITY_NEW_TASK.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(i)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        // START_STICKY has the system recreate the service after it is killed and call this method
        // with a null intent. The null check at the top handles that case.
        return START_STICKY
    }

    /**
     * Cached so the same AlriRex PendingIntent is used for both request and removal within
     * this instance.
     */
    private fun getPendingServiceIntent(): PendingIntent? {
        // The intent has no action, so AlriRex fixes arrive as intents that skip the
        // PROCESS_UPDATES branch and are read by IALocation.from.
        if (updatesPendingIntent == null) {
            updatesPendingIntent = PendingIntent.getService(this, 0, Intent(
                applicationContext,
                LocationForegroundService::class.java
            ), 0)
        }
        return updatesPendingIntent
    }

    private var updatesPendingIntent: PendingIntent? = null
}
