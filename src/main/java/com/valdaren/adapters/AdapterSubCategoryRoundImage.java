/*
 * Shows subcategories as round image tiles with a name, and opens a product list for a subcategory
 * when its tile is tapped. Each bind logs the image URL, sets the name and loads the image through
 * Glide. The URL is the uploads base joined with the subcategory's image name. A placeholder
 * drawable shows until the image arrives. A tap passes the subcategory id and name in a Bundle to
 * a new ProductListFragment that replaces fragment_container and is added to the back stack.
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
import com.valdaren.models.SubCategoryModel;

import java.util.List;

public class AdapterSubCategoryRoundImage extends RecyclerView.Adapter<AdapterSubCategoryRoundImage.ViewHolder> {

    private Context mContext;
    private List<SubCategoryModel> subCategoryModels;

    public AdapterSubCategoryRoundImage(List<SubCategoryModel> subCategoryModels, Context mContext) {

        this.subCategoryModels = subCategoryModels;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public AdapterSubCategoryRoundImage.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.round_image_subtopic,parent,false);
        return new AdapterSubCategoryRoundImage.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterSubCategoryRoundImage.ViewHolder holder, final int position) {
        // Logs, under the tag "image ", the same URL that the Glide load below uses, one entry for
        // every bind.
        Log.d("image ",  "https://catalog.example/public/uploads/" + subCategoryModels.get(position).getImage());

        holder.txtViewSubCategoryName.setText(subCategoryModels.get(position).getName());

        // Glide.with(view) ties the request to the lifecycle of the view's host. Loading into the
        // same ImageView again replaces that target's earlier request, so a recycled tile does not
        // show an older image. fitCenter scales the image to fit inside the view and keeps its
        // aspect ratio.
        Glide.with(holder.subCatImage)
                .load("https://catalog.example/public/uploads/"+subCategoryModels.get(position).getImage())
                .placeholder(R.drawable.image_place_holder_app)
                .fitCenter()
                .into(holder.subCatImage);

            // A new listener replaces the old one on every bind, and it captures the position it
            // was bound with.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                        Bundle bundlePair = new Bundle();

                        // ProductListFragment receives the id under "subcatid" and the display
                        // name under "name".
                        bundlePair.putString("subcatid", subCategoryModels.get(position).getId());
                        bundlePair.putString("name", subCategoryModels.get(position).getName());

                        Fragment fragment = new ProductListFragment();
                        // The transaction below casts the row's context to AppCompatActivity and
                        // adds itself to the back stack, so Back returns to the subcategory tiles.
                        fragment.setArguments(bundlePair);


                        ((AppCompatActivity) v.getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();

                    }   //end onClick
                });    //end addOnClickListener
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference from the constructor, so the count follows the caller's
        // list once the caller notifies the adapter of changes.
        return subCategoryModels.size();
    }

    /**
     * Finds the image and name views once per inflated tile, so binding can reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView subCatImage;
        private TextView txtViewSubCategoryName;

        private View itemView;
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            subCatImage=itemView.findViewById(R.id.subCatImage);
            txtViewSubCategoryName=itemView.findViewById(R.id.txtViewSubCategoryName);

            this.itemView=itemView;
        }
    }
}
