/*
 * Declares the Retrofit service for the sports server. Every method is a form-encoded POST to the
 * same relative path app_call.php, resolved against the base URL set in ServiceGenerator. Each
 * returns a Call typed to the model that the Gson converter builds from the response body. Because
 * the path never changes, the server can only tell one request from another by the form fields,
 * above all func and event, which callers fill themselves. A Call does no network work until
 * execute() or enqueue() runs, and it may run only once; clone() gives a fresh one for a retry.
 */
package com.ralbedor.katrineholm.Model;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RequestApi {

    @FormUrlEncoded
    @POST("app_call.php")
    Call<SeverityModel> severity_data(@Field("aut") String aut, @Field("func") String func, @Field("event") String event,
                                      @Field("lang") String lang, @Field("devid") String devid);

    /**
     * news has exactly this field set. Only the func value the caller passes decides which answer
     * the server sends, while the Java return type fixes how the body is parsed, so a mismatched
     * func gets parsed into the wrong model.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<MenuInfoModel> menuInfo(@Field("aut") String aut,
                                 @Field("func") String func,
                                 @Field("event") String event,
                                 @Field("lang") String lang);

    /**
     * Adds menuid to the menuInfo fields. SubMenuDataRecords carries a field with the same name.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<SubMenuModel> subMenu(@Field("aut") String aut,
                               @Field("func") String func,
                               @Field("event") String event,
                               @Field("lang") String lang,
                               @Field("menuid") String menuid);

    /**
     * One of six methods (social, sponsors, maps, getads, logs, winners) that send only aut, func
     * and event, with no lang, so nothing in these requests selects a language.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<SocialModel> social(@Field("aut") String aut,
                             @Field("func") String func,
                             @Field("event") String event);

    @FormUrlEncoded
    @POST("app_call.php")
    Call<SponsorsModel> sponsors(@Field("aut") String aut,
                                 @Field("func") String func,
                                 @Field("event") String event);

    /**
     * getplayers and live_data send the same five fields, including mno. They differ only in the
     * type their bodies are parsed into.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<PlayerListResponse> getplayers(@Field("aut") String aut,
                                        @Field("func") String func,
                                        @Field("event") String event,
                                        @Field("lang") String lang,
                                        @Field("mno") String mno);

    @FormUrlEncoded
    @POST("app_call.php")
    Call<MapDataModel> maps(@Field("aut") String aut,
                            @Field("func") String func,
                            @Field("event") String event);

    /**
     * appid also goes out in send_notification and getCaptions.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<EventsDetailsModel> eventDetails(@Field("aut") String aut,
                                          @Field("func") String func,
                                          @Field("event") String event,
                                          @Field("lang") String lang,
                                          @Field("appid") String appid);

    /**
     * Sends code and no lang. Its LoginModel result is a different type from the LoginDataModel
     * that Post_login returns.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<LoginModel> login(@Field("aut") String aut,
                           @Field("func") String func,
                           @Field("event") String event,
                           @Field("code") String code);

    @FormUrlEncoded
    @POST("app_call.php")
    Call<LiveDataResponse> live_data(@Field("aut") String aut,
                                     @Field("func") String func,
                                     @Field("event") String event,
                                     @Field("lang") String lang,
                                     @Field("mno") String mno);

    /**
     * teams travels as one form string, so any set of teams must be joined into a single value by
     * the caller before the call.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<NotificationResponse> send_notification(@Field("aut") String aut, @Field("func") String func,
                                                 @Field("event") String event, @Field("teams") String teams,
                                                 @Field("appid") String appid, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("app_call.php")
    Call<AdsResponse> getads(@Field("aut") String aut,
                             @Field("func") String func,
                             @Field("event") String event);

    /**
     * Sends no event. The lookup rests on lat_lng alone, a single string, so the caller must
     * combine its coordinates into one value.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<Tournaments_NearbyModel> find_tournaments(@Field("aut") String aut,
                                                   @Field("func") String func,
                                                   @Field("lat_lng") String lat_lng);

    /**
     * Like find_tournaments it sends no event, only the free-text name beside aut and func.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<SearchModel> search(@Field("aut") String aut, @Field("func") String func,
                             @Field("name") String name);

    @FormUrlEncoded
    @POST("app_call.php")
    Call<NewsModel> news(@Field("aut") String aut,
                         @Field("func") String func,
                         @Field("event") String event,
                         @Field("lang") String lang);

    /**
     * Takes only aut and func, the smallest field set in the interface.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<LanguagesModel> languages(@Field("aut") String aut,
                                   @Field("func") String func);


    /**
     * delete_post and delete_social_post both return DeleteModel but name the record differently:
     * recid here, message_id in delete_social_post. Calling the wrong one sends the id under the
     * other field name.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<DeleteModel> delete_post(@Field("aut") String aut,
                                  @Field("func") String func,
                                  @Field("event") String event,
                                  @Field("recid") String recid);


    @FormUrlEncoded
    @POST("app_call.php")
    Call<DeleteModel> delete_social_post(@Field("aut") String aut,
                                         @Field("func") String func,
                                         @Field("event") String event,
                                         @Field("message_id") String message_id);

    /**
     * Adds dbg and source to the usual fields. source is also sent by getversion.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<CaptionResponseModel> getCaptions(@Field("aut") String aut,
                                           @Field("func") String func,
                                           @Field("appid") String appid,
                                           @Field("lang") String lang,
                                           @Field("event") String event,
                                           @Field("dbg") String dbg,
                                           @Field("source") String source);

    /**
     * The Java parameter version goes out under the form name currversion, the same name
     * VersionModel holds.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<VersionResponse> getversion(@Field("aut") String aut,
                                     @Field("func") String func,
                                     @Field("currversion") String version,
                                     @Field("source") String source,
                                     @Field("event") String event);

    @FormUrlEncoded
    @POST("app_call.php")
    Call<LogsDataModel> logs(@Field("aut") String aut,
                             @Field("func") String func,
                             @Field("event") String event);

    @FormUrlEncoded
    @POST("app_call.php")
    Call<WinnersDataModel> winners(@Field("aut") String aut,
                                   @Field("func") String func,
                                   @Field("event") String event);

    /**
     * image is a plain form string, not a multipart part, so file content has to be turned into
     * text by the caller before the call; filetype travels beside it as another string.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<PostDataModel> post_data(@Field("aut") String aut,
                                  @Field("func") String func,
                                  @Field("event") String event,
                                  @Field("type") String type,
                                  @Field("soctype") String soctype,
                                  @Field("userid") String userid,
                                  @Field("header") String header,
                                  @Field("comment") String comment,
                                  @Field("image") String image,
                                  @Field("filetype") String filetype);

    /**
     * Differs from post_data by sending mno and dropping header. Both return PostDataModel.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<PostDataModel> post_social_data(@Field("aut") String aut,
                                         @Field("func") String func,
                                         @Field("event") String event,
                                         @Field("type") String type,
                                         @Field("soctype") String soctype,
                                         @Field("mno") String mno,
                                         @Field("userid") String userid,
                                         @Field("comment") String comment,
                                         @Field("image") String image,
                                         @Field("filetype") String filetype);

    /**
     * Sends soctype, userid and name with no code field, unlike login.
     */
    @FormUrlEncoded
    @POST("app_call.php")
    Call<LoginDataModel> Post_login(@Field("aut") String aut,
                                    @Field("func") String func,
                                    @Field("event") String event,
                                    @Field("soctype") String soctype,
                                    @Field("userid") String userid,
                                    @Field("name") String name);
}
