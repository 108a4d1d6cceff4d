package com.telteren.apps.deviceinfo.models

/**
 * One sensor of the device: its name and its Sensor.TYPE_* value.
 */
data class SensorItem(val name: String, val type: Int)
