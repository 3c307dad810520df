/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface whose methods each
 * map to one server script under the api/ path. A Retrofit instance turns the interface into an
 * implementation. Each method then returns an unexecuted Call, which the caller runs with
 * execute() or enqueue(), and the response body is converted into the declared type. Most methods
 * POST form-encoded fields, several POST with no body, two use GET and one sends a multipart
 * upload. No state is kept here: each call builds its request only from its own arguments.
 */
package com.dalreria.Connection;

import com.google.gson.JsonObject;
import com.dalreria.Mvvm.Models.AdminStatus;
import com.dalreria.Mvvm.Models.ColorMarketModel;
import com.dalreria.Mvvm.Models.DataResponse;
import com.dalreria.Mvvm.Models.Photoitem;
import com.dalreria.Mvvm.Models.ReferalModel;
import com.dalreria.Mvvm.Models.SliderData;
import com.dalreria.Mvvm.Models.qr_res;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The paths have no leading slash, so Retrofit resolves them against the base URL's path; a base
 * URL that does not end in a slash would drop its last path segment.
 */
public interface ApiConfig {

    /**
     * With no form annotation and no parameters, Retrofit sends an empty request body.
     * getAdminStatus posts to the same script, so one server reply can be read either as a
     * DataResponse or as an AdminStatus, depending on which method the caller picks.
     */
    @POST("api/admin_details.php")
    Call<DataResponse> getAdminDetails();



    @POST("api/admin_details.php")
    Call<AdminStatus> getAdminStatus();

    @FormUrlEncoded
    @POST("api/memberReferralDetails.php")
    Call<ReferalModel> getreferalls(@Field("member_id") String member_id);

    @POST("api/getDelhiMarket.php")
    Call<DataResponse> getDelhiMarket();

    /**
     * The date range travels as plain strings; their format is whatever caller and server agree
     * on, since nothing here checks it.
     */
    @FormUrlEncoded
    @POST("api/getdelhiBidHistory.php")
    Call<DataResponse> getdelhiBidHistory(@Field("member_id") String member_id,
                                          @Field("date_from") String date_from,
                                          @Field("date_to") String date_to);

    /**
     * The amount is sent as a String, so this layer applies no numeric or range checks; the caller
     * must validate it before building the call.
     */
    @FormUrlEncoded
    @POST("api/moneytransfer.php")
    Call<DataResponse> moneyTransfer(@Field("member_id") String member_id,
                                     @Field("mobile") String mobile,
                                     @Field("amount") String amount);

    @POST("api/game.php")
    Call<DataResponse> getGameDetails();

    @POST("api/bat_number_game_new.php")
    Call<DataResponse> getGameNumber();

    @POST("api/gameRate.php")
    Call<DataResponse> getGameRateList();

    /**
     * The form key here is "memberId", although the parameter is named member_id; other methods
     * use "member_id" or "memberid", and a wrong key is sent silently rather than rejected by the
     * client.
     */
    @FormUrlEncoded
    @POST("api/getReferEarnDetail.php")
    Call<DataResponse> getReferEarnDetail(@Field("memberId") String member_id);

    /**
     * Credentials go in the form body, not in the query string, so they do not appear in the
     * request URL.
     */
    @FormUrlEncoded
    @POST("api/userLogin.php")
    Call<DataResponse> getLoginDetails(@Field("mobileNum") String mobileNum,
                                       @Field("password") String password);

    /**
     * Sends the same keys as login but to a separate script, so the two calls differ only in their
     * path.
     */
    @FormUrlEncoded
    @POST("api/forgatePassword.php")
    Call<DataResponse> forgatePassword(@Field("mobileNum") String mobileNum,
                                       @Field("password") String password);


    @FormUrlEncoded
    @POST("api/forgatePasscode.php")
    Call<DataResponse> forgatePasscode(@Field("member_id") String member_id,
                                       @Field("memberPassword") String memberPassword,
                                       @Field("member_passcode") String member_passcode);

    @FormUrlEncoded
    @POST("api/membeProfileDetails.php")
    Call<DataResponse> getProfileDetails(@Field("member_id") String member_id);

    @FormUrlEncoded
    @POST("api/passcode.php")
    Call<DataResponse> getPasscode(@Field("memberId") String memberId,
                                   @Field("passcode") String passcode);

    @FormUrlEncoded
    @POST("api/transectionId.php")
    Call<DataResponse> getTransectionId(@Field("member_id") String member_id);

    /**
     * Unlike addMoneyInfo, this variant sends a status field instead of PaymentType; the key keeps
     * the spelling "transection_id", which differs from the "transaction_id" key that Qrcode
     * sends.
     */
    @FormUrlEncoded
    @POST("api/addMoney_qpay.php")
    Call<DataResponse> addMoneyInfoQpay(@Field("member_id") String member_id,
                                    @Field("amount") String amount,
                                    @Field("transection_id") String transection_id,
                                        @Field("status") String status);

    /**
     * The key "PaymentType" is case-sensitive and, unlike the other keys, is not lower case.
     */
    @FormUrlEncoded
    @POST("api/addMoney.php")
    Call<DataResponse> addMoneyInfo(@Field("member_id") String member_id,
                                    @Field("amount") String amount,
                                    @Field("transection_id") String transection_id,
                                    @Field("PaymentType") String PaymentType);

    @POST("api/offers.php")
    Call<DataResponse> getOffersTitle();

    @FormUrlEncoded
    @POST("api/selectGame.php")
    Call<DataResponse> getTabGameList(@Field("market_id") String market_id,
                                      @Field("market_name") String market_name);

    /**
     * The two sangam numbers go as separate fields, so the caller must split a pair before
     * calling.
     */
    @FormUrlEncoded
    @POST("api/sangamBat.php")
    Call<DataResponse> sangamBat(@Field("member_id") String member_id,
                                 @Field("market_id") String market_id,
                                 @Field("market_name") String market_name,
                                 @Field("game_name") String game_name,
                                 @Field("game_id") String game_id,
                                 @Field("choice_id") String choice_id,
                                 @Field("bat_number_sangam_one") String bat_number_sangam_one,
                                 @Field("bat_number_sangam_second") String bat_number_sangam_second,
                                 @Field("bet_type") String bet_type,
                                 @Field("bat_amount") String bat_amount);

    /**
     * Takes no arguments, so every call sends the same empty request and the reply depends only on
     * server state.
     */
    @POST("api/getMarketDetails.php")
    Call<DataResponse> getMarketDetailsList();

    @FormUrlEncoded
    @POST("api/transectionHistory.php")
    Call<DataResponse> getTransectionHistory(@Field("member_id") String member_id,
                                             @Field("date_from") String date_from,
                                             @Field("date_to") String date_to);

    @FormUrlEncoded
    @POST("api/getNotificationList.php")
    Call<DataResponse> getNotificationList(@Field("memberid") String memberid,
                                           @Field("lastid") String lastid);

    /**
     * sendOtp, verifyOtp and verifyForgatePass all post to the same script; the server can only
     * tell them apart by whether an otp field is present and by the status value.
     * sendOtpForgatePass alone uses a separate script.
     */
    @FormUrlEncoded
    @POST("api/otpVerificationRegistration.php")
    Call<DataResponse> sendOtp(@Field("mobileNum") String mobileNum,
                               @Field("status") String status);

    @FormUrlEncoded
    @POST("api/otpVerificationForgatePass.php")
    Call<DataResponse> sendOtpForgatePass(@Field("mobileNum") String mobileNum,
                                          @Field("status") String status);
    @FormUrlEncoded
    @POST("api/otpVerificationRegistration.php")
    Call<DataResponse> verifyOtp(@Field("mobileNum") String mobileNum,
                                 @Field("otp") String otp,
                                 @Field("status") String status);

    @FormUrlEncoded
    @POST("api/otpVerificationRegistration.php")
    Call<DataResponse> verifyForgatePass(@Field("mobileNum") String mobileNum,
                                         @Field("otp") String otp,
                                         @Field("status") String status);

    @FormUrlEncoded
    @POST("api/sendMessage.php")
    Call<DataResponse> sendMessage(@Field("member_id") String member_id,
                                   @Field("message") String message);

    @FormUrlEncoded
    @POST("api/getMessages.php")
    Call<DataResponse> getMessages(@Field("memberid") String member_id);

    /**
     * A GET with no parameters sends no body and adds no query string, so the URL is just the base
     * plus this path.
     */
    @GET("api/getSliderImages.php")
    Call<SliderData> getslider();

    @GET("api/getFunImages.php")
    Call<Photoitem> getphotos();




    /**
     * userRegistrationWotp sends exactly the same seven keys to a different script, so switching
     * between the two changes only the server-side flow, not the request shape.
     */
    @FormUrlEncoded
    @POST("api/userRegistration.php")
    Call<DataResponse> userRegistration(@Field("name") String name,
                                        @Field("mobileNum") String mobileNum,
                                        @Field("password") String password,
                                        @Field("member_passcode") String member_passcode,
                                        @Field("email") String email,
                                        @Field("referid") String referid,
                                        @Field("referralcode") String referralcode);


    @FormUrlEncoded
    @POST("api/userRegistration_wotp.php")
    Call<DataResponse> userRegistrationWotp(@Field("name") String name,
                                        @Field("mobileNum") String mobileNum,
                                        @Field("password") String password,
                                        @Field("member_passcode") String member_passcode,
                                        @Field("email") String email,
                                        @Field("referid") String referid,
                                        @Field("referralcode") String referralcode);
    /**
     * withdrawPointRequest_new sends the same two fields to a separate script, so the caller's
     * choice of method alone decides which script handles the withdrawal.
     */
    @FormUrlEncoded
    @POST("api/withdrawalrequest.php")
    Call<DataResponse> withdrawPointRequest(@Field("member_id") String member_id,
                                            @Field("amount") String amount);
    @FormUrlEncoded
    @POST("api/withdrawalrequest_new.php")
    Call<DataResponse> withdrawPointRequest_new(@Field("member_id") String member_id,
                                            @Field("amount") String amount);

    /**
     * Nine fields describe one bet; the server receives them as independent strings, so their
     * consistency (market id and name, game id and name) rests with the caller.
     */
    @FormUrlEncoded
    @POST("api/setBet.php")
    Call<DataResponse> setBettingDetails(@Field("member_id") String member_id,
                                         @Field("market_id") String market_id,
                                         @Field("market_name") String market_name,
                                         @Field("game_name") String game_name,
                                         @Field("game_id") String game_id,
                                         @Field("choice_id") String choice_id,
                                         @Field("bet_num") String bet_num,
                                         @Field("bet_type") String bet_type,
                                         @Field("bet_amount") String bet_amount);

    /**
     * The whole bet detail is packed into one form field built by the caller; Retrofit only
     * URL-encodes that string and does not inspect its contents.
     */
    @FormUrlEncoded
    @POST("api/jantari_betting.php")
    Call<DataResponse> setJantariBettingDetails(@Field("jantari_bet_details") String jantari_bet_details);

    /**
     * Open and close times are sent as caller-formatted strings alongside the bet, so the server
     * sees exactly the text the caller built.
     */
    @FormUrlEncoded
    @POST("api/rouletteBat.php")
    Call<DataResponse> setBatRoulette(@Field("member_id") String member_id,
                                      @Field("bat_number") String bat_number,
                                      @Field("bat_amount") String bat_amount,
                                      @Field("bat_open_time") String bat_open_time,
                                      @Field("bat_close_time") String bat_close_time,
                                      @Field("gameid") String gameid);

    @POST("api/starLineMarketList.php")
    Call<DataResponse> getStarLineMarket();

    @POST("api/startLineChart.php")
    Call<DataResponse> getStarLineChart();

    /**
     * setcolorbet also sends its payload under the key "star_line_bid", so both endpoints expect
     * the same field name even though they post to different scripts.
     */
    @FormUrlEncoded
    @POST("api/startLineBid.php")
    Call<DataResponse> setStarLineBid(@Field("star_line_bid") String bid_details);

    /**
     * Like the jantari call, this carries all of the open-game bet details in a single
     * caller-built field.
     */
    @FormUrlEncoded
    @POST("api/openGamenew.php")
    Call<DataResponse> setOpenGameDetails(@Field("openGame_bet_datails") String openGame_bet_datails);

    @FormUrlEncoded
    @POST("api/getMarketChartList.php")
    Call<DataResponse> getMarketChartList(@Field("market_id") String market_id);

    /**
     * This history call and the roulette and color ones below each take only the member id, so
     * unlike the dated histories they send no date range.
     */
    @FormUrlEncoded
    @POST("api/starLineTrasectionHistory.php")
    Call<DataResponse> getStarLineHistory(@Field("member_id") String member_id);

    @FormUrlEncoded
    @POST("api/rouletteTrasectionHistory.php")
    Call<DataResponse> getRouletteHistory(@Field("member_id") String member_id);

    @FormUrlEncoded
    @POST("api/colorTrasectionHistory.php")
    Call<DataResponse> getcolorHistory(@Field("member_id") String member_id);
    @FormUrlEncoded
    @POST("api/colorBid.php")
    Call<DataResponse> setcolorbet(@Field("star_line_bid") String bid_details);

    @POST("api/colorRate.php")
    Call<DataResponse> getcolorRate();

    /**
     * Both color market and color chart replies are parsed into ColorMarketModel, so that model
     * must fit both response shapes.
     */
    @POST("api/colorMarketList.php")
    Call<ColorMarketModel> getcolormarket();

    @POST("api/colorChart.php")
    Call<ColorMarketModel> getcolorchart();

    /**
     * The parameter is named memberid but is sent under the key "member_id".
     */
    @FormUrlEncoded
    @POST("api/fetchMemberPaymentDetails.php")
    Call<DataResponse> getPaymentDetaislList(@Field("member_id") String memberid);

    /**
     * Four methods share this script. Each sends member_id and status plus only its own fields, so
     * the server must tell bank, Paytm, Google Pay and PhonePe updates apart by status or by which
     * fields arrive.
     */
    @FormUrlEncoded
    @POST("api/updateMemberPaymentDetails.php")
    Call<DataResponse> updateBankDetails(@Field("member_id") String memberid,
                                         @Field("status") String status,
                                         @Field("ac_holder_name") String ac_holder_name,
                                         @Field("account_no") String account_no,
                                         @Field("ifsc_code") String ifsc_code,
                                         @Field("bank_name") String bank_name,
                                         @Field("branch_name") String branch_name);

    @FormUrlEncoded
    @POST("api/updateMemberPaymentDetails.php")
    Call<DataResponse> updatePaytmDetails(@Field("member_id") String memberid,
                                          @Field("status") String status,
                                          @Field("paytm_no") String paytm_no);

    @FormUrlEncoded
    @POST("api/updateMemberPaymentDetails.php")
    Call<DataResponse> updateGooglePayDetails(@Field("member_id") String memberid,
                                              @Field("status") String status,
                                              @Field("google_pay_no") String google_pay_no);

    @FormUrlEncoded
    @POST("api/updateMemberPaymentDetails.php")
    Call<DataResponse> updatePhonepeDetails(@Field("member_id") String memberid,
                                            @Field("status") String status,
                                            @Field("phone_pay_no") String phone_pay_no);


    /**
     * The bet time is sent as a caller-supplied string rather than taken from the server clock in
     * this layer.
     */
    @FormUrlEncoded
    @POST("api/starLineBat.php")
    Call<DataResponse> setBattingStarLine(@Field("member_id") String member_id,
                                          @Field("game_name") String game_name,
                                          @Field("game_id") String game_id,
                                          @Field("choice_id") String choice_id,
                                          @Field("bet_num") String bet_num,
                                          @Field("bet_amount") String bet_amount,
                                          @Field("star_line_bat_time") String star_line_bat_time);

    /**
     * Registers a token against the member id; calling it again sends the same two keys, so
     * whether an old token is replaced is up to the server.
     */
    @FormUrlEncoded
    @POST("api/sendNotficationDetails.php")
    Call<DataResponse> sendNotificationDetails(@Field("member_id") String member_id,
                                               @Field("token") String token);

    @POST("api/starLineRate.php")
    Call<DataResponse> getStarLineRate();

    /**
     * Both the old and the new password go in the form body, so the server can check the old one
     * before accepting the change.
     */
    @FormUrlEncoded
    @POST("api/change_password.php")
    Call<DataResponse> changePassword(@Field("member_id") String member_id,
                                      @Field("member_password_old") String member_password_old,
                                      @Field("new_password") String new_password);

    @POST("api/rouletteGameList.php")
    Call<DataResponse> getRouttetGameList();

    @POST("api/roulettewinnumber.php")
    Call<DataResponse> getWinningNumberRoulette();

    @POST("api/GetRoulettBet.php")
    Call<DataResponse> GetRoulettBet();

    /**
     * The reply is parsed into qr_res instead of DataResponse, and the key here is spelled
     * "transaction_id", unlike the "transection_id" key used by the add-money calls.
     */
    @FormUrlEncoded
    @POST("api/qrcode.php")
    Call<qr_res> Qrcode(@Field("member_id") String member_id,
                                  @Field("amount") String amount,
                                  @Field("transaction_id") String transaction_id);

    /**
     * The raw JsonObject is returned without mapping to a model, so the caller reads the keys
     * itself and must handle any that are missing.
     */
    @FormUrlEncoded
    @POST("api/checkReferralExists.php")
    Call<JsonObject> referalcheck(@Field("referralcode") String referralcode);

    /**
     * Takes no date range, unlike GetWinningTransactionDetails, so the member id is the only
     * filter sent.
     */
    @FormUrlEncoded
    @POST("api/GetWalletTransactionHistory.php")
    Call<DataResponse> GetTransactionHistory(@Field("member_id") String member_id);

    /**
     * Same three keys as the other dated histories; an empty date string is still sent as a field,
     * while null drops it.
     */
    @FormUrlEncoded
    @POST("api/GetWinningTransactionDetails.php")
    Call<DataResponse> GetWinningTransactionDetails(@Field("member_id") String member_id,
                                                    @Field("date_from") String date_from,
                                                    @Field("date_to") String date_to);

    @FormUrlEncoded
    @POST("api/getDelhiWinningHistory.php")
    Call<DataResponse> getDelhiWinningHistory(@Field("member_id") String member_id,
                                              @Field("date_from") String date_from,
                                              @Field("date_to") String date_to);

    /**
     * The image part has no name in its annotation because a MultipartBody.Part carries its own
     * headers, so the caller must build it with a form-data name and filename. member_id goes as a
     * separate part named "member_id", and its RequestBody must be built with a suitable media
     * type.
     */
    @Multipart
    @POST("api/UploadMessageImage.php")
    Call<DataResponse> UploadMessageImage(@Part MultipartBody.Part image, @Part("member_id") RequestBody member_id);


}
