/*
 * Fetches one page of comic catalogue data on a loader's background thread. loadInBackground hands
 * its Uri and context to executePost. executePost lazily opens a shared 10 MB OkHttp disk cache,
 * builds a Retrofit client with a Gson converter, and picks the endpoint from the Uri's api query
 * parameter, passing along the matching id parameter. The parsed response body is assigned to
 * mDataObject and returned. Any exception, or an api value that matches no branch, yields null.
 */
package com.torneza.apps.baselibrary.loaders;

import android.content.Context;
import android.net.Uri;

import com.torneza.apps.baselibrary.framework.GenericAsyncTaskLoader;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.CategoryPage.CategoryPageResponse;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.ComicSliderPage.ComicSliderPageResponse;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.HomePage.HomePageResponse;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.HomePageV2.HomePageV2Response;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.PublicationPage.PublicationPageResponse;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APILoader extends GenericAsyncTaskLoader {

    /**
     * One disk cache for all loads, as two open caches on one directory would corrupt each other.
     */
    private static Cache cache;

    private Uri     uri;
    /**
     * Passed to executePost, which is static and needs a Context to locate the cache directory.
     */
    private Context local_context;

    public APILoader(Context context, Uri uri) {
        super(context);
        this.uri = uri;
        this.local_context = context;
    }

    @Override
    public Object loadInBackground() {
        // Assigns the result to the inherited mDataObject before returning it; the result is null
        // when the request failed or the api was unknown.
        mDataObject = APILoader.executePost(uri, local_context);
        return mDataObject;
    }

    /**
     * call.execute() below blocks the calling thread until the response arrives, so this must run
     * off the main thread.
     */
    public static Object executePost(Uri uri, Context c) {
        try {
            // 10 * 1024 * 1024 = 10,485,760 bytes is the cache's maximum size; only the first
            // call's value takes effect because the cache is created once.
            int cacheSize = 10 * 1024 * 1024; // 10 MB
            // Locking on the class makes the null check and the creation one step, so two loaders
            // starting together still share a single Cache.
            synchronized (APILoader.class) {
                if (cache == null) {
                    cache = new Cache(c.getCacheDir(), cacheSize);
                }
            }

            // A new client and Retrofit instance are built on every call; only the cache object is
            // shared between calls.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().cache(cache).build();

            Retrofit retrofit = new Retrofit.Builder()
                    // The server is a setting: the system property comicworld.api.url, by default the live API.
                    .baseUrl(System.getProperty("comicworld.api.url", "http://api.comics.example"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            APILoaderInterface apiLoaderInterface = retrofit.create(APILoaderInterface.class);
            // For example, api=getComicWorldCategoryPageDetails&category_id=7 becomes GET
            // /api/v1/comicworld/category/7. With no api parameter this returns null, the equals
            // call below throws, and the catch turns that into a null result.
            String api = uri.getQueryParameter("api");

            if(api.equals("getComicWorldHomePageDetails")) {
                Call<HomePageResponse> call = apiLoaderInterface.getComicWorldHomePageDetails(uri.getQueryParameter("app_id"));
                Response<HomePageResponse> response = call.execute();
                // Retrofit's body() is null for a non-successful HTTP status, so server errors
                // also reach the caller as null.
                return response.body();
            } else if(api.equals("getComicWorldHomePageDetailsV2")) {
                Call<HomePageV2Response> call = apiLoaderInterface.getComicWorldHomePageV2Details(uri.getQueryParameter("app_id"));
                Response<HomePageV2Response> response = call.execute();
                return response.body();
            } else if(api.equals("getComicWorldHomePageDetailsV3")) {
                // The V3 endpoint is parsed into the same HomePageV2Response type as V2.
                Call<HomePageV2Response> call = apiLoaderInterface.getComicWorldHomePageV3Details(uri.getQueryParameter("app_id"));
                Response<HomePageV2Response> response = call.execute();
                return response.body();
            }else if(api.equals("getComicWorldCategoryPageDetails")) {
                Call<CategoryPageResponse> call = apiLoaderInterface.getComicWorldCategoryPageDetails(uri.getQueryParameter("category_id"));
                Response<CategoryPageResponse> response = call.execute();
                return response.body();
            } else if(api.equals("getComicWorldPublisherPageDetails")) {
                Call<PublicationPageResponse> call = apiLoaderInterface.getComicWorldPublisherPageDetails(uri.getQueryParameter("publication_id"));
                Response<PublicationPageResponse> response = call.execute();
                return response.body();
            }
            else if(api.equals("getComicWorldComicSliderPageDetails")) {
                Call<ComicSliderPageResponse> call = apiLoaderInterface.getComicWorldComicSliderPageDetails(uri.getQueryParameter("comic_id"));
                Response<ComicSliderPageResponse> response = call.execute();
                return response.body();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
