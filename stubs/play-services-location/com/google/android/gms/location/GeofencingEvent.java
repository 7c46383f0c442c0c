// Stand-in for play-services-location's GeofencingEvent (no Play services here): reads the extras the stand-in GeofencingClient sends.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
    private static final String TRANSITION = "com.google.android.gms.location.EXTRA_TRANSITION";
    private static final String IDS = "com.google.android.gms.location.EXTRA_GEOFENCE_IDS";
    private static final String LOCATION = "com.google.android.gms.location.EXTRA_TRIGGERING_LOCATION";

    private final int errorCode;
    private final int geofenceTransition;
    private final List<Geofence> triggeringGeofences = new ArrayList<>();
    private final Location triggeringLocation;

    private GeofencingEvent(Intent intent) {
        geofenceTransition = intent == null ? -1 : intent.getIntExtra(TRANSITION, -1);
        errorCode = geofenceTransition == -1 ? GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE : -1;
        ArrayList<String> ids = intent == null ? null : intent.getStringArrayListExtra(IDS);
        if (ids != null) for (String id : ids) triggeringGeofences.add(new Geofence.Builder().setRequestId(id).build());
        triggeringLocation = intent == null ? null : intent.<Location>getParcelableExtra(LOCATION);
    }

    /**
     * A null intent, or one without the transition extra, gives error GEOFENCE_NOT_AVAILABLE here;
     * Play services returns null for a null intent and takes the error code from a separate extra.
     */
    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    static Intent toIntent(int transition, List<String> ids, Location location) {
        return new Intent().putExtra(TRANSITION, transition).putStringArrayListExtra(IDS, new ArrayList<>(ids)).putExtra(LOCATION, location);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return geofenceTransition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }
}
