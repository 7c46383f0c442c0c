package cz.cd.volnocas;

public final class BuildConfig {
    public static final String APPLICATION_ID = "cz.vlakemnavylet";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "production";
    public static final String VERSION_NAME = "1.1.17";
    public static final int VERSION_CODE = 1011703;
    public static final String APP_VERSION_NAME = "1.1.17.3";
    public static final boolean DEBUG = false;
    public static final String BUILD_DATE = "2024-10-01 19:52:42 UTC";
}
