/*
 * Holds one beacon sighting as public mutable fields: the uuid, major and minor identifiers,
 * received signal strength, calibrated transmit power and an accuracy value. toString joins them
 * into one labelled line, in field order.
 */
package com.alrirex.android.sdk._internal;

public class BeaconInfo {
  public String uuid;
  public int major;
  public int minor;
  public int rssi;
  public int calibratedTxPowerLevel;
  public double accuracy;

  public BeaconInfo(String uuid, int major, int minor, int rssi, int calibratedTxPowerLevel,
             double accuracy) {
    this.uuid = uuid;
    this.major = major;
    this.minor = minor;
    this.rssi = rssi;
    this.calibratedTxPowerLevel = calibratedTxPowerLevel;
    this.accuracy = accuracy;
  }

  @Override
  public String toString() {
    return StringBuilders.newStringBuilder("uuid: ").append(uuid).append(" major: ").append(major)
        .append(" minor: ").append(minor).append(" rssi: ").append(rssi)
        .append(" calibratedTxPowerLevel: ").append(calibratedTxPowerLevel).append(" accuracy: ")
        .append(accuracy).toString();
  }
}
