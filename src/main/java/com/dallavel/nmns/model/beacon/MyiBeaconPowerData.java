/*
 * Serializable beacon reading of uuid, power, RSSI, address and date, with Lombok-generated
 * getters and setters.
 */
package com.dallavel.nmns.model.beacon;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class MyiBeaconPowerData implements Serializable {
    private String uuid;
    private double power;
    private double rssi;
    private String address;
    private String date;
}
