// Stand-in for the Cling band SDK's PERIPHERAL_WEATHER_DATA (not in this tree): one day of weather forecast shown on the band.
package com.tortavia.clingsdk.devicemodel;

public class PERIPHERAL_WEATHER_DATA {
}
