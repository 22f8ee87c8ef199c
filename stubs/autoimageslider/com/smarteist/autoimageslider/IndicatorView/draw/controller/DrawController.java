// Stand-in for the image slider library com.smarteist.autoimageslider, which no registry serves
// (see README): only the members the app calls.
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

public class DrawController {

    /** Told the position of the indicator dot that was tapped. */
    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
