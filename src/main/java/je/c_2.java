package je;

/** The app's Retrofit service interface under its merged name; error messages name it. */
public interface c_2 {
}
