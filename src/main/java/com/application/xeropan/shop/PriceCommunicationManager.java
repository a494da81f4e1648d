/*
 * Builds the price-communication dialog for a subscription offer from two asynchronous price
 * lookups. getDialog asks SubscriptionComponent for the discounted product's store details. At the
 * same time getLastTimeBestDealProduct hands a Deferred to checkProductSales, which asks the web
 * server for a product code and then fetches that product's store details. When both resolve,
 * getDialog formats the prices, computes a percentage string, stores a LinkHelper for the activity
 * and resolves its own Deferred with the dialog from createDialog.
 */
package com.application.xeropan.shop;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.n;
import com.application.xeropan.R;
import com.application.xeropan.android.XeropanApplication;
import com.application.xeropan.models.ClickableTextDelegate;
import com.application.xeropan.models.dto.CheckProductDTO;
import com.application.xeropan.net.WebServerService;
import com.application.xeropan.shop.logic.SubscriptionComponent;
import com.application.xeropan.shop.model.BillingVM;
import com.application.xeropan.utils.LinkHelper;
import com.application.xeropan.utils.UXDialogManager;
import com.application.xeropan.utils.UiUtils;

import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.jdeferred.Deferred;
import org.jdeferred.DeferredManager;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DefaultDeferredManager;
import org.jdeferred.impl.DeferredObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EBean(scope = EBean.Scope.Singleton)
public class PriceCommunicationManager {

    @Bean
    protected WebServerService webServerService;

    @App
    protected XeropanApplication application;

    /**
     * Null until a getDialog call resolves. The clickable text reads this field at click time, and
     * the singleton shares it, so an older dialog uses the helper stored by the latest getDialog.
     */
    protected LinkHelper linkHelper;

    /**
     * Turns two prices into a whole-number string. When priceValue is below referencePriceValue
     * the result is reference/price*100, e.g. 50 and 60 give 120, so "120". Otherwise 100 is
     * subtracted from that ratio, e.g. 100 and 80 give 80 - 100 = "-20". Equal prices give exactly
     * 100 and the fixed "0".
     */
    private String calculateDiscountPercentage(double priceValue, double referencePriceValue){
        String result;
        if (priceValue < referencePriceValue){

            double discountPercentage = referencePriceValue / priceValue * 100;
            result = String.valueOf(Math.round(discountPercentage));
        } else {
            double discountPercentage = referencePriceValue / priceValue * 100;
            if (discountPercentage == 100){
                result = "0";
            } else {
                result = String.valueOf(Math.round(discountPercentage - 100));
            }
        }
        return result;
    }


    /**
     * The title embeds the formatted whole price and the month period. Tapping the key text opens
     * the price FAQ and then calls callback.onNext(null), so the caller's next handler runs as if
     * the button were pressed, but only once linkHelper is set.
     */
    private UXDialogManager createDialog(Context context, BillingVM model, String message, UXDialogManager.DialogWithCheckBoxHandler.DialogNextCallback callback){
        String title = context.getString(R.string.price_communication_popup_title,
                model.getFormattedWholePrice(), String.valueOf(model.getProductInfoDTO().getMonthPeriod()));

        return new UXDialogManager.Builder().setTitle(title).setMessage(message)
                .setClickableTextDelegate(new ClickableTextDelegate(
                                context.getString(R.string.price_communication_popup_key),
                                () -> {
                                    if (linkHelper != null) {
                                        linkHelper.openPriceFAQ();
                                        callback.onNext(null);

                                    }
                                }
                        )
                ).showCloseButton().setNextButtonText(context.getString(R.string.popupOk)).setNextButtonListener(callback).build();

    }

    /**
     * Returns the Deferred itself as a Promise, so the caller sees the resolve or reject that
     * checkProductSales performs later.
     */
    private Promise<n, RetrofitError, Object> getLastTimeBestDealProduct(SubscriptionComponent subscriptionComponent, String skuName){
        Deferred<n, RetrofitError,Object> deferred = new DeferredObject<>();
        checkProductSales(subscriptionComponent, deferred, skuName);
        deferred.promise();
        return deferred;
    }

    /**
     * Runs through the subclass's background override. A server success starts a store lookup of
     * the returned product code and resolves with element 0 of that one-item request. A store
     * failure rejects with null and a server failure rejects with the RetrofitError, so the
     * rejection value tells the two cases apart.
     */
    @Background
    protected void checkProductSales(SubscriptionComponent subscriptionComponent, Deferred<n, RetrofitError,Object> deferred,
                                     String skuName) {
        webServerService.checkProductSales(skuName, new Callback<CheckProductDTO>() {
            @Override
            public void success(CheckProductDTO checkProductDTO, Response response) {
                DeferredManager when = new DefaultDeferredManager();

                Promise pipeline = subscriptionComponent.getSubscriptionPriceFromGoogleStore(Collections.singletonList(checkProductDTO.getProductCode()));
                when.when(pipeline);

                pipeline.done((DoneCallback<List>) result -> {
                    deferred.resolve((n) result.get(0));
                });

                pipeline.fail((FailCallback<String>) failure->{
                    deferred.reject(null);
                });
            }

            @Override
            public void failure(RetrofitError error) {
                deferred.reject(error);
            }
        });
    }

    /**
     * The returned Deferred is resolved only after both lookups succeed. They run concurrently
     * under DefaultDeferredManager.when, whose done callback gets results in the order the
     * promises were passed: the discounted product at 0, the last-sale product at 1.
     */
    public Promise<UXDialogManager, RetrofitError, Object> getDialog(Activity activity, SubscriptionComponent subscriptionComponent,
                                                                 BillingVM model, UXDialogManager.DialogWithCheckBoxHandler.DialogNextCallback callback){
        Deferred<UXDialogManager, RetrofitError,Object> result = new DeferredObject<>();

        DeferredManager when = new DefaultDeferredManager();
        Promise pipe = subscriptionComponent.getSubscriptionPriceFromGoogleStore(Collections.singletonList(model.getProductInfoDTO().getDiscountedProductId()));
        Promise<n, RetrofitError, Object> pipe2 = getLastTimeBestDealProduct(subscriptionComponent, model.getProductInfoDTO().getPlayStoreId());

        when.when(pipe, pipe2).done(pipeResults ->{
            List subscriptionDetails = (List) pipeResults.get(0).getResult();

            // Set before createDialog so the FAQ link has a helper bound to this activity.
            this.linkHelper = new LinkHelper(activity);
            String priceOnDetailedFormat = UiUtils.formatPriceForDetailedPriceCommunication((n) subscriptionDetails.get(0),
                    model.getProductInfoDTO().getMonthPeriod(), application.getCurrentLocale());
            String priceFromGoogleStore = UiUtils.formatPriceFromPlayStore((n) pipeResults.get(1).getResult(),
                    model.getProductInfoDTO(), true);
            // Both raw prices are divided by 1E06 before comparing, e.g. 59990000 becomes 59.99.
            double playStorePriceValue = ((n) pipeResults.get(1).getResult()).c() / 1E06;
            double twelveMonthsPriceValue = model.getSkuDetails().c() / 1E06;
            // The model's own price is priceValue and the last-sale price is the reference;
            // swapping them changes the result.
            String discountPercentage = calculateDiscountPercentage(twelveMonthsPriceValue, playStorePriceValue);

            UXDialogManager dialog = createDialog(activity, model, activity.getString(R.string.price_communication_popup_text,
                    String.valueOf(model.getProductInfoDTO().getDiscountPercentage()),
                    priceOnDetailedFormat,
                    priceFromGoogleStore,
                    discountPercentage),
                    callback);
            result.resolve(dialog);
        });

        return result;
    }

}
