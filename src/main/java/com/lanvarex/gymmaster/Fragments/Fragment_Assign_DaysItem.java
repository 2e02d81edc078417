/*
 * Shows the assign-days list through Assign_DaysItem_Adapter and rebuilds it on pull-to-refresh.
 * onAttach keeps the HomeActivity host so that onViewCreated can set the action bar title.
 */
package com.lanvarex.gymmaster.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvarex.gymmaster.Adapter.Assign_DaysItem_Adapter;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;

public class Fragment_Assign_DaysItem extends Fragment {

    private String TAG = Fragment_Assign_DaysItem.class.getSimpleName();
    private ListView lv;
    private SwipeRefreshLayout swipeRefreshLayout;
    private HomeActivity aContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

        View rootView = inflater.inflate(R.layout.fragment_assign_date, container, false);

        lv = rootView.findViewById(R.id.list_assign_date);
        swipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh replaces the adapter with a fresh instance, then clears the
                        // spinner right away, since nothing asynchronous happens here.
                        lv.setAdapter(new Assign_DaysItem_Adapter(getActivity()));
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        // The list is filled once when the view is created, without waiting for a refresh.
        lv.setAdapter(new Assign_DaysItem_Adapter(getActivity()));
        return rootView;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        aContext.setActionBarTitle(getResources().getString(R.string.assignworkoutlist));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This rejects non-HomeActivity hosts, so the cast in onViewCreated's caller path always
        // holds.
        if (activity instanceof HomeActivity) {
            aContext = (HomeActivity) activity;
        }
        else {
            throw new ClassCastException();
        }
    }
}
