/*
 * Lists past orders from OrderHistoryModel entries in order_history_item rows, showing order
 * number, date, address, status, phone, total in rupees and payment method, and opens
 * OrderDetailsInHistoryFragment for a tapped order. RecyclerView sizes the list with getItemCount,
 * inflates and caches each row's views through ViewHolder, then fills them in onBindViewHolder.
 * The list reference given to the constructor is used directly, so changes the caller makes are
 * seen on the next bind after notifying the adapter.
 */
package com.valdaren.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaren.appfragmets.OrderDetailsInHistoryFragment;
import com.valdaren.customer.R;
import com.valdaren.models.OrderHistoryModel;

import java.util.List;

public class AdapterListOrderHistory extends RecyclerView.Adapter<AdapterListOrderHistory.ViewHolder> {
    private Context mContext;
    /**
     * Read by index at bind time and again at tap time through the holder's current adapter
     * position.
     */
    private List<OrderHistoryModel> orderHistory;

    public AdapterListOrderHistory(List<OrderHistoryModel> orderHistory, Context mContext) {
        this.orderHistory = orderHistory;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_item,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // Each field is copied from the model as text. Only the order number and total get fixed
        // decorations: order number "A17" shows "Order No: A17", and total "1250" shows "1250 ₹ ".
        // A null value inside a concatenation prints as "null", while a null passed alone leaves
        // the TextView empty.
        holder.textViewOrderId.setText("Order No: "+orderHistory.get(position).getOrdernumber());
        holder.textViewOrderDate.setText(orderHistory.get(position).getDate());
        holder.textViewOrderAddress.setText(orderHistory.get(position).getAddress());
        holder.textViewOrderStatus.setText(orderHistory.get(position).getOrder_status());
        holder.textViewOrderPhoneNumber.setText(orderHistory.get(position).getPhone());
        holder.textViewOrderTotal.setText(orderHistory.get(position).getTotal()+" \u20B9 ");
        holder.textViewOrderPaymentMessage.setText(orderHistory.get(position).getPayment_method());
// A new listener is set on every bind. It reads holder.getAdapterPosition() when tapped, so it
// opens the order the row shows at that moment, not the one at the bind-time index.
holder.itemView.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {

        Bundle b = new Bundle();
        // The order's id and order number are passed under "id" and "ordernumber".
        b.putString("id", orderHistory.get(holder.getAdapterPosition()).getId());
        b.putString("ordernumber",orderHistory.get(holder.getAdapterPosition()).getOrdernumber());

        Fragment fragment = new OrderDetailsInHistoryFragment();
        fragment.setArguments(b);
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) view.getContext()).getSupportFragmentManager()
                .beginTransaction();
        // The tag "cart_details_history" lets other code find this fragment later with
        // findFragmentByTag. Adding the transaction to the back stack makes Back return to the
        // history list. The row's context must be an AppCompatActivity for the cast to work.
        fragmentTransaction.replace(R.id.fragment_container, fragment, "cart_details_history")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commit();

    }
});
    }

    @Override
    public int getItemCount() {
        return orderHistory.size();
    }

    /**
     * Finds all seven text views once per inflated row, so later binds only set their text.
     */
    public static  class ViewHolder extends  RecyclerView.ViewHolder{
        private TextView textViewOrderId,textViewOrderDate,textViewOrderStatus,textViewOrderTotal,textViewOrderPhoneNumber,textViewOrderAddress,textViewOrderPaymentMessage;
        private View itemView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewOrderId=itemView.findViewById(R.id.textViewOrderId);
            textViewOrderDate=itemView.findViewById(R.id.textViewOrderDate);
            textViewOrderStatus=itemView.findViewById(R.id.textViewOrderStatus);
            textViewOrderTotal=itemView.findViewById(R.id.textViewOrderTotal);
            textViewOrderPhoneNumber=itemView.findViewById(R.id.textViewOrderPhoneNumber);
            textViewOrderAddress=itemView.findViewById(R.id.textViewOrderAddress);
            textViewOrderPaymentMessage=itemView.findViewById(R.id.textViewOrderPaymentMessage);
            // Same view as the one passed to super; it hides the inherited itemView field within
            // this class.
            this.itemView=itemView;
        }
    }
}
