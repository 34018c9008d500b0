package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit, which no registry serves: MainActivity only creates it and
 * hands it to Fabric.with.
 */
public class Crashlytics {
}
