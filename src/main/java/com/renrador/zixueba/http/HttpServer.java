/*
 * Sends JSON POST requests to a fixed set of dictation, arena, scoring and arithmetic endpoints
 * and hands each raw response to a callback the caller supplies. Each public static wrapper turns
 * its arguments into a JSON body with Gson, gets a Retrofit-backed HttpService from getService,
 * and enqueues the call, so it returns before any response arrives. The token passed in goes out
 * unchanged as the Authorization header. No client, service or response state is kept between
 * calls, and each wrapper holds the class lock only while building and enqueuing its request.
 */
package com.renrador.zixueba.http;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class HttpServer {
    private static final String BASE_URL = System.getProperty("zixueba.api.url", "https://api.handwriting.example/");
    public static final String DEVELOP_EN = "proV2";
    //笔记活动的存储路径
    public static final String RECORD_BASE_PATH = "note/origin/";
    /**
     * Instances carry no state; everything used to send requests is static.
     */
    public HttpServer(){}

    /**
     * Each method maps to one absolute POST path and takes an already built RequestBody. It
     * returns the raw ResponseBody, so decoding is left to callers. Retrofit leaves out the
     * Authorization header when the token is null.
     */
    public interface HttpService{
        @POST("/handwriting/zuul/dictation/en_words/explain")
        Call<ResponseBody> queryExplain(@Header("Authorization") String token, @Body RequestBody json);
        @POST("/handwriting/zuul/dictation/subjects/like")
        Call<ResponseBody> likeWord(@Header("Authorization") String token, @Body RequestBody json);
        @POST("/handwriting/zuul/dictation/en_words/set_evaluate")
        Call<ResponseBody> setEvaluate(@Header("Authorization") String token, @Body RequestBody json);
        @POST("/handwriting/zuul/dictation/questions/complete_word")
        Call<ResponseBody> completeWord(@Header("Authorization") String token, @Body RequestBody json);
        @POST("/handwriting/zuul/dictation/questions/complete_image")
        Call<ResponseBody> completeImage(@Header("Authorization") String token, @Body RequestBody json);
        @POST("/handwriting/zuul/dictation/questions/create_image")
        Call<ResponseBody> createImage(@Header("Authorization") String token, @Body RequestBody json);
        @POST("/handwriting/zuul/dictation/arena/pass")
        Call<ResponseBody> arenaPass(@Header("Authorization") String token, @Body RequestBody json);
        @POST("/handwriting/zuul/dictation/arena/next")
        Call<ResponseBody> arenaNext(@Header("Authorization") String token, @Body RequestBody json);
        @POST("/handwriting/zuul/dictation/arena/end")
        Call<ResponseBody> arenaEnd(@Header("Authorization") String token, @Body RequestBody json);

        @POST("/handwriting/zuul/dictation/questions/custom_item_play")
        Call<ResponseBody> customItemPlay(@Header("Authorization") String token, @Body RequestBody json);
        @POST("/handwriting/zuul/score/trails/word")
        Call<ResponseBody> queryHanziTrails(@Header("Authorization") String token, @Body RequestBody json);
        @POST("/handwriting/zuul/score/words/records/word/detail")
        Call<ResponseBody> queryWordCommentDetail(@Header("Authorization") String token, @Body RequestBody json);
        @POST("/handwriting/zuul/score/words/records/create")
        Call<ResponseBody> createRecords(@Header("Authorization") String token, @Body RequestBody json);

        @POST("/handwriting/zuul/arithmetic/task/start")
        Call<ResponseBody> answerStart(@Header("Authorization") String token, @Body RequestBody json);
        @POST("/handwriting/zuul/arithmetic/answer/add")
        Call<ResponseBody> answerAdd(@Header("Authorization") String token, @Body RequestBody json);
        @POST("/handwriting/zuul/score/realtime/score")
        Call<ResponseBody> realtimeScore(@Header("Authorization") String token, @Body RequestBody json);
        @POST("/handwriting/zuul/score/realtime/set/scores")
        Call<ResponseBody> realtimeSetScores(@Header("Authorization") String token, @Body RequestBody json);
    }

    /**
     * Builds a new OkHttpClient with 60-second connect, read and write timeouts, plus a new
     * Retrofit instance, every time it is called; nothing is cached, so each wrapper call uses its
     * own client. RequestBody parameters and ResponseBody results go through Retrofit's built-in
     * handling rather than the Gson converter.
     */
    private static synchronized HttpService getService() {
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Retrofit checks the interface here and returns a proxy whose methods only create Call
        // objects; nothing goes over the network until enqueue.
        return retrofit.create(HttpService.class);
    }

    /**
     * Pattern shared by the map-based wrappers. Gson turns the map into a JSON object, and a null
     * map becomes the literal null. OkHttp encodes the string as UTF-8 because the media type
     * names no charset. enqueue hands the request off, so the method returns at once and cb later
     * gets onResponse or onFailure. Responses with error status codes still arrive through
     * onResponse.
     */
    public static synchronized void queryExplain(String token,Map<String,Object> data, Callback<ResponseBody> cb)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().queryExplain(token,requestBody).enqueue(cb);
    }

    public static synchronized void likeWord(String token,Map<String,Object> data, Callback<ResponseBody> cb)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().likeWord(token,requestBody).enqueue(cb);
    }

    public static synchronized void setEvaluate(String token,Map<String,Object> data, Callback<ResponseBody> cb)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().setEvaluate(token,requestBody).enqueue(cb);
    }

    public static synchronized void completeWord(String token,Map<String,Object> data, Callback<ResponseBody> cb)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().completeWord(token,requestBody).enqueue(cb);
    }

    public static synchronized void completeImage(String token,Map<String,Object> data, Callback<ResponseBody> cb)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().completeImage(token,requestBody).enqueue(cb);
    }

    public static synchronized void createImage(String token,Map<String,Object> data, Callback<ResponseBody> cb)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().createImage(token,requestBody).enqueue(cb);
    }

    public static synchronized void arenaPass(String token,Map<String,Object> data, Callback<ResponseBody> cb)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().arenaPass(token,requestBody).enqueue(cb);
    }

    public static synchronized void arenaNext(String token,Map<String,Object> data, Callback<ResponseBody> cb)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().arenaNext(token,requestBody).enqueue(cb);
    }

    public static synchronized void arenaEnd(String token,Map<String,Object> data, Callback<ResponseBody> cb)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().arenaEnd(token,requestBody).enqueue(cb);
    }

    public static synchronized void customItemPlay(String token,Map<String,Object> data, Callback<ResponseBody> cb)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().customItemPlay(token,requestBody).enqueue(cb);
    }

    /**
     * Builds the body itself instead of taking a map. For example, wordId 42 yields
     * {"recordWordId":42,"size":21000}, with key order left to HashMap. The size value is the same
     * on every call.
     */
    public static synchronized void queryHanziTrails(String token,int wordId, Callback<ResponseBody> cb)
    {
        Map<String,Object> data=new HashMap<>();
        data.put("recordWordId",wordId);
        data.put("size",21000);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().queryHanziTrails(token,requestBody).enqueue(cb);
    }

    /**
     * Sends only the id under the key rwId; rwid 7 gives {"rwId":7}.
     */
    public static synchronized void queryWordCommentDetail(String token,int rwid, Callback<ResponseBody> cb)
    {
        Map<String,Object> data=new HashMap<>();
        data.put("rwId",rwid);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().queryWordCommentDetail(token,requestBody).enqueue(cb);
    }

    /**
     * The body is always {"sourceRobot":"zixueba"}; only the token differs between calls.
     */
    public static synchronized void createRecords(String token, Callback<ResponseBody> cb)
    {
        Map<String,Object> data=new HashMap<>();
        data.put("sourceRobot","zixueba");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().createRecords(token,requestBody).enqueue(cb);
    }

    /**
     * Same map-to-JSON pattern as queryExplain, used here and below for the arithmetic task and
     * realtime score endpoints.
     */
    public static synchronized void answerStart(String token,Map<String,Object> data, Callback<ResponseBody> cb)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().answerStart(token,requestBody).enqueue(cb);
    }

    public static synchronized void answerAdd(String token,Map<String,Object> data, Callback<ResponseBody> cb)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().answerAdd(token,requestBody).enqueue(cb);
    }

    public static synchronized void realtimeScore(String token,Map<String,Object> data, Callback<ResponseBody> cb)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().realtimeScore(token,requestBody).enqueue(cb);
    }

    public static synchronized void realtimeSetScores(String token,Map<String,Object> data, Callback<ResponseBody> cb)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(data));
        getService().realtimeSetScores(token,requestBody).enqueue(cb);
    }
}
