// Stand-in for ExoPlayer's HLS playlist parser (com.google.android.exoplayer:exoplayer-hls, not
// served): parses an HLS media playlist (m3u8) into its segment URIs.
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class HlsPlaylistParser {

    /**
     * Every line that is neither empty nor starts with '#' is a segment URI. The input must start
     * with #EXTM3U; a master playlist (#EXT-X-STREAM-INF) is not supported.
     */
    public HlsPlaylist parse(Uri uri, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        try {
            List<HlsMediaPlaylist.Segment> segments = new ArrayList<>();
            boolean header = false;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (!header) {
                    // A byte order mark may precede the header.
                    if (!line.replace("\uFEFF", "").startsWith("#EXTM3U")) {
                        throw new IOException("Input does not start with the #EXTM3U header: " + uri);
                    }
                    header = true;
                } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                    throw new IOException("Master playlists are not supported: " + uri);
                } else if (!line.startsWith("#")) {
                    segments.add(new HlsMediaPlaylist.Segment(line));
                }
            }
            if (!header) {
                throw new IOException("Input does not start with the #EXTM3U header: " + uri);
            }
            return new HlsMediaPlaylist(uri.toString(), segments);
        } finally {
            reader.close();
        }
    }
}
