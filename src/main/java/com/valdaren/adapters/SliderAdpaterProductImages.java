/*
 * Feeds product images with captions to an auto-scrolling image slider. The slider asks getCount
 * for the number of pages, builds each page with onCreateViewHolder, and fills it in
 * onBindViewHolder from the item at that position. The item list is the shared state: renewItems,
 * deleteItem and addItem change it and then call notifyDataSetChanged, so the slider reads the
 * count and pages again. The gradient flag is set at construction and read each time a page is
 * created.
 */
package com.valdaren.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdaren.customer.R;
import com.valdaren.models.SliderItem;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdpaterProductImages  extends SliderViewAdapter<SliderAdpaterProductImages.SliderAdapterVH> {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 before any renewItems call. renewItems stores the
     * caller's list reference, so later addItem and deleteItem calls change that same list object.
     */
    private List<SliderItem> mSliderItems = new ArrayList<SliderItem>();
    /**
     * When false, each new page's gradient frame loses its background.
     */
    private boolean withBottomGradient;

    public SliderAdpaterProductImages(Context context,boolean _withBottomGradient) {
        this.context = context;
        this.withBottomGradient = _withBottomGradient;
    }

    public void renewItems(List<SliderItem> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..getCount()-1, or List.remove throws IndexOutOfBoundsException before
     * the slider is notified.
     */
    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(SliderItem sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so layout_* attributes on the item's root view are not
        // applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        FrameLayout fl_shadow_container = inflate.findViewById(R.id.fl_shadow_container);

        // A resource id of 0 removes whatever background the layout gave the frame.
        if(!withBottomGradient)fl_shadow_container.setBackgroundResource(0);

        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        // position comes from the slider and indexes the list directly.
        final SliderItem sliderItem = mSliderItems.get(position);

        viewHolder.textViewDescription.setText(sliderItem.getDescription());
        // The plain float overload of setTextSize is in scaled pixels (sp).
        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);
        // Glide loads the image off the main thread and scales it to fit inside the view without
        // cropping, keeping its aspect ratio.
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getImage())
                .fitCenter()
                .into(viewHolder.imageViewBackground);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    public class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground,imageGifContainer;
        TextView textViewDescription;

        /**
         * Looks each view up once per page, so binding does not search the hierarchy again.
         */
        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }
    }





}
