package com.telterix.nanrenzhuangandroid.preflightview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.model.preflight.MasterAccount;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The project picker: each preflight account as a header with its projects as cards of one column
 * in a grid below it; pulling down reloads the accounts. Its listeners are the classes
 * PreflightProjectsFragment$2, $3 and $4, so it declares no anonymous class: javac numbers them
 * $1, $2, ... and they would clash with these.
 */
public class PreflightProjectsFragment extends Fragment implements Signal.Handler<List<MasterAccount>> {
    // Columns of the grid. A project card takes one, a header or an error the whole row.
    private static final int COLUMNS = 2;

    @Inject ThreadUtils _threadUtils;
    @Inject PreflightModel _preflightModel;
    PreflightProjectsAdapter _projectsAdapter;
    private final List<Object> _items = new ArrayList<Object>();
    private SwipeRefreshLayout _swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preflight_projects, container, false);
        _swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        _swipeRefreshLayout.setOnRefreshListener(new PreflightProjectsFragment$2(this));

        _projectsAdapter = new PreflightProjectsAdapter(getActivity(), _items);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), COLUMNS);
        layoutManager.setSpanSizeLookup(new PreflightProjectsFragment$3(this, COLUMNS));
        RecyclerView grid = (RecyclerView) view.findViewById(R.id.projects_grid);
        grid.setLayoutManager(layoutManager);
        grid.setAdapter(_projectsAdapter);

        _preflightModel.getAccountsRefreshedSignal().add(this);
        _swipeRefreshLayout.setRefreshing(true);
        _preflightModel.refreshAccounts();
        return view;
    }

    @Override
    public void onDestroyView() {
        _preflightModel.getAccountsRefreshedSignal().remove(this);
        super.onDestroyView();
    }

    /**
     * The model's refresh ended, on its loading thread.
     */
    @Override
    public void onDispatch(List<MasterAccount> accounts) {
        _threadUtils.runOnUiThread(new PreflightProjectsFragment$4(this));
    }

    /**
     * Lists the model's accounts, each followed by its projects or the no-projects error, or the
     * no-accounts error when there are none, and ends the refresh.
     */
    void showProjectView() {
        _items.clear();
        for (MasterAccount account : _preflightModel.getAccounts()) {
            _items.add(account);
            if (account.getPublications().isEmpty()) {
                _items.add(new PreflightProjectsAdapter.NoProjectsError());
            } else {
                _items.addAll(account.getPublications());
            }
        }
        if (_items.isEmpty()) {
            _items.add(new PreflightProjectsAdapter.NoAccountsError());
        }
        _projectsAdapter.notifyDataSetChanged();
        _swipeRefreshLayout.setRefreshing(false);
    }
}
