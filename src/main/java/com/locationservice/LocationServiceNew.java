/*
 * Registers with each enabled provider among GPS and network, then replays the newest last-known
 * fix from those providers, so the host gets a position before the first live update. Each fix
 * goes to the host at once. A new thread reverse-geocodes it and posts the joined address lines
 * back to the main thread. The started flag keeps a second start from registering twice and drops
 * addresses that arrive after stopLocationUpdates.
 */
package com.locationservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.app.appbase.AppBaseActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Location updates for a screen: each fix goes to the host's onLocationUpdate, and the address
 * found for it (looked up off the main thread) to onAddressUpdate. Start only once the location
 * permission is granted.
 */
public class LocationServiceNew implements LocationListener {
    /**
     * Passed as the minimum time between updates; with MIN_DISTANCE_M it limits updates to about
     * one per 10 s and 10 m.
     */
    private static final long MIN_TIME_MS = 10000;
    private static final float MIN_DISTANCE_M = 10f;

    private final AppBaseActivity host;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationServiceNew(AppBaseActivity host) {
        this.host = host;
        this.locationManager = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        // Already running, or the device has no location service.
        if (started || locationManager == null) {
            return;
        }
        try {
            Location last = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                // Delivery on the main looper means onLocationChanged, and so the host callbacks,
                // run on the UI thread.
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                // Set only once a provider has registered. With both providers off it stays false,
                // so a later call can try again.
                started = true;
                Location known = locationManager.getLastKnownLocation(provider);
                // Keeps the newer fix by timestamp. For example, GPS at time 1000 and network at
                // time 4000 leaves the network fix.
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (last != null) {
                onLocationChanged(last);
            }
        } catch (SecurityException e) {
            // Thrown when the permission is missing or revoked. Stopping removes any registration
            // already made and clears started.
            stopLocationUpdates();
        }
    }

    public void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        started = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        host.onLocationUpdate(latitude, longitude);
        // Without a Geocoder backend only coordinates are reported.
        if (!Geocoder.isPresent()) {
            return;
        }
        new Thread(() -> {
            String address = findAddress(latitude, longitude);
            if (address != null) {
                mainHandler.post(() -> {
                    // Checked on the main thread at delivery time, not when the lookup began, so a
                    // stop made during the lookup still suppresses the address.
                    if (started && !host.isFinishing()) {
                        host.onAddressUpdate(address);
                    }
                });
            }
        }, "LocationServiceNew-geocoder").start();
    }

    private String findAddress(double latitude, double longitude) {
        try {
            // getFromLocation blocks on the network, hence the worker thread. It throws
            // IOException when the lookup fails and IllegalArgumentException for out-of-range
            // coordinates.
            List<Address> addresses = new Geocoder(host, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            StringBuilder builder = new StringBuilder();
            // getMaxAddressLineIndex is -1 when the address has no lines, so the loop is skipped
            // and "" is returned. Lines are joined with ", ".
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                builder.append(address.getAddressLine(i));
            }
            return builder.toString();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Provider status and enable/disable changes are ignored; updates resume only through another
     * startLocationUpdates.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
