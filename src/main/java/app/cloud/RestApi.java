package app.cloud;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * A retrofit REST Api interface. Defines API methods
 */

public interface RestApi {

    /**
     * Posts the body to the given URL; a relative method name resolves against the base URL.
     */
    @POST
    public Call<ResponseBody> postJson(@Url String url, @Body RequestBody body);


}
