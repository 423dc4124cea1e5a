/*
 * Resolves a share link to downloadable media. fetchLink builds an ApiService through ApiClient
 * and sends ApiService.shareContentUrl(shareLink) asynchronously with Retrofit. It then fills the
 * placeholders in the returned MP4 and thumbnail URL templates and starts a video DownloadTask.
 * Clipboard calls it for each matching copied link.
 */
package com.example.videodownloader.tik.utils;

import android.content.Context;

import com.example.videodownloader.tik.bean.JoshResponse;

import app.network.ApiClient;
import core.network.api.http.client.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LinkFetcher {

    private Context context;

    public LinkFetcher(Context context) {
        this.context = context;
    }

    public void fetchLink(String shareLink) {

        ApiService apiService = ApiClient.createRetrofit(context, true).create(ApiService.class);

        apiService.getShareContent(ApiService.shareContentUrl(shareLink))
                .enqueue(new Callback<JoshResponse>() {
                    @Override
                    public void onResponse(Call<JoshResponse> call, Response<JoshResponse> response) {
                        try {
                            // Unsuccessful responses and failures are printed, with no message to
                            // the user.
                            if (response.isSuccessful()) {

                                // A null body or null data makes the getters throw; the catch
                                // below prints it and nothing is downloaded.
                                JoshResponse joshResponse = response.body();

                                String videoUrl = joshResponse.getData().getMp4Url();
                                String thumbUrl = joshResponse.getData().getThumbnailUrl();

                                // Placeholders get fixed values; a template ending
                                // {quality}/{resolution}.mp4 becomes vh/orig.mp4, and a URL
                                // without them is used unchanged.
                                videoUrl = videoUrl.replace("{quality}", "vh");
                                videoUrl = videoUrl.replace("{resolution}", "orig");

                                // The thumbnail template gets quality 60, resolution 720 and type
                                // still.
                                thumbUrl = thumbUrl.replace("{quality}", "60");
                                thumbUrl = thumbUrl.replace("{resolution}", "720");
                                thumbUrl = thumbUrl.replace("{thumbnail_type}", "still");

                                // Always downloaded as video with a thumbnail; this path never
                                // saves audio.
                                new DownloadTask(context, videoUrl, thumbUrl, true).execute();

                            } else {
                                // Thrown so non-2xx responses reach the same catch as parse
                                // failures and are printed with the status code.
                                throw new IllegalStateException("HTTP " + response.code());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JoshResponse> call, Throwable t) {
                        t.printStackTrace();
                    }
                });

    }


}
