/*
 * Feeds category cards to a RecyclerView. Each row shows the category image through Glide and its
 * name, and tapping a row opens CategoryDetailsFragment for that category. The click handler
 * builds a Bundle with the category's id and name and replaces the content of fragment_container,
 * adding the change to the back stack so Back returns here. The hosting context must be an
 * AppCompatActivity.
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
import com.valdaren.appfragmets.CategoryDetailsFragment;
import com.valdaren.customer.R;
import com.valdaren.models.CategoryModel;

import java.util.List;

public class AdapterCategoryHorizondalScroll extends RecyclerView.Adapter<AdapterCategoryHorizondalScroll.ViewHolder> {

    private List<CategoryModel> cats;
    private Context mContext;
    public AdapterCategoryHorizondalScroll(List<CategoryModel> cats, Context mContext) {
        this.cats = cats;
        this.mContext = mContext;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.small_card_horizondal,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        Glide.with(holder.itemView)
                .load("https://shop.example/public/uploads/"+cats.get(position).getImage())
                .placeholder(R.drawable.image_place_holder_app)
                .fitCenter()
                .into(holder.catImage);
        holder.textViewCategoryName.setText(cats.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle extras = new Bundle();
                // The position is read from the holder at click time, not taken from the bind
                // call. After the adapter is notified of insertions or removals, a tap still maps
                // to the item now shown in that row. Arguments are stored under "id" and
                // "catname".
                extras.putString("id", cats.get(holder.getAdapterPosition()).getId() );
                extras.putString("catname", cats.get(holder.getAdapterPosition()).getName() );
                // A new fragment is made on each tap. The cast below throws ClassCastException if
                // the row's context is not an AppCompatActivity.
                Fragment fragment = new CategoryDetailsFragment();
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
        return cats.size();
    }



    public static  class  ViewHolder extends  RecyclerView.ViewHolder {

               private    ImageView catImage ;
               private    TextView textViewCategoryName ;
        /**
         * Package-private reference to the same view that the inherited itemView field holds.
         */
        View itemView ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            catImage = itemView.findViewById(R.id.catImage);
            textViewCategoryName = itemView.findViewById(R.id.textViewCategoryName);
            this.itemView = itemView;
        }
    }
}
