/*
 * Shows a list of product sizes, one row per ProductSizeModel, with the size name and a round
 * background. The background is green when the model's status is true and plain otherwise, so the
 * status decides which size looks selected. The adapter only reads the list it is given and holds
 * no other state.
 */
package com.valdaren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaren.customer.R;
import com.valdaren.models.ProductSizeModel;

import java.util.List;

public class AdapterProductSizeList extends RecyclerView.Adapter<AdapterProductSizeList.Viewholder> {

    private Context mContext;

    private List<ProductSizeModel> product;

    public AdapterProductSizeList(List<ProductSizeModel> product, Context mContext) {
        this.product = product;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_in_size_list,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {



        holder.textViewSizeName.setText(product.get(position).getName());


        // getStatus() returns a Boolean that may be null. The null check runs first so the
        // unboxing in the second test never sees null, and a null status is drawn the same as
        // false.
        if (product.get(position).getStatus()!=null && product.get(position).getStatus()) {

            // Both branches set a background, so a recycled row never keeps the green from a size
            // that was selected before.
            holder.size_select_round.setBackground(mContext.getResources().getDrawable(R.drawable.button_bg_round_green));
        }   else{

            holder.size_select_round.setBackground(mContext.getResources().getDrawable(R.drawable.button_bg_round));
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from the list passed to the constructor, which is kept by reference.
        // Changes the caller makes to that list show only after it calls one of the notify
        // methods.
        return product.size();
    }


    public static class Viewholder extends RecyclerView.ViewHolder {

        private TextView textViewSizeName;

        private LinearLayout size_select_round;
        private View   itemView;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            textViewSizeName = itemView.findViewById(R.id.textViewSizeName);

            size_select_round=itemView.findViewById(R.id.size_select_round);
            this.itemView=itemView;
        }
    }
}
