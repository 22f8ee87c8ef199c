/*
 * Renders the cart's product rows and forwards quantity changes. Binding compares the parsed price
 * with the parsed offer price to choose between a plain price and a struck-through price shown
 * beside the offer price. It then loads the first product image through Glide and uses the status
 * flag to show either the minus/plus buttons or textViewCartItemNos. Taps on minus or plus call
 * addUpdate on a newly created CartFragment, passing the row position and "0" or "1".
 */
package com.valdaren.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdaren.appfragmets.CartFragment;
import com.valdaren.customer.R;
import com.valdaren.models.ProductModel;

import java.util.List;

public class AdapterCartItem extends RecyclerView.Adapter<AdapterCartItem.ViewHolder> {

    private List<ProductModel> product;
    private Context mContext;
    /**
     * Chosen once at construction: true shows the quantity buttons on every row, false hides them
     * and shows textViewCartItemNos instead.
     */
    private boolean status;

    public AdapterCartItem(List<ProductModel> product, Context mContext, boolean status) {
        this.product = product;
        this.mContext = mContext;
        this.status = status;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Both strings are parsed as floats, so a null or non-numeric price throws during binding.
        // Example: price "100" with offer price "100" takes this branch and shows "100 ₹ "
        // unstruck with a blank offer field, while price "100" with offer "80" takes the else
        // branch, striking "100 ₹ " and showing "80 ₹ ".
        if (Float.parseFloat(product.get(position).getPrice()) == Float.parseFloat(product.get(position).getOfferprice()))   {
            holder.textViewCartItemName.setText(product.get(position).getName() +" (" + product.get(position).getSize() +")");
            holder.textViewCartItemPrice.setText(product.get(position).getPrice() + " ₹ ");
            // A recycled row may carry the strike and offer price of a discounted item.
            holder.textViewCartItemPrice.setPaintFlags(holder.textViewCartItemPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.textViewCartItemOfferPrice.setText("");
            // getQty goes straight to setText, and the line total comes from getProducttotal
            // rather than being computed here.
            holder.textViewCartItemQty.setText(product.get(position).getQty());
            holder.textViewCartItemTotal.setText(product.get(position).getProducttotal() + " ₹ ");
        } else {
            holder.textViewCartItemName.setText(product.get(position).getName() +" (" + product.get(position).getSize() +")");
            holder.textViewCartItemPrice.setText(product.get(position).getPrice() + " ₹ ");
            holder.textViewCartItemOfferPrice.setText(product.get(position).getOfferprice() + " ₹ ");
            holder.textViewCartItemQty.setText(product.get(position).getQty());
            holder.textViewCartItemTotal.setText(product.get(position).getProducttotal() + " ₹ ");
            // The equal-price branch clears this strike and the offer price again.
            holder.textViewCartItemPrice.setPaintFlags(holder.textViewCartItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }

        // Only getImage1 is loaded. Glide replaces any earlier request on this recycled ImageView
        // and shows the placeholder until the load finishes.
        Glide.with(holder.itemView)
                .load("https://shop.example/public/uploads/" + product.get(position).getImage1())
                .placeholder(R.drawable.image_place_holder_app)
                .fitCenter()
                .into(holder.imageViewCartItem);

        // Both visibility states are set in each branch, so a recycled row never keeps the other
        // mode's views.
        if (status) {

            holder.imageViewCartItemMinus.setVisibility(View.VISIBLE);
            holder.imageViewCartItemPlus.setVisibility(View.VISIBLE);
            holder.textViewCartItemNos.setVisibility(View.GONE);

        } else {
            holder.imageViewCartItemMinus.setVisibility(View.GONE);
            holder.imageViewCartItemPlus.setVisibility(View.GONE);
            holder.textViewCartItemNos.setVisibility(View.VISIBLE);
        }

        holder.imageViewCartItemMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The minus action fires only when the parsed quantity is at least 1: quantity "0"
                // does nothing, while quantity "2" calls addUpdate(position, "0"). A non-integer
                // quantity throws NumberFormatException here.
                if (    Integer.parseInt(product.get(position).getQty()) >= 1) {

                    new CartFragment().addUpdate(position, "0");

                }


            }
        });
        holder.imageViewCartItemPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No upper bound is checked before this call; it passes "1" with the position
                // captured at bind time.
                new CartFragment().addUpdate(position, "1");

            }
        });

    }

    @Override
    public int getItemCount() {
        return product.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewCartItemName;
        private TextView textViewCartItemPrice;
        private TextView textViewCartItemOfferPrice;
        private TextView textViewCartItemQty;
        private TextView textViewCartItemTotal;
        private ImageView imageViewCartItem;
        private ImageView imageViewCartItemMinus;
        private ImageView imageViewCartItemPlus;
        private TextView  textViewCartItemNos;
        /**
         * Holds the same view as the inherited itemView field.
         */
        private View itemView ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewCartItemName = itemView.findViewById(R.id.textViewCartItemName);
            textViewCartItemPrice = itemView.findViewById(R.id.textViewCartItemPrice);
            textViewCartItemOfferPrice = itemView.findViewById(R.id.textViewCartItemOfferPrice);
            textViewCartItemQty = itemView.findViewById(R.id.textViewCartItemQty);
            textViewCartItemTotal = itemView.findViewById(R.id.textViewCartItemTotal);
            imageViewCartItem = itemView.findViewById(R.id.imageViewCartItem);
            imageViewCartItemMinus = itemView.findViewById(R.id.imageViewCartItemMinus);
            imageViewCartItemPlus = itemView.findViewById(R.id.imageViewCartItemPlus);
            textViewCartItemNos  = itemView.findViewById(R.id.textViewCartItemNos);

            this.itemView = itemView;
        }
    }
}
