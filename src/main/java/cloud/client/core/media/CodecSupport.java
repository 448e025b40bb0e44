/*
 * Answers codec questions by scanning the platform's regular codec list on every call; nothing is
 * cached.
 */
package cloud.client.core.media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.preference.PreferenceManager;

import com.gartaren.remotrcloud.RemotrCloud;

/**
 * Which video codecs the device can decode.
 */
public class CodecSupport {

    /** Whether a decoder exists for the mime type. */
    public static boolean isSupported(String mime) {
        // Encoders are skipped and mime types are compared case-insensitively, so only a decoder
        // that lists the type counts.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isHevcSupported() {
        return isSupported(MediaFormat.MIMETYPE_VIDEO_HEVC);
    }

    /** HEVC when the user setting allows it and the device decodes it. */
    public static boolean prefersHevc() {
        // The setting reads true until the user changes it. The && stops before the codec scan
        // when HEVC is turned off.
        return PreferenceManager.getDefaultSharedPreferences(RemotrCloud.instance)
                .getBoolean("hevc_enable_setting", true) && isHevcSupported();
    }
}
