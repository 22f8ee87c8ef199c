/*
 * Shows CategoryModel entries as rows from category_list_item, each with the category name, an "Up
 * to N %" offer line and an image, and opens ProductListFragment for the tapped category.
 * RecyclerView sizes the list with getItemCount and inflates rows in onCreateViewHolder, caching
 * their views in ViewHolder. onBindViewHolder then fills a row for each position. The list
 * reference passed to the constructor is kept as is, so the caller's changes appear on the next
 * bind once the adapter is notified.
 */
package com.valdaren.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.valdaren.models.CategoryModel;

import java.util.List;

public class AdapterListCatgeory extends RecyclerView.Adapter<AdapterListCatgeory.ViewHolder> {


    private Context mContext;
    /**
     * Indexed directly by position in both binding and the click handler.
     */
    private List<CategoryModel> cats;

    public AdapterListCatgeory(List<CategoryModel> _cats, Context mContext) {
        this.cats = _cats;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.textViewListCatName.setText(cats.get(position).getName());

        // The "Up to" text is set only when the percentage string is not exactly "0". "0.0" or "
        // 0" still shows, and a null percentage throws here. Otherwise it is emptied, so a
        // recycled row does not keep another category's offer.
        if (!cats.get(position).getOfferpercentage().equals("0")) {
            holder.textViewListCatOfferUpto.setText("Up to " + cats.get(position).getOfferpercentage() + " %");

        } else {
            holder.textViewListCatOfferUpto.setText("");
        }

        // The image name is appended to the uploads path without any check, so a null name becomes
        // the text "null" in the path. The placeholder shows while the image loads.
        Glide.with(holder.itemView).load("https://shop.example/public/uploads/" + cats.get(position).getImage()).placeholder(R.drawable.image_place_holder_app).fitCenter().into(holder.imageViewCatListImage);

        // The listener captures the bind-time position, so a tap reads the entry that was at that
        // index when the row was last bound.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("cat id ", cats.get(position).getId());
                Bundle b = new Bundle();
                // The category id and name go to ProductListFragment under "id" and "catname".
                b.putString("id", cats.get(position).getId());
                b.putString("catname", cats.get(position).getName());

                Fragment productListFragment = new ProductListFragment();
                productListFragment.setArguments(b);
                // The product list replaces the content of fragment_container and is added to the
                // back stack, so Back returns to the categories. The row's context must be an
                // AppCompatActivity for the cast to succeed.
                FragmentTransaction fragmentTransaction = ((AppCompatActivity) view.getContext()).getSupportFragmentManager()
                        .beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, productListFragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(null)
                        .commit();


            }
        });

    }

    @Override
    public int getItemCount() {
        return cats.size();

    }

    /**
     * Finds the name, offer and image views once per inflated row, so each bind only sets their
     * content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewListCatName, textViewListCatOfferUpto;
        private ImageView imageViewCatListImage;
        private View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewListCatName = itemView.findViewById(R.id.textViewListCatName);
            textViewListCatOfferUpto = itemView.findViewById(R.id.textViewListCatOfferUpto);
            imageViewCatListImage = itemView.findViewById(R.id.imageViewCatListImage);

            // Kept so the adapter can attach the row-wide click listener to it; it is the same
            // view passed to super.
            this.view = itemView;
        }
    }
}
