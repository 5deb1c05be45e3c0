/*
 * Declares the Retrofit token endpoints; each posts a form-encoded body and decodes a TokenData on
 * success. The grant type travels in the query string while the credentials go in form fields, and
 * no Authorization header is sent. The two MFA grants take an mfa_token value, the same field that
 * AuthError decodes, plus either an OTP code or a binding code.
 */
package app.account;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TokenApi {

    // get TokenData from password
    @Headers({
            "accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/v1.5/oauth2/token?grant_type=password")
    Call<TokenData> requestPasswordToken(@Field("username") String email,
                                       @Field("password") String password,
                                       @Field("redirect_uri") String uri);

    // get TokenData from MfaOtp
    @Headers({
            "accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/v1.5/oauth2/token?grant_type=mfa_otp")
    Call<TokenData> requestMfaOtpToken(@Field("mfa_token") String mfaToken,
                                       @Field("redirect_uri") String uri,
                                       @Field("otp") String otp);

    // get TokenData from MfaOob
    @Headers({
            "accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/v1.5/oauth2/token?grant_type=mfa_oob")
    Call<TokenData> requestMfaOobToken(@Field("mfa_token") String mfaToken,
                                       @Field("redirect_uri") String uri,
                                       @Field("binding_code") String encoded);

    // get TokenData from refreshToken
    @Headers({
            "accept: application/json",
            "Content-Type: application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("/v1.5/oauth2/token?grant_type=refresh_token")
    Call<TokenData> refreshToken(@Field("refresh_token") String refreshToken);
}
