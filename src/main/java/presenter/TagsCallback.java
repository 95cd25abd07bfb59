/*
 * Retrofit callback for the tag list. A successful body's tags go to the GifView, which is held
 * weakly. An HTTP error or an empty body is reported through onFailure as an IOException naming
 * the status code.
 */
package presenter;

import com.ixdarex.android.core.response.impl.TagsResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import views.GifView;

/**
 * Hands the GIF service's tags to the GifView, if it is still there.
 */
public class TagsCallback implements Callback<TagsResponse> {
    private final WeakReference<?> viewRef;

    /**
     * Only the view reference is stored; the presenter argument is not kept.
     */
    public TagsCallback(GifPresenter presenter, WeakReference<?> viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void onResponse(Call<TagsResponse> call, Response<TagsResponse> response) {
        TagsResponse body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFailure(call, new IOException("GIF service answered HTTP " + response.code()));
            return;
        }
        Object view = viewRef.get();
        if (view instanceof GifView) {
            ((GifView) view).onReceiveTagsSucceeded(body.getTags());
        }
    }

    @Override
    public void onFailure(Call<TagsResponse> call, Throwable error) {
        Object view = viewRef.get();
        // A collected view, or one that is not a GifView, receives nothing.
        if (view instanceof GifView) {
            ((GifView) view).onReceiveTagsFailed(error);
        }
    }
}
