/*
 * Fills product_list_item rows from a list of ProductModel entries with name, price or discount,
 * and image, and opens ProductDetailsFragment for the tapped product. RecyclerView sizes the list
 * through getItemCount, inflates each row and caches its views in ViewHolder, then calls
 * onBindViewHolder to set the content for a position. The adapter holds the caller's list
 * reference, so changes to it appear on the next bind once the adapter is notified.
 */
package com.valdaren.adapters;

import android.content.Context;
import android.graphics.Paint;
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
import com.valdaren.appfragmets.ProductDetailsFragment;
import com.valdaren.customer.MainActivity;
import com.valdaren.customer.R;
import com.valdaren.models.ProductModel;

import java.util.List;

public class AdapterListProduct extends RecyclerView.Adapter<AdapterListProduct.ViewHolder> {

    private Context mContext;
    private boolean status;
    private List<ProductModel> products;

   /**
    * The Boolean parameter is unboxed into the primitive field, so passing null throws
    * NullPointerException.
    */
   public AdapterListProduct(List<ProductModel> products, Context mContext,Boolean status) {
        this.products = products;
        this.mContext = mContext;
        this.status=status;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.textViewProductInListName.setText(products.get(position).getName());

        // A discount exists when the two strings parse to different floats. Price "800" with offer
        // price "600" shows 800 struck through, 600 as the current price, and the model's offer
        // text followed by " %OFF ". Non-numeric or null strings throw.
        if (Float.parseFloat(products.get(position).getPrice())!=Float.parseFloat(products.get(position).getOfferprice())){
            holder.textViewProductInListPrice.setText(products.get(position).getPrice()+" \u20B9 ");
            holder.textViewProductInListPriceAfterOffer.setText(products.get(position).getOfferprice()+" \u20B9 ");
            holder.textViewProductInListOffer.setText(products.get(position).getOffer()+" %OFF ");
            // The strike-through bit is ORed into the current paint flags so the view's other
            // flags survive.
            holder.textViewProductInListPrice.setPaintFlags(holder.textViewProductInListPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }
        else {
            holder.textViewProductInListPrice.setText("");
            // Here the offer price parses equal to the price, so it is shown as the only price.
            // Its text may differ in form: price "500" with offer price "500.00" shows "500.00 ₹
            // ".
            holder.textViewProductInListPriceAfterOffer.setText(products.get(position).getOfferprice()+" \u20B9 ");
            holder.textViewProductInListOffer.setText("");

        }


        // The image name is appended to the uploads path unchecked, and the request is tied to the
        // context in the static MainActivity.mContext rather than to the row.
        Glide.with(MainActivity.mContext).load("https://shop.example/public/uploads/"+products.get(position).getImage1()).into(holder.imageViewProductInListImage);


       // The listener captures the bind-time position, so a tap reads whatever entry is at that
       // index in the list at tap time.
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               Bundle b=new Bundle();
               // The product id and name go to the detail fragment under "id" and "catname". The
               // fragment then replaces fragment_container and is added to the back stack.
               b.putString("id",products.get(position).getId());
               b.putString("catname",products.get(position).getName());
               Fragment fragment=new ProductDetailsFragment();
               fragment.setArguments(b);
               ((AppCompatActivity)view.getContext()).getSupportFragmentManager()
                       .beginTransaction()
                       .replace(R.id.fragment_container,fragment)
                       .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                       .addToBackStack(null)
                       .commit();

           }
       });

    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Finds the image, name and three price views once per inflated row, so binds reuse them.
     */
    public static  class ViewHolder extends RecyclerView.ViewHolder{

        private TextView textViewProductInListName,textViewProductInListPriceAfterOffer,textViewProductInListPrice,textViewProductInListProductCount,textViewProductInListOffer;
        private ImageView imageViewProductInListImage,imageViewProductInListPlus,imageViewProductInListMinus;
        private View itemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewProductInListImage=itemView.findViewById(R.id.imageViewProductInListImage);
            textViewProductInListName=itemView.findViewById(R.id.textViewProductInListName);
            textViewProductInListPriceAfterOffer=itemView.findViewById(R.id.textViewProductInListPriceAfterOffer);
            textViewProductInListPrice=itemView.findViewById(R.id.textViewProductInListPrice);
            textViewProductInListOffer=itemView.findViewById(R.id.textViewProductInListOffer);

            this.itemView=itemView;
        }
    }

}
