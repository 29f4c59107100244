/*
 * Refreshes a layout and, before the layout itself is updated, brings its card templates up to
 * date. The dependency step reads the card-template descriptors linked from the new layout
 * descriptor. It creates or loads and persists each template, and queues a refresh on the
 * background executor for each template that is still a shell. It then blocks on a latch until
 * every template has been accounted for, and rethrows any failure a queued refresh recorded.
 */
package com.telterix.nanrenzhuangandroid.operation.refresh;

import com.telterix.nanrenzhuangandroid.model.CardTemplate;
import com.telterix.nanrenzhuangandroid.model.Layout;
import com.telterix.nanrenzhuangandroid.model.factory.EntityFactory;
import com.telterix.nanrenzhuangandroid.model.vo.CardTemplateDescriptor;
import com.telterix.nanrenzhuangandroid.model.vo.EntityDescriptor;
import com.telterix.nanrenzhuangandroid.model.vo.LayoutDescriptor;
import com.telterix.nanrenzhuangandroid.model.vo.LinkDescriptor;
import com.telterix.nanrenzhuangandroid.operation.OperationState;
import com.telterix.nanrenzhuangandroid.operation.exceptions.OperationException;
import com.telterix.nanrenzhuangandroid.utils.concurrent.BackgroundExecutor;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

public class LayoutRefreshOperation extends EntityRefreshOperation {

    @Inject
    EntityFactory _entityFactory;

    @Inject
    BackgroundExecutor _executor;

    private final Layout _layout;

    /**
     * Set by background template refreshes when one fails; read after the latch opens. If several
     * fail, only the last assignment remains.
     */
    private Exception _exception;


    public LayoutRefreshOperation(Layout layout) {
        super(layout);

        _layout = layout;
    }

    @Override
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable {

        LayoutDescriptor desc = (LayoutDescriptor) newDesc;

        // A layout without a cardTemplates link skips template processing entirely.
        LinkDescriptor link = desc.links.get("cardTemplates");

        if(link != null) {
            @SuppressWarnings("unchecked") List<CardTemplateDescriptor> cts = (List<CardTemplateDescriptor>) link.otherData.get("cardTemplates");

            // The latch counts one per template. Each template counts down exactly once, either
            // immediately or in its runnable's finally, so await returns only when all are done.
            CountDownLatch ctCompletion = new CountDownLatch(cts.size());

            for(CardTemplateDescriptor cardTemplateDesc : cts) {
                CardTemplate cardTemplate = _entityFactory.getOrCreateCardTemplate(cardTemplateDesc);
                cardTemplate.persist();

                // Only shell templates need a network refresh. For example, with three templates
                // of which one is a shell, two count down here, one is queued, and the latch opens
                // when that refresh ends.
                if (cardTemplate.isShell()) {
                    _executor.execute(refreshCardTemplate(cardTemplate, ctCompletion));
                } else {
                    //don't care about this one.
                    ctCompletion.countDown();
                }
            }

            // Blocks the layout refresh until every queued template refresh has finished, so the
            // layout is never updated ahead of its templates.
            ctCompletion.await();

            // Any recorded failure aborts the layout refresh before the base class updates or
            // persists the layout.
            if (_exception != null) {
                throw _exception;
            }
        }
    }

    /**
     * Wraps one template refresh. The runnable starts the template's own refresh operation, waits
     * for it, and records an exception on failure. It always counts the latch down.
     */
    private Runnable refreshCardTemplate(final CardTemplate cardTemplate, final CountDownLatch ctCompletion) {
        return new Runnable() {

            @Override
            public void run() {
                try {
                    EntityRefreshOperation refresh = cardTemplate.refresh();
                    refresh.waitForCompletion();

                    // A refresh that ends in any state other than COMPLETED counts as a failure,
                    // even without an exception.
                    if (!refresh.getState().equals(OperationState.COMPLETED)) {
                        _exception = new Exception("Failed to refresh CardTemplate");
                    }
                } catch (InterruptedException e) {
                    _exception = new Exception("CardTemplate update was interrupted",e);
                } catch (OperationException e) {
                    _exception = new Exception("CardTemplate update didn't start correctly",e);
                } finally {
                    // In finally, so an interrupted or failed start still releases the waiting
                    // layout refresh.
                    ctCompletion.countDown();
                }
            }
        };
    }

    @Override
    public String getThreadDescription() {
        return _layout.toString();
    }
}
