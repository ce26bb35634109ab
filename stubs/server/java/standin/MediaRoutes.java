// Stand-in for the app's server's 360 (VR) video files on its static host: GET /static/vr/{name} answers the video
// listed under that name in data/vr.json. No footage is kept here, so each video is an MP4 (ISO base media) file of
// the listed length with no tracks: its ftyp box and a movie header (mvhd) holding the duration.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class MediaRoutes {
    private final StandInServer s;
    private final JsonArray videos;

    MediaRoutes(StandInServer server, StandInServer.Data data) {
        this.s = server;
        this.videos = data.videos;
    }

    void register() {
        s.route("GET", "/static/vr/{name}", r -> {
            for (JsonElement e : videos) {
                JsonObject video = e.getAsJsonObject();
                if (video.get("name").getAsString().equals(r.path(1))) {
                    return new Res(200, "video/mp4", mp4(video.get("duration_ms").getAsLong()));
                }
            }
            throw new Fail(404, "no such video");
        });
    }

    /** ftyp (isom), then moov with its mvhd (version 0, time scale 1000: milliseconds). */
    private static byte[] mp4(long durationMs) throws IOException {
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream m = new DataOutputStream(mvhd);
        m.writeInt(0);                   // version, flags
        m.writeInt(0);                   // creation time
        m.writeInt(0);                   // modification time
        m.writeInt(1000);                // time scale
        m.writeInt((int) durationMs);    // duration
        m.writeInt(0x00010000);          // rate 1.0
        m.writeShort(0x0100);            // volume 1.0
        m.write(new byte[10]);           // reserved
        for (int v : new int[] {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) {
            m.writeInt(v);               // unity matrix
        }
        m.write(new byte[24]);           // pre-defined
        m.writeInt(1);                   // next track id
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(20);
        o.write("ftypisom".getBytes(StandardCharsets.US_ASCII));
        o.writeInt(0x200);
        o.write("isom".getBytes(StandardCharsets.US_ASCII));
        o.writeInt(8 + 8 + mvhd.size());
        o.write("moov".getBytes(StandardCharsets.US_ASCII));
        o.writeInt(8 + mvhd.size());
        o.write("mvhd".getBytes(StandardCharsets.US_ASCII));
        mvhd.writeTo(o);
        return out.toByteArray();
    }
}
