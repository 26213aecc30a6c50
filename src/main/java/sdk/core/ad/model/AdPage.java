package sdk.core.ad.model;

/** An ad page: the address of its content and its title (shown while the content loads). */
public class AdPage {
    public final String url;
    public final String title;

    public AdPage(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
