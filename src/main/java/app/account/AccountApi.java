/*
 * Declares the Retrofit endpoints for the signed-in account: the user profile, the avatar list and
 * avatar image bytes, the project list and project data upload, and listing and removing MFA
 * authenticators. Each method takes the complete Authorization header value from the caller. Each
 * returns an unexecuted Call, so nothing is sent until the caller executes or enqueues it. JSON
 * responses decode into User, AvatarList, QProjectList and MfaList, and each of these wraps its
 * payload in a data field next to a Link.
 */
package app.account;

import com.google.gson.JsonArray;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AccountApi {

    // get User information
    @Headers({
            "accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"})
    @GET("/v1.5/user-management/user")
    Call<User> getUser(@Header("Authorization") String header);

    // get User avatar information
    @Headers({
            "accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"})
    @GET("/v1.5/user-management/user/avatars")
    Call<AvatarList> getAvatars(@Header("Authorization") String header);

    // get User avatar image
    @Headers({
            "accept: application/json",
            "Content-Type: image/png"})
    @GET("/v1.5/user-management/user/avatars/{avatarid}")
    Call<ResponseBody> getAvatar(@Header("Authorization") String header, @Path("avatarid") String avatarId);

    // get User qproject data information
    @Headers({
            "accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"})
    @GET("/v1.5/install/user/qprojects")
    Call<QProjectList> getQProjects(@Header("Authorization") String header);

    // update requested qproject data in server
    @Headers({
            "accept: application/json",
            "Content-Type: application/json"})
    @POST("/v1.5/install/user/qprojects/{qprojectId}/data")
    Call<JSONArray> updateQProjectData(@Header("Authorization") String header, @Path("qprojectId") String qprojectId, @Body JsonArray jsonBody);

    // get Mfa authenticator information
    @Headers({
            "accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"})
    @GET("/v1.5/user-management/user/mfa/authenticators")
    Call<MfaList> getMfaAuthenticators(@Header("Authorization") String header);

    // delete Mfa Authenticator
    @Headers({
            "accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"})
    @POST("/v1.5/user-management/user/mfa/authenticators/{authenticatorId}")
    Call<Object> deleteMfaAuthenticator(@Header("Authorization") String header, @Path("authenticatorId") String authenticatorId);

}
