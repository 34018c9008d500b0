/*
 * Holds the device's last known latitude and longitude and a first-run flag in one lazily created,
 * process-wide instance.
 */
package com.ralbedor.katrineholm;

public class MeLocationManager {

    private static volatile MeLocationManager sSoleInstance;

    /**
     * Throws if an instance already exists, so only the first construction through getInstance
     * succeeds.
     */
    private MeLocationManager() {
        if (sSoleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * Double-checked locking: the volatile field lets other threads see the instance only once it
     * is fully built.
     */
    public static MeLocationManager getInstance() {
        if (sSoleInstance == null) { //if there is no instance available... create new one
            synchronized (MeLocationManager.class) {
                if (sSoleInstance == null) {
                    sSoleInstance = new MeLocationManager();
                }
            }
        }

        return sSoleInstance;
    }


    /**
     * Both coordinates stay 0.0 until setMeLocation is called.
     */
    public double meLattitude = 0.0;
    public double meLongitude = 0.0;

    /**
     * Starts true and stays so until a caller clears it.
     */
    public boolean isFirstRunningJob = true;

    public void setMeLocation(double lat, double lon){
        meLattitude = lat;
        meLongitude = lon;
    }

}
