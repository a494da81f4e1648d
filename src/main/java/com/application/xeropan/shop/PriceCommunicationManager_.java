/*
 * Supplies the singleton instance and the background dispatch that the annotations on
 * PriceCommunicationManager ask for. getInstance_ creates one instance on the application context
 * and injects the application and web service through init_. checkProductSales is overridden to
 * run the parent's body as a task on BackgroundExecutor.
 */
package com.application.xeropan.shop;

import android.content.Context;

import com.android.billingclient.api.n;
import com.application.xeropan.android.XeropanApplication_;
import com.application.xeropan.net.WebServerService_;
import com.application.xeropan.shop.logic.SubscriptionComponent;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jdeferred.Deferred;

import retrofit.RetrofitError;

public final class PriceCommunicationManager_ extends PriceCommunicationManager {
    private Context context_;
    private Object rootFragment_;

    private static PriceCommunicationManager_ instance_;

    private PriceCommunicationManager_(Context context) { context_ = context; }

    private PriceCommunicationManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    @Override
    protected void checkProductSales(final SubscriptionComponent subscriptionComponent,
                                     final Deferred<n, RetrofitError, Object> deferred,
                                     final String skuName) {
        // Zero delay queues the task at once. Any Throwable from the parent body goes to the
        // default uncaught-exception handler instead of vanishing on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    PriceCommunicationManager_.super.checkProductSales(subscriptionComponent, deferred, skuName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static PriceCommunicationManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared during construction and restored after, so building the
            // singleton does not bind to whatever notifier was current.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context keeps the singleton from holding on to the caller's
            // activity.
            instance_ = new PriceCommunicationManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        application = XeropanApplication_.getInstance();
        webServerService = WebServerService_.getInstance_(context_);
    }

}
