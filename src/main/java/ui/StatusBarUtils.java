package ui;

public final class StatusBarUtils {
    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;
}
