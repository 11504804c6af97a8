/*
 * Declares the Retrofit endpoints that APILoader calls, one GET per page type. Each endpoint
 * substitutes a single id into its path and returns a Call whose JSON body Gson maps onto the
 * named response class. The leading slash in each path makes it resolve from the host root of the
 * base URL, so any path segment in the base URL is dropped.
 */
package com.torneza.apps.baselibrary.loaders;

import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.CategoryPage.CategoryPageResponse;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.ComicSliderPage.ComicSliderPageResponse;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.HomePage.HomePageResponse;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.HomePageV2.HomePageV2Response;
import com.torneza.apps.baselibrary.schemas.response.ComicWorldApi.PublicationPage.PublicationPageResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface APILoaderInterface {

    @GET("/api/v1/comicworld/homepage/{app_id}")
    Call<HomePageResponse> getComicWorldHomePageDetails(@Path("app_id") String app_id);

    @GET("/api/v1/comicworld/homepage_v2/{app_id}")
    Call<HomePageV2Response> getComicWorldHomePageV2Details(@Path("app_id") String app_id);

    /**
     * homepage_v3 returns the same HomePageV2Response shape as homepage_v2.
     */
    @GET("/api/v1/comicworld/homepage_v3/{app_id}")
    Call<HomePageV2Response> getComicWorldHomePageV3Details(@Path("app_id") String app_id);

    @GET("/api/v1/comicworld/category/{category_id}")
    Call<CategoryPageResponse> getComicWorldCategoryPageDetails(@Path("category_id") String category_id);

    @GET("/api/v1/comicworld/publication/{publication_id}")
    Call<PublicationPageResponse> getComicWorldPublisherPageDetails(@Path("publication_id") String publication_id);

    @GET("/api/v1/comicworld/comic/{comic_id}")
    Call<ComicSliderPageResponse> getComicWorldComicSliderPageDetails(@Path("comic_id") String comic_id);

}
