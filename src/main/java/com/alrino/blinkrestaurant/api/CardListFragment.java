/*
 * Shows the user's saved cards in a RecyclerView and deletes one when its row is swiped. The list
 * load and the delete both answer through the fragment's own ApiRepository, whose listener is this
 * fragment. Every request shows the progress HUD, and onResult dismisses it. A successful load
 * replaces Global.CARD_LIST, and the adapter is always refilled from that list, whether a load
 * succeeded or failed.
 */
package com.alrino.blinkrestaurant.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.payment.CardResponse;
import com.alrino.blinkrestaurant.models.payment.DeleteCardResponse;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

/**
 * The saved cards, from the profile's payment row. A card swiped aside is deleted.
 */
public class CardListFragment extends Fragment implements View.OnClickListener, ApiRepository.ResultListener, ListItemTouchCallback.OnItemMoveListener {
    public ApiRepository presenter = new ApiRepository();
    public SavedCardAdapter adapter = new SavedCardAdapter(new ArrayList<>());
    public ListItemTouchCallback touchCallback;
    public TextView emptyText;
    public KProgressHUD progressHud;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_list, container, false);
        emptyText = view.findViewById(R.id.text_empty);
        RecyclerView cardList = view.findViewById(R.id.recyclerView);
        cardList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        cardList.setAdapter(adapter);
        // Drag flags 0 and swipe flags left and right, passed to ListItemTouchCallback along with
        // this fragment as its OnItemMoveListener.
        touchCallback = new ListItemTouchCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ListItemTouchCallback.ViewType.Card, this);
        new ItemTouchHelper(touchCallback).attachToRecyclerView(cardList);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        // Set before loadCards below, so the first result reaches this fragment.
        presenter.listener = this;
        // Not cancellable, so the user waits for each answer; onResult and onDestroy are the only
        // places that dismiss it.
        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        loadCards();
        return view;
    }

    public void loadCards() {
        ApiService service = ApiClient.getService();
        // Uses the same empty-token probe as ApiRepository's methods, but enqueues the call here,
        // since the repository has no card-list method.
        service.getCards(Utility.getAuthentication(service.getCards("").request())).enqueue(new CardListCallback(presenter));
        progressHud.show();
    }

    @Override
    public void onClick(View v) {
        getActivity().onBackPressed();
    }

    /**
     * The row leaves the list at once; the list is loaded again when the backend answers.
     */
    @Override
    public void onItemMoved(RecyclerView.ViewHolder holder, int from, int to) {
        // The id is read before the row is removed; after a delete answer, onResult calls
        // loadCards, which shows the HUD again.
        presenter.deleteCard(adapter.cards.get(to).getId());
        adapter.cards.remove(to);
        adapter.notifyItemRemoved(to);
        progressHud.show();
    }

    @Override
    public void onResult(int responseType, Object responseData) {
        // A result that arrives after the fragment has left its activity is ignored.
        if (getActivity() == null) return;
        // Dismissed for every result, so with overlapping requests the first answer hides the HUD.
        progressHud.dismiss();
        try {
            switch (responseType) {
                case Constant.REQUEST_CARD_LIST:
                    CardResponse cardResponse = (CardResponse) responseData;
                    // A non-200 status keeps the previous Global.CARD_LIST, which is shown again;
                    // the status is compared as a string, ignoring case.
                    if (cardResponse.getResponse().getStatus().equalsIgnoreCase("200"))
                        Global.CARD_LIST = cardResponse.getResponse().getData();
                    adapter.setCards(Global.CARD_LIST);
                    // If Global.CARD_LIST is null here, the exception falls to the catch below and
                    // shows CATCH_ERROR.
                    emptyText.setVisibility(Global.CARD_LIST.isEmpty() ? View.VISIBLE : View.GONE);
                    break;
                case Constant.REQUEST_CARD_DELETE:
                    // The list is reloaded whatever the delete status, so the screen goes back to
                    // the backend's list of cards.
                    if (!((DeleteCardResponse) responseData).getResponse().getStatus().equalsIgnoreCase("200"))
                        Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
                    loadCards();
                    break;
                case Constant.REQUEST_FAILED:
                    // Used for both a failed load and a failed delete; the message is the string
                    // chosen by ApiRepository.dispatchResponse or dispatchFailure.
                    adapter.setCards(Global.CARD_LIST);
                    Toast.makeText(getActivity(), (String) responseData, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            // Any cast or null failure while reading a response, such as a body without its
            // response object, gives the generic CATCH_ERROR toast.
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Hides the HUD if a request is still pending, so it does not stay on screen once the
        // fragment is gone.
        progressHud.dismiss();
        super.onDestroy();
    }
}
