/*
 * Retrofit endpoint declarations: each one POSTs to an action of apis.php, sends the token as the
 * accessToken header and returns a typed Call.
 */
package senior.dating.sites.reviews.api;

import SyreLio.AddRulesPojo;
import SyreLio.MyPojo;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiManager {

    @POST("/apis.php?action=getVersion")
    Call<MyPojo> getVersion(@Header("accessToken") String accessToken);

    @POST("/apis.php?action=getApiDetails")
    Call<MyPojo> getResponseDetail(@Header("accessToken") String accessToken);

    @POST("/apis.php?action=getRules")
    Call<AddRulesPojo> getRulesResponse(@Header("accessToken") String accessToken);
}
