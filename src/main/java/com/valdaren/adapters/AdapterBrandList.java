/*
 * Shows brand tiles in a RecyclerView and opens a product list for the tapped brand. Each bound
 * row gets the brand image through Glide, a fixed offer caption, and a click listener. That
 * listener packs the brand's id and name into a Bundle and swaps a ProductListFragment into
 * fragment_container. The hosting context must be an AppCompatActivity that owns that container.
 */
package com.valdaren.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdaren.appfragmets.ProductListFragment;
import com.valdaren.customer.R;
import com.valdaren.models.BrandsModel;

import java.util.List;

public class AdapterBrandList extends  RecyclerView.Adapter<AdapterBrandList.ViewHolder>{

    private List<BrandsModel> brandsModels;
    private Context mContext;

    public AdapterBrandList(List<BrandsModel> brandsModels, Context mContext) {
        this.brandsModels = brandsModels;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_brand_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Glide.with(holder.itemView)
                .load("https://shop.example/public/uploads/"+brandsModels.get(position).getImage())
                .placeholder(R.drawable.image_place_holder_app)
                .fitCenter()
                .into(holder.imageViewBrand);

        // The caption is the same literal for every brand; nothing from BrandsModel feeds it.
        holder.textViewBrandOffer.setText("Offer upto 50%");

        // The listener captures the position passed to this bind call, so it is set again on every
        // bind to match the row's current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle extras = new Bundle();
                // Arguments go in under the keys "brand" (the id) and "name"; any reader of these
                // arguments has to use the same keys.
                extras.putString("brand", brandsModels.get(position).getId() );
                extras.putString("name", brandsModels.get(position).getName() );

                // The new fragment replaces whatever is in fragment_container and the transaction
                // goes on the back stack, so Back returns to the brand list. The cast throws
                // ClassCastException if the row's context is not an AppCompatActivity.
                Fragment fragment = new ProductListFragment();
                fragment.setArguments(extras);
                ((AppCompatActivity) view.getContext()).getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(null)
                        .commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return brandsModels.size();
    }

    public static  class  ViewHolder extends  RecyclerView.ViewHolder {
        private ImageView imageViewBrand;
                private   TextView textViewBrandOffer;
                 /**
                  * Holds the same view as the inherited itemView field.
                  */
                 private View itemView ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewBrand = itemView.findViewById(R.id.imageViewBrand);
            textViewBrandOffer = itemView.findViewById(R.id.textViewBrandOffer);
            this.itemView = itemView;
        }
    }
}
