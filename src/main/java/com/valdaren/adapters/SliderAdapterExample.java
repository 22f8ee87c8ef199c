/*
 * Feeds an auto image slider with items that each show a background image and a description. Glide
 * loads the image from the item's URL, and the description is drawn as white 16sp text.
 * renewItems, addItem and deleteItem change the item list and then ask for a full redraw. The
 * gradient flag given to the constructor decides, for every slide inflated afterwards, whether the
 * bottom shadow container keeps its background.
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

public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private Context context;
    /**
     * Starts as an empty list, so getCount returns 0 until renewItems or addItem supplies items.
     */
    private List<SliderItem> mSliderItems = new ArrayList<>();

    private boolean withBottomGradient;




    public SliderAdapterExample(Context context, boolean bottomGradient) {
        this.withBottomGradient = bottomGradient;
        this.context = context;
    }

    public void renewItems(List<SliderItem> sliderItems) {
        // The caller's list is stored as is, so later addItem and deleteItem calls change that
        // same list. A fixed-size or unmodifiable list would throw on those calls.
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // A position outside 0 to size minus 1 throws IndexOutOfBoundsException before the redraw
        // is requested.
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(SliderItem sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // The view is inflated with a null parent, so the layout params of the XML root are not
        // applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);

        FrameLayout fl_shadow_container = inflate.findViewById(R.id.fl_shadow_container);
        // Resource id 0 removes the container's background, which takes away the bottom gradient
        // for slides made without it.
        if(!withBottomGradient){
            fl_shadow_container.setBackgroundResource(0);
        }
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        final SliderItem sliderItem = mSliderItems.get(position);

        viewHolder.textViewDescription.setText(sliderItem.getDescription());
        // setTextSize with a single argument uses sp units, so the text scales with the user's
        // font size setting.
        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);
        // The load is tied to the slide view, and fitCenter scales the whole image inside the view
        // without cropping it.
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getImageUrl())
                .fitCenter()
                .into(viewHolder.imageViewBackground);



        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }   //end onClick


        });    //end onSetclickListner
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView imageGifContainer;
        TextView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);

            this.itemView = itemView;
        }
    }

}
