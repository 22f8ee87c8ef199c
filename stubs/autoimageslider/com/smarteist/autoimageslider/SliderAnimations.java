// Stand-in for the image slider library com.smarteist.autoimageslider, which no registry serves
// (see README): only the members the app calls. Pages change without an animation.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
