package com.allania.trending.memes.api;

import com.allania.trending.memes.model.update.category.movielist.MovielistModel;
import com.allania.trending.memes.model.update.list.CategoryList;
import com.allania.trending.memes.model.update.maintenance.MaintenanceModel;
import com.allania.trending.memes.model.update.moviesearch.MovieSearch;
import com.allania.trending.memes.model.update.tredndingtemplates.TrendingTemplates;
import com.allania.trending.memes.model.update.trending.TrendingModel;
import com.allania.trending.memes.model.update.vadivelucat.VadiveluList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The REST calls, relative to ApiClient's base URL. */
public interface ApiInterface {

    @GET("categorylist")
    Call<CategoryList> categorylistreq(@Query("packagename") String packagename);

    @GET("trending")
    Call<TrendingModel> trendingreq(@Query("packagename") String packagename);

    @GET("maintenance")
    Call<MaintenanceModel> maintainancereq(@Query("packagename") String packagename);

    @GET("movielist")
    Call<MovielistModel> categorymoviesreq(@Query("packagename") String packagename);

    /** The stills of the movie of that name. */
    @GET("moviesearch")
    Call<MovieSearch> moviesearchreq(@Query("moviename") String moviename);

    /** A comedian's menu (Movies, Collections, Recently added). */
    @GET("imagelist")
    Call<VadiveluList> vadivelulist(@Query("comedian") String comedian);

    /** A collection's templates, newest first; "<comedian>search" gives that comedian's. */
    @GET("trendingtemplates")
    Call<TrendingTemplates> categorytrendingtempreq(@Query("keyword") String keyword);
}
