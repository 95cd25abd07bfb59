// Stand-in for the GIF SDK's network.IApiClient (com.ixdarex.android.core, not served): the Retrofit
// interface of the GIF service (see stubs/gifservice/GifServiceServer).
package com.ixdarex.android.core.network;

import com.ixdarex.android.core.response.impl.GifsResponse;
import com.ixdarex.android.core.response.impl.SearchSuggestionResponse;
import com.ixdarex.android.core.response.impl.TagsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IApiClient {

    @GET("v1/search")
    Call<GifsResponse> search(@QueryMap Map<String, String> serviceIds, @Query("q") String query,
                              @Query("limit") int limit, @Query("pos") String pos,
                              @Query("media_filter") String mediaFilter, @Query("ar_range") String aspectRatioRange);

    @GET("v1/trending")
    Call<GifsResponse> getTrending(@QueryMap Map<String, String> serviceIds, @Query("limit") int limit,
                                   @Query("pos") String pos);

    @GET("v1/tags")
    Call<TagsResponse> getTags(@QueryMap Map<String, String> serviceIds, @Query("utc_offset") String utcOffset);

    @GET("v1/search_suggestions")
    Call<SearchSuggestionResponse> getSearchSuggestions(@QueryMap Map<String, String> serviceIds,
                                                        @Query("q") String query, @Query("limit") int limit);
}
