// Stands in for AndroidX Activity's ActivityResultRegistryOwner (an activity that can launch for results).
package androidx.activity.result;

public interface ActivityResultRegistryOwner {
}
