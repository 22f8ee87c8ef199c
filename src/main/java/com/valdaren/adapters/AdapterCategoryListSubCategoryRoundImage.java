/*
 * Builds a two-level list: each outer row shows a category title above a nested RecyclerView, laid
 * out as a three-column grid of that category's subcategories. The grid layout manager is attached
 * once per ViewHolder. On every bind, onBindViewHolder creates a fresh
 * AdapterSubCategoryRoundImage for the bound category and passes it mContext.
 */
package com.valdaren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaren.customer.R;
import com.valdaren.models.CategoryModel;

import java.util.List;

public class AdapterCategoryListSubCategoryRoundImage extends RecyclerView.Adapter<AdapterCategoryListSubCategoryRoundImage.ViewHolder> {

   private    List<CategoryModel> categoryModels ;
    /**
     * Refers only to the inner adapter made by the most recent bind; earlier rows keep their own
     * instances through their RecyclerViews.
     */
    private AdapterSubCategoryRoundImage adapterSubCategoryRoundImage;
    public  Context mContext;

    public AdapterCategoryListSubCategoryRoundImage(List<CategoryModel> categoryModels, Context mContext) {
        this.categoryModels = categoryModels;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_title_subtopic_in_recycler,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.textViewTopicTitle.setText(categoryModels.get(position).getName());
       // Building a new inner adapter on each bind makes a recycled row show its new category's
       // subcategories instead of the previous category's.
       adapterSubCategoryRoundImage = new AdapterSubCategoryRoundImage(categoryModels.get(position).getSubcategory(),mContext);
       holder.rcyclerSubTopicRound.setAdapter(adapterSubCategoryRoundImage);
       holder.rcyclerSubTopicRound.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public int getItemCount() {
        return categoryModels.size();
    }

    public static  class  ViewHolder extends  RecyclerView.ViewHolder {
              private    TextView textViewTopicTitle ;
               private    RecyclerView rcyclerSubTopicRound ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewTopicTitle = itemView.findViewById(R.id.textViewTopicTitle);
            rcyclerSubTopicRound = itemView.findViewById(R.id.rcyclerSubTopicRound);
            // Setting the layout manager here, not in onBindViewHolder, keeps one grid per holder
            // across rebinds; a RecyclerView needs a layout manager before it can lay out items.
            rcyclerSubTopicRound.setLayoutManager(new GridLayoutManager(itemView.getContext(),3));
        }
    }
}
