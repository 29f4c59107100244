/*
 * Shows a full-screen translucent paywall dialog for one collection and closes it once the user
 * gains access. showDialog passes only the collection id through the fragment arguments. onAttach
 * injects services from the application's object graph, and onCreateDialog then loads the
 * collection, builds the paywall view and subscribes two handlers. The handlers dismiss the dialog
 * when the user becomes signed in, or when a changed entitlement matches one of the collection's
 * product ids. onDestroyView unsubscribes both, and the shared tag PaywallDialog lets showDialog
 * avoid duplicates and lets dismissDialog find the shown instance.
 */
package com.telterix.nanrenzhuangandroid.collectionview.paywall;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.WindowManager;

import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.auth.AuthenticationModel;
import com.telterix.nanrenzhuangandroid.entitlement.EntitlementService;
import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.signal.PropertyChange;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;
import com.telterix.nanrenzhuangandroid.utils.factories.ViewFactory;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import dagger.ObjectGraph;

public class PaywallDialogFragment extends DialogFragment {
    /**
     * Filled in onAttach, so these four are null until the fragment is attached; onCreateDialog
     * relies on that order.
     */
    @SuppressWarnings("UnusedDeclaration")
    @Inject
    ViewFactory _viewFactory = null;
    @SuppressWarnings("UnusedDeclaration")
    @Inject
    AuthenticationModel _authenticationModel = null;
    @SuppressWarnings("UnusedDeclaration")
    @Inject
    EntitlementService _entitlementService = null;
    @SuppressWarnings("UnusedDeclaration")
    @Inject
    DatabaseUtils _databaseUtils = null;

    /**
     * Set in onCreateDialog and read by the entitlement handler, which skips its check while this
     * is null.
     */
    private Collection _collection = null;
    private PaywallView _paywallView = null;

    /**
     * coll must be non-null because its id is read.
     */
    public static void showDialog(Activity activity, Collection coll) {

        // A null activity yields a null manager, and the method then does nothing.
        final FragmentManager fragmentManager = activity == null ? null : activity.getFragmentManager();

        if (fragmentManager != null) {

            // don't show dialog if one is already visible
            if (fragmentManager.findFragmentByTag("PaywallDialog") == null) {

                PaywallDialogFragment df = new PaywallDialogFragment();

                Bundle args = new Bundle();

                // Only the id is stored; onCreateDialog reloads the collection from it, including
                // when the framework recreates the fragment from its arguments.
                args.putString("collectionId", coll.getId());
                df.setArguments(args);

                df.show(fragmentManager, "PaywallDialog");
                // Runs the show transaction immediately, so a second call right after finds the
                // tag and adds no duplicate.
                fragmentManager.executePendingTransactions();
            }
        }
    }

    public static void dismissDialog(Activity activity) {
        final FragmentManager fragmentManager = activity == null ? null : activity.getFragmentManager();
        if (fragmentManager != null) {
            // The cast assumes whatever is registered under this tag is a DialogFragment.
            final DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag("PaywallDialog");
            if (fragment != null) {
                fragment.dismiss();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context must be a MainApplication or this cast throws.
        MainApplication app = (MainApplication) activity.getApplicationContext();
        ObjectGraph og = app.getApplicationGraph();
        og.inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();

        // Missing arguments or a missing id fail fast instead of showing a paywall with no
        // collection.
        if (args == null) {
            throw new IllegalArgumentException("We should have a bundle containing a Collection Id");
        }

        String collectionId = args.getString("collectionId");

        if (collectionId == null) {
            throw new IllegalStateException("Bundle should contain a Collection Id");
        }

        _collection = _databaseUtils.getCollection(collectionId);

        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

        _paywallView = _viewFactory.createPaywallView(getActivity(), null, _collection, _collection);

        // Subscribed on each dialog creation and removed in onDestroyView, keeping the add and
        // remove calls paired.
        _authenticationModel.getChangedSignal().add(_authenticationChangedHandler);
        _entitlementService.getEntitlementsChangedSignal().add(_entitlementsChangedHandler);

        // Runs after subscribing, so the view starts from the current sign-in state and later
        // changes reach the handlers.
        _paywallView.updateAuthenticationState();

        dialog.setContentView(_paywallView);
        // Pan mode shifts the window to keep focused input visible instead of resizing the layout.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The same handler instances that were added are removed, so events stop reaching a
        // fragment whose view is gone.
        _authenticationModel.getChangedSignal().remove(_authenticationChangedHandler);
        _entitlementService.getEntitlementsChangedSignal().remove(_entitlementsChangedHandler);
    }

    // Helpers ---------------------------------------------------------------------------------------------------------

    private final Signal.Handler<List<PropertyChange<AuthenticationModel>>> _authenticationChangedHandler = new Signal.Handler<List<PropertyChange<AuthenticationModel>>>() {
        @Override
        public void onDispatch(List<PropertyChange<AuthenticationModel>> data) {
            // Every change in the batch is scanned; only an isSignedIn change that leaves the
            // model signed in dismisses, so signing out keeps the dialog open.
            for (PropertyChange pc : data) {

                if (pc.getPropertyName().equals("isSignedIn")) {
                    if (_authenticationModel.isSignedIn()) {
                        // dismissAllowingStateLoss also works after the activity has saved its
                        // state, where plain dismiss would throw.
                        dismissAllowingStateLoss();
                    }
                }
            }
        }
    };

    private final Signal.Handler<List<String>> _entitlementsChangedHandler = new Signal.Handler<List<String>>() {
        @Override
        public void onDispatch(List<String> data) {
            // Dismisses when the changed ids and the product ids share an element; for example
            // data [a, b] against products [b, c] overlap on b, so the paywall closes.
            if (_collection != null && !Collections.disjoint(data, _collection.getProductIds())) {
                dismissAllowingStateLoss();
            }
        }
    };
}
