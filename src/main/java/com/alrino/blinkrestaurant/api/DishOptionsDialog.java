/*
 * Runs a two-level option picker for one dish. showOptionsDialog opens the main dialog with the
 * dish's options. Tapping an option calls showSubOptions, which hides the main dialog and opens a
 * sub-option dialog whose result comes back through onOptionsSelected. The shared state is the
 * dish's own option catalogue, a parsed list of the user's picks per option, selectedPrices keyed
 * by option id, selectedIds and the quantity in count. An option can be linked to a parent option,
 * so its choices are narrowed by the parent's picks and reset when those picks change. Add checks
 * required options, writes the per-unit price and tax into the dish, and passes it with the
 * quantity to the listener. showOptionsDialog must run first, because it creates the dialog,
 * counter, total view and adapter that the callbacks use.
 */
package com.alrino.blinkrestaurant.api;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.order.DishOptions;
import com.alrino.blinkrestaurant.models.order.DishSubOptions;
import com.alrino.blinkrestaurant.models.order.Dishes;
import com.alrino.blinkrestaurant.parsers.DishParser;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.alrino.blinkrestaurant.utilities.ValueSelector;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DishOptionsDialog implements OptionsAdapter.OnOptionClickListener, View.OnClickListener,
        DishOptionsClickListener.OptionsSelectListener, ValueSelector.CounterChangeListener {


    /**
     * Main options dialog; showSubOptions dismisses it and onOptionsSelected shows it again.
     */
    public AlertDialog dialog;
    public Context context;
    public Dishes dish;
    /**
     * One entry per option of the dish, holding only the sub-options the user has picked; each
     * entry starts with none and onOptionsSelected fills it.
     */
    public ArrayList<DishOptions> dishOptions = new ArrayList<>();
    /**
     * Price per confirmed option id, plus the key "-1" for the dish's own price when it has no
     * base price; getTotalPrice sums the values.
     */
    public LinkedHashMap<String, Float> selectedPrices = new LinkedHashMap<>();
    public OptionsAdapter optionsAdapter;
    /**
     * Ids of confirmed options, each at most once; areRequiredOptionsSelected checks required
     * options against it.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    public ValueSelector counter;
    public TextView totalPriceView;
    /**
     * Quantity from the counter; 0 means required options are still missing, which also locks the
     * counter buttons.
     */
    public int count = 0;
    /**
     * Optional; each use is null-checked.
     */
    public OnDishConfirmListener listener;

    public DishOptionsDialog(Context context, Dishes dish) {
        this.context = context;
        this.dish = dish;
        // The catalogue is turned into a JSON tree and parsed again, so dishOptions is a list
        // apart from dish.getDishOptions(), which stays the full set of choices.
        JsonElement optionsElement = new Gson().toJsonTree(dish.getDishOptions());
        DishParser parser = new DishParser();
        this.dishOptions = parser.parseOptionElement(optionsElement);
        for (int k=0; k<dishOptions.size(); k++) {
            DishOptions options = dishOptions.get(k);
            // Sub-options are emptied so each entry starts with no picks; the remove and add put
            // the same entry back at index k.
            options.setDishSubOptions(new ArrayList<>());
            dishOptions.remove(k);
            dishOptions.add(k, options);
        }
    }

    /**
     * Looks up the tapped option in the full catalogue and narrows its choices by any parent
     * option. It then opens the sub-option dialog, or names the parent that must be picked first.
     */
    @Override
    public void showSubOptions(String optionId) {
        Gson gson = new Gson();
        DishOptions selectedOption = new DishOptions();
        for (DishOptions options : dish.getDishOptions()) {
            if (optionId.equalsIgnoreCase(options.getId())) {
                // The match is parsed again from its JSON form, so the narrowing below sets
                // sub-options on that parsed result, not on the catalogue entry.
                JsonObject optionObject = (JsonObject) gson.toJsonTree(options);
                DishParser parser = new DishParser();
                selectedOption = parser.parseOption(optionObject);
                break;
            }
        }
        boolean canOpen = true;
        String optionName = "";
        // A linked_option above zero is the id of a parent option; the parent's picks are read
        // from dishOptions.
        if (Integer.parseInt(selectedOption.getLinked_option()) > 0) {
            for (DishOptions dishOption : dishOptions) {
                if (selectedOption.getLinked_option().equalsIgnoreCase(dishOption.getId())) {
                    if (dishOption.getDishSubOptions().size() == 0) {
                        canOpen = false;
                        optionName = Utility.getCurrentLanguageValue(dishOption.getName());
                    } else {
                        // Keeps only choices whose linked_suboption equals a picked parent
                        // sub-option id: with parent pick "12", child choices linked to "12" stay
                        // and those linked to "13" go.
                        ArrayList<DishSubOptions> dishSubOptions = new ArrayList<>();
                        for (DishSubOptions subOptions : dishOption.getDishSubOptions()) {
                            ArrayList<DishSubOptions> linkSubOptions = filterSubOptions(selectedOption.getDishSubOptions(),
                                    subOptions.getId());
                            dishSubOptions.addAll(linkSubOptions);
                        }
                        selectedOption.setDishSubOptions(dishSubOptions);
                    }
                }
            }
        }
        if (canOpen) {
            DishOptionsClickListener subOptionDialog = new DishOptionsClickListener(context, selectedOption);
            // Set before showing so the result returns to onOptionsSelected, which shows this
            // dialog again.
            subOptionDialog.listener = this;
            dialog.dismiss();
            View view = LayoutInflater.from(subOptionDialog.context).inflate(R.layout.dialog_order_sub_option, null);
            TextView optionText = view.findViewById(R.id.text_option);
            TextView headingText = view.findViewById(R.id.text_heading);
            Button cancel = view.findViewById(R.id.btn_cancel);
            Button confirm = view.findViewById(R.id.btn_confirm);
            LinearLayoutManager layoutManager = new LinearLayoutManager(subOptionDialog.context,
                    LinearLayoutManager.VERTICAL, false);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(layoutManager);
            subOptionDialog.adapter = new DishSubOptionAdapter(subOptionDialog.dishOptions);
            recyclerView.setAdapter(subOptionDialog.adapter);
            optionText.setText(Utility.getCurrentLanguageValue(subOptionDialog.dishOptions.getName()));
            // Only a multiselect value of "1" changes the heading; otherwise the layout's own text
            // stays.
            if (subOptionDialog.dishOptions.getMultiselect().equalsIgnoreCase("1")) {
                headingText.setText(subOptionDialog.context.getResources()
                        .getString(R.string.you_may_select_multiple_options));
            }
            cancel.setOnClickListener(subOptionDialog);
            confirm.setOnClickListener(subOptionDialog);
            subOptionDialog.dialog = new AlertDialog.Builder(subOptionDialog.context)
                    .setView(view)
                    .create();
            subOptionDialog.dialog.show();
        } else {
            // Shown when the parent has no picks yet, naming that parent option.
            Toast.makeText(context, context.getResources().getString(R.string.first_select) + " " + optionName,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sums the per-unit prices: "-1" at 5.0 plus option "3" at 1.5 gives 6.5, and an empty map
     * gives 0.
     */
    public final float getTotalPrice() {
        float totalPrice = 0;
        for (String key : selectedPrices.keySet()) {
            totalPrice += selectedPrices.get(key);
        }
        return totalPrice;
    }

    /**
     * Builds and shows the main dialog, and sets the starting base price and quantity from the
     * dish's prices.
     */
    public void showOptionsDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_options, null);
        TextView itemName = view.findViewById(R.id.text_item_name);
        TextView price = view.findViewById(R.id.text_price);
        totalPriceView = view.findViewById(R.id.text_total_price);
        Button cancel = view.findViewById(R.id.btn_cancel);
        Button addToCart = view.findViewById(R.id.btn_add);
        counter = view.findViewById(R.id.selector);
        // This object is the counter's listener, through onClickButton and onCounterChanged.
        counter.setOnCountListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        optionsAdapter = new OptionsAdapter(dish.getDishOptions(), dishOptions);
        optionsAdapter.listener = this;
        recyclerView.setAdapter(optionsAdapter);
        String itemNameValue = Utility.getCurrentLanguageValue(dish.getName());
        itemName.setText(itemNameValue);
        // Four cases. A discount with no base price shows the discount and adds it as the base. A
        // discount with a base price shows "from" the discount. A base price alone shows "from"
        // the base. With neither, the price is shown and added as the base. Only the cases that
        // add a base start count at 1.
        if (Float.parseFloat(dish.getDiscountPrice()) > 0) {
            if (Float.parseFloat(dish.getBaseprice()) <= 0) {
                String priceValue = Utility.getCurrentLanguageValue(Global.RESTAURANT.getCurrency_symbol()) + " " +
                        dish.getDiscountPrice();
                price.setText(priceValue);
                selectedPrices.put("-1", Float.parseFloat(dish.getDiscountPrice()));
                count = 1;
                counter.setCount(count);
            } else {
                String priceValue = context.getResources().getString(R.string.from) + " " + Utility.getCurrentLanguageValue(Global.RESTAURANT.getCurrency_symbol()) + " " +
                        dish.getDiscountPrice();
                price.setText(priceValue);
            }
        } else {
            if (Float.parseFloat(dish.getBaseprice()) > 0) {
                String priceValue = context.getResources().getString(R.string.from) + " " + Utility.getCurrentLanguageValue(Global.RESTAURANT.getCurrency_symbol()) + " " +
                        dish.getBaseprice();
                price.setText(priceValue);
            } else {
                String priceValue = Utility.getCurrentLanguageValue(Global.RESTAURANT.getCurrency_symbol()) + " " +
                        dish.getPrice();
                price.setText(priceValue);
                selectedPrices.put("-1", Float.parseFloat(dish.getPrice()));
                count = 1;
                counter.setCount(count);
            }
        }
        totalPriceView.setText(String.valueOf(getTotalPrice()));
        cancel.setOnClickListener(this);
        addToCart.setOnClickListener(this);
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        dialog.show();
    }

    /**
     * Add checks required options first; on success it rewrites the dish passed to the constructor
     * with the per-unit total, the summed tax and the picks before passing it on. Cancel reports
     * (true, null, 0).
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_add:
                if (areRequiredOptionsSelected()) {
                    // The price is per unit; the quantity travels separately as count.
                    dish.setPrice(String.valueOf(getTotalPrice()));
                    // A discount price is overwritten with the same total only when the dish had
                    // one.
                    if (Float.parseFloat(dish.getDiscountPrice()) > 0) {
                        dish.setDiscountPrice(String.valueOf(getTotalPrice()));
                    }

                    //calculating tax price
                    float taxPrice = 0;
                    // Tax adds the tax of the first picked sub-option of each option that has
                    // picks, plus the dish's tax: picks taxed "0.5" and "0.2" with dish tax "1.0"
                    // give 1.7. Later picks of a multiselect option are not summed.
                    for (DishOptions options : dishOptions) {
                        if (options.getDishSubOptions().size() > 0) {
                            taxPrice += Float.parseFloat(options.getDishSubOptions().get(0).getTaxPrice());
                        }
                    }
                    taxPrice += Float.parseFloat(dish.getTaxPrice());
                    dish.setTaxPrice(String.valueOf(taxPrice));
                    // The dish now carries only the user's picks instead of its full catalogue.
                    dish.setDishOptions(dishOptions);
                    if (listener != null) {
                        listener.onDishConfirmed(false, dish, count);
                    }
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.select_required_options),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_cancel:
                if (listener != null)
                    listener.onDishConfirmed(true, null, 0);
                dialog.dismiss();
                break;
        }
    }

    /**
     * While count is 0 the buttons only show a warning. A decrease is passed on only above 1, so
     * taps never bring the quantity below 1. The new count itself arrives in onCounterChanged.
     */
    @Override
    public void onClickButton(boolean incremented) {
        if (count == 0) {
            Toast.makeText(context, context.getResources().getString(R.string.select_required_options),
                    Toast.LENGTH_SHORT).show();
        } else if (incremented) {
            counter.countUp();
        } else if (count > 1) {
            counter.countDown();
        }
    }

    /**
     * Shows total times quantity: 6.5 at a count of 3 shows 19.5.
     */
    @Override
    public void onCounterChanged(String value) {
        count = Integer.parseInt(value);
        totalPriceView.setText(String.valueOf(getTotalPrice() * count));
    }

    /**
     * Returns, in order, the entries whose linked_suboption equals id ignoring case; the input is
     * not changed, and no match gives an empty list.
     */
    public final ArrayList<DishSubOptions> filterSubOptions(ArrayList<DishSubOptions> dishSubOptions, String id) {
        ArrayList<DishSubOptions> subOptions = new ArrayList<>();
        for (DishSubOptions options : dishSubOptions) {
            if (options.getLinked_suboption().equalsIgnoreCase(id)) {
                subOptions.add(options);
            }
        }
        return subOptions;
    }

    /**
     * True when no required option blocks. An unpicked required option without a parent fails at
     * once. One with a parent fails only when the parent has picks and some of its choices link to
     * them. For example, required option "7" under parent "5" with pick "12" fails while "7" has
     * choices linked to "12"; if all its choices link to "13", it does not block.
     */
    public final boolean areRequiredOptionsSelected() {
        for (DishOptions options : dishOptions) {
            if (options.getRequired().equalsIgnoreCase("1") && !selectedIds.contains(options.getId())) {
                if (Integer.parseInt(options.getLinked_option()) > 0) {
                    // linked_option here holds the option's own id, used to find its catalogue
                    // entry.
                    String linked_option = options.getId();
                    DishOptions selectOption = new DishOptions();
                    for (DishOptions dishOptions : dish.getDishOptions()) {
                        if (linked_option.equalsIgnoreCase(dishOptions.getId())) {
                            JsonObject optionObject = (JsonObject) new Gson().toJsonTree(dishOptions);
                            DishParser parser = new DishParser();
                            selectOption = parser.parseOption(optionObject);
                            break;
                        }
                    }
                    boolean linked = true;
                    if (Integer.parseInt(selectOption.getLinked_option()) > 0) {
                        // The dishOptions in the loop header is the field; the loop variable
                        // shadows it only inside the body.
                        for (DishOptions dishOptions : dishOptions) {
                            if (selectOption.getLinked_option().equalsIgnoreCase(dishOptions.getId())) {
                                // A parent with no picks leaves linked false, so this option is
                                // not counted as missing; the parent is checked on its own pass.
                                if (dishOptions.getDishSubOptions().size() == 0) {
                                    linked = false;
                                } else {
                                    ArrayList<DishSubOptions> dishSubOptions = new ArrayList<>();
                                    for (DishSubOptions subOptions : dishOptions.getDishSubOptions()) {
                                        ArrayList<DishSubOptions> linkSubOptions = filterSubOptions(selectOption.getDishSubOptions(),
                                                subOptions.getId());
                                        dishSubOptions.addAll(linkSubOptions);
                                    }
                                    selectOption.setDishSubOptions(dishSubOptions);
                                }
                            }
                        }
                    }
                    if (linked) {
                        if (selectOption.getDishSubOptions().size() > 0) {
                            String linkId = selectOption.getLinked_option();
                            String sub_linkId = "";
                            // The label lets the first matching parent pick end both loops.
                            search:
                            for (DishOptions dishOptions : dishOptions) {
                                if (dishOptions.getId().equalsIgnoreCase(linkId)) {
                                    if (dishOptions.getDishSubOptions().size() > 0) {
                                        for (DishSubOptions subOptions : dishOptions.getDishSubOptions()) {
                                            if (subOptions.getId().equalsIgnoreCase(selectOption.getDishSubOptions().get(0).getLinked_suboption())) {
                                                sub_linkId = subOptions.getId();
                                                break search;
                                            }
                                        }
                                    }
                                }
                            }
                            // An empty sub_linkId means no parent pick matched, and the option
                            // does not block.
                            if (!TextUtils.isEmpty(sub_linkId)) {
                                String optionId = options.getId();
                                DishOptions selectedOption = new DishOptions();
                                for (DishOptions dishOptions : dish.getDishOptions()) {
                                    if (dishOptions.getId().equalsIgnoreCase(optionId)) {
                                        JsonObject optionObject = (JsonObject) new Gson().toJsonTree(dishOptions);
                                        DishParser parser = new DishParser();
                                        selectedOption = parser.parseOption(optionObject);
                                        break;
                                    }
                                }
                                ArrayList<DishSubOptions> subOptions = selectedOption.getDishSubOptions();
                                ArrayList<DishSubOptions> removeOptions = new ArrayList<>();
                                for (DishSubOptions linkSelectedOption : subOptions) {
                                    if (!linkSelectedOption.getLinked_suboption().equalsIgnoreCase(sub_linkId)) {
                                        removeOptions.add(linkSelectedOption);
                                    }
                                }
                                // Leaves the catalogue choices linked to the matched parent pick;
                                // if any remain, the required option still has choices to make.
                                subOptions.removeAll(removeOptions);
                                if (subOptions.size() > 0) {
                                    return false;
                                }
                            }
                        }
                    }
                } else {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Receives the sub-option dialog's result. On confirm it records the price, id and picks,
     * resets linked options whose parent pick no longer matches, sets count by whether required
     * options are met, and rebuilds the list. In every case it shows the main dialog again.
     */
    @Override
    public void onOptionsSelected(boolean isClosed, String optionId, ArrayList<DishSubOptions> dishSubOptions) {
        if (!isClosed) {
            // Every chosen sub-option carries the option's combined price (DishOptionsClickListener),
            // so the first one gives it.
            selectedPrices.put(optionId, Float.parseFloat(dishSubOptions.get(0).getPrice()));
            totalPriceView.setText(String.valueOf(getTotalPrice() * count));
            // Keeps ids unique, so confirming the same option again does not add it twice.
            if (!selectedIds.contains(optionId)) selectedIds.add(optionId);
            for (DishOptions options : dishOptions) {
                if (optionId.equalsIgnoreCase(options.getId())) {
                    options.setDishSubOptions(dishSubOptions);
                    break;
                }
            }
            // linked options whose parent selection no longer holds are collected here and reset below
            ArrayList<DishOptions> linkedOptions = new ArrayList<>();
            for (DishOptions options : dishOptions) {
                // A linked option stays only if its first pick's linked_suboption equals a current
                // pick of some option. One with no picks is also collected, which only clears what
                // is already empty.
                if (Integer.parseInt(options.getLinked_option()) > 0) {
                    boolean canAdd = false;
                    if (options.getDishSubOptions().size() > 0) {
                        for (DishOptions parentOption : dishOptions) {
                            if (parentOption.getDishSubOptions().size() > 0) {
                                for (DishSubOptions clickedSubOptions : parentOption.getDishSubOptions()) {
                                    if (clickedSubOptions.getId().equalsIgnoreCase(options.getDishSubOptions().get(0).getLinked_suboption())) {
                                        canAdd = true;
                                        // A match does not count when the parent's first pick is
                                        // the first pick of an option already collected, so a
                                        // reset parent takes its children with it. Only options
                                        // earlier in the list are collected at this point.
                                        for (DishOptions resetOption : linkedOptions) {
                                            if (parentOption.getDishSubOptions().size() > 0 && resetOption.getDishSubOptions().size() > 0
                                                    && resetOption.getDishSubOptions().get(0).getId().equalsIgnoreCase(parentOption.getDishSubOptions().get(0).getId())) {
                                                canAdd = false;
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        canAdd = false;
                    }
                    if (!canAdd) {
                        linkedOptions.add(options);
                    }
                }
            }
            for (DishOptions linkedOption : linkedOptions) {
                linkedOption.setDishSubOptions(new ArrayList<>());
                if (selectedPrices.containsKey(linkedOption.getId())) {
                    selectedPrices.remove(linkedOption.getId());
                }
                if (selectedIds.contains(linkedOption.getId())) {
                    // ArrayList.remove gets a String here, so it removes by value, not by index.
                    selectedIds.remove(linkedOption.getId());
                }
                // Losing a required option drops count to 0, which locks the counter until the
                // requirements are met again.
                if (!areRequiredOptionsSelected()) {
                    count = 0;
                    counter.setCount(count);
                }
                totalPriceView.setText(String.valueOf(getTotalPrice() * count));
            }
            // Once the requirements are met again, the quantity restarts at 1.
            if (areRequiredOptionsSelected() && count == 0) {
                count = 1;
                counter.setCount(count);
            }
            JsonElement optionsElement = new Gson().toJsonTree(dish.getDishOptions());
            // The adapter's catalogue is parsed again and its rows are rebuilt from the current
            // picks, so reset options show without picks.
            optionsAdapter.allOptions = new DishParser().parseOptionElement(optionsElement);
            optionsAdapter.items.clear();
            optionsAdapter.items.addAll(optionsAdapter.buildItems(dishOptions));
            optionsAdapter.notifyDataSetChanged();
        }
        // Runs on cancel too, since showSubOptions dismissed this dialog before opening the
        // sub-option one.
        dialog.show();
    }

    /**
     * isCancelled is true with a null dish and quantity 0 from Cancel; Add passes false, the
     * rewritten dish and count.
     */
    public interface OnDishConfirmListener {
        void onDishConfirmed(boolean isCancelled, Dishes dish, int quantity);
    }
}
