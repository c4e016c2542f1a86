// Stand-in for the navigation SDK: the map views the engine can show.
package com.elrorio.cpik.ui;

public class MapDrawer {
    public enum MapViewType { TWO_D, THREE_D, TRIP_PREVIEW }
}
