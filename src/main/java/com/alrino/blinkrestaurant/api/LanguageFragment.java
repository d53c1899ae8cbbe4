/*
 * Lists the languages in Constant.languageList in a vertical RecyclerView and handles a tap in one
 * of two ways, depending on whether listener is set. With a listener, the chosen code is saved,
 * Global.LANGUAGE_INDEX is reset to -1 and the host activity finishes with RESULT_CANCELED.
 * Without one, a confirmation dialog opens, and its Yes handler receives the chosen index.
 * listener must be set before onCreateView, because the adapter's mode flag is read from it there.
 */
package com.alrino.blinkrestaurant.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.utilities.Constant;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;

public class LanguageFragment extends Fragment implements LanguageAdapter.LanguageSelectListener,
        View.OnClickListener {

    public LanguageAdapter adapter;
    public LanguageListener listener;

    @Override
    public void onLanguageSelected(int index) {
        if (listener != null) {
            // index must be a valid position in Constant.languageList, the list the adapter was
            // built from.
            Utility.setLanguagePreferences(getContext(), Constant.languageList.get(index).getCode());
            Global.LANGUAGE_INDEX = -1;

            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.language);
            builder.setMessage(R.string.this_action_required_restart_would_you_like_to_proceed);

            builder.setPositiveButton(R.string.yes, new OnYesClickListener(this, index));
            builder.setNegativeButton(R.string.no, new OnNoClickListener(this));

            builder.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back)
            getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false));

        // The flag is true when no listener is set and stays fixed for this view; assigning
        // listener later changes how a tap is handled but not the adapter.
        adapter = new LanguageAdapter(Constant.languageList, listener == null);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.btn_back).setOnClickListener(this);

        return view;
    }

    public interface LanguageListener {
    }
}
