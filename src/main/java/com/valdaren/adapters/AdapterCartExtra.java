/*
 * Lists the cart's extra charges, one row per CartExtrasModel, from the cart_extra_tax layout.
 * Each bound row shows the charge name, its percentage followed by " % " and its amount followed
 * by " ₹ ". The ViewHolder looks up the three TextViews once, when the row is created.
 */
package com.valdaren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaren.customer.R;
import com.valdaren.models.CartExtrasModel;

import java.util.List;

public class AdapterCartExtra  extends  RecyclerView.Adapter<AdapterCartExtra.ViewHolder>{

    private List<CartExtrasModel> extra;
    private Context mContext;

    public AdapterCartExtra(List<CartExtrasModel> extra, Context mContext) {
        this.extra = extra;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_extra_tax,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.textViewExtraName.setText(extra.get(position).getName());
        // The text is built by plain string concatenation, so whatever the getter returns is shown
        // as is. For example, a percentage of 5 and an amount of 12.5 show as "5 % " and "12.5 ₹
        // ", and a null reference would appear as the text null.
        holder.textViewExtraPercentage.setText(extra.get(position).getPercentage()+" % ");
        holder.textViewExtraAmount.setText(extra.get(position).getAmount()+" ₹ ");


    }

    @Override
    public int getItemCount() {
        return extra.size();
    }

    public static  class  ViewHolder extends  RecyclerView.ViewHolder {
              private    TextView textViewExtraName ;
              private    TextView textViewExtraPercentage ;
              private    TextView textViewExtraAmount ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewExtraName = itemView.findViewById(R.id.textViewExtraName);
            textViewExtraPercentage = itemView.findViewById(R.id.textViewExtraPercentage);
            textViewExtraAmount = itemView.findViewById(R.id.textViewExtraAmount);
        }
    }
}
