/*
 * Asks the user to confirm a pinning change for one collection and then performs it. showDialog
 * passes the collection element id and the collection id as fragment arguments. onAttach injects
 * the pin manager, executor, analytics and database helpers. onCreateDialog reloads both objects,
 * then picks the message and the button behaviour from the collection's pin state and, when
 * neither pinned state is set, from the state of the last pin operation. Re-pinning is called
 * directly from the click, while unpinning is handed to the background executor.
 */
package com.telterix.nanrenzhuangandroid.collectionview.pinning;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;

import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.ViewerExceptionCode;
import com.telterix.nanrenzhuangandroid.analytics.CollectionEvents;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.FilteredCollection;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.operation.OperationState;
import com.telterix.nanrenzhuangandroid.operation.exceptions.DistributionException;
import com.telterix.nanrenzhuangandroid.operation.pinning.PinCollectionOperationList;
import com.telterix.nanrenzhuangandroid.utils.DatabaseUtils;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;

import java.sql.SQLException;

import javax.inject.Inject;

import dagger.ObjectGraph;

/**
 * Confirm dialog for pinning or unpinning a collection. The text and buttons depend on its pin
 * state. The flag repin picks the behaviour. When true, yes re-pins and no unpins. When false, yes
 * unpins and no only closes.
 */
public class PinCollectionDialogFragment extends DialogFragment {

    /**
     * Injected in onAttach; onCreateDialog and the button listeners assume these are set.
     */
    @Inject
    PinManager _pinManager = null;
    @Inject
    BackgroundExecutor _executor = null;
    @Inject
    CollectionEvents _collectionEvents = null;
    @Inject
    DatabaseUtils _databaseUtils = null;

    /**
     * Loaded in onCreateDialog and read later by the button listeners when the user clicks.
     */
    private CollectionElement _collectionElement = null;
    private FilteredCollection _collection = null;

    /**
     * cEl and collection must be non-null because their ids are read; a null activity means
     * nothing is shown.
     */
    public static void showDialog(Activity activity, CollectionElement cEl, FilteredCollection collection) {

        final FragmentManager fragmentManager = activity == null ? null : activity.getFragmentManager();

        if (fragmentManager != null) {

			// don't show dialog if one is already visible
			if (fragmentManager.findFragmentByTag("PinCollectionDialog") == null) {

				PinCollectionDialogFragment df = new PinCollectionDialogFragment();

				Bundle args = new Bundle();

				args.putInt("collectionElementId", cEl.getId());
				args.putString("collectionId", collection.getId());
				df.setArguments(args);

				df.show(fragmentManager, "PinCollectionDialog");
				// Commits the show now, so an immediate repeat call finds the tag and returns
				// without adding a second dialog.
				fragmentManager.executePendingTransactions();
			}
		}
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        MainApplication app = (MainApplication) activity.getApplicationContext();
        ObjectGraph og = app.getApplicationGraph();
        og.inject(this);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        Bundle args = getArguments();

        if (args == null) {
            throw new IllegalArgumentException("We should have a bundle containing a Collection Id");
        }

        // -1 is the default for an absent key, so a stored id of -1 is also treated as missing.
        Integer collectionElementId = args.getInt("collectionElementId", -1);

        if (collectionElementId == -1) {
            throw new IllegalStateException("Bundle should contain a CollectionElement Id");
        }

        // Reads under the shared database lock; if the query throws, _collectionElement keeps its
        // prior value, null on first creation.
        synchronized (CollectionElement.DATABASE_LOCK) {
            try {
                _collectionElement = CollectionElement.getDao().queryForId(collectionElementId);
            } catch (SQLException e) {
            }
        }

        String collectionId = args.getString("collectionId");

        if (collectionId == null) {
            throw new IllegalStateException("Bundle should contain a Collection Id");
        }

        // Used below without a null check, so the id must match a stored collection.
        _collection = _databaseUtils.getFilteredCollection(collectionId);

        final AlertDialog.Builder adBuilder = new AlertDialog.Builder(getActivity());
        final boolean repin;
        final String message;
        final int positiveBtnCaptionResourceId;
        final int negativeBtnCaptionResourceId;

        // Fully pinned: the title is formatted into the message and yes unpins.
        if (_collection.isPinStateSet(FilteredCollection.PinState.PINNED)) {
            repin = false;
            message = String.format(getResources().getString(R.string.unpin_pinned_collection), _collection.getTitle());
            positiveBtnCaptionResourceId = R.string.yes;
            negativeBtnCaptionResourceId = R.string.no;
        } else if (_collection.isPinStateSet(FilteredCollection.PinState.PINNED_WITH_ERROR)) {
            repin = true;
            message = getResources().getString(R.string.repin_failed_collection_content_not_found);
            positiveBtnCaptionResourceId = R.string.yes;
            negativeBtnCaptionResourceId = R.string.no;
        } else {

            // Neither pinned state is set, so the last pin operation decides between retrying a
            // failed pin and cancelling one still running.
            PinCollectionOperationList pinOperation = _pinManager.getPinOperation(_collection);
            boolean previouslyFailed = pinOperation != null && OperationState.FAILED == pinOperation.getState();

            if (previouslyFailed) {

                Throwable throwable = pinOperation.getThrowable();
                String failureMessage;

                // A DistributionException with another code falls to the else branch, as does a
                // null throwable, since instanceof is false for null.
                if ((throwable instanceof DistributionException)
                        && (((DistributionException) throwable).getErrorCode() == ViewerExceptionCode.NETWORK_UNAVAILABLE)) {
                    failureMessage = getResources().getString(R.string.repin_failed_collection_no_internet);
                } else { // any other failure is reported as content not found
                    failureMessage = getResources().getString(R.string.repin_failed_collection_content_not_found);
                }

                // The error code is logged only for a DistributionException; otherwise null fills
                // that slot.
                DpsLog.d(DpsLogCategory.PINNING, "Pin dialog showing message %s due to throwable %s and error code %s",
                        failureMessage,
                        throwable,
                        throwable instanceof DistributionException ? ((DistributionException)throwable).getErrorCode() : null);

                message = failureMessage;
                repin = true; // allow user to re-try pinning
                positiveBtnCaptionResourceId = R.string.yes;
                negativeBtnCaptionResourceId = R.string.no;
            } else {

                repin = false;
                message = getResources().getString(R.string.unpin_inprogress_collection);
                positiveBtnCaptionResourceId = R.string.yes;
                negativeBtnCaptionResourceId = R.string.no;
            }
        }

        // The message is parsed as HTML, so markup in the string resources or the formatted title
        // is rendered, not shown literally.
        adBuilder.setMessage(Html.fromHtml(message));
        adBuilder.setPositiveButton(positiveBtnCaptionResourceId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (repin) {
                    _pinManager.pinCollection(_collectionElement, _collection);
                } else {
                    _executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The state is read on the executor thread just before unpinning, so a
                            // user cancellation is tracked only if the pin was still in progress
                            // then.
                            if (_collection.isPinStateSet(FilteredCollection.PinState.PIN_IN_PROGRESS)) {
                                _collectionEvents.trackDownloadTerminatedByUserCancellation(_collection);
                            }
                            _pinManager.unpinCollection(_collection);
                        }
                    });
                }
                dialog.dismiss();
            }
        });

        adBuilder.setNegativeButton(negativeBtnCaptionResourceId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (repin) {
                    // Declining a retry unpins in the background, clearing the failed pin.
                    _executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            _pinManager.unpinCollection(_collection);
                        }
                    });
                }
                dialog.dismiss();
            }
        });

        AlertDialog ad = adBuilder.create();
        ad.show();

        // the message view only exists once the dialog has been shown
        TextView messageTextView = (TextView) ad.findViewById(android.R.id.message);
        messageTextView.setGravity(Gravity.CENTER);

        return ad;
    }
}
