// Stand-in for the image slider library com.smarteist.autoimageslider, which no registry serves
// (see README): only the members the app calls. The indicator draws plain dots whatever is chosen.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    THIN_WORM
}
