// Stand-in for the image slider library com.smarteist.autoimageslider, which no registry serves
// (see README): only the members the app calls.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/** Gives a SliderView its pages: how many there are, and a bound view for each. */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    private SliderView sliderView;

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    /** Shows the pages again after the adapter's items changed. */
    public void notifyDataSetChanged() {
        if (sliderView != null) {
            sliderView.onDataSetChanged();
        }
    }

    void attach(SliderView sliderView) {
        this.sliderView = sliderView;
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
