package ads.bridge;

/**
 * Fixed build constants: debug off, the application id, and the release build type.
 */
public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.beizi_ad";
    public static final String BUILD_TYPE = "release";
}
