/*
 * Shows a mixed list in a RecyclerView: accounts as headers, publications as tappable cards, and
 * two kinds of error row. getItemViewType maps each item's class to a code from 0 to 3.
 * onCreateViewHolder inflates a layout for that code, and onBindViewHolder casts the holder and
 * item by the same code, so all three switches must stay in step. Tapping a card records the
 * publication and the current orientation in preferences, then opens the collection screen. Each
 * publication holder listens for changes to its publication's logo href and reloads the image with
 * Glide.
 */
package com.telterix.nanrenzhuangandroid.preflightview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.configuration.SettingsService;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.preflight.MasterAccount;
import com.telterix.nanrenzhuangandroid.model.preflight.PreflightPublication;
import com.telterix.nanrenzhuangandroid.signal.Signal;
import com.telterix.nanrenzhuangandroid.utils.DeviceUtils;
import com.telterix.nanrenzhuangandroid.utils.PreferencesService;
import com.telterix.nanrenzhuangandroid.utils.concurrent.ThreadUtils;

import java.util.List;

import javax.inject.Inject;

public class PreflightProjectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Marker types with no data: putting an instance in the item list produces an error row with
     * the matching message.
     */
    static class NoAccountsError {}
    static class NoProjectsError {}

    private Activity _context;
    /**
     * The caller's list is kept as given, so later changes to it are seen by getItemCount and
     * binding.
     */
    private List<Object> _items;
    @Inject SettingsService _settingsService;
    @Inject DeviceUtils _deviceUtils;
    @Inject PreferencesService _preferencesService;
    @Inject ThreadUtils _threadUtils;

    public PreflightProjectsAdapter(Activity context, List<Object> items) {
        _context = context;
        _items = items;
        // Fills the @Inject fields through the application graph; the click handler and logo
        // loading depend on them, so this must finish before any view is bound.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder result = null;

        LayoutInflater inflater;
        // Codes 2 and 3 share one error layout; the message that tells them apart is set only in
        // onBindViewHolder.
        switch (viewType) {
            case 0:
                inflater = LayoutInflater.from(parent.getContext());
                result = new AccountViewHolder(inflater.inflate(
                    R.layout.view_project_header, parent, false));
                break;
            case 1:
                inflater = LayoutInflater.from(parent.getContext());
                result = new PublicationViewHolder(inflater.inflate(
                    R.layout.view_project_card, parent, false));
                break;
            case 2:
            case 3:
                inflater = LayoutInflater.from(parent.getContext());
                result = new ErrorViewHolder(inflater.inflate(
                    R.layout.view_project_error, parent, false));
                break;
            default:
                DpsLog.e(DpsLogCategory.PREFLIGHT, "Unknown view type for recycler view");
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object item = _items.get(position);
        // The type is recomputed from the item at this position, so the casts below match the
        // holder that onCreateViewHolder made for the same code.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                AccountViewHolder accountHolder = (AccountViewHolder)holder;
                MasterAccount account = (MasterAccount) item;
                accountHolder.accountView.setText(account.getTitle());
                break;
            case 1:
                PublicationViewHolder publicationHolder = (PublicationViewHolder)holder;
                final PreflightPublication publication = (PreflightPublication)item;

                publicationHolder.nameView.setText(publication.getTitle());

                // A new listener is set on every bind, so a recycled card always opens the
                // publication it currently shows.
                publicationHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The global publication and both preference values are written before
                        // navigating.
                        MainApplication.setPublication(publication.getEdsPublication());
                        _preferencesService.setString(
                            "PreflightOrientation",
                            _deviceUtils.getCurrentOrientation().toString());
                        _preferencesService.setString(
                            "PreflightPublication",
                            publication.getId());
                        PreflightNavigator.goToCollectionActivity(_context);
                    }
                });

                // Moves the logo-change subscription from the holder's previous publication to
                // this one.
                publicationHolder.setPublication(publication);

                // Only publications that are not recent are refreshed; a refresh that changes the
                // logo href reaches _logoChangedHandler.
                if (!publication.isRecent()) {
                    publication.refreshEdsPublication();
                }
                break;
            case 2:
                ErrorViewHolder accountErrorHolder = (ErrorViewHolder)holder;
                accountErrorHolder.descriptionView.setText(R.string.preflight_error_no_accounts);
                break;
            case 3:
                ErrorViewHolder projectErrorHolder = (ErrorViewHolder)holder;
                projectErrorHolder.descriptionView.setText(R.string.preflight_error_no_projects);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return _items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks give each item class its fixed code: MasterAccount 0,
        // PreflightPublication 1, NoAccountsError 2, NoProjectsError 3.
        int result = 0;
        Object item = _items.get(position);
        if (item instanceof MasterAccount) {
            result = 0;
        } else if (item instanceof PreflightPublication) {
            result = 1;
        } else if (item instanceof NoAccountsError) {
            result = 2;
        } else if (item instanceof NoProjectsError) {
            result = 3;
        } else {
            DpsLog.e(DpsLogCategory.PREFLIGHT, "Unknown object in recycler view");
        }
        return result;
    }

    private class PublicationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView logoView;
        private PreflightPublication _publication;

        /**
         * The signal may be dispatched off the UI thread, so a non-null href only schedules a
         * reload on the UI thread; null data is ignored.
         */
        private Signal.Handler<String> _logoChangedHandler = new Signal.Handler<String>() {
            @Override
            public void onDispatch(String data) {
                if (data != null) {
                    // Captures the publication bound at dispatch time so the posted task can check
                    // whether the holder still shows it.
                    final PreflightPublication publicationAtRequestTime = _publication;
                    _threadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skip if the holder was rebound to another publication meanwhile
                            if (_publication == publicationAtRequestTime) {
                                loadLogo();
                            }
                        }
                    });
                }
            }
        };

        public PublicationViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.project_name);
            logoView = (ImageView) view.findViewById(R.id.project_logo);
        }

        /**
         * Removing the old subscription first means a recycled holder reacts only to its current
         * publication's logo changes.
         */
        private void setPublication(PreflightPublication publication) {
            if (_publication != null) {
                _publication.getLogoHrefChangedSignal().remove(_logoChangedHandler);
            }
            _publication = publication;
            _publication.getLogoHrefChangedSignal().add(_logoChangedHandler);
            // Resetting to the placeholder keeps the previous publication's logo from showing
            // while the new one loads or when there is none.
            logoView.setImageResource(R.drawable.preflight_placeholder);
            if (_publication.getLogoHref() != null) {
                loadLogo();
            } else {
                // Clearing cancels any Glide request still pending on this view, so a load started
                // for the previous publication cannot replace the placeholder.
                Glide.clear(logoView);
            }
        }

        private void loadLogo() {
            // Loads are skipped once the activity is destroyed, because the Glide request is tied
            // to this activity's lifecycle.
            if (!_context.isDestroyed()) {
                // The logo href is turned into a delivery URL by the settings service, and SOURCE
                // caches the original download on disk rather than resized copies.
                Glide.with(_context)
                    .load(_settingsService.createDeliveryUrlOnUiThread(_publication.getLogoHref()))
                    .fitCenter()
                    .animate(R.anim.abc_fade_in)
                    .placeholder(R.drawable.preflight_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(logoView);
            }
        }
    }

    private static class ErrorViewHolder extends RecyclerView.ViewHolder {
        public TextView descriptionView;

        public ErrorViewHolder(View view) {
            super(view);
            descriptionView = (TextView) view.findViewById(R.id.error_description);
            // Lets links inside the error message text be tapped.
            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView accountView;

        public AccountViewHolder(View view) {
            super(view);
            accountView = (TextView) view.findViewById(R.id.account_name);
        }
    }
}
