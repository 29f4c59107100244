/*
 * Builds the text, subject and chooser intent used to share a content element, and maps the app
 * the user picks to an analytics channel. Every per-app text goes through
 * getCompleteSocialShareUrl, which adds the collection reference and channel to share URLs of the
 * ssp form. Facebook gets the bare URL, Twitter a shortened title plus URL, Gmail a subject and
 * HTML body, and other apps the title plus URL. getShareIntent builds one targeted intent per app
 * that accepts plain text and wraps them in a chooser. On API 22 and later the pick comes back
 * through a broadcast and sendAnalytics turns the chosen component into a tracked channel; below
 * that the share is tracked as "unknown" when the chooser is built.
 */
package com.telterix.nanrenzhuangandroid.socialshare;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import com.telterix.nanrenzhuangandroid.MainApplication;
import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.analytics.ArticleEvents;
import com.telterix.nanrenzhuangandroid.model.Article;
import com.telterix.nanrenzhuangandroid.model.ContentElement;
import com.telterix.nanrenzhuangandroid.model.joins.CollectionElement;
import com.telterix.nanrenzhuangandroid.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SocialShareService {

    @Inject DeviceUtils _deviceUtils;
    @Inject ArticleEvents _articleEvents;

    @Inject
    public SocialShareService() {
    }

    /**
     * Returns the element's sharing URL, or an empty string when it has none; only URLs containing
     * "adobe.com/ssp" get extra parameters. For example, with shareMethod "Twitter" and a
     * collection href H, the result is base + "&viewRef=" + H + "&channel=Twitter".
     */
    public String getCompleteSocialShareUrl(ContentElement contentElement, CollectionElement collectionElement, String shareMethod) {
        String completeSocialShareUrl = contentElement.getSocialSharingUrl();
        if (completeSocialShareUrl == null) {
            completeSocialShareUrl = "";
        }

        if (completeSocialShareUrl.contains("adobe.com/ssp")) {
            String collectionQueryParam = collectionElement.getCollection().getSelfHref();
            if (collectionQueryParam != null) {
                completeSocialShareUrl += "&viewRef=" + collectionQueryParam;
            }
            // A null or empty channel adds no channel parameter, so the URL carries only the view
            // reference, if any.
            if (shareMethod != null && !shareMethod.isEmpty()) {
                completeSocialShareUrl += "&channel=" + shareMethod;
            }
        }

        return completeSocialShareUrl;
    }

    public String getGenericText(ContentElement contentElement, CollectionElement collectionElement, String shareMethod) {
        return contentElement.getTitle() + " " + getCompleteSocialShareUrl(contentElement, collectionElement, shareMethod);
    }

    public String getFacebookText(ContentElement contentElement, CollectionElement collectionElement) {
        return getCompleteSocialShareUrl(contentElement, collectionElement, "Facebook");
    }

    public String getTwitterText(ContentElement contentElement, CollectionElement collectionElement) {
        String articleTitle = contentElement.getTitle();
        String articleShortTitle = contentElement.getShortTitle();
        // Titles longer than 116 characters are replaced by the short title or truncated with an ellipsis
        if (articleTitle.length() > 116) {
            if (articleShortTitle.isEmpty()) {
                // A 130-character title with an empty short title becomes its first 115 characters
                // plus one ellipsis, 116 in total; a short title that is itself over 116 is cut
                // the same way.
                articleTitle = articleTitle.substring(0, 115) + "\u2026";
            } else if (articleShortTitle.length() > 116) {
                articleTitle = articleShortTitle.substring(0, 115) + "\u2026";
            } else {
                // A short title of at most 116 characters is used whole, in place of the long
                // title.
                articleTitle = articleShortTitle;
            }


        }
        // The URL is appended after a space whatever the title length, and is tagged with channel
        // "Twitter".
        return articleTitle + " " + getCompleteSocialShareUrl(contentElement, collectionElement, "Twitter");
    }

    public String getEmailSubject(ContentElement contentElement) {
        return contentElement.getTitle();
    }

    /**
     * Prefers the full article text, which only Article instances have, then the abstract, then
     * the short abstract, and finally an empty string, so the result is never null.
     */
    public String getArticleText(ContentElement contentElement) {
        String articleText = null;
        if (contentElement instanceof Article) {
            Article article = (Article)contentElement;
            articleText = article.getArticleText();
        }
        if (articleText == null) {
            if (contentElement.getAbstract() != null) {
                articleText = contentElement.getAbstract();
            } else if (contentElement.getShortAbstract() != null) {
                articleText = contentElement.getShortAbstract();
            } else {
                articleText = "";
            }
        }

        return articleText;
    }

    /**
     * Maps the chosen component to the channel name used in analytics and tracks it. It returns
     * "unknown" without tracking when the component, the collection element, or the package or
     * class name is null.
     */
    public String sendAnalytics(ComponentName componentName, CollectionElement collectionElement) {
        // Figure out which application was selected
        String channel = "unknown";
        if (componentName != null && collectionElement != null) {
            String packageName = componentName.getPackageName();
            String className = componentName.getClassName();
            if (packageName != null && className != null) {
                if (packageName.equals("com.facebook.katana"))
                    channel = "Facebook";
                else if (packageName.equals("com.twitter.android"))
                    channel = "Twitter";
                else if (packageName.equals("com.pinterest"))
                    channel = "Pinterest";
                else if (packageName.equals("com.google.android.apps.plus"))
                    channel = "GooglePlus";
                else if (packageName.equals("com.google.android.gm"))
                    channel = "Mail";
                else if (packageName.equals("com.google.android.apps.docs")) {
                    // The docs package offers several share targets, so the class name decides;
                    // any other class there keeps "unknown" but is still tracked.
                    if (className.equals("com.google.android.apps.docs.drive.clipboard.SendTextToClipboardActivity"))
                        channel = "CopyToPasteboard";
                    else if (className.equals("com.google.android.apps.docs.shareitem.UploadSharedItemActivity"))
                        channel = "GoogleDrive";
                } else if (packageName.equals("com.tencent.mm")) {
                    channel = "WeChat";
                } else if (packageName.equals("com.sina.weibo")) {
                    channel = "Weibo";
                } else if (packageName.equals("com.tencent.WBlog")) {
                    channel = "TencentWeibo";
                } else
                    channel = packageName;
                _articleEvents.trackSocialShare(collectionElement, channel);
            }
        }
        return channel;
    }

    /**
     * Builds an HTML body with a bold title, the article text, a read-more link to the URL tagged
     * with channel "Mail", a separator, and a "shared via" line formatted with the application
     * label, then converts it to styled text. The leading <br> starts the body with a line break.
     */
    public Spanned getEmailText(ContentElement contentElement, CollectionElement collectionElement, Resources resources) {
        String htmlBody = "<p><b>" + contentElement.getTitle() +"</b></p>" + "<p>" +getArticleText(contentElement) + "</p><p><a href=" +
                getCompleteSocialShareUrl(contentElement, collectionElement, "Mail") + ">" + resources.getString(R.string.read_more) + "</a></p><p>--</p><p>"
                +String.format(resources.getString(R.string.shared_via), _deviceUtils.getApplicationLabel()) + "</p>";
        return Html.fromHtml("<br>"+htmlBody);

    }

    /**
     * Returns a chooser whose entries are one ACTION_SEND intent per activity that handles plain
     * text, each carrying text for that app. If no activity resolves, it returns the bare
     * ACTION_SEND intent, which has no text extra.
     */
    public Intent getShareIntent(Context context, CollectionElement collectionElement, String socialShareReceiverId) {
        PackageManager packageManager = context.getPackageManager();
        Resources resources = context.getResources();
        ContentElement contentElement = collectionElement.getContentElement();

        // The action is scoped by socialShareReceiverId and the intent is pinned to this app's
        // package, so the callback broadcast is delivered only within this app, to receivers of
        // that action.
        final String ACTION = "social.analytics." + socialShareReceiverId;
        Intent analyticsIntent = new Intent(ACTION);
        analyticsIntent.setPackage(MainApplication.getAppContext().getPackageName());
        // The IntentSender from this PendingIntent is passed to the chooser only on API 22 and
        // later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, analyticsIntent, 0);
        IntentSender intentSender = pendingIntent.getIntentSender();

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(shareIntent, 0);
        List<Intent> targetedShareIntents = new ArrayList<>();
        if (!resolveInfoList.isEmpty()) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                Boolean prepend = false;
                Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);

                targetedShareIntent.setType("text/plain");
                // The default text uses the activity class name as the channel parameter; the
                // recognised apps below overwrite EXTRA_TEXT.
                targetedShareIntent.putExtra(Intent.EXTRA_TEXT, getGenericText(contentElement, collectionElement, resolveInfo.activityInfo.name));

                targetedShareIntent.setPackage(resolveInfo.activityInfo.packageName);
                targetedShareIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                String targetedShareIntentPackage = targetedShareIntent.getPackage();
                if (targetedShareIntentPackage.equals("com.facebook.katana")) {
                    prepend = true;
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, getFacebookText(contentElement, collectionElement));
                } else if (targetedShareIntentPackage.equals("com.twitter.android")) {
                    prepend = true;
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, getTwitterText(contentElement, collectionElement));
                    if (resolveInfo.activityInfo.name.contains("DMActivity")) {
                        // Twitter's direct-message activity is wrapped in a LabeledIntent so that
                        // it is listed as "Direct Message" with the activity's icon.
                        targetedShareIntent = new LabeledIntent(targetedShareIntent, resolveInfo.activityInfo.packageName, "Direct Message", resolveInfo.icon);
                    }
                } else if (targetedShareIntentPackage.equals("com.pinterest")) {
                    prepend = true;
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, getGenericText(contentElement, collectionElement, "Pinterest"));
                } else if (targetedShareIntentPackage.equals("com.google.android.apps.plus")) {
                    prepend = true;
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, getGenericText(contentElement, collectionElement, "GooglePlus"));
                } else if (targetedShareIntentPackage.equals("com.google.android.gm")) {
                    prepend = true;
                    shareIntent.setType("text/html");
                    targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, getEmailSubject(contentElement));
                    // Gmail gets a subject and the styled HTML body in place of the plain
                    // title-and-URL text.
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, getEmailText(contentElement, collectionElement, resources));
                }
                else if (targetedShareIntentPackage.equals("com.google.android.apps.docs")) {
                    // Only the clipboard activity of the docs package gets special text, the bare
                    // URL; other activities there keep the generic text and are appended.
                    if (resolveInfo.activityInfo.name.equals("com.google.android.apps.docs.drive.clipboard.SendTextToClipboardActivity")) {
                        prepend = true;
                        targetedShareIntent.putExtra(Intent.EXTRA_TEXT, getCompleteSocialShareUrl(contentElement, collectionElement, "CopyToPasteboard"));
                    }
                }
                // Recognised apps are inserted at the front, so they come first among the initial
                // intents, each later match going ahead of earlier ones.
                if (prepend)
                    targetedShareIntents.add(0, targetedShareIntent);
                else
                    targetedShareIntents.add(targetedShareIntent);
            }

            // From API 22 the chooser fires the IntentSender with the chosen component, so the
            // selection can be logged by channel after the user picks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // The last entry becomes the chooser's base intent and is removed so that it is
                // not listed twice; the rest go into EXTRA_INITIAL_INTENTS. For example, resolving
                // Facebook, another app B, then Twitter gives [Twitter, Facebook, B], so B is the
                // base intent. Because resolveInfoList was not empty, the list has at least one
                // entry here.
                shareIntent = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents.size() - 1),
                        resources.getString(R.string.chooser_title), intentSender);
            } else {
                shareIntent = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents.size() - 1),
                        resources.getString(R.string.chooser_title));
                // If SDK version < 22, we are not using the broadcast receiver approach, but the analytics do still need to be
                // logged
                _articleEvents.trackSocialShare(collectionElement, "unknown");
            }
            shareIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            return shareIntent;
        }

        return shareIntent;
    }

}
