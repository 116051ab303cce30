/*
 * Returns the value held in MaintenanceCacheService.tag, cast to String.
 */
package com.dallavel.nmns.service;

public abstract class MaintenanceCacheHelper {

    public static String getMaintenanceValue() {
        return (String) MaintenanceCacheService.tag.getValue();
    }
}
