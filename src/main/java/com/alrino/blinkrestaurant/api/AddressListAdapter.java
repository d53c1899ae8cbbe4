/*
 * Shows saved addresses in a RecyclerView, one row for each AddressData in the adapter's own list.
 * Each bind writes the house number and street, then either a single address text or the area,
 * city, state and country lines, and builds one comma-joined full address from them. With
 * useRadius set, the bind starts an AddressCheckTask for the row; otherwise it shows the delete
 * button wired to a PositionClickListener for that position. In radius mode onCreateViewHolder
 * parses LAT and LNG from the coordinates map and sorts the branches' delivery radiuses, so
 * coordinates and branches must be filled before the first row is created.
 */
package com.alrino.blinkrestaurant.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.address.AddressData;
import com.alrino.blinkrestaurant.models.category.RestaurantBranchDeliveryRadiuses;
import com.alrino.blinkrestaurant.models.category.RestaurantBranches;
import com.alrino.blinkrestaurant.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AddressListAdapter extends RecyclerView.Adapter {
    public boolean useRadius;
    public ArrayList<AddressData> addresses = new ArrayList<>();
    /**
     * Starts as an empty LinkedHashMap, but the constructor replaces it with the caller's map
     * reference, so changes the caller makes later are seen here.
     */
    public HashMap<String, String> coordinates = new LinkedHashMap();
    /**
     * Set from coordinates only when useRadius is true; otherwise it stays 0.0, as does lng.
     */
    public double lat = 0.0d;
    public double lng = 0.0d;
    /**
     * Null until onCreateViewHolder runs in radius mode.
     */
    public ArrayList<RestaurantBranchDeliveryRadiuses> sortedRadiuses;
    public AddressActionListener listener;
    public LayoutInflater inflater;
    /**
     * Not assigned by this class, yet dereferenced in onCreateViewHolder when useRadius is true,
     * so it must be set before the first row is created.
     */
    public RestaurantBranches branches;

    public interface AddressActionListener {
        void onItemClicked(int i);

        void onItemRemoved(int i);
    }

    /**
     * Adds the given elements to this adapter's own list, so later adds or removes on the caller's
     * list are not seen until setAddresses is called.
     */
    public AddressListAdapter(Activity activity, ArrayList<AddressData> addresses, boolean useRadius, HashMap<String, String> coordinates) {
        this.inflater = LayoutInflater.from(activity);
        this.addresses.addAll(addresses);
        this.useRadius = useRadius;
        this.coordinates = coordinates;
    }

    /**
     * Clears before adding, so rows missing from the new list disappear; notifyDataSetChanged then
     * rebinds every row.
     */
    public void setAddresses(ArrayList<AddressData> newAddresses) {
        this.addresses.clear();
        this.addresses.addAll(newAddresses);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.addresses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        AddressData addressData = this.addresses.get(position);
        // Example: house number 12 and street Main St give "12, Main St", which also starts the
        // full address built below.
        String addString = TextUtils.concat(addressData.getHouseNum(), ", ", addressData.getStreet()).toString();
        addressViewHolder.houseNumText.setText(addString);
        String fullAddress = null;
        // A non-null address text replaces the area/city/state/country lines. The city view is
        // hidden.
        if (addressData.getAddressText() != null) {
            addressViewHolder.areaText.setText(addressData.getAddressText());
            fullAddress = TextUtils.concat(addString, ", ", addressData.getAddressText()).toString();
            addressViewHolder.cityText.setVisibility(View.GONE);
        } else {
            addressViewHolder.areaText.setText(TextUtils.concat(addressData.getArea()));
            addressViewHolder.cityText.setText(TextUtils.concat(addressData.getCity(), ", ", addressData.getState(), ", ", addressData.getCountry()));
            addressViewHolder.cityText.setVisibility(View.VISIBLE);
            fullAddress = TextUtils.concat(addString, ", ", addressData.getArea(), ", ", addressData.getCity(), ", ", addressData.getState(), ", ", addressData.getCountry()).toString();
        }
        // The delete button is only made visible and given a click listener in the non-radius
        // branch.
        if (this.useRadius) {
            new AddressCheckTask(this, addressData, addressViewHolder, fullAddress, position).execute();
        } else {
            addressViewHolder.deleteButton.setVisibility(View.VISIBLE);
            addressViewHolder.deleteButton.setOnClickListener(new PositionClickListener(this, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AddressViewHolder holder = new AddressViewHolder(this.inflater.inflate(R.layout.adapter_address_list, parent, false));
        // getItemViewType returns the position, so this runs for each new position and recomputes
        // these values each time; a missing LAT or LNG key makes Double.parseDouble throw.
        if (this.useRadius) {
            this.lat = Double.parseDouble(this.coordinates.get("LAT"));
            this.lng = Double.parseDouble(this.coordinates.get("LNG"));
            this.sortedRadiuses = Utility.sortByRadius(this.branches.getRestaurantBranchDeliveryRadiuses());
        }
        return holder;
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        public TextView areaText;
        public TextView cityText;
        public ImageView deleteButton;
        public TextView errorText;
        public TextView houseNumText;
        public RelativeLayout parentLayout;

        public AddressViewHolder(View itemView) {
            super(itemView);
            this.houseNumText = itemView.findViewById(R.id.text_house_num);
            this.areaText = itemView.findViewById(R.id.text_area);
            this.cityText = itemView.findViewById(R.id.text_city);
            this.errorText = itemView.findViewById(R.id.text_error);
            this.parentLayout = itemView.findViewById(R.id.parent_layout);
            this.deleteButton = itemView.findViewById(R.id.btn_delete);
        }
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses a
     * holder made for one position at another, and onCreateViewHolder runs once for each distinct
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
