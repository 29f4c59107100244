/*
 * Shows the preflight accounts and their projects in a grid fed from PreflightModel. onCreateView
 * registers for the model's refreshed signal and starts a load with the spinner on. Each dispatch
 * goes through ThreadUtils to showProjectView, which rebuilds the shared _items list from the
 * model and tells the adapter. Account headers and error rows span the whole row, and project
 * cards take one column.
 */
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
 * in a grid below it; pulling down reloads the accounts.
 */
public class PreflightProjectsFragment extends Fragment implements Signal.Handler<List<MasterAccount>> {
    // Columns of the grid. A project card takes one, a header or an error the whole row. A span size
    // must not pass it: GridLayoutManager throws when an item asks for more spans than the grid has.
    private static final int COLUMNS = 2;

    /**
     * The application graph fills these in onCreate, which runs before onCreateView uses them.
     */
    @Inject ThreadUtils _threadUtils;
    @Inject PreflightModel _preflightModel;
    PreflightProjectsAdapter _projectsAdapter;
    /**
     * The adapter is given this very list, so showProjectView changes what is shown by editing it
     * and calling notifyDataSetChanged. It holds MasterAccount headers, publications and the two
     * error markers.
     */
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
        _swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only asks the model to reload accounts. Nothing here stops the refresh indicator.
                _preflightModel.refreshAccounts();
            }
        });

        _projectsAdapter = new PreflightProjectsAdapter(getActivity(), _items);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), COLUMNS);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize;
                // Publication cards take one column, everything else the full row
                switch (_projectsAdapter.getItemViewType(position)) {
                // 1 is the adapter's publication card type. Keep this in step if the adapter renumbers its
                // types.
                case 1:
                    spanSize = 1;
                    break;

                default:
                    spanSize = COLUMNS;
                    break;
                }
                return spanSize;
            }
        });
        RecyclerView grid = (RecyclerView) view.findViewById(R.id.projects_grid);
        grid.setLayoutManager(layoutManager);
        grid.setAdapter(_projectsAdapter);

        // The handler is registered before the load starts, so the refresh's dispatch can't be
        // missed.
        _preflightModel.getAccountsRefreshedSignal().add(this);
        // The spinner is turned on by hand for the first load, and showProjectView turns it off
        // once the dispatch arrives.
        _swipeRefreshLayout.setRefreshing(true);
        _preflightModel.refreshAccounts();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The model is a singleton and outlives this view, so the handler is dropped here to stop
        // dispatches reaching a fragment that has no views.
        _preflightModel.getAccountsRefreshedSignal().remove(this);
        super.onDestroyView();
    }

    /**
     * The model's refresh ended, on its loading thread.
     */
    @Override
    public void onDispatch(List<MasterAccount> accounts) {
        // The accounts argument is ignored, because showProjectView reads the model's current list
        // again.
        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only forwards the call. The thread it runs on is chosen by whoever runs this Runnable.
                showProjectView();
            }
        });
    }

    /**
     * Lists the model's accounts, each followed by its projects or the no-projects error, or the
     * no-accounts error when there are none, and ends the refresh.
     */
    void showProjectView() {
        // The list is rebuilt from scratch on every refresh, so each account is followed directly
        // by its own projects.
        _items.clear();
        for (MasterAccount account : _preflightModel.getAccounts()) {
            _items.add(account);
            if (account.getPublications().isEmpty()) {
                _items.add(new PreflightProjectsAdapter.NoProjectsError());
            } else {
                _items.addAll(account.getPublications());
            }
        }
        // This is true only when there are no accounts at all. For example, one account without
        // projects gives [account, NoProjectsError], which is not empty.
        if (_items.isEmpty()) {
            _items.add(new PreflightProjectsAdapter.NoAccountsError());
        }
        _projectsAdapter.notifyDataSetChanged();
        _swipeRefreshLayout.setRefreshing(false);
    }
}
