package com.ralbedor.katrineholm.Services;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.MeLocationManager;

/**
 * Reads the last known position from the GPS or network provider and tracks whether location is
 * usable. The constructor does everything at once: provider check, permission check and the first
 * location read.
 */
public class GPSTracker extends Service implements LocationListener {

    private final Context mContext;


    // flag for GPS status
    boolean isGPSEnabled = false;

    // flag for network status
    boolean isNetworkEnabled = false;

    //set Location Enable Status
    public enum LocationEnabledStatus { disabled, enabled, unknown };

    //we can use unknown state, used to check run time permission
    LocationEnabledStatus locationEnabledStatus = LocationEnabledStatus.unknown;

    //flag for register gps update listener
    boolean bRegisterUpdateListener = false;

    Location location; // location
    double latitude; // latitude
    double longitude; // longitude

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute

    // Declaring a Location Manager
    protected LocationManager locationManager;

    //whether the location permission has not been requested yet
    private static boolean bLocationPermissionRequestAtFirst = true;

    // The settings prompt shows once per process.
    private static boolean bSettingDialogHintDisplayed = false;

    /**
     * Order matters: init sets the provider flags that checkAndRequestPermissions reads, and that
     * check sets the status that getLocation needs to be enabled.
     */
    public GPSTracker(Context context) {
        this.mContext = context;
        init();

        checkAndRequestPermissions();
        getLocation();
    }

    /*
        Initialize LocationManager and getting GPS, Network Value
     */
    private void init()
    {
        locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);

        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.d("location", "gps initial status: " + isGPSEnabled);
        // getting network status
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Log.d("location", "network initial status: " + isNetworkEnabled);
    }

    /*
        check if app has Location permission, if not has, ask request GPS permission for user
     */
    private void checkAndRequestPermissions()
    {
        // With both providers off there is nothing to read, so the status becomes disabled without
        // asking for permission.
        if (!isGPSEnabled && !isNetworkEnabled) {
            setLocationEnabledStatus(false);
        }
        else
        {
            // Only coarse permission is checked here, while both fine and coarse are requested
            // below.
            if (ActivityCompat.checkSelfPermission(mContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                if (bLocationPermissionRequestAtFirst)
                {
                    // The context must be an Activity on this path, or the cast throws. The answer
                    // comes back later, so the status stays unknown rather than disabled.
                    ActivityCompat.requestPermissions((Activity) mContext,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION},
                            101);
                    // This flag is static, so the request is made once across all instances; later
                    // trackers without permission go straight to disabled.
                    bLocationPermissionRequestAtFirst = false;
                    locationEnabledStatus = LocationEnabledStatus.unknown;
                }
                else
                    setLocationEnabledStatus(false);

            }
            else
                setLocationEnabledStatus(true);
        }
        Log.d("location", "status: " + locationEnabledStatus);
    }

    public void setLocationEnabledStatus(boolean locationEnabledStatus)
    {
        // Listeners are registered only on the first move to enabled; bRegisterUpdateListener
        // stays true, so disabling and enabling again does not register a second time.
        if (this.locationEnabledStatus != LocationEnabledStatus.enabled &&
                locationEnabledStatus &&
                !bRegisterUpdateListener)
        {
            try {
                // register for location updates
                if (isNetworkEnabled) {
                    // Updates need at least 60,000 ms (1000 * 60 * 1) between them and 10 m of
                    // movement.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES,
                            this);
                }

                if (isGPSEnabled) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES,
                                this);
                }
            }
            catch (Exception ex)
            {
            }
            // Set even if registration threw, so a failed attempt is not retried.
            bRegisterUpdateListener = true;
        }
        this.locationEnabledStatus = locationEnabledStatus ? LocationEnabledStatus.enabled : LocationEnabledStatus.disabled;
    }

    /*
        get location with GPS provider, network provider
     */
    public Location getLocation() {

        // GPS is tried first; the network fix is used only when GPS gives no last known location.
        location = getLocationFromProvider(LocationManager.GPS_PROVIDER);

        if (location == null)
            location = getLocationFromProvider(LocationManager.NETWORK_PROVIDER);

        return location;
    }

    /*
        get location from provider, parameter is provider name
     */
    private Location getLocationFromProvider(String locationProvider)
    {
        try {
            // When the status is not enabled, the current location field is returned unchanged.
            // Otherwise a null last known location overwrites the field with null.
            if (locationEnabledStatus == LocationEnabledStatus.enabled && locationManager != null) {
                // get last known location
                location = locationManager.getLastKnownLocation(locationProvider);

                if (location != null) {
                    Log.d("location", "valid");
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // A valid fix is also pushed to MeLocationManager, so other screens see it
                    // without holding this tracker.
                    MeLocationManager.getInstance().setMeLocation(latitude, longitude);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Function to get latitude
     * */
    public double getLatitude(){
        // Falls back to the stored value, which is 0.0 if no fix was ever read.
        if(location != null){
            latitude = location.getLatitude();
        }

        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     * */
    public double getLongitude(){
        if(location != null){
            longitude = location.getLongitude();
        }

        // return longitude
        return longitude;
    }

    /**
     * Function to check whether location is enabled
     *
     * @return boolean
     * */
    public boolean canGetLocation() {
        // unknown counts as unavailable, so this is false while a permission request is still
        // pending.
        return this.locationEnabledStatus == LocationEnabledStatus.enabled;
    }

    public LocationEnabledStatus getLocationEnabledStatus()
    {
        return locationEnabledStatus;
    }


    /**
     * Stops the location updates that this tracker registered for.
     */
    public void stopUsingGPS() {
        locationManager.removeUpdates(this);
    }

    /**
     * Function to show settings alert dialog
     * On pressing Settings button will lauch Settings Options
     * */
    public void showSettingsAlert(){
        if (bSettingDialogHintDisplayed)
            return;
        bSettingDialogHintDisplayed = true;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialog.setTitle(LanguageManger.getInstance().getCaption("gps_02"));

        // Setting Dialog Message
        alertDialog.setMessage(LanguageManger.getInstance().getCaption("gps_01"));

        // On pressing Settings button
        alertDialog.setPositiveButton(LanguageManger.getInstance().getCaption("settings"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton(LanguageManger.getInstance().getCaption("cancel"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d("location", "gps disabled!");
        // Only the GPS provider changes the status; network provider events are logged and
        // otherwise ignored.
        if (LocationManager.GPS_PROVIDER.equals(provider))
            setLocationEnabledStatus(false);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("location", "gps enabled!");
        if (LocationManager.GPS_PROVIDER.equals(provider))
            setLocationEnabledStatus(true);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Returning null refuses binding; this class is built directly with a Context instead.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }


}
