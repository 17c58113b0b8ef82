package d7;

import android.content.ClipData;
import android.view.ContentInfo;

/** R8's outline of the API 31 ContentInfo.Builder constructor, kept as the clip may be null, which Kotlin cannot pass to it. */
public final class a_2 {

    public static ContentInfo.Builder j(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
}
