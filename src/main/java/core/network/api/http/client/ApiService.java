package core.network.api.http.client;

import com.example.videodownloader.tik.bean.JoshResponse;

import java.net.URI;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The share-content API. Both the paste screen and the clipboard service ask it for a link's video
 * through shareContentUrl, so they reach it the same way.
 */
public interface ApiService {

    @GET
    Call<JoshResponse> getShareContent(@Url String url);

    /**
     * The slug is the last path segment. For example, a path "/video/abc123" gives "abc123". A
     * trailing slash or an unparsable URL leaves the slug "", and the request then goes to the
     * bare base URL. The base URL is the "share.content.url" setting, by default the real API.
     */
    static String shareContentUrl(String u) {
        String slug = "";
        try {
            URI uri = new URI(u);
            String path = uri.getPath();
            slug = path.substring(path.lastIndexOf('/') + 1);
        } catch (Exception e) {
        }

        String url = System.getProperty("share.content.url", "https://api.coolfie.io/share/content/");
        return url + slug;
    }
}
