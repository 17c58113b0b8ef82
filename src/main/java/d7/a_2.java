package d7;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** R8's outlines of the API 31 ContentInfo.Builder calls. */
public final class a_2 {

    public static ContentInfo.Builder j(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void p(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void o(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void n(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
