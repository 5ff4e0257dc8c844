package eu.inmite.prj.comp.backup.tools;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Useful tools for backup.
 */
public class Tools {


    /**
     * Lookup from MIME type to file extension, filled once in the static block and keyed by the
     * exact, case-sensitive string.
     */
    private static Map<String, String> mimeTypes = new HashMap<String, String>();

    static {
        // images
        mimeTypes.put("image/jpeg", "jpg");
        mimeTypes.put("image/png", "png");
        mimeTypes.put("image/gif", "gif");
        mimeTypes.put("image/bmp", "bmp");

        // videos
        mimeTypes.put("video/3gpp", "3gp");
        // Several MIME types share one extension, so this table cannot be reversed to get the MIME
        // type back.
        mimeTypes.put("video/x-h263", "3gp");
        mimeTypes.put("video/h264", "3gp");
        mimeTypes.put("video/mpeg", "3gp");
        mimeTypes.put("video/MP4V-ES", "mp4");
        mimeTypes.put("video/x-mpeg-avc", "mp4");

        // audios
        mimeTypes.put("audio/x-m4a", "m4a");
        mimeTypes.put("audio/mp4", "mp4");
        mimeTypes.put("audio/amr", "3gp");
        mimeTypes.put("audio/x-amr-nb-sh", "3gp");
        mimeTypes.put("audio/x-amr-wb-sh", "3gp");
        mimeTypes.put("audio/x-rn-3gpp-amr-wb-encrypted", "3gp");
        mimeTypes.put("audio/amr-wb", "3gp");
        mimeTypes.put("audio/amr-nb", "3gp");
        mimeTypes.put("audio/mpeg3", "mp3");
        mimeTypes.put("audio/x-mpeg-3", "mp3");
        mimeTypes.put("audio/x-mp3", "mp3");
        mimeTypes.put("audio/mpeg", "mp3");
        mimeTypes.put("audio/x-mpeg", "mp3");
        mimeTypes.put("audio/ogg", "ogg");
        mimeTypes.put("audio/vorbis", "ogg");
        mimeTypes.put("application/ogg", "ogg");
        mimeTypes.put("audio/x-wav", "wav");
        mimeTypes.put("audio/x-midi", "mid");
        mimeTypes.put("audio/x-mid", "mid");
        mimeTypes.put("audio/mid", "mid");
        mimeTypes.put("audio/midi", "mid");
        mimeTypes.put("audio/mobile-xmf", "xmf");
    }

    /**
     * Return the extension according to the given mime type.
     *
     * @param mimeType The mime type.
     * @return The extension.
     */
    public static String getExtension(final String mimeType) {
        // Returns null for an unlisted or null MIME type.
        return mimeTypes.get(mimeType);
    }

    /**
     * Return the extension taken from the given uri.
     *
     * @param mimeUri The uri file.
     * @return The extension, or an empty string if the uri has none.
     */
    public static String getExtension(final Uri mimeUri) {
        String uri = mimeUri.toString();
        final int dot = uri.lastIndexOf('.');
        // no dot in the file's name means no extension
        if (dot < 0 || dot < uri.lastIndexOf('/')) {
            return "";
        }
        return uri.substring(dot + 1);
    }

    /**
     * Return the extension according to mediafile uri or mimetype.
     *
     * @param mimeUri The uri file.
     * @param mimeType The mime type.
     * @return The extension.
     */
    public static String getExtension(final Uri mimeUri, final String mimeType) {

        // The URI wins whenever it yields a nonempty extension, and the MIME table is used only
        // when it does not, which may still give null.
        final String ext = getExtension(mimeUri);
        return TextUtils.isEmpty(ext) ? getExtension(mimeType) : ext;
    }
}
