// Stand-in for the guide-view library (com.guideview), with only the members the app calls.
package com.guideview;

/** Shape of the lit (undimmed) area around the current target. */
public enum LightType {
    Rectangle, Circle, Oval
}
