// Stand-in for Google Play services' GooglePlayServicesRepairableException, which no registry here serves.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
