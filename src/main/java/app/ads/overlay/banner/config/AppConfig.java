package app.ads.overlay.banner.config;

/** The app's default notice (the splash's age notice): text and icon type when no stored value overrides them. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    public String noticeText = "";
    public int noticeType;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public int getNoticeType() {
        return noticeType;
    }
}
