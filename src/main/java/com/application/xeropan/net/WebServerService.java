/*
 * Builds a Retrofit RestAdapter over the Api interface in initApi, which must have run before
 * checkProductSales passes the SKU and callback straight to Retrofit. Because the Api method
 * returns void and takes a Callback, Retrofit performs the request asynchronously and answers
 * through the callback. The Endpoint asks getBaseUrl each time, so changing the property redirects
 * later calls without rebuilding the adapter.
 */
package com.application.xeropan.net;

import com.application.xeropan.models.dto.CheckProductDTO;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;

import retrofit.Callback;
import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The app's web server. Its base URL is the system property BASE_URL_PROPERTY, read on every request.
 */
@EBean(scope = EBean.Scope.Singleton)
public class WebServerService {

    public static final String BASE_URL_PROPERTY = "webserver.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080";

    public interface Api {
        @GET("/product/sales")
        void checkProductSales(@Query("sku") String skuName, Callback<CheckProductDTO> callback);
    }

    protected Api api;

    public static String getBaseUrl() {
        // Falls back to DEFAULT_BASE_URL when the property is unset; LinkHelper builds page
        // addresses from the same value.
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    @AfterInject
    protected void initApi() {
        api = new RestAdapter.Builder().setEndpoint(new Endpoint() {
            @Override
            public String getUrl() {
                return getBaseUrl();
            }

            @Override
            public String getName() {
                return "web server";
            }
        }).build().create(Api.class);
    }

    /**
     * Answers with the product that was last the best deal for skuName.
     */
    public void checkProductSales(String skuName, Callback<CheckProductDTO> callback) {
        api.checkProductSales(skuName, callback);
    }
}
