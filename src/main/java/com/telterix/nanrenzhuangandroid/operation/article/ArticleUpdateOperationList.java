/*
 * Assembles the refresh steps for one article inside a collection: article metadata, collection
 * entitlements, article product ids, then article entitlements. Each step pairs a check against
 * the injected ArticleViewUtils with a submit method that logs and returns the operation produced
 * by the model object. The article and collection are fixed at construction, while
 * _articleViewUtils is filled in afterwards by the injection adapter. getItems must therefore run
 * only after injection, or every check would dereference a null field.
 */
package com.telterix.nanrenzhuangandroid.operation.article;

import com.telterix.nanrenzhuangandroid.collectionview.controller.ArticleViewUtils;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLog;
import com.telterix.nanrenzhuangandroid.debug.log.DpsLogCategory;
import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.model.Collection;
import com.telterix.nanrenzhuangandroid.operation.Operation;
import com.telterix.nanrenzhuangandroid.operation.OperationList;
import com.telterix.nanrenzhuangandroid.operation.OperationProgress;

import java.io.FileNotFoundException;

import javax.inject.Inject;

public class ArticleUpdateOperationList extends OperationList {
    private final Collection _collection;

    private final Article _article;

    /**
     * Set by the injection adapter, not by the constructor; every needsToPerformOperation check
     * reads it.
     */
    @Inject ArticleViewUtils _articleViewUtils;

    /**
     * Keeps both references as given without rejecting null; getThreadDescription dereferences the
     * article, so a null article fails there.
     */
    public ArticleUpdateOperationList(Article article, Collection collection) {
        _collection = collection;
        _article = article;
    }

    @Override
    protected OperationListItem[] getItems() {
        // Each item runs only when its check says so. The array order below is the order these
        // steps are handed to OperationList.
        OperationListItem articleRefresh = new OperationListItem() {

            @Override
            public boolean needsToPerformOperation() {
                return _articleViewUtils.needsRefresh(_article);
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Operation.DoubleStartException, FileNotFoundException {
                DpsLog.d(DpsLogCategory.ARTICLE_UPDATE, "Updating article metadata for %s", _article.getId());

                return _article.refresh();
            }
        };

        OperationListItem refreshCollectionEntitlements = new OperationListItem() {

            @Override
            public boolean needsToPerformOperation() {
                // Unlike the last two steps, this check passes the collection and the article
                // together to a separate synchronous test.
                return _articleViewUtils.needsSynchronousEntitlementRefresh(_collection, _article);
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Operation.DoubleStartException, FileNotFoundException {
                DpsLog.d(DpsLogCategory.ARTICLE_UPDATE, "Synchronously updating collection entitlements for %s", _collection.getId());

                return _collection.refreshEntitlements();
            }
        };

        OperationListItem refreshArticleProductIds = new OperationListItem() {

            @Override
            public boolean needsToPerformOperation() {
                // True only when both the collection and the article report that an entitlement
                // refresh is needed; either one alone is not enough.
                return _articleViewUtils.needsEntitlementRefresh(_collection) && _articleViewUtils.needsEntitlementRefresh(_article);
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Operation.DoubleStartException, FileNotFoundException {
                DpsLog.d(DpsLogCategory.ARTICLE_UPDATE, "Synchronously updating article product ids for %s", _article.getId());

                return _article.refreshProductIds();
            }

            // This is the only one of the four steps that overrides isFailureTerminal, reporting
            // its failure as not terminal.
            @Override
            public boolean isFailureTerminal() {
                return false;
            }
        };

        OperationListItem refreshArticleEntitlements = new OperationListItem() {

            @Override
            public boolean needsToPerformOperation() {
                // Given the same inputs, this gives the same answer as the product-id check, so
                // the two steps are selected together, with product ids placed first.
                return _articleViewUtils.needsEntitlementRefresh(_collection) && _articleViewUtils.needsEntitlementRefresh(_article);
            }

            @Override
            public Operation<OperationProgress> submitOperation() throws Operation.DoubleStartException, FileNotFoundException {
                DpsLog.d(DpsLogCategory.ARTICLE_UPDATE, "Synchronously updating article entitlements for %s", _article.getId());

                return _article.refreshEntitlements();
            }
        };

        return new OperationListItem[] {
                articleRefresh,
                refreshCollectionEntitlements,
                refreshArticleProductIds,
                refreshArticleEntitlements
        };
    }

    /**
     * Uses the article id, so the work of this list is described by the article it updates.
     */
    @Override
    public String getThreadDescription() {
        return _article.getId();
    }
}
