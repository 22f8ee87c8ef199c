/*
 * Supplies a RecyclerView with one image row per AdsModel: onCreateViewHolder inflates
 * item_in_ads_list, its ViewHolder finds the ImageView once, and onBindViewHolder loads that
 * item's image through Glide. The list reference is stored as passed in, not copied, so the owner
 * must keep it in step with the change notifications it sends.
 */
package com.valdaren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdaren.customer.R;
import com.valdaren.models.AdsModel;

import java.util.List;

public class AdapterAdsList extends  RecyclerView.Adapter<AdapterAdsList.ViewHolder>{

    private List<AdsModel> adsModels;
    private Context mContext;

    public AdapterAdsList(List<AdsModel> adsModels, Context mContext) {
        this.adsModels = adsModels;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_ads_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The model's image value is appended to a fixed uploads base path. The placeholder shows
        // until the load finishes, and Glide replaces any earlier request on the same recycled
        // ImageView.
        Glide.with(holder.itemView)
                .load("https://shop.example/public/uploads/"+adsModels.get(position).getImage())
                .placeholder(R.drawable.image_place_holder_app)
                .fitCenter()
                .into(holder.imageViewAds);

    }

    @Override
    public int getItemCount() {
        return adsModels.size();
    }

    public static  class  ViewHolder extends  RecyclerView.ViewHolder {
        private ImageView imageViewAds;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewAds = itemView.findViewById(R.id.imageViewAds);
        }
    }
}
